/*
 * Opens the style transfer screen for one picture named in the navigation arguments and gives it a
 * Hilt-created StyleTransferViewModel.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.style.StyleTransfer
import com.selvinex.mix.ui.style.StyleTransferViewModel

/**
 * 风格迁移
 */
@Composable
fun AnimatedVisibilityScope.StyleTransferDestination(backStackEntry: NavBackStackEntry) {
    // Throws IllegalArgumentException when the entry has no argument bundle.
    val arguments = requireNotNull(backStackEntry.arguments)
    // If picture_key is missing, StyleTransfer receives an empty string unchanged.
    val picture = arguments.getString("picture_key", "")
    val styleTransferViewModel: StyleTransferViewModel = hiltViewModel()
    StyleTransfer(picture, styleTransferViewModel)
}
