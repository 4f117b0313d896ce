/*
 * Supplies a Modifier extension that reads status-bar insets from Accompanist's LocalWindowInsets.
 */
package com.selvinex.mix.ui.cutout

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads the top edge by the status bar inset.
@Stable
internal fun Modifier.statusBarsPadding(): Modifier = composed {
    // composed lets each usage site read the composition local and remember its padding values;
    // only the top side is padded.
    padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, applyTop = true))
}
