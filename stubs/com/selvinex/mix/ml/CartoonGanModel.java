// Stand-in for the generated binding of the cartoon GAN model, which cannot be had (nor can the
// native runtime run it here). It posterises the picture to a few flat tones per channel and
// draws dark outlines where the brightness changes sharply.
package com.selvinex.mix.ml;

import android.content.Context;
import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.TensorImage;

public final class CartoonGanModel {

    private static final int CHANNELS = StylePredict.CHANNELS;
    private static final int LEVELS = 4;
    /** Brightness step (0..255, to the right plus below) from which a pixel is drawn as outline. */
    private static final int EDGE = 40;

    private CartoonGanModel() {
    }

    public static CartoonGanModel newInstance(Context context) {
        return new CartoonGanModel();
    }

    public Outputs process(TensorImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] rgb = image.getTensorBuffer().getIntArray();
        int[] luma = new int[width * height];
        for (int p = 0; p < luma.length; p++) {
            luma[p] = (299 * rgb[p * 3] + 587 * rgb[p * 3 + 1] + 114 * rgb[p * 3 + 2]) / 1000;
        }
        int step = 255 / (LEVELS - 1);
        int[] cartoon = new int[rgb.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = y * width + x;
                int right = x + 1 < width ? luma[p + 1] : luma[p];
                int below = y + 1 < height ? luma[p + width] : luma[p];
                boolean outline = Math.abs(right - luma[p]) + Math.abs(below - luma[p]) > EDGE;
                for (int c = 0; c < CHANNELS; c++) {
                    int level = Math.round(rgb[p * CHANNELS + c] / (float) step) * step;
                    cartoon[p * CHANNELS + c] = outline ? level / 4 : level;
                }
            }
        }
        TensorImage result = new TensorImage(DataType.UINT8);
        result.load(cartoon, new int[]{height, width, CHANNELS});
        return new Outputs(result);
    }

    public static final class Outputs {
        private final TensorImage cartoonizedImage;

        private Outputs(TensorImage cartoonizedImage) {
            this.cartoonizedImage = cartoonizedImage;
        }

        public TensorImage getCartoonizedImageAsTensorImage() {
            return cartoonizedImage;
        }
    }
}
