/*
 * Stand-in for the PuzzleView library's SlantPuzzleLayout (com.xiaopo.flying.puzzle), which is not
 * available here: a layout whose areas are split by slanted lines, added as polygons through addArea.
 */
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class SlantPuzzleLayout extends PuzzleLayout {
}
