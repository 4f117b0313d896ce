package com.selvinex.mix.ui.puzzle.layout.slant

import com.selvinex.mix.ui.puzzle.layout.arrangements
import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout

/**
 * [count] areas in rows or columns as in the straight layout of the same [theme], but every
 * dividing line is tilted: its ends sit [SLANT] before and after the straight position.
 */
class NumberSlantLayout(private val count: Int, val theme: Int) : SlantPuzzleLayout() {

    override fun layout() {
        val arrangement = arrangements(count)[theme]
        val rows = arrangement.rows
        // Row boundary k as the heights at x = 0 and x = 1
        val boundaries = List(rows.size + 1) { k ->
            val y = k / rows.size.toFloat()
            if (k == 0 || k == rows.size) y to y else (y + SLANT) to (y - SLANT)
        }
        rows.forEachIndexed { row, columns ->
            val (topLeft, topRight) = boundaries[row]
            val (bottomLeft, bottomRight) = boundaries[row + 1]
            // Column boundary c as its x on the row's top and bottom lines
            val xs = List(columns + 1) { c ->
                val x = c / columns.toFloat()
                if (c == 0 || c == columns) x to x else (x + SLANT) to (x - SLANT)
            }
            for (c in 0 until columns) {
                val corners = listOf(
                    xs[c].first, topLeft + (topRight - topLeft) * xs[c].first,
                    xs[c + 1].first, topLeft + (topRight - topLeft) * xs[c + 1].first,
                    xs[c + 1].second, bottomLeft + (bottomRight - bottomLeft) * xs[c + 1].second,
                    xs[c].second, bottomLeft + (bottomRight - bottomLeft) * xs[c].second
                )
                val points = if (arrangement.transposed) {
                    corners.chunked(2).flatMap { (x, y) -> listOf(y, x) }
                } else corners
                addArea(*points.toFloatArray())
            }
        }
    }

    private companion object {
        const val SLANT = 0.06f
    }
}
