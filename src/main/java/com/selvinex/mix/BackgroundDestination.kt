/*
 * Opens the background screen with a foreground and a background picture read from the navigation
 * arguments, plus a Hilt-created BackgroundViewModel.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.cutout.BackgroundScreen
import com.selvinex.mix.ui.cutout.BackgroundViewModel

@Composable
fun AnimatedVisibilityScope.BackgroundDestination(backStackEntry: NavBackStackEntry) {
    // Throws IllegalArgumentException when the entry has no argument bundle.
    val arguments = requireNotNull(backStackEntry.arguments)
    // Each key falls back to an empty string on its own, so one value can be empty while the other
    // is set.
    val cutout = arguments.getString("cutout_foreground_key", "")
    val background = arguments.getString("cutout_background_key", "")
    val backgroundViewModel: BackgroundViewModel = hiltViewModel()
    BackgroundScreen(cutout, background, backgroundViewModel)
}
