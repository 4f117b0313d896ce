package com.selvinex.mix.ui.puzzle

/**
 * Progress of saving the puzzle picture; the dialog shows [getMessage] of a finished save.
 */
sealed class PuzzleProcessState {
    object Normal : PuzzleProcessState()
    object Processing : PuzzleProcessState()
    class Saved(val path: String) : PuzzleProcessState()
    class Failed(val reason: String) : PuzzleProcessState()

    fun getMessage(): String = when (this) {
        is Saved -> "已保存到 $path"
        is Failed -> "保存失败：$reason"
        Normal, Processing -> ""
    }
}
