/*
 * Stand-in for the photo SDK's wipe-and-filter editor: the picture is filtered, and finger strokes
 * wipe the filter off again, as strongly as brushStrength (percent) says.
 */
package org.lasque.tusdkpulse.impl.components.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.components.edit.TuEditFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentErrorListener;

public class TuEditWipeAndFilterFragment extends TuEditFragment<TuEditWipeAndFilterFragment.TuEditWipeAndFilterFragmentDelegate> {
    public interface TuEditWipeAndFilterFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditWipeAndFilterFragmentEdited(TuEditWipeAndFilterFragment fragment, TuSdkResult result);

        boolean onTuEditWipeAndFilterFragmentEditedAsync(TuEditWipeAndFilterFragment fragment, TuSdkResult result);
    }

    float brushSize = 12;
    float brushStrength = 100;

    @Override
    protected Bitmap render(Bitmap source) {
        return TuEditFilterFragment.filter(source);
    }

    @Override
    protected void bindEditor(View root, ImageView view) {
        Paint wipe = new Paint(Paint.ANTI_ALIAS_FLAG);
        wipe.setShader(new BitmapShader(getImage(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        wipe.setAlpha(Math.round(255 * Math.min(100, brushStrength) / 100));
        drawStrokes(view, wipe, brushSize * getResources().getDisplayMetrics().density, 0);
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        TuEditWipeAndFilterFragmentDelegate delegate = getDelegate();
        if (delegate != null && !delegate.onTuEditWipeAndFilterFragmentEditedAsync(this, result)) {
            delegate.onTuEditWipeAndFilterFragmentEdited(this, result);
        }
    }
}
