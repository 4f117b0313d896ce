/*
 * Sets up a dark Material colour set with white content colours and applies it to its content
 * through MixTheme.
 */
package com.selvinex.mix.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The app colour; the screens draw white text on it.
 */
val themeColor = Color(0xFF2B2F3A)

/**
 * Primary and surface both use themeColor, so surfaces and primary-coloured parts draw in the same
 * dark colour.
 */
private val colors = darkColors(
    primary = themeColor,
    primaryVariant = Color(0xFF1E2129),
    secondary = Color(0xFF5C8DFF),
    background = Color(0xFF121316),
    surface = themeColor,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White,
)

@Composable
fun MixTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = colors, content = content)
}
