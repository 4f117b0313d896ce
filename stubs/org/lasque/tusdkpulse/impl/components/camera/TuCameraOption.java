/*
 * Stand-in for the photo SDK's camera options. The stand-in camera uses saveToAlbum,
 * enableLongTouchCapture and enableCaptureWithVolumeKeys; the filter and face options are kept.
 */
package org.lasque.tusdkpulse.impl.components.camera;

import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;

public class TuCameraOption extends TuFragmentOption<TuCameraFragment> {
    private boolean saveToAlbum;
    private boolean enableFilters;
    private boolean showFilterDefault;
    private boolean enableFilterConfig;
    private boolean saveLastFilter;
    private boolean autoSelectGroupDefaultFilter;
    private boolean enableFiltersHistory;
    private boolean enableOnlineFilter;
    private boolean displayFiltersSubtitles;
    private boolean enableCaptureWithVolumeKeys;
    private boolean enableLongTouchCapture;
    private boolean enableFaceDetection;

    public TuCameraOption() {
        super(TuCameraFragment.class);
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public void setEnableFilters(boolean enableFilters) {
        this.enableFilters = enableFilters;
    }

    public void setShowFilterDefault(boolean showFilterDefault) {
        this.showFilterDefault = showFilterDefault;
    }

    public void setEnableFilterConfig(boolean enableFilterConfig) {
        this.enableFilterConfig = enableFilterConfig;
    }

    public void setSaveLastFilter(boolean saveLastFilter) {
        this.saveLastFilter = saveLastFilter;
    }

    public void setAutoSelectGroupDefaultFilter(boolean autoSelectGroupDefaultFilter) {
        this.autoSelectGroupDefaultFilter = autoSelectGroupDefaultFilter;
    }

    public void setEnableFiltersHistory(boolean enableFiltersHistory) {
        this.enableFiltersHistory = enableFiltersHistory;
    }

    public void setEnableOnlineFilter(boolean enableOnlineFilter) {
        this.enableOnlineFilter = enableOnlineFilter;
    }

    public void setDisplayFiltersSubtitles(boolean displayFiltersSubtitles) {
        this.displayFiltersSubtitles = displayFiltersSubtitles;
    }

    public void setEnableCaptureWithVolumeKeys(boolean enableCaptureWithVolumeKeys) {
        this.enableCaptureWithVolumeKeys = enableCaptureWithVolumeKeys;
    }

    public void setEnableLongTouchCapture(boolean enableLongTouchCapture) {
        this.enableLongTouchCapture = enableLongTouchCapture;
    }

    public boolean getEnableFaceDetection() {
        return enableFaceDetection;
    }

    public void setEnableFaceDetection(boolean enableFaceDetection) {
        this.enableFaceDetection = enableFaceDetection;
    }

    /**
     * Only saveToAlbum and the volume-key and long-touch switches reach the fragment; the filter
     * and face-detection settings are stored but never applied, whereas the SDK camera acts on
     * them.
     */
    @Override
    public TuCameraFragment fragment() {
        TuCameraFragment fragment = super.fragment();
        fragment.saveToAlbum = saveToAlbum;
        fragment.captureWithVolumeKeys = enableCaptureWithVolumeKeys;
        fragment.longTouchCapture = enableLongTouchCapture;
        return fragment;
    }
}
