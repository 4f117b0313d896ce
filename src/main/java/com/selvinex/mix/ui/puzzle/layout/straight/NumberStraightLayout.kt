package com.selvinex.mix.ui.puzzle.layout.straight

import com.selvinex.mix.ui.puzzle.layout.arrangements
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout

/**
 * [count] rectangular areas in rows or columns; [theme] indexes the arrangements for that count.
 */
class NumberStraightLayout(private val count: Int, val theme: Int) : StraightPuzzleLayout() {

    override fun layout() {
        arrangements(count)[theme].cells().forEach { (left, top, right, bottom) ->
            addRect(left, top, right, bottom)
        }
    }
}
