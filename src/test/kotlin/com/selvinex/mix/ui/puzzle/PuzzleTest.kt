/*
 * Goes from the "拼接" tile into the compose picker and then into the editor, a SquarePuzzleView
 * that find locates by walking the activity's view tree. The qualifiers fix a 400x1000 dp screen
 * for every test. cells and layouts are getters, so each read queries the current tree; layouts
 * are the clickable nodes that are not picture cells. The editor test checks each control by
 * comparing createBitmap before and after it, then checks the saved file equals the last render.
 * One test drives PuzzlePickerViewModel directly to check that fast pick toggling leaves only the
 * picked picture decoded.
 */
package com.selvinex.mix.ui.puzzle

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import com.selvinex.mix.CloseApp
import com.selvinex.mix.MainActivity
import com.selvinex.mix.MixTest
import com.selvinex.mix.await
import com.selvinex.mix.ui.puzzle.view.DegreeSeekBar
import com.xiaopo.flying.puzzle.SquarePuzzleView
import java.io.File
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast

/**
 * From the home tile through the picker to the editor, its controls and the saved puzzle.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1000dp")
class PuzzleTest {
    @get:Rule
    val closeApp = CloseApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = MixTest.prepare()

    /**
     * A getter, so each use queries the tree as it is now.
     */
    private val cells get() = compose.onAllNodesWithContentDescription("Picture")
    /**
     * The layout choices: clickable nodes other than the picture cells.
     */
    private val layouts get() = compose.onAllNodes(hasClickAction() and !hasContentDescription("Picture"))

    private fun openPicker(): ActivityScenario<MainActivity> = MixTest.launch().also {
        compose.await { MixTest.configLoaded() }
        compose.onNodeWithText("拼接").performClick()
        // The picker is ready once any picture cell is composed.
        compose.waitUntil(10_000) { cells.fetchSemanticsNodes().isNotEmpty() }
    }

    /** Picks a picture and waits for the layouts of the new count (the row shows at least [layoutCount]). */
    private fun pick(index: Int, layoutCount: Int) {
        cells[index].performClick()
        // >= because the row may show more layouts than the minimum.
        compose.waitUntil(10_000) { layouts.fetchSemanticsNodes().size >= layoutCount }
    }

    @Test
    fun pickerRefusesTheTenthAndUnpicks() {
        // Ten pictures with modified times 1 to 10, one more than the picker allows.
        repeat(10) { MixTest.addPicture("p$it", 40, 40, Color.GRAY, modified = it + 1L) }
        openPicker()
        // The tenth tap is refused with the toast, so the count shows "9".
        repeat(10) { cells[it].performClick() }
        assertEquals("最多只能选9张哟~", ShadowToast.getTextOfLatestToast())
        compose.onNodeWithText("9").assertExists()
        // Tapping a picked cell unpicks it, dropping the count to "8".
        cells[0].performClick()
        compose.onNodeWithText("9").assertDoesNotExist()
        compose.onNodeWithText("8").assertExists()
    }

    @Test
    fun pictureUnpickedBeforeItsDecodeEndsIsDropped() {
        MixTest.addPicture("old", 40, 40, Color.GREEN, modified = 1)
        val newest = MixTest.addPicture("new", 40, 40, Color.BLUE, modified = 2)
        // Built directly on a repository, with no screen involved.
        val viewModel = PuzzlePickerViewModel(PuzzlePictureRepository(MixTest.app))
        compose.await { viewModel.puzzlePictures.size == 2 }
        // Unpicked at once; picked, unpicked and picked again
        repeat(2) { viewModel.pick(1) }
        repeat(3) { viewModel.pick(0) }
        // Waits until every decode coroutine has ended, so the maps below are final.
        compose.await { viewModel.viewModelScope.coroutineContext.job.children.none() }
        // Only the picture at index 0, the newest, stays decoded; the one unpicked at once is
        // dropped.
        assertEquals(listOf(newest), viewModel.mapBitmap.keys.toList())
        assertEquals(1, viewModel.puzzleBitmaps.size)
    }

    @Test
    fun editorShowsThePickedPicturesEditsAndSaves() {
        MixTest.addPicture("old", 40, 40, Color.GREEN, modified = 1)
        MixTest.addPicture("new", 40, 40, Color.BLUE, modified = 2)
        val scenario = openPicker()
        // After each pick, waits for at least as many layouts as pictures picked.
        pick(0, 1)
        pick(1, 2)
        // Straight theme 0 for two: side by side, the newest picture on the left
        layouts[0].performClick()
        // The editor is open once the picker cells are gone and a SquarePuzzleView is in the view
        // tree.
        compose.waitUntil(10_000) { cells.fetchSemanticsNodes().isEmpty() && scenario.find<SquarePuzzleView>() != null }
        val puzzle = scenario.find<SquarePuzzleView>()!!
        var shown = puzzle.createBitmap()
        // A quarter and three quarters of the width are the centres of the two halves; an 800-wide
        // render gives 200 and 600.
        val (left, right) = shown.width / 4 to shown.width * 3 / 4
        assertEquals(Color.BLUE, shown.getPixel(left, shown.height / 2))
        assertEquals(Color.GREEN, shown.getPixel(right, shown.height / 2))

        // Select the left piece, replace it with a red | yellow picture
        val half = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.RED)
            for (x in 20 until 40) for (y in 0 until 40) setPixel(x, y, Color.YELLOW)
        }
        // Written to the public Pictures folder so Uri.fromFile points to a real file.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "half.png")
        file.outputStream().use { half.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A tap on the left piece selects it, so "替换" acts on that piece.
        puzzle.touch(left.toFloat(), shown.height / 2f)
        compose.onNodeWithText("替换").performClick()
        scenario.onActivity {
            // "替换" starts an activity for a result; the test answers it with RESULT_OK and the
            // file's uri.
            val request = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // Idles the looper inside the wait so the result is handled; 20 px left of the left centre
        // must show the new red half.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); puzzle.createBitmap().getPixel(left - 20, shown.height / 2) == Color.RED }
        shown = puzzle.createBitmap()

        // Each control must change the render; shown carries the previous render into the next
        // comparison.
        for (control in listOf("镜像", "旋转", "翻转")) {
            compose.onNodeWithText(control).performClick()
            val next = puzzle.createBitmap()
            assertFalse(control, next.sameAs(shown))
            shown = next
        }
        // The right piece keeps its green through the controls applied to the selected left piece.
        assertEquals(Color.GREEN, shown.getPixel(right, shown.height / 2))

        // Each pair is a control and a reader of the value it sets; dragging must raise both
        // lineSize and the whole-number part of pieceRadian.
        for ((control, value) in listOf("边框" to { puzzle.lineSize }, "圆角" to { puzzle.pieceRadian.toInt() })) {
            compose.onNodeWithText(control).performClick()
            compose.waitUntil(10_000) { scenario.find<DegreeSeekBar>() != null }
            val before = value()
            // The seek bar is looked up only after the control's tap, once it has appeared.
            scenario.find<DegreeSeekBar>()!!.drag()
            assertTrue(control, value() > before)
            val next = puzzle.createBitmap()
            assertFalse(control, next.sameAs(shown))
            shown = next
        }

        compose.onNodeWithContentDescription("Save").performClick()
        // Waits for any "已保存到" text, then checks it names the saved path exactly.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("已保存到", substring = true).fetchSemanticsNodes().isNotEmpty() }
        val saved = MixTest.savedPictures().single()
        compose.onNodeWithText("已保存到 ${saved.absolutePath}").assertExists()
        assertTrue(saved.absolutePath in ShadowMediaScannerConnection.getSavedPaths())
        // The saved file must be pixel-equal to the last render.
        assertTrue(BitmapFactory.decodeFile(saved.path).sameAs(shown))
    }

    private inline fun <reified T : View> ActivityScenario<MainActivity>.find(): T? {
        var found: T? = null
        // Returns the first view of type T in the tree order that all gives, or null if there is
        // none.
        onActivity { found = it.window.decorView.all().filterIsInstance<T>().firstOrNull() }
        return found
    }

    /**
     * Pre-order: the view itself, then each child's subtree in turn.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() }?.toList() ?: emptyList())

    /**
     * A down and an up at the same point and time form a tap.
     */
    private fun View.touch(x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Drags the scale to the left by a third of its width. */
    private fun DegreeSeekBar.drag() {
        val now = SystemClock.uptimeMillis()
        val y = height / 2f
        // Down at 60% of the width, move to 30% and lift there.
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * 0.6f, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, width * 0.3f, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width * 0.3f, y, 0))
        // Lets the seek bar's posted updates run before the value is read.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
