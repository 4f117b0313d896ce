/*
 * Shows the About Us screen for a navigation entry; it reads no arguments and needs no view model.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.mine.AboutUs

@Composable
fun AnimatedVisibilityScope.AboutDestination(backStackEntry: NavBackStackEntry) {
    AboutUs()
}
