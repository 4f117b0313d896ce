/*
 * Stand-in for the photo SDK's render engine singleton (com.tusdk.pulse.Engine): it only keeps the
 * options it is started with; the stand-in editors render with android.graphics.
 */
package com.tusdk.pulse;

public class Engine {
    private static final Engine INSTANCE = new Engine();

    private Object options;
    private boolean started;

    public static Engine getInstance() {
        return INSTANCE;
    }

    public void init(Object options) {
        this.options = options;
        started = true;
    }
}
