// Stand-in for the segmentation library's selfie segmenter. No trained model: a pixel's
// foreground confidence grows with its colour distance from the picture's border colour (the
// border is taken as background). Every call stands alone, as in single image mode.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Segmenter {

    Segmenter() {
    }

    public Task<SegmentationMask> process(InputImage image) {
        return Task.run("segmentation", () -> segment(upright(image)));
    }

    private static Bitmap upright(InputImage image) {
        Bitmap bitmap = image.getBitmap();
        if (image.getRotationDegrees() == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(image.getRotationDegrees());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static SegmentationMask segment(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Mean colour of a border band about 2% of the shorter side wide.
        int band = Math.max(1, Math.min(width, height) / 50);
        double r = 0, g = 0, b = 0;
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!inBand(x, y, width, height, band)) continue;
                int c = pixels[y * width + x];
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
        }
        r /= count;
        g /= count;
        b /= count;
        // How much the border itself varies: pixels within that distance count as background.
        double spread = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (inBand(x, y, width, height, band)) spread += distance(pixels[y * width + x], r, g, b);
            }
        }
        spread /= count;

        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        for (int pixel : pixels) {
            double confidence = (distance(pixel, r, g, b) - spread) / (spread + 48);
            buffer.putFloat((float) Math.max(0, Math.min(1, confidence)));
        }
        buffer.rewind();
        return new SegmentationMask(buffer, width, height);
    }

    private static boolean inBand(int x, int y, int width, int height, int band) {
        return x < band || y < band || x >= width - band || y >= height - band;
    }

    private static double distance(int c, double r, double g, double b) {
        double dr = ((c >> 16) & 0xff) - r;
        double dg = ((c >> 8) & 0xff) - g;
        double db = (c & 0xff) - b;
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }
}
