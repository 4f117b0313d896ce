package com.selvinex.mix.ui.style

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.widget.AdapterView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.selvinex.mix.MixTest
import com.selvinex.mix.await
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Once the trial gate has the backend config: the home tile [tile], then "all pictures" and the newest. */
internal fun ComposeTestRule.openWithNewestPicture(tile: String) {
    await { MixTest.configLoaded() }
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
    // The toast and the way back come once the file is written.
    waitUntil(10_000) { backHome() && ShadowToast.shownToastCount() > toasts }
    return BitmapFactory.decodeFile((MixTest.savedPictures() - before).single().path)
}

/** Whether the home screen shows (its tile "我的"); fetching the nodes also runs the main looper. */
internal fun ComposeTestRule.backHome() = onAllNodesWithText("我的").fetchSemanticsNodes().size == 1
