/*
 * Shows the pay screen for a navigation entry with the activity's BackendViewModel, which the route
 * hands on.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.backend.BackendViewModel
import com.selvinex.mix.backend.ui.PayScreen

@Composable
fun AnimatedVisibilityScope.PayDestination(backStackEntry: NavBackStackEntry, backendViewModel: BackendViewModel) {
    PayScreen(backendViewModel)
}
