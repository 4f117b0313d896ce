/*
 * Drives the "我的" screen against BackendServer: feedback is refused when empty, then reaches
 * BackendServer.feedbacks and gives a thanks toast; the about page shows the version read from the
 * package manager, and the pay entry opens the offer. waitText and click require exactly one
 * matching node, as elsewhere in these tests.
 */
package com.selvinex.mix.ui.mine

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.selvinex.mix.CloseApp
import com.selvinex.mix.MixTest
import com.velrinex.backend.server.BackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    @get:Rule
    val closeApp = CloseApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = MixTest.prepare()

    private fun waitText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().size == 1
    }

    private fun click(text: String) {
        waitText(text)
        compose.onNodeWithText(text).performClick()
    }

    @Test
    fun feedbackReachesTheServer() {
        // nanoTime makes the text unique, so the membership check cannot match feedback from
        // another run.
        val text = "feedback ${System.nanoTime()}"
        MixTest.launch()
        click("我的")
        click("意见反馈")
        click("发送")
        waitText("反馈内容不能为空")
        compose.onNodeWithText("请输入您的意见或建议").performTextInput(text)
        click("发送")
        // After sending, the screen returns to the page showing "登录 / 注册".
        waitText("登录 / 注册")
        assertTrue(text in BackendServer.feedbacks)
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aboutShowsVersionAndPayEntryOpensOffer() {
        val version = MixTest.app.packageManager.getPackageInfo(MixTest.app.packageName, 0).versionName
        // An empty version would shrink the expected text to just "Mix V".
        assertTrue(!version.isNullOrEmpty())
        MixTest.launch()
        click("我的")
        click("关于我们")
        waitText("Mix V$version")
        compose.onNodeWithText("Mix V$version").assertExists()
        compose.onNodeWithContentDescription("返回").performClick()
        // Back on "我的", "开通会员" must lead to the "立即开通" offer.
        click("开通会员")
        waitText("立即开通")
    }
}
