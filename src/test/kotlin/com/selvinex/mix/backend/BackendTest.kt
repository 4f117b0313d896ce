/*
 * Drives the app's UI under Robolectric against BackendServer, whose static flags the tests set,
 * and checks what the UI stored by reading the app's DataStore preferences. setUp resets the
 * shared state before each test: MixTest.prepare, and BackendServer.paid = false, because paid is
 * static and the trial test sets it true. The trial test opens "拼接" until the trial count is used
 * up, then walks the pay offer first unpaid and then paid. The account test walks login,
 * registration, duplicate registration, wrong password, reset and a final login, waiting for each
 * message.
 */
package com.selvinex.mix.backend

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.selvinex.mix.CloseApp
import com.selvinex.mix.MixTest
import com.selvinex.mix.await
import com.velrinex.backend.server.BackendServer
import com.velrinex.backend.tools.PreferencesKeys
import com.velrinex.backend.tools.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendTest {
    @get:Rule
    val closeApp = CloseApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        MixTest.prepare()
        // paid is static on BackendServer and the trial test sets it to true, so without this
        // reset a later test would start as paid.
        BackendServer.paid = false
    }

    /**
     * Reads one snapshot of the stored preferences, blocking the test thread until the DataStore
     * flow emits its first value.
     */
    private fun stored() = runBlocking { MixTest.app.dataStore.data.first() }

    /**
     * Waits up to 10 seconds for exactly one node with this text; zero or two matches keep it
     * waiting, so click never acts on an ambiguous node.
     */
    private fun waitText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().size == 1
    }

    private fun click(text: String) {
        waitText(text)
        compose.onNodeWithText(text).performClick()
    }

    /**
     * Clears each field before typing so text from an earlier fill is not appended; passwordLabel
     * lets the reset screen target "新密码" instead.
     */
    private fun fill(account: String, password: String, passwordLabel: String = "密码") {
        waitText("账号")
        compose.onNodeWithText("账号").apply { performTextClearance(); performTextInput(account) }
        compose.onNodeWithText(passwordLabel).apply { performTextClearance(); performTextInput(password) }
    }

    @Test
    fun trialUsesCountThenPayOpensAndStaysUnpaid() {
        val scenario = MixTest.launch()
        compose.await { MixTest.configLoaded() }
        // used runs from 0 to TRIAL_TIMES - 1, so after each open the stored count must read used
        // + 1; with three trials that is 1, 2, then 3.
        repeat(BackendServer.TRIAL_TIMES) { used ->
            click("拼接")
            waitText("Puzzle Picker")
            compose.waitUntil(10_000) { stored()[PreferencesKeys.USAGE_TIMES] == used + 1 }
            // Back returns to home so the next pass can tap the tile again.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        }
        // With the trial used up, the tile leads to the pay offer instead of the picker.
        click("拼接")
        click("立即开通")
        waitText("支付未完成")
        compose.onNodeWithText("当前状态：非会员").assertExists()
        // The refused open must not push the count past TRIAL_TIMES.
        assertEquals(BackendServer.TRIAL_TIMES, stored()[PreferencesKeys.USAGE_TIMES])
        // assertNotEquals(true) accepts both false and a missing key.
        assertNotEquals(true, stored()[PreferencesKeys.IS_VIP])

        // Once paid (only a test can make the server say so), the gate lets the user through
        BackendServer.paid = true
        click("立即开通")
        waitText("支付成功，已开通会员")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        click("拼接")
        waitText("Puzzle Picker")
    }

    @Test
    fun registerLoginForget() {
        // nanoTime gives an account that is new to the server in this run, so the first "立即注册"
        // succeeds.
        val account = "user${System.nanoTime()}"
        MixTest.launch()
        click("我的")
        click("登录 / 注册")
        click("立即登录")
        waitText("账号和密码不能为空")
        // The "x" prefix gives an account that was never registered, so login reports "账号不存在".
        fill("x$account", "pw")
        click("立即登录")
        waitText("账号不存在")

        click("注册账号")
        fill(account, "pw1")
        click("立即注册")
        // Registering the same account a second time must give "账号已被注册".
        click("注册账号")
        fill(account, "pw1")
        click("立即注册")
        waitText("账号已被注册")
        compose.onNodeWithContentDescription("返回").performClick()

        fill(account, "wrong")
        click("立即登录")
        waitText("密码错误")
        click("忘记密码？")
        fill(account, "pw2", "新密码")
        click("重置密码")
        // After the reset the login screen shows again, and login with the new password "pw2" then
        // succeeds.
        waitText("立即登录")
        fill(account, "pw2")
        click("立即登录")
        waitText("账号：$account")
        // A successful login leaves a non-empty token in the stored preferences.
        assertTrue(stored()[PreferencesKeys.TOKEN].orEmpty().isNotEmpty())
    }
}
