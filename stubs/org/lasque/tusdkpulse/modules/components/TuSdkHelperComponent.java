/*
 * Stand-in for the photo SDK's helper that opens a fragment in the SDK's navigation activity.
 */
package org.lasque.tusdkpulse.modules.components;

import android.app.Activity;

import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragmentActivity;

public class TuSdkHelperComponent {
    private final Activity activity;

    public TuSdkHelperComponent(Activity activity) {
        this.activity = activity;
    }

    public Activity activity() {
        return activity;
    }

    public void presentModalNavigationActivity(TuFragment fragment, boolean animated) {
        TuFragmentActivity.present(activity, fragment, animated);
    }
}
