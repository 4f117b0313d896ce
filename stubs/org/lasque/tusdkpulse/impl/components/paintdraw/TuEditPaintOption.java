/*
 * Stand-in for the photo SDK's brush editor options: brush colours (#rrggbb), size, scale and the
 * least distance between stroke points; saveLastBrush is kept.
 */
package org.lasque.tusdkpulse.impl.components.paintdraw;

import org.lasque.tusdkpulse.impl.components.edit.TuEditOption;
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize;

import java.util.Collections;
import java.util.List;

public class TuEditPaintOption extends TuEditOption<TuEditPaintFragment> {
    private float brushScale = 1;
    private BrushSize.SizeType defaultBrushSize = BrushSize.SizeType.MediumBrush;
    private List<String> brushGroup = Collections.emptyList();
    private float minDistance;
    private boolean saveLastBrush;

    public TuEditPaintOption() {
        super(TuEditPaintFragment.class);
    }

    public float getBrushScale() {
        return brushScale;
    }

    public void setBrushScale(float brushScale) {
        this.brushScale = brushScale;
    }

    public BrushSize.SizeType getDefaultBrushSize() {
        return defaultBrushSize;
    }

    public void setDefaultBrushSize(BrushSize.SizeType defaultBrushSize) {
        this.defaultBrushSize = defaultBrushSize;
    }

    public List<String> getBrushGroup() {
        return brushGroup;
    }

    public void setBrushGroup(List<String> brushGroup) {
        this.brushGroup = brushGroup;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    public boolean getSaveLastBrush() {
        return saveLastBrush;
    }

    public void setSaveLastBrush(boolean saveLastBrush) {
        this.saveLastBrush = saveLastBrush;
    }

    @Override
    public TuEditPaintFragment fragment() {
        TuEditPaintFragment fragment = super.fragment();
        fragment.brushGroup = brushGroup;
        fragment.brushSize = defaultBrushSize.getSize() * brushScale;
        fragment.minDistance = minDistance;
        return fragment;
    }
}
