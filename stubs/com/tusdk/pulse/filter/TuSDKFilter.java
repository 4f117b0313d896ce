/*
 * Stand-in for the photo SDK's filter registry (com.tusdk.pulse.filter): it records that the
 * filters were registered.
 */
package com.tusdk.pulse.filter;

public final class TuSDKFilter {
    private static boolean registered;

    private TuSDKFilter() {
    }

    public static void register() {
        registered = true;
    }
}
