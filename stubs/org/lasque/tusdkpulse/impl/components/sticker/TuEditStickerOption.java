/*
 * Stand-in for the photo SDK's sticker editor options: the sticker grid's height and padding (dp).
 */
package org.lasque.tusdkpulse.impl.components.sticker;

import org.lasque.tusdkpulse.impl.components.edit.TuEditOption;

public class TuEditStickerOption extends TuEditOption<TuEditStickerFragment> {
    private int gridHeight = 80;
    private int gridPadding = 8;

    public TuEditStickerOption() {
        super(TuEditStickerFragment.class);
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    public int getGridPadding() {
        return gridPadding;
    }

    public void setGridPadding(int gridPadding) {
        this.gridPadding = gridPadding;
    }

    @Override
    public TuEditStickerFragment fragment() {
        TuEditStickerFragment fragment = super.fragment();
        fragment.gridHeight = gridHeight;
        fragment.gridPadding = gridPadding;
        return fragment;
    }
}
