/*
 * Stand-in for the photo SDK's entry point (org.lasque.tusdkpulse.core.TuSdk): it keeps the
 * application context and the app key it is given; no key is made or checked.
 */
package org.lasque.tusdkpulse.core;

import android.content.Context;

public final class TuSdk {
    private static Context appContext;
    private static String appKey;

    private TuSdk() {
    }

    public static void init(Context context, String key) {
        appContext = context.getApplicationContext();
        appKey = key;
    }
}
