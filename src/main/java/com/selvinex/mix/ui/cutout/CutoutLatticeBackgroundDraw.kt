/*
 * Paints a checkerboard into whatever DrawScope it is invoked with, as a reusable drawing object.
 */
package com.selvinex.mix.ui.cutout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Checkerboard of 40px white and black cells.
internal object CutoutLatticeBackgroundDraw : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Only whole cells are drawn: a 1010px-wide scope gives 25 columns, leaving a 10px strip
        // unpainted.
        val horizontal = (drawScope.size.width / 40f).toInt()
        val vertical = (drawScope.size.height / 40f).toInt()
        repeat(horizontal) { ho ->
            val x = ho * 40f
            repeat(vertical) { ve ->
                val y = ve * 40f
                // Even column-plus-row sums are white, so the top-left cell is white.
                drawScope.drawRect(if (((ho + ve) % 2) == 0) Color.White else Color.Black, Offset(x, y), Size(40f, 40f))
            }
        }
    }
}
