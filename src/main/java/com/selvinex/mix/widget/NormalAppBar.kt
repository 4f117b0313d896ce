/*
 * Draws a top app bar with a plain text title on the theme colour.
 */
package com.selvinex.mix.widget

import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import com.selvinex.mix.theme.themeColor

@Composable
fun NormalAppBar(title: String) {
    TopAppBar(title = { Text(text = title) }, backgroundColor = themeColor)
}
