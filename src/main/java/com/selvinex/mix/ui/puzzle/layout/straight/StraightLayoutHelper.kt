package com.selvinex.mix.ui.puzzle.layout.straight

import com.selvinex.mix.ui.puzzle.layout.arrangements
import com.selvinex.mix.ui.puzzle.layout.slant.NumberSlantLayout
import com.xiaopo.flying.puzzle.PuzzleLayout

object StraightLayoutHelper {

    /**
     * Every straight layout for [count] pictures, then every slant one; a single picture has no
     * dividing line to tilt, so it gets the straight layout only.
     */
    fun getAllThemeLayout(count: Int): List<PuzzleLayout> {
        val themes = arrangements(count).indices
        val straight = themes.map { NumberStraightLayout(count, it) }
        val slant = if (count > 1) themes.map { NumberSlantLayout(count, it) } else emptyList()
        return straight + slant
    }

    /** [type] 0 is slant, any other is straight. */
    fun getPuzzleLayout(type: Int, count: Int, themeId: Int): PuzzleLayout =
        if (type == 0) NumberSlantLayout(count, themeId) else NumberStraightLayout(count, themeId)
}
