/*
 * Tests the cutout and add-background flows through the UI, plus one BackgroundViewModel call on
 * its own. screen captures the compose root as pixels, and greenShown and redShown scan them to
 * tell when the picture is on screen and when the cutout has cleared the background.
 * cutOutRedSquare writes a red square on a green picture and runs "人像抠图"; saveOnBlueBackground
 * adds a newer blue picture, picks it in the album activity and saves. The saved picture must
 * match the laid-out background size and keep the foreground where the tests sample it.
 */
package com.selvinex.mix.ui.cutout

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.widget.AdapterView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import com.selvinex.mix.CloseApp
import com.selvinex.mix.MixTest
import com.selvinex.mix.await
import com.selvinex.mix.ui.style.backHome
import com.selvinex.mix.ui.style.openWithNewestPicture
import com.selvinex.mix.ui.style.saveResult
import java.io.File
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Tile "抠图" -> album -> "人像抠图" -> save, or "添加背景" -> album -> save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CutoutTest {
    @get:Rule
    val closeApp = CloseApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = MixTest.prepare()

    /**
     * Captures the first root node and copies all its pixels, row by row, into one array of width
     * * height colours.
     */
    private fun screen() = compose.onAllNodes(isRoot())[0].captureToImage().asAndroidBitmap().let { s ->
        IntArray(s.width * s.height).also { s.getPixels(it, 0, s.width, 0, 0, s.width, s.height) }
    }

    /** Whether the screen shows any of the picture's green background. */
    private fun greenShown() = screen().any { Color.green(it) > 200 && Color.red(it) < 60 }

    /**
     * The same test for red, used when the whole picture is red and has no green to wait for.
     */
    private fun redShown() = screen().any { Color.red(it) > 200 && Color.green(it) < 60 }

    /** Opens the cutout of a red square on a green background and clears the green. */
    private fun cutOutRedSquare() {
        val path = MixTest.addPicture("source", 60, 40, Color.GREEN, modified = 1)
        // A decoded bitmap may be immutable, so a mutable ARGB_8888 copy is drawn on and then
        // written back over the same file as PNG.
        val picture = BitmapFactory.decodeFile(path).copy(Bitmap.Config.ARGB_8888, true)
        // x 20 to 39 and y 10 to 29 give a 20x20 square centred in the 60x40 picture, so (30, 20)
        // falls inside it.
        for (x in 20 until 40) for (y in 10 until 30) picture.setPixel(x, y, Color.RED)
        File(path).outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        MixTest.launch()
        compose.openWithNewestPicture("抠图")
        // Waits until the picture shows before tapping, so the cutout acts on a loaded picture.
        compose.waitUntil(10_000) { greenShown() }
        compose.onNodeWithText("人像抠图").performClick()
        compose.waitUntil(10_000) { !greenShown() }
    }

    @Test
    fun cutoutClearsTheBackgroundAndSavesItTransparent() {
        cutOutRedSquare()

        // Save has no label: the right one of the top bar, the highest buttons
        val buttons = compose.onAllNodes(hasClickAction())
        val nodes = buttons.fetchSemanticsNodes()
        // Takes the clickable node with the smallest top, breaking ties by the largest left
        // through the negated left, which is the rightmost button of the top row.
        buttons[nodes.indices.minWith(compareBy({ nodes[it].boundsInRoot.top }, { -nodes[it].boundsInRoot.left }))].performClick()
        // Back on home with exactly one toast marks the save as done.
        compose.waitUntil(10_000) { compose.backHome() && ShadowToast.shownToastCount() == 1 }
        assertEquals("已保存至相册...", ShadowToast.getTextOfLatestToast())
        val saved = BitmapFactory.decodeFile(MixTest.savedPictures().single().path)
        assertEquals(60 to 40, saved.width to saved.height)
        // (2, 2) lies in the former green, now fully transparent.
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)))
        // (30, 20) lies inside the square and keeps its exact red.
        assertEquals(Color.RED, saved.getPixel(30, 20))
    }

    @Test
    fun addedBackgroundIsSavedWithTheForegroundCentred() {
        cutOutRedSquare()
        val saved = saveOnBlueBackground()
        // A red centre shows the foreground is centred; blue at x 2 shows the background fills the
        // left edge.
        assertEquals(Color.RED, saved.getPixel(saved.width / 2, saved.height / 2))
        assertEquals(Color.BLUE, saved.getPixel(2, saved.height / 2))
    }

    @Test
    fun foregroundWithNothingDrawnIsKeptWhole() {
        MixTest.addPicture("source", 60, 40, Color.RED, modified = 1)
        MixTest.launch()
        compose.openWithNewestPicture("抠图")
        compose.waitUntil(10_000) { redShown() }
        val saved = saveOnBlueBackground()
        // The foreground's top-left corner, where no stroke was drawn
        val top = (saved.height - saved.width * 2 / 3) / 2
        // Four pixels in from that corner, away from the edge.
        assertEquals(Color.RED, saved.getPixel(4, top + 4))
    }

    @Test
    fun saveBeforeLayoutEndsTheProgress() {
        val picture = MixTest.addPicture("background", 80, 60, Color.BLUE)
        val viewModel = BackgroundViewModel()
        // IntSize.Zero stands for a layout size before any layout has happened.
        viewModel.superimpose(MixTest.app, IntSize.Zero, picture, picture, 1f, 0f, Offset.Zero)
        // Joins every child coroutine of the view model's scope so the states read below are
        // final.
        runBlocking { viewModel.viewModelScope.coroutineContext.job.children.toList().joinAll() }
        // Both flags false: the save ended without leaving the progress on.
        assertFalse(viewModel.processState.value)
        assertFalse(viewModel.saveState.value)
    }

    /** "添加背景" with a blue background from the album, then save; the saved picture is the size shown. */
    private fun saveOnBlueBackground(): Bitmap {
        // modified = 2 is newer than the source's 1, so the album's first picture is the blue one.
        MixTest.addPicture("background", 80, 60, Color.BLUE, modified = 2)
        compose.onNodeWithText("添加背景").performClick()
        // The album is started by an intent; this waits until it is recorded.
        compose.await { shadowOf(MixTest.app).peekNextStartedActivity() != null }
        ActivityScenario.launch<Activity>(shadowOf(MixTest.app).nextStartedActivity).onActivity { album ->
            repeat(2) {
                album.window.decorView.findViewWithTag<AdapterView<*>>("tu_list").performItemClick(null, 0, 0)
                // Idles after each click so its posted work runs before the next.
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        // The flow is back on the compose screen once a single "添加背景" node shows.
        compose.await { compose.onAllNodesWithText("添加背景").fetchSemanticsNodes().size == 1 }
        // The background as laid out on screen is the size of the saved picture.
        val shown = compose.onNodeWithContentDescription("background").fetchSemanticsNode().size
        val saved = compose.saveResult()
        assertEquals(shown.width to shown.height, saved.width to saved.height)
        return saved
    }
}
