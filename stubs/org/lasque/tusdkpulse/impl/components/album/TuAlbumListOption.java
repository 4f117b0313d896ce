/*
 * Stand-in for the photo SDK's album list options: fragment class, root layout and, for multiple
 * mode, the most pictures that can be picked (0: no limit).
 */
package org.lasque.tusdkpulse.impl.components.album;

import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;

public class TuAlbumListOption extends TuFragmentOption<TuAlbumListFragment> {
    private int maxSelection;

    public TuAlbumListOption() {
        super(TuAlbumListFragment.class);
    }

    public int getMaxSelection() {
        return maxSelection;
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }
}
