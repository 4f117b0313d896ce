/*
 * Stand-in for the PuzzleView library's PuzzleLayout (com.xiaopo.flying.puzzle), which is not available
 * here. A layout is a set of convex polygon areas that tile the unit square; subclasses add them in layout().
 */
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    private final List<float[]> areas = new ArrayList<>();
    private boolean laidOut;

    /** Adds the areas through addArea; runs once, on first use. */
    protected abstract void layout();

    /** One area: its corners in order as x, y pairs, each in 0..1. */
    protected void addArea(float... corners) {
        areas.add(corners);
    }

    public int getAreaCount() {
        return getAreas().size();
    }

    List<float[]> getAreas() {
        if (!laidOut) {
            laidOut = true;
            layout();
        }
        return areas;
    }
}
