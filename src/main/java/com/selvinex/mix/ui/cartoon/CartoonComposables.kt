package com.selvinex.mix.ui.cartoon

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/**
 * The back arrow of the cartoon screen's top bar.
 */
@Composable
fun NavBackIcon() {
    Icon(Icons.Filled.ArrowBack, contentDescription = "back")
}
