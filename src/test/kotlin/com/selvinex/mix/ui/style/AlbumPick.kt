package com.selvinex.mix.ui.style

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.selvinex.mix.MixTest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Once the trial gate has the backend config, taps the home tile [tile], then in the album it opens
 * "all pictures" and the newest picture.
 */
internal fun ComposeTestRule.openWithNewestPicture(tile: String) {
    try { waitUntil(10_000) { MixTest.configLoaded() && onAllNodesWithText(tile).fetchSemanticsNodes().size == 1 } }
    catch (e: Throwable) { println("DEBUG config=${MixTest.configLoaded()} tiles=${onAllNodesWithText(tile).fetchSemanticsNodes().size}"); throw e }
    onNodeWithText(tile).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    ActivityScenario.launch<Activity>(shadowOf(MixTest.app).nextStartedActivity).onActivity { album ->
        repeat(2) {
            album.window.decorView.findViewWithTag<AdapterView<*>>("tu_list").performItemClick(null, 0, 0)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

/** Waits for the result's save icon, taps it and returns the picture that the save wrote to DCIM. */
internal fun ComposeTestRule.saveResult(): Bitmap {
    waitUntil(10_000) { onAllNodesWithContentDescription("save").fetchSemanticsNodes().size == 1 }
    val before = MixTest.savedPictures().toSet()
    val toasts = ShadowToast.shownToastCount()
    onAllNodesWithContentDescription("save")[0].performClick()
    // The toast comes once the file is written.
    try { waitUntil(10_000) { ShadowToast.shownToastCount() > toasts } }
    catch (e: Throwable) { println("DEBUG saved=${MixTest.savedPictures()} toasts=${ShadowToast.shownToastCount()} save=${onAllNodesWithContentDescription("save").fetchSemanticsNodes().size}"); throw e }
    return BitmapFactory.decodeFile((MixTest.savedPictures() - before).single().path)
}
