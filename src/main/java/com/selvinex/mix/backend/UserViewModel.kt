/*
 * Sends account calls to the backend and publishes their outcome as Compose state that the account
 * screens read. register, login and forget all pass through send, which rejects blank fields
 * locally. feedback does its own blank check. Both then hand a suspend call to report, which runs
 * it in viewModelScope and turns IOException and HttpException into failure messages. account and
 * isVip are never set by a call directly: login writes them to DataStore and the collector started
 * in init copies them back. message and success are shared by every call and hold only the latest
 * outcome.
 */
package com.selvinex.mix.backend

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.velrinex.backend.FeedbackRequest
import com.velrinex.backend.UserRequest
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
 * Register, login and forget through the backend; the signed-in account, its token and VIP flag are
 * kept in DataStore.
 */
@HiltViewModel
class UserViewModel @Inject constructor(
    @ApplicationContext private val context: Context
) : BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger { }

    /** Signed-in account, empty when nobody is signed in. */
    var account by mutableStateOf("")
        private set
    var isVip by mutableStateOf(false)
        private set

    /** Outcome of the last call: its message and whether it succeeded. */
    var message by mutableStateOf("")
        private set
    var success by mutableStateOf(false)
        private set

    init {
        viewModelScope.launch(handler) {
            context.dataStore.data.collect {
                // A missing key reads as an empty account, which MineScreen treats as nobody
                // signed in.
                account = it[ACCOUNT] ?: ""
                isVip = it[PreferencesKeys.IS_VIP] ?: false
            }
        }
    }

    fun register(account: String, password: String) = send(account, password) { request ->
        backendService.register(request).let { it.success to it.message }
    }

    fun login(account: String, password: String) = send(account, password) { request ->
        val response = backendService.login(request)
        // Nothing is stored on failure, so a failed login leaves any earlier account and token in
        // place.
        if (response.success) {
            context.dataStore.edit {
                it[PreferencesKeys.TOKEN] = response.token
                it[PreferencesKeys.IS_VIP] = response.vip
                it[ACCOUNT] = request.account
            }
        }
        response.success to response.message
    }

    /** Resets the password of [account] to [password]. */
    fun forget(account: String, password: String) = send(account, password) { request ->
        backendService.forget(request).let { it.success to it.message }
    }

    /** Sends [content] as feedback, with the signed-in account's token. */
    fun feedback(content: String) {
        // Blank feedback fails before any request and sets only message, leaving success as it
        // was.
        if (content.isBlank()) {
            message = "反馈内容不能为空"
            return
        }
        report {
            // The token is read when the call runs; with no token stored it is sent as an empty
            // string.
            val token = context.dataStore.data.first()[PreferencesKeys.TOKEN] ?: ""
            backendService.feedback(FeedbackRequest(token, content)).let { it.success to it.message }
        }
    }

    private fun send(account: String, password: String, call: suspend (UserRequest) -> Pair<Boolean, String>) {
        // Only blank fields are caught here; the account is then trimmed, so " a " is sent as "a",
        // but the password is sent as typed.
        if (account.isBlank() || password.isBlank()) {
            message = "账号和密码不能为空"
            return
        }
        report { call(UserRequest(account.trim(), password)) }
    }

    /** Runs [call] and publishes its outcome; a network or server failure is reported as such. */
    private fun report(call: suspend () -> Pair<Boolean, String>) {
        viewModelScope.launch(handler) {
            // Only these two exception types become messages; any other goes on to the coroutine's
            // handler and leaves message and success unchanged.
            val (ok, text) = try {
                call()
            } catch (e: IOException) {
                logger.info { e.stackTraceToString() }
                false to "网络连接失败"
            } catch (e: HttpException) {
                logger.info { e.stackTraceToString() }
                false to "服务器错误"
            }
            message = text
            success = ok
        }
    }

    /**
     * Key for the signed-in account, private to this class: login writes it and the collector in
     * init reads it.
     */
    private companion object {
        val ACCOUNT = stringPreferencesKey("account")
    }
}
