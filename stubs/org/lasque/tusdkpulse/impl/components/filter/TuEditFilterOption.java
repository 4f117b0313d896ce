/*
 * Stand-in for the photo SDK's filter editor options; the filter-list settings are kept.
 */
package org.lasque.tusdkpulse.impl.components.filter;

import org.lasque.tusdkpulse.impl.components.edit.TuEditOption;

public class TuEditFilterOption extends TuEditOption<TuEditFilterFragment> {
    private boolean displayFiltersSubtitles;
    private boolean enableOnlineFilter;
    private boolean enableFiltersHistory;

    public TuEditFilterOption() {
        super(TuEditFilterFragment.class);
    }

    public boolean getDisplayFiltersSubtitles() {
        return displayFiltersSubtitles;
    }

    public void setDisplayFiltersSubtitles(boolean displayFiltersSubtitles) {
        this.displayFiltersSubtitles = displayFiltersSubtitles;
    }

    public boolean getEnableOnlineFilter() {
        return enableOnlineFilter;
    }

    public void setEnableOnlineFilter(boolean enableOnlineFilter) {
        this.enableOnlineFilter = enableOnlineFilter;
    }

    public boolean getEnableFiltersHistory() {
        return enableFiltersHistory;
    }

    public void setEnableFiltersHistory(boolean enableFiltersHistory) {
        this.enableFiltersHistory = enableFiltersHistory;
    }
}
