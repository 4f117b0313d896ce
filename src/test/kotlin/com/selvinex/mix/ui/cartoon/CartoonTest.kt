/*
 * Adds one 60x40 picture of a single colour, opens it from the "卡通" tile with the shared
 * openWithNewestPicture helper and saves with saveResult, which returns the saved bitmap. The
 * checks are the toast text, the unchanged size, and a centre pixel that differs from the source
 * colour, showing the cartoon step changed the picture.
 */
package com.selvinex.mix.ui.cartoon

import android.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.selvinex.mix.CloseApp
import com.selvinex.mix.MixTest
import com.selvinex.mix.ui.style.openWithNewestPicture
import com.selvinex.mix.ui.style.saveResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Tile "卡通" -> album -> the cartoon -> save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartoonTest {
    @get:Rule
    val closeApp = CloseApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = MixTest.prepare()

    @Test
    fun cartoonIsSavedAtTheSourceSize() {
        val source = Color.rgb(100, 150, 200)
        MixTest.addPicture("source", 60, 40, source)
        MixTest.launch()
        compose.openWithNewestPicture("卡通")
        val cartoon = compose.saveResult()
        assertEquals("图片已保存...", ShadowToast.getTextOfLatestToast())
        // The width and height must match the 60x40 source exactly.
        assertEquals(60 to 40, cartoon.width to cartoon.height)
        assertNotEquals(source, cartoon.getPixel(30, 20))
    }
}
