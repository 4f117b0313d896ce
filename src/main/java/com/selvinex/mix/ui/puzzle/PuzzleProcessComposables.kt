/*
 * Holds the processing screen's title, back icon, save icon and confirm text as composable lambdas
 * for other screens to slot in.
 */
package com.selvinex.mix.ui.puzzle

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.runtime.Composable
import com.selvinex.mix.theme.themeColor

object PuzzleProcessComposables {
  internal val Title: @Composable () -> Unit = {
    Text("拼接")
  }

  internal val BackIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowBack, "Back")
  }

  internal val SaveIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.Save, "Save")
  }

  /**
   * The RowScope receiver means this text can only be placed inside row content, such as a
   * button's.
   */
  internal val ConfirmText: @Composable RowScope.() -> Unit = {
    Text("确认", color = themeColor)
  }
}
