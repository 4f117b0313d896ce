/*
 * Stand-in for the photo SDK's brush sizes, in dp.
 */
package org.lasque.tusdkpulse.modules.view.widget.smudge;

public final class BrushSize {
    private BrushSize() {
    }

    public enum SizeType {
        MediumBrush(12);

        private final float size;

        SizeType(float size) {
            this.size = size;
        }

        public float getSize() {
            return size;
        }
    }
}
