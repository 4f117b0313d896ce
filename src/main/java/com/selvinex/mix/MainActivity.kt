package com.selvinex.mix

import androidx.compose.runtime.staticCompositionLocalOf
import com.selvinex.mix.tools.FilePicker
import com.google.accompanist.systemuicontroller.SystemUiController
import mu.KotlinLogging

val logger = KotlinLogging.logger {}
/**
 * Static locals throw when read with no provider above the reader, so each must be provided before
 * any composable reads it.
 */
val LocalSystemUiController = staticCompositionLocalOf<SystemUiController> {
    throw IllegalStateException("Has no LocalSystemUiController")
}
val LocalActivityListener = staticCompositionLocalOf<ActivityListener> {
    throw IllegalStateException("Has no LocalActivityListener")
}
val LocalFilePicker = staticCompositionLocalOf<FilePicker> {
    throw IllegalStateException("Has no FilePicker")
}
