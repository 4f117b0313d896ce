package com.selvinex.mix

import android.app.Application
import com.velrinex.backend.tools.PreferencesKeys
import com.velrinex.backend.tools.dataStore
import com.tusdk.pulse.Engine
import com.tusdk.pulse.filter.TuSDKFilter
import dagger.hilt.android.HiltAndroidApp
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mu.KotlinLogging
import org.lasque.tusdkpulse.core.TuSdk

@HiltAndroidApp(Application::class)
class MyApplication : Hilt_MyApplication() , CoroutineScope {
    val logger = KotlinLogging.logger {}

    /**
     * A missing preference counts as false, so the SDK stays uninitialised until the switch is
     * stored as true.
     */
    private val policyFlow: Flow<Boolean> by lazy {
        dataStore.data.map {
            it[PreferencesKeys.POLICY_SWITCH] ?: false
        }
    }


    /**
     * Runs on the main thread; the handler logs uncaught exceptions from launched coroutines.
     */
    override val coroutineContext: CoroutineContext
            get() = Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
                logger.error { exception.stackTraceToString() }
            }

    override fun onCreate() {
        super.onCreate()
        // The SDK is only initialised once the privacy policy has been accepted
        launch {
            // The collector stays active; writes of other preferences re-emit the same value,
            // which distinctUntilChanged drops, so initialTuSdk runs once the switch turns true.
            policyFlow.distinctUntilChanged().collect{
                if (it) initialTuSdk()
            }
        }
    }

    internal fun initialTuSdk() {
        logger.info { "initialTuSdk" }
        TuSDKFilter.register()
        TuSdk.init(this, "YOUR_TUSDK_APP_KEY")
        Engine.getInstance().init(null)
    }
}
