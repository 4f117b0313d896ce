/*
 * Defines typed DataStore Preferences keys for switches, usage counters, a token and an
 * identifier, so every reader and writer shares the same stored name and value type.
 */
package com.velrinex.backend.tools

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {

    /**
     * The stored name policy_flag differs from the property name, and changing any of these
     * strings would leave values saved under the old name unread.
     */
    val POLICY_SWITCH = booleanPreferencesKey("policy_flag")
    val PAY_SWITCH = booleanPreferencesKey("pay_switch")
    val AD_SWITCH = booleanPreferencesKey("ad_switch")
    val TRIAL_TIMES = intPreferencesKey("trial_times")
    val USAGE_TIMES = intPreferencesKey("usage_times")
    val IS_VIP = booleanPreferencesKey("is_vip")
    val DOWNLOAD_STATISTICS = booleanPreferencesKey("download_statistics")
    val TOKEN = stringPreferencesKey("token")
    val FIRST_LAUNCH = booleanPreferencesKey("first_launch")
    val UNIQUELY_ID = stringPreferencesKey("uniquelyId")

}
