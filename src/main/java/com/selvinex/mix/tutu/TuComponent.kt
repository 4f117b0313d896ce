/*
 * Closed set of four singleton cases naming which component to show.
 */
package com.selvinex.mix.tutu

sealed class TuComponent {
    object Filter : TuComponent()
    object Brush : TuComponent()
    object Sticker : TuComponent()
    object Wipe : TuComponent()
}
