/*
 * Shows the puzzle picture picker for a navigation entry and gives it a PuzzlePickerViewModel that
 * Hilt creates.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.puzzle.PuzzlePickerViewModel
import com.selvinex.mix.ui.puzzle.PuzzlePicturePicker

@Composable
fun AnimatedVisibilityScope.PuzzlePickerDestination(backStackEntry: NavBackStackEntry) {
    // Hilt scopes this view model to this back stack entry, so picker state survives
    // recomposition.
    val pickerViewModel: PuzzlePickerViewModel = hiltViewModel()
    PuzzlePicturePicker(pickerViewModel)
}
