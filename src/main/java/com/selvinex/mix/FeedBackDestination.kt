/*
 * Shows the feedback screen for a navigation entry; it reads no arguments and needs no view model.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.mine.FeedBackScreen

@Composable
fun AnimatedVisibilityScope.FeedBackDestination(backStackEntry: NavBackStackEntry) {
    FeedBackScreen()
}
