/*
 * Shows the privacy screen and passes it one string taken from the entry's navigation arguments.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.mine.PrivacyScreen

@Composable
fun AnimatedVisibilityScope.PrivacyDestination(backStackEntry: NavBackStackEntry) {
    // Throws IllegalArgumentException when the entry has no argument bundle.
    val arguments = requireNotNull(backStackEntry.arguments)
    // If privacy_key is absent or null, the literal "privacy" is passed instead.
    val privacy = arguments.getString("privacy_key", "privacy")
    PrivacyScreen(privacy)
}
