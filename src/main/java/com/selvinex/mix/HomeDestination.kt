/*
 * Shows the home screen for a navigation entry and gives it a HomeViewModel that Hilt creates.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.home.HomeScreen
import com.selvinex.mix.ui.home.HomeViewModel

@Composable
fun AnimatedVisibilityScope.HomeDestination(backStackEntry: NavBackStackEntry) {
    // Hilt scopes this view model to this back stack entry, so the same instance is reused on
    // recomposition.
    val homeViewModel: HomeViewModel = hiltViewModel()
    HomeScreen(homeViewModel)
}
