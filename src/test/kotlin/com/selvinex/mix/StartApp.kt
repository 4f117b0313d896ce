/*
 * Launches the app under Robolectric with native graphics, waits for the home screen, prints every
 * text in its semantics tree and saves a screenshot of the root as a PNG.
 */
package com.selvinex.mix

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the app in its host, prints the home screen's texts and writes
 * target/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Closes what the test launched afterwards, so the shared DataStore is not left stalled for
     * later tests.
     */
    @get:Rule
    val closeApp = CloseApp()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        MixTest.prepare()
        MixTest.launch()
        // Any node described as "Image" is taken as the sign that the home screen has drawn; ten
        // seconds without one fails the test.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithContentDescription("Image").fetchSemanticsNodes().isNotEmpty()
        }
        // The unmerged tree lists texts inside merged nodes, such as button labels, one by one.
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("Home screen: " + texts.joinToString(" | "))
        // Relative to the working directory; without a target folder there, outputStream throws.
        val file = File("target/home.png")
        file.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen picture: ${file.absolutePath}")
    }
}
