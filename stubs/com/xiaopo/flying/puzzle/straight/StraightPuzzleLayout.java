/*
 * Stand-in for the PuzzleView library's straight layout base (com.xiaopo.flying.puzzle), which is not
 * available here: a layout whose areas are rectangles.
 */
package com.xiaopo.flying.puzzle.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class StraightPuzzleLayout extends PuzzleLayout {
    /** Adds a rectangular area; edges in 0..1. */
    protected void addRect(float left, float top, float right, float bottom) {
        addArea(left, top, right, top, right, bottom, left, bottom);
    }
}
