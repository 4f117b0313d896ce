/*
 * Drives the style flow twice in one launch under Robolectric with native graphics, so the saved
 * files decode to real pixels. Each pass of styleAndSave opens the newest picture from the 风格
 * tile, waits for 26 nodes described as style, taps the given one and saves. saveResult waits
 * until home shows again, so the second pass can start there.
 */
package com.selvinex.mix.ui.style

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import com.selvinex.mix.CloseApp
import com.selvinex.mix.MixTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Tile "风格" -> album -> a style -> save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StyleTransferTest {
    @get:Rule
    val closeApp = CloseApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = MixTest.prepare()

    private fun styleAndSave(style: Int): Bitmap {
        compose.openWithNewestPicture("风格")
        val styles = compose.onAllNodesWithContentDescription("style")
        compose.waitUntil(10_000) { styles.fetchSemanticsNodes().size == 26 }
        styles[style].performClick()
        return compose.saveResult().also { assertEquals("图片已保存", ShadowToast.getTextOfLatestToast()) }
    }

    @Test
    fun twoStylesGiveDifferentPicturesOfTheSourceSize() {
        MixTest.addPicture("source", 60, 40, Color.GRAY)
        MixTest.launch()
        val first = styleAndSave(0)
        val second = styleAndSave(1)
        // Each result is checked at the centre pixel (30, 20 of the 60×40 source): it must keep
        // the source size and no longer be grey, and then the two results must differ at that
        // pixel.
        for (styled in listOf(first, second)) {
            assertEquals(60 to 40, styled.width to styled.height)
            assertNotEquals(Color.GRAY, styled.getPixel(30, 20))
        }
        assertNotEquals(first.getPixel(30, 20), second.getPixel(30, 20))
    }
}
