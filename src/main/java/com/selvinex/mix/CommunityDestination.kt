/*
 * Opens the community screen at an index read from the navigation arguments and gives it a
 * Hilt-created CommunityViewModel.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.community.CommunityScreen
import com.selvinex.mix.ui.community.CommunityViewModel

/**
 * 广场
 */
@Composable
fun AnimatedVisibilityScope.CommunityDestination(backStackEntry: NavBackStackEntry) {
    // Throws IllegalArgumentException when the entry has no argument bundle.
    val arguments = requireNotNull(backStackEntry.arguments)
    // If community_vis_index_key is absent, the index defaults to 0.
    val visIndex = arguments.getInt("community_vis_index_key", 0)
    val communityViewModel: CommunityViewModel = hiltViewModel()
    CommunityScreen(visIndex, communityViewModel)
}
