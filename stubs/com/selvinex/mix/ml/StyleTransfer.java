// Stand-in for the generated binding of the style transfer model, which cannot be had (nor can the
// native runtime run it here). It recolours the content picture with the bottleneck of
// StylePredict: each channel is moved to the style's mean and its spread scaled towards the
// style's, keeping at least half the content's contrast so that the picture stays visible.
package com.selvinex.mix.ml;

import android.content.Context;
import org.tensorflow.lite.DataType;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

public final class StyleTransfer {

    private static final int CHANNELS = StylePredict.CHANNELS;

    private StyleTransfer() {
    }

    public static StyleTransfer newInstance(Context context) {
        return new StyleTransfer();
    }

    public Outputs process(TensorImage contentImage, TensorBuffer styleBottleneck) {
        int[] rgb = contentImage.getTensorBuffer().getIntArray();
        float[] content = StylePredict.colourStats(rgb);
        float[] style = styleBottleneck.getFloatArray();
        float[] gain = new float[CHANNELS];
        for (int c = 0; c < CHANNELS; c++) {
            float contentSpread = content[CHANNELS + c];
            float styleSpread = style[CHANNELS + c] * 255f;
            gain[c] = contentSpread > 0 ? Math.max(styleSpread, contentSpread / 2) / contentSpread : 1f;
        }
        int[] styled = new int[rgb.length];
        for (int i = 0; i < rgb.length; i++) {
            int c = i % CHANNELS;
            float value = style[c] * 255f + (rgb[i] - content[c]) * gain[c];
            styled[i] = Math.round(Math.max(0f, Math.min(255f, value)));
        }
        TensorImage image = new TensorImage(DataType.UINT8);
        image.load(styled, new int[]{contentImage.getHeight(), contentImage.getWidth(), CHANNELS});
        return new Outputs(image);
    }

    public static final class Outputs {
        private final TensorImage styledImage;

        private Outputs(TensorImage styledImage) {
            this.styledImage = styledImage;
        }

        public TensorImage getStyledImageAsTensorImage() {
            return styledImage;
        }
    }
}
