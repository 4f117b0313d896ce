/*
 * Shows the Mine screen for a navigation entry and hands it a UserViewModel that Hilt supplies.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.backend.UserViewModel
import com.selvinex.mix.ui.mine.MineScreen

@Composable
fun AnimatedVisibilityScope.MineDestination(backStackEntry: NavBackStackEntry) {
    // Hilt scopes this view model to the current back stack entry, so recomposition reuses the
    // same instance until the entry is popped.
    val userViewModel: UserViewModel = hiltViewModel()
    MineScreen(userViewModel)
}
