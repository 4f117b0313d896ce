/*
 * Rebuilds the puzzle editing screen from navigation arguments. The puzzle type and theme id
 * arrive as integers, and the pictures arrive as a JSON string that is decoded into a list. All of
 * these go, with a Hilt-created view model, to PuzzleProcess.
 */
package com.selvinex.mix

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import com.selvinex.mix.ui.puzzle.PuzzleProcess
import com.selvinex.mix.ui.puzzle.PuzzleProcessViewModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@Composable
fun AnimatedVisibilityScope.PuzzleProcessDestination(backStackEntry: NavBackStackEntry) {
    val arguments = requireNotNull(backStackEntry.arguments)
    // Both integer keys read 0 when absent, so a missing type or theme id becomes 0.
    val puzzleType = arguments.getInt("puzzle_type_key", 0)
    val puzzleThemeId = arguments.getInt("puzzle_theme_id_key", 0)
    val picturesString = arguments.getString("puzzle_picture_key", "")
    // picture list is passed as a JSON array of strings
    val pictures = Json.decodeFromString<List<String>>(picturesString)
    val processViewModel: PuzzleProcessViewModel = hiltViewModel()
    PuzzleProcess(puzzleType, puzzleThemeId, pictures, processViewModel)
}
