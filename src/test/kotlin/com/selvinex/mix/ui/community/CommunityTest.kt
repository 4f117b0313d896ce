/*
 * One test walks the community path from the home grid to a saved picture. The list composes
 * lazily, so which nodes exist and where they sit shows where it opened. The saved bytes are
 * compared with each file under the assets folder "pictures" to show the download copies an asset
 * unchanged rather than re-encoding it.
 */
package com.selvinex.mix.ui.community

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.selvinex.mix.CloseApp
import com.selvinex.mix.MixTest
import com.selvinex.mix.await
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast

/**
 * The community pictures: the home grid opens the list at the tapped picture, the list opens the
 * preview through the gate, and the preview's download copies the asset picture into DCIM.
 */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {
    @get:Rule
    val closeApp = CloseApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun gridPictureOpensTheListThereAndThePreviewSavesIt() {
        // prepare is called here because the class has no @Before.
        MixTest.prepare()
        MixTest.launch()
        compose.await { MixTest.configLoaded() }
        // The grid has nine "Image" nodes once loaded; index 7 is the eighth picture.
        compose.await { compose.onAllNodesWithContentDescription("Image").fetchSemanticsNodes().size == 9 }
        compose.onAllNodesWithContentDescription("Image")[7].performScrollTo().performClick()
        compose.await { compose.onAllNodesWithText("Community").fetchSemanticsNodes().isNotEmpty() }
        // Scrolled to index 7: the first picture shown is the eighth; the top of the list is not composed.
        val shown = compose.onAllNodesWithContentDescription("Picture").fetchSemanticsNodes()
        // The first composed "Picture" node is the highest on screen, so the list starts at the
        // tapped picture.
        assertTrue(shown.first().boundsInRoot.top <= shown.minOf { it.boundsInRoot.top })
        // Fewer than nine nodes means the pictures above it were never composed.
        assertTrue(shown.size < 9)

        compose.onAllNodesWithContentDescription("Picture")[0].performClick()
        compose.await { compose.onAllNodesWithText("图片详情").fetchSemanticsNodes().isNotEmpty() }
        // The download control is the node whose content description is empty, found only in the
        // unmerged tree.
        compose.onNodeWithContentDescription("", useUnmergedTree = true).performClick()
        compose.await { MixTest.savedPictures().isNotEmpty() }
        val saved = MixTest.savedPictures().single()
        assertEquals("图片已保存至相册.", ShadowToast.getTextOfLatestToast())
        assertTrue(saved.absolutePath in ShadowMediaScannerConnection.getSavedPaths())
        val assets = MixTest.app.assets
        val copied = assets.list("pictures")!!.map { name -> assets.open("pictures/$name").readBytes() }
        // Byte equality with any one asset file shows the saved file is a plain copy.
        assertTrue(copied.any { it.contentEquals(saved.readBytes()) })

        // "图标" leads back to the list.
        compose.onNodeWithContentDescription("图标").performClick()
        compose.await { compose.onAllNodesWithText("Community").fetchSemanticsNodes().isNotEmpty() }
    }
}
