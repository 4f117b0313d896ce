/*
 * Stand-in for the photo SDK's component base: a screen flow started from an activity or from a
 * fragment of the SDK's navigation activity, reporting to its delegate.
 */
package org.lasque.tusdkpulse.modules.components;

import android.app.Activity;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragmentActivity;

public abstract class TuSdkComponent {
    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    public interface TuSdkComponentErrorListener {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    protected final Activity activity;
    /** The fragment the component was started from, or null. */
    protected final TuFragment fromFragment;
    protected final TuSdkComponentDelegate delegate;

    protected TuSdkComponent(Activity activity, TuFragment fromFragment, TuSdkComponentDelegate delegate) {
        this.activity = activity;
        this.fromFragment = fromFragment;
        this.delegate = delegate;
    }

    public abstract void showComponent();

    /** Pushes the first screen onto the navigation activity it is started from, or opens a new one. */
    protected void present(TuFragment fragment) {
        if (fromFragment != null && fromFragment.getActivity() instanceof TuFragmentActivity) {
            fromFragment.pushFragment(fragment);
        } else {
            TuFragmentActivity.present(activity, fragment, true);
        }
    }

    public void notifyResult(TuSdkResult result, TuFragment fragment) {
        delegate.onComponentFinished(result, null, fragment);
    }
}
