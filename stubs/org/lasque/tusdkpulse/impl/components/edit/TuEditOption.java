/*
 * Stand-in for the photo SDK's editor options: fragment class, root layout, and the temp-file and
 * result-preview settings, which are kept.
 */
package org.lasque.tusdkpulse.impl.components.edit;

import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;

public class TuEditOption<F extends TuEditFragment<?>> extends TuFragmentOption<F> {
    private boolean autoRemoveTemp;
    private boolean showResultPreview;

    public TuEditOption(Class<? extends F> defaultClazz) {
        super(defaultClazz);
    }

    public boolean getAutoRemoveTemp() {
        return autoRemoveTemp;
    }

    public void setAutoRemoveTemp(boolean autoRemoveTemp) {
        this.autoRemoveTemp = autoRemoveTemp;
    }

    public boolean getShowResultPreview() {
        return showResultPreview;
    }

    public void setShowResultPreview(boolean showResultPreview) {
        this.showResultPreview = showResultPreview;
    }
}
