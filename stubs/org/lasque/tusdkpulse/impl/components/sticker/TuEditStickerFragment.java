/*
 * Stand-in for the photo SDK's sticker editor: shows the picture with back and save.
 */
package org.lasque.tusdkpulse.impl.components.sticker;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.components.edit.TuEditFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentErrorListener;

public class TuEditStickerFragment extends TuEditFragment<TuEditStickerFragment.TuEditStickerFragmentDelegate> {
    public interface TuEditStickerFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditStickerFragmentEdited(TuEditStickerFragment fragment, TuSdkResult result);

        boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment fragment, TuSdkResult result);
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        TuEditStickerFragmentDelegate delegate = getDelegate();
        if (delegate != null && !delegate.onTuEditStickerFragmentEditedAsync(this, result)) {
            delegate.onTuEditStickerFragmentEdited(this, result);
        }
    }
}
