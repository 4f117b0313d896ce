/*
 * Opens the cartoon screen for one picture named in the navigation arguments and gives it a
 * Hilt-created CartoonViewModel.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.cartoon.Cartoon
import com.selvinex.mix.ui.cartoon.CartoonViewModel

/**
 * 卡通动漫
 */
@Composable
fun AnimatedVisibilityScope.CartoonDestination(backStackEntry: NavBackStackEntry) {
    // Throws IllegalArgumentException when the entry has no argument bundle.
    val arguments = requireNotNull(backStackEntry.arguments)
    // If picture_key is missing, Cartoon receives an empty string unchanged.
    val picture = arguments.getString("picture_key", "")
    val cartoonViewModel: CartoonViewModel = hiltViewModel()
    Cartoon(picture, cartoonViewModel)
}
