/*
 * Stand-in for the photo SDK's component factory: the album (single or multiple pick) and the
 * multiple editor.
 */
package org.lasque.tusdkpulse;

import android.app.Activity;

import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.TuAlbumComponent;
import org.lasque.tusdkpulse.impl.components.edit.TuEditMultipleComponent;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentDelegate;

public final class TuSdkGeeV1 {
    private TuSdkGeeV1() {
    }

    public static TuAlbumComponent albumCommponent(Activity activity, TuSdkComponentDelegate delegate) {
        return new TuAlbumComponent(activity, delegate, false);
    }

    public static TuAlbumComponent albumMultipleCommponent(Activity activity, TuSdkComponentDelegate delegate) {
        return new TuAlbumComponent(activity, delegate, true);
    }

    public static TuEditMultipleComponent editMultipleCommponent(Activity activity, TuSdkComponentDelegate delegate) {
        return new TuEditMultipleComponent(activity, null, delegate);
    }

    public static TuEditMultipleComponent editMultipleCommponent(TuFragment fragment, TuSdkComponentDelegate delegate) {
        return new TuEditMultipleComponent(fragment.getActivity(), fragment, delegate);
    }
}
