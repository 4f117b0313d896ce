package com.velrinex.backend.tools

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's preferences, keyed by [PreferencesKeys].
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
