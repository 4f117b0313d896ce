/*
 * Shows the login screen for a navigation entry and gives it a UserViewModel that Hilt creates.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.backend.UserViewModel
import com.selvinex.mix.backend.ui.LoginScreen

@Composable
fun AnimatedVisibilityScope.LoginDestination(backStackEntry: NavBackStackEntry) {
    // Hilt scopes this view model to this back stack entry, so it lasts across recompositions
    // until the entry leaves the stack.
    val userViewModel: UserViewModel = hiltViewModel()
    LoginScreen(userViewModel)
}
