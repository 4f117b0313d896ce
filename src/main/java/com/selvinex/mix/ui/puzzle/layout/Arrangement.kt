package com.selvinex.mix.ui.puzzle.layout

import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Pieces per row, top to bottom; [transposed] turns the rows into columns, left to right.
 */
internal class Arrangement(val rows: List<Int>, val transposed: Boolean) {

    /** The rectangles of a straight split, each as left, top, right, bottom in the unit square. */
    fun cells(): List<List<Float>> = rows.flatMapIndexed { row, columns ->
        List(columns) { column ->
            val cell = listOf(
                column / columns.toFloat(), row / rows.size.toFloat(),
                (column + 1) / columns.toFloat(), (row + 1) / rows.size.toFloat()
            )
            if (transposed) listOf(cell[1], cell[0], cell[3], cell[2]) else cell
        }
    }
}

/**
 * The themes for a number of pictures; a theme id is the index in this list. Candidates are a
 * near-square grid, one big piece over the rest, and one line of pieces, each also turned into
 * columns; the ones giving the same rectangles are dropped and at most four are kept.
 */
internal fun arrangements(count: Int): List<Arrangement> {
    if (count < 1) return emptyList()
    val oneBig = if (count <= 4) listOf(1, count - 1) else listOf(1) + evenRows(count - 1, 2)
    val candidates = listOfNotNull(
        evenRows(count, sqrt(count.toFloat()).roundToInt()),
        oneBig.filter { it > 0 },
        if (count <= 4) listOf(count) else null
    )
    return candidates
        .flatMap { listOf(Arrangement(it, false), Arrangement(it, true)) }
        .distinctBy { it.cells().toSet() }
        .take(4)
}

/** [count] pieces in [rows] rows, the longer rows last: evenRows(7, 3) is 2, 2, 3. */
private fun evenRows(count: Int, rows: Int): List<Int> =
    List(rows) { row -> count / rows + if (row >= rows - count % rows) 1 else 0 }
