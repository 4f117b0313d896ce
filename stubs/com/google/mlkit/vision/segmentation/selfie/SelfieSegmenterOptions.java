// Stand-in for the segmentation library's selfie segmenter options.
package com.google.mlkit.vision.segmentation.selfie;

public final class SelfieSegmenterOptions {

    /** Each image is segmented on its own, with no state kept between calls. */
    public static final int SINGLE_IMAGE_MODE = 2;

    private final int detectorMode;

    private SelfieSegmenterOptions(int detectorMode) {
        this.detectorMode = detectorMode;
    }

    public static final class Builder {
        private int detectorMode = SINGLE_IMAGE_MODE;

        public Builder setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public SelfieSegmenterOptions build() {
            return new SelfieSegmenterOptions(detectorMode);
        }
    }
}
