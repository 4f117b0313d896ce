/*
 * Opens the community preview for one picture named in the navigation arguments and gives it a
 * Hilt-created PreviewViewModel.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.community.CommunityPreview
import com.selvinex.mix.ui.community.PreviewViewModel

/**
 * 广场预览
 */
@Composable
fun AnimatedVisibilityScope.CommunityPreviewDestination(backStackEntry: NavBackStackEntry) {
    // Throws IllegalArgumentException when the entry has no argument bundle.
    val arguments = requireNotNull(backStackEntry.arguments)
    // If picture_key is missing, CommunityPreview receives an empty string unchanged.
    val picture = arguments.getString("picture_key", "")
    val previewViewModel: PreviewViewModel = hiltViewModel()
    CommunityPreview(picture, previewViewModel)
}
