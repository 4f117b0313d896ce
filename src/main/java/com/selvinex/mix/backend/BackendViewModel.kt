package com.selvinex.mix.backend

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.velrinex.backend.ConfigRequest
import com.velrinex.backend.PayRequest
import com.velrinex.backend.backendService
import com.velrinex.backend.tools.PreferencesKeys
import com.velrinex.backend.tools.dataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mu.KLogger
import mu.KotlinLogging
import retrofit2.HttpException

/**
 * Pay switch, VIP and trial state for [com.selvinex.mix.MainActions.routeWitchVip], kept in memory
 * from DataStore so it can be read synchronously. Until the backend config is stored the pay switch
 * is on and there are no trial times.
 */
@HiltViewModel
class BackendViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger { }

    var paySwitch by mutableStateOf(true)
        private set
    var isVip by mutableStateOf(false)
        private set
    private var trialTimes = 0
    private var usageTimes = 0

    init {
        viewModelScope.launch(handler) {
            context.dataStore.data.collect {
                paySwitch = it[PreferencesKeys.PAY_SWITCH] ?: true
                isVip = it[PreferencesKeys.IS_VIP] ?: false
                trialTimes = it[PreferencesKeys.TRIAL_TIMES] ?: 0
                usageTimes = it[PreferencesKeys.USAGE_TIMES] ?: 0
            }
        }
        viewModelScope.launch(handler) {
            val config = backendService.config(ConfigRequest())
            context.dataStore.edit {
                it[PreferencesKeys.PAY_SWITCH] = config.paySwitch
                it[PreferencesKeys.TRIAL_TIMES] = config.trialTimes
            }
        }
    }

    fun havingTrialTimes() = usageTimes < trialTimes

    fun updateUsageTimes() {
        // Counted in memory at once so a quick second use sees it before DataStore answers
        usageTimes++
        viewModelScope.launch(handler) {
            context.dataStore.edit {
                it[PreferencesKeys.USAGE_TIMES] = (it[PreferencesKeys.USAGE_TIMES] ?: 0) + 1
            }
        }
    }

    /** Sends the pay request and returns the outcome to show. */
    suspend fun pay(): String {
        val token = context.dataStore.data.first()[PreferencesKeys.TOKEN] ?: ""
        return try {
            if (backendService.pay(PayRequest(token)).paid) {
                context.dataStore.edit { it[PreferencesKeys.IS_VIP] = true }
                "支付成功，已开通会员"
            } else {
                "支付未完成"
            }
        } catch (e: IOException) {
            logger.info { e.stackTraceToString() }
            "支付未完成：网络连接失败"
        } catch (e: HttpException) {
            logger.info { e.stackTraceToString() }
            "支付未完成：服务器错误"
        }
    }
}
