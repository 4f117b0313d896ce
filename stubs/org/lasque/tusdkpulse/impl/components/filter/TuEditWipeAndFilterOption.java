/*
 * Stand-in for the photo SDK's wipe-and-filter editor options: brush size and strength.
 */
package org.lasque.tusdkpulse.impl.components.filter;

import org.lasque.tusdkpulse.impl.components.edit.TuEditOption;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize;

public class TuEditWipeAndFilterOption extends TuEditOption<TuEditWipeAndFilterFragment> {
    private BrushSize.SizeType defaultBrushSize = BrushSize.SizeType.MediumBrush;
    private float brushStrength = 100;

    public TuEditWipeAndFilterOption() {
        super(TuEditWipeAndFilterFragment.class);
    }

    public BrushSize.SizeType getDefaultBrushSize() {
        return defaultBrushSize;
    }

    public void setDefaultBrushSize(BrushSize.SizeType defaultBrushSize) {
        this.defaultBrushSize = defaultBrushSize;
    }

    public float getBrushStrength() {
        return brushStrength;
    }

    public void setBrushStrength(float brushStrength) {
        this.brushStrength = brushStrength;
    }

    @Override
    public TuEditWipeAndFilterFragment fragment() {
        TuEditWipeAndFilterFragment fragment = super.fragment();
        fragment.brushSize = defaultBrushSize.getSize();
        fragment.brushStrength = brushStrength;
        return fragment;
    }
}
