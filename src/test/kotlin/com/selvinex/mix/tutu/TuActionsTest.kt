/*
 * Each test starts an editing job either from a home tile through MixTest.launch or by calling
 * TuActions or multiplePickPicture on the main activity, then follows the started activities by
 * hand. Robolectric only records a started intent, so next launches the recorded one and returns
 * it. Views in those activities are found by tag and tapped, and every tap idles the main looper
 * so its effects land before the next assertion. The modified times passed to MixTest.addPicture
 * set the album order. Results are checked through MixTest.savedPictures, the media scanner's
 * saved paths and pixel colours of the decoded file.
 */
package com.selvinex.mix.tutu

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.selvinex.mix.CloseApp
import com.selvinex.mix.MixTest
import com.selvinex.mix.await
import com.selvinex.mix.tutu.fragments.component.ComponentFilterFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast

/**
 * The editing jobs, each from its public call through the album and editor screens to the saved picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TuActionsTest {
    @get:Rule
    val closeApp = CloseApp()

    @Before
    fun setUp() = MixTest.prepare()

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Runs the action with the app's main activity, as a public call from it. */
    private fun fromHome(action: (Activity) -> Unit) = MixTest.launch().onActivity(action)

    /** Taps the home-screen tile, through the trial gate. */
    private fun fromTile(tile: String) {
        MixTest.launch()
        compose.await { MixTest.configLoaded() }
        compose.onNodeWithText(tile).performClick()
    }

    /** The activity the last step started (Robolectric does not start it by itself). */
    private fun next(): Activity {
        var activity: Activity? = null
        // nextStartedActivity takes the oldest recorded intent off the queue, so successive calls
        // walk the started activities in order.
        ActivityScenario.launch<Activity>(shadowOf(MixTest.app).nextStartedActivity).onActivity { activity = it }
        return activity!!
    }

    private fun Activity.tap(tag: String, position: Int = -1) {
        val view = window.decorView.findViewWithTag<View>(tag)
        // A negative position means a plain click; any other position is an item click, so the
        // tagged view must then be an AdapterView.
        if (position < 0) view.performClick() else (view as AdapterView<*>).performItemClick(null, position, 0)
        // Runs the work the click posted, such as starting the next activity or finishing this
        // one.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Album: "all pictures", then the newest picture. */
    private fun pickNewest(album: Activity) {
        // The same tag and position are tapped twice: the first tap opens the "all pictures"
        // entry, the second picks the first picture in the list that follows.
        album.tap("tu_list", 0)
        album.tap("tu_list", 0)
    }

    /** Shortcut editor: pick in the album, edit and save in the editor opened with it; returns the saved file. */
    private fun editAndSave(edit: (Activity) -> Unit = {}, start: () -> Unit): File {
        // Modified times 1 and 2 make "new" the newest, so pickNewest lands on the blue picture.
        MixTest.addPicture("old", 60, 40, Color.GREEN, modified = 1)
        MixTest.addPicture("new", 60, 40, Color.BLUE, modified = 2)
        start()
        val album = next()
        pickNewest(album)
        // Picking finishes the album before the editor is read from the queue.
        assertTrue(album.isFinishing)
        val editor = next()
        edit(editor)
        editor.tap("tu_save")
        assertTrue(editor.isFinishing)
        // single() fails if the save wrote no file or more than one.
        val saved = MixTest.savedPictures().single()
        assertTrue(saved.absolutePath in ShadowMediaScannerConnection.getSavedPaths())
        return saved
    }

    @Test
    fun cameraCapturesAPictureIntoDcim() {
        // With the camera feature on, camera() starts the capture activity; the next test turns it
        // off to get the alert instead.
        shadowOf(MixTest.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        fromHome { TuActions(it).camera() }
        val camera = next()
        camera.tap("tu_capture")
        val saved = MixTest.savedPictures().single()
        // The capture is checked by its decoded height of 1280 pixels.
        assertEquals(1280, BitmapFactory.decodeFile(saved.path).height)
        assertTrue(camera.isFinishing)
    }

    @Test
    fun cameraAlertsOnADeviceWithoutCamera() {
        shadowOf(MixTest.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false)
        fromHome { TuActions(it).camera() }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        // Only the alert is shown; no activity was started.
        assertNull(shadowOf(MixTest.app).nextStartedActivity)
    }

    @Test
    fun pictureEditSavesFromTheMultipleEditor() {
        MixTest.addPicture("one", 70, 50, Color.CYAN)
        fromTile("编辑")
        val album = next()
        pickNewest(album)
        album.tap("tu_tool_filter")
        // The filter tool replaces the album's content, so it is looked up in
        // android.R.id.content.
        val tool = (album as FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content)
        assertTrue(tool is ComponentFilterFragment)
        album.tap("tu_save")
        // The first save in the filter tool writes no file; only the second tap produces one.
        assertTrue(MixTest.savedPictures().isEmpty())
        album.tap("tu_save")
        // (35, 25) is the centre of the 70x50 picture.
        val pixel = BitmapFactory.decodeFile(MixTest.savedPictures().single().path).getPixel(35, 25)
        // The filter's warm tone, not the picked cyan.
        assertTrue(Color.red(pixel) > 90 && Color.blue(pixel) < 220)
        assertTrue(album.isFinishing)
    }

    @Test
    fun filterSavesTheFilteredPicture() {
        val saved = BitmapFactory.decodeFile(editAndSave { fromTile("滤镜") }.path)
        // The saved width stays the 60 of the picked picture.
        assertEquals(60, saved.width)
        // The filter's warm tone, not the picked blue.
        assertTrue(Color.blue(saved.getPixel(30, 20)) < 200)
    }

    @Test
    fun stickerSaves() {
        val saved = editAndSave({ it.tap("tu_sticker_0") }) { fromTile("贴图") }
        // The yellow sticker in the middle of the picked blue picture.
        val pixel = BitmapFactory.decodeFile(saved.path).getPixel(30, 20)
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 80)
    }

    @Test
    fun brushSaves() {
        // No pixel check here: editAndSave still asserts one saved file that the media scanner saw
        // and a finished editor.
        editAndSave { fromHome { TuActions(it).brush() } }
    }

    @Test
    fun wipeSaves() {
        editAndSave { fromHome { TuActions(it).wipe() } }
    }

    @Test
    fun multiplePickGivesAtMostThreePathsNewestFirst() {
        // p1 to p4 get modified times 1 to 4, so p4 is the newest and paths holds them oldest
        // first.
        val paths = (1..4).map { MixTest.addPicture("p$it", 20, 20, Color.GRAY, modified = it.toLong()) }
        var picked: List<String>? = null
        fromHome { activity -> multiplePickPicture(activity) { picked = it } }
        val album = next()
        // Opens "all pictures"; the next four item taps try to pick positions 0 to 3, and the
        // fourth is refused with the toast.
        album.tap("tu_list", 0)
        (0..3).forEach { album.tap("tu_list", it) }
        assertEquals("最多选择3张", ShadowToast.getTextOfLatestToast())
        album.tap("tu_confirm")
        // Newest first and capped at three: p4, p3, p2, with p1 left out.
        assertEquals(paths.reversed().take(3), picked)
        assertTrue(album.isFinishing)
    }
}
