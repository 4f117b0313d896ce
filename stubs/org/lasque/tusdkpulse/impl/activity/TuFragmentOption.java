/*
 * Stand-in for the photo SDK's component options: the fragment class to show and its root layout.
 */
package org.lasque.tusdkpulse.impl.activity;

public class TuFragmentOption<F extends TuFragment> {
    private Class<? extends F> componentClazz;
    private int rootViewLayoutId;

    public TuFragmentOption(Class<? extends F> defaultClazz) {
        componentClazz = defaultClazz;
    }

    public Class<? extends F> getComponentClazz() {
        return componentClazz;
    }

    public void setComponentClazz(Class<? extends F> componentClazz) {
        this.componentClazz = componentClazz;
    }

    public int getRootViewLayoutId() {
        return rootViewLayoutId;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        this.rootViewLayoutId = rootViewLayoutId;
    }

    /** A new instance of the configured class with the configured root layout. */
    public F fragment() {
        F fragment;
        try {
            fragment = componentClazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (rootViewLayoutId != 0) fragment.setRootViewLayoutId(rootViewLayoutId);
        return fragment;
    }
}
