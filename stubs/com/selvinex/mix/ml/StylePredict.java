// Stand-in for the generated binding of the style prediction model, which cannot be had (nor can
// the native runtime run it here). The bottleneck it gives is the style picture's colour
// statistics: mean and standard deviation of R, G and B, each on 0..1.
package com.selvinex.mix.ml;

import android.content.Context;
import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public final class StylePredict {

    /** Channels per pixel of the RGB tensor of a TensorImage. */
    static final int CHANNELS = 3;

    private StylePredict() {
    }

    public static StylePredict newInstance(Context context) {
        return new StylePredict();
    }

    public Outputs process(TensorImage styleImage) {
        float[] stats = colourStats(styleImage.getTensorBuffer().getIntArray());
        TensorBuffer bottleneck = TensorBuffer.createFixedSize(new int[]{1, 1, 1, 2 * CHANNELS}, DataType.FLOAT32);
        for (int c = 0; c < 2 * CHANNELS; c++) stats[c] /= 255f;
        bottleneck.loadArray(stats);
        return new Outputs(bottleneck);
    }

    /** Per channel mean (first three) and standard deviation (last three) of RGB values. */
    static float[] colourStats(int[] rgb) {
        int pixels = rgb.length / CHANNELS;
        double[] sum = new double[CHANNELS];
        double[] squares = new double[CHANNELS];
        for (int i = 0; i < rgb.length; i++) {
            sum[i % CHANNELS] += rgb[i];
            squares[i % CHANNELS] += (double) rgb[i] * rgb[i];
        }
        float[] stats = new float[2 * CHANNELS];
        for (int c = 0; c < CHANNELS; c++) {
            double mean = sum[c] / pixels;
            stats[c] = (float) mean;
            stats[CHANNELS + c] = (float) Math.sqrt(Math.max(0, squares[c] / pixels - mean * mean));
        }
        return stats;
    }

    public static final class Outputs {
        private final TensorBuffer styleBottleneck;

        private Outputs(TensorBuffer styleBottleneck) {
            this.styleBottleneck = styleBottleneck;
        }

        public TensorBuffer getStyleBottleneckAsTensorBuffer() {
            return styleBottleneck;
        }
    }
}
