/*
 * A media-store image: file path plus added and modified timestamps.
 */
package com.selvinex.mix.ui.puzzle

data class PuzzlePicture(
    val path: String,
    val dateAdded: Long,
    val dateModified: Long
)
