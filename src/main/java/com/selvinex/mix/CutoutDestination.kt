/*
 * Opens the cutout screen for one picture named in the navigation arguments and gives it a
 * Hilt-created CutoutViewModel.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.cutout.CutoutScreen
import com.selvinex.mix.ui.cutout.CutoutViewModel

/**
 * 抠图详情
 */
@Composable
fun AnimatedVisibilityScope.CutoutDestination(backStackEntry: NavBackStackEntry) {
    // Throws IllegalArgumentException when the entry has no argument bundle.
    val arguments = requireNotNull(backStackEntry.arguments)
    // If picture_key is missing, CutoutScreen receives an empty string unchanged.
    val picture = arguments.getString("picture_key", "")
    val cutoutViewModel: CutoutViewModel = hiltViewModel()
    CutoutScreen(picture, cutoutViewModel)
}
