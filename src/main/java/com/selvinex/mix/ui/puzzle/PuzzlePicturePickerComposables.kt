/*
 * Supplies the picker screen's app bar, with a fixed title, as a composable lambda.
 */
package com.selvinex.mix.ui.puzzle

import androidx.compose.runtime.Composable
import com.selvinex.mix.widget.NormalAppBar

object PuzzlePicturePickerComposables {
  internal val AppBar: @Composable () -> Unit = {
    NormalAppBar("选择布局")
  }
}
