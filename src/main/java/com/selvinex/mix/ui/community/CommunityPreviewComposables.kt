/*
 * Holds composable lambdas for the picture preview screen: a white title, a white back arrow and a
 * save icon. Each is stored as a value of type @Composable () -> Unit, so it can be passed
 * wherever a composable slot is expected.
 */
package com.selvinex.mix.ui.community

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Save
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.selvinex.mix.R

internal object CommunityPreviewComposables {
    /**
     * The title is a fixed literal in white at 20sp, while BackIcon reads its content description
     * from string resources.
     */
    val CommunityPreviewTopBarTitle: @Composable () -> Unit = {
        Text(
          text = "图片详情",
          color = Color.White,
          fontSize = 20.sp
        )
    }

    val BackIcon: @Composable () -> Unit = {
        Icon(
          imageVector = Icons.Filled.ArrowBack,
          contentDescription = stringResource(R.string.icon),
          tint = Color.White
        )
    }

    /**
     * No tint is given, so this icon uses Icon's default tint instead of the white used by
     * BackIcon.
     */
    val SaveIcon: @Composable () -> Unit = {
        Icon(
          imageVector = Icons.Outlined.Save,
          contentDescription = "Save"
        )
    }
}
