/*
 * Stand-in for the photo SDK's filter editor: renders the picture through a warm, softened colour
 * filter.
 */
package org.lasque.tusdkpulse.impl.components.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.components.edit.TuEditFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentErrorListener;

public class TuEditFilterFragment extends TuEditFragment<TuEditFilterFragment.TuEditFilterFragmentDelegate> {
    public interface TuEditFilterFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditFilterFragmentEdited(TuEditFilterFragment fragment, TuSdkResult result);

        boolean onTuEditFilterFragmentEditedAsync(TuEditFilterFragment fragment, TuSdkResult result);
    }

    /**
     * The SDK's filter editor lets the user choose among its filters; this stub always applies the
     * single fixed colour filter below and offers no choice.
     */
    @Override
    protected Bitmap render(Bitmap source) {
        return filter(source);
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        TuEditFilterFragmentDelegate delegate = getDelegate();
        if (delegate != null && !delegate.onTuEditFilterFragmentEditedAsync(this, result)) {
            delegate.onTuEditFilterFragmentEdited(this, result);
        }
    }

    /** Half the saturation, then reds lifted and blues lowered. */
    static Bitmap filter(Bitmap source) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.5f);
        matrix.postConcat(new ColorMatrix(new float[]{
                1.15f, 0, 0, 0, 12,
                0, 1.05f, 0, 0, 0,
                0, 0, 0.85f, 0, 0,
                0, 0, 0, 1, 0}));
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }
}
