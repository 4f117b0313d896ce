package com.selvinex.mix.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambda that shows [Functions] across the full width with a small top gap.
 */
internal val FullWidthFunctions: @Composable () -> Unit = {
    Functions(modifier = Modifier.fillMaxWidth().padding(top = 4.dp))
}
