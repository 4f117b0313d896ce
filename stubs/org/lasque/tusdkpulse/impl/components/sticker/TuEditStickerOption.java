/*
 * Stand-in for the photo SDK's sticker editor options; the sticker grid settings are kept.
 */
package org.lasque.tusdkpulse.impl.components.sticker;

import org.lasque.tusdkpulse.impl.components.edit.TuEditOption;

public class TuEditStickerOption extends TuEditOption<TuEditStickerFragment> {
    private int gridHeight;
    private int gridPadding;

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
}
