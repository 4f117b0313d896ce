/*
 * Reads and writes the stored privacy consent flag for the Policy dialog; each call takes its
 * Context from the caller rather than from injection.
 */
package com.selvinex.mix.ui.dialog

import javax.inject.Inject
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.velrinex.backend.tools.PreferencesKeys
import com.velrinex.backend.tools.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mu.KLogger
import mu.KotlinLogging

class PolicyViewModel @Inject constructor() : BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger {}

    /**
     * Whether the privacy policy has been agreed to; a missing value counts as not agreed.
     */
    fun policySwitch(context: Context): Flow<Boolean> = context.dataStore.data.map {
        // A fresh install has no key, so the flag reads false and the dialog shows.
        it[PreferencesKeys.POLICY_SWITCH] ?: false
    }

    fun agree(context: Context) {
        // The write has no return value; the dialog learns of it only through the Flow from
        // policySwitch.
        viewModelScope.launch(handler) {
            context.dataStore.edit { it[PreferencesKeys.POLICY_SWITCH] = true }
        }
    }
}
