/*
 * Stand-in for the photo SDK's all-in-one editor screen: shows the picture; save writes it to the
 * album and reports to the component's delegate.
 */
package org.lasque.tusdkpulse.impl.components.edit;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentDelegate;

public class TuEditMultipleFragment extends TuEditFragment<TuSdkComponentDelegate> {
    public TuEditMultipleFragment() {
        setSaveToAlbum(true);
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        if (getDelegate() != null) getDelegate().onComponentFinished(result, null, this);
    }

    @Override
    protected void notifyError(TuSdkResult result, Error error) {
        if (getDelegate() != null) getDelegate().onComponentFinished(result, error, this);
    }
}
