/*
 * Launches the home screen through MixTest.launch under different MixTest.prepare flags: defaults,
 * agreed = false for the consent dialog, and storage = false for the permission gate. tiles holds
 * the eight texts expected once the screen is usable. Consent is checked through TuSdk's static
 * appKey, read by reflection, and the stored POLICY_SWITCH key. The banner test waits for a page
 * to settle at x 0 and checks which activity its tap started.
 */
package com.selvinex.mix.ui.home

import android.Manifest
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.selvinex.mix.CloseApp
import com.selvinex.mix.MixTest
import com.selvinex.mix.await
import com.velrinex.backend.tools.PreferencesKeys
import com.velrinex.backend.tools.dataStore
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lasque.tusdkpulse.core.TuSdk
import org.lasque.tusdkpulse.impl.activity.TuFragmentActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The home screen from the launcher intent: start, privacy consent and texts, storage permission, banner.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val closeApp = CloseApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The eight tile texts shown once consent and storage are granted.
     */
    private val tiles = listOf("编辑", "滤镜", "贴图", "抠图", "拼接", "风格", "卡通", "我的")

    /**
     * substring lets the policy title match inside a longer text; any number of matches above zero
     * passes.
     */
    private fun waitText(text: String, substring: Boolean = false) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun startShowsBannerTilesAndCommunityPictures() {
        MixTest.prepare()
        MixTest.launch()
        // The banner is checked straight after launch, without waiting.
        compose.onAllNodesWithContentDescription("Banner").fetchSemanticsNodes().isNotEmpty().let(::assertTrue)
        tiles.forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        compose.waitUntil(10_000) {
            compose.onAllNodesWithContentDescription("Image").fetchSemanticsNodes().size == 9
        }
    }

    @Test
    fun agreeingStoresConsentAndStartsTheSdk() {
        // appKey is static, so it is cleared first; otherwise a start from an earlier test would
        // satisfy the wait below at once.
        ReflectionHelpers.setStaticField(TuSdk::class.java, "appKey", null)
        MixTest.prepare(agreed = false)
        MixTest.launch()
        waitText("同意")
        compose.onNodeWithText("同意").performClick()
        // A non-null appKey shows the SDK was started after agreeing.
        compose.await { ReflectionHelpers.getStaticField<String?>(TuSdk::class.java, "appKey") != null }
        assertEquals(true, runBlocking { MixTest.app.dataStore.data.first()[PreferencesKeys.POLICY_SWITCH] })
        // The dialog has closed once "不同意" no longer shows.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("不同意").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun disagreeingLeavesTheApp() {
        MixTest.prepare(agreed = false)
        val scenario = MixTest.launch()
        waitText("不同意")
        compose.onNodeWithText("不同意").performClick()
        // Disagreeing finishes the main activity.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun privacyLinkShowsThePolicyAndBackReturns() {
        MixTest.prepare(agreed = false)
        MixTest.launch()
        waitText("《隐私政策》")
        compose.onNodeWithText("《隐私政策》").performClick()
        waitText("Mix 隐私政策", substring = true)
        compose.onNodeWithContentDescription("返回").performClick()
        // Back returns to the consent dialog, which shows "《用户协议》".
        waitText("《用户协议》")
    }

    @Test
    fun tilesShowOnlyOnceStorageIsGranted() {
        MixTest.prepare(storage = false)
        val scenario = MixTest.launch()
        waitText("授予权限")
        // No tile shows while storage is not granted.
        assertTrue(compose.onAllNodesWithText("编辑").fetchSemanticsNodes().isEmpty())
        scenario.onActivity {
            // The launch itself must have requested READ_EXTERNAL_STORAGE.
            assertTrue(Manifest.permission.READ_EXTERNAL_STORAGE in shadowOf(it).lastRequestedPermission.requestedPermissions)
        }
        // Both permissions are granted before the tap, so the request it makes finds them granted
        // and the tiles appear.
        shadowOf(MixTest.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        compose.onNodeWithText("授予权限").performClick()
        tiles.forEach { waitText(it) }
    }

    @Test
    fun bannerTurnsAndItsPageRunsItsAction() {
        MixTest.prepare()
        MixTest.launch()
        compose.await { MixTest.configLoaded() }
        // The banner index flow turns the pager to page 2, the filter.
        compose.waitUntil(10_000) {
            // A page counts as current when its left edge is within 1 px of 0; the banner reaches
            // "Photo Filter" without any tap.
            compose.onAllNodesWithText("Photo Filter").fetchSemanticsNodes().any { abs(it.boundsInRoot.left) < 1f }
        }
        compose.onNodeWithText("Photo Filter").performClick()
        // The filter page starts TuFragmentActivity.
        assertEquals(TuFragmentActivity::class.java.name, shadowOf(MixTest.app).nextStartedActivity.component?.className)
    }
}
