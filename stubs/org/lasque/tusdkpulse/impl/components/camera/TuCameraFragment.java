/*
 * Stand-in for the photo SDK's camera screen and camera device: the device renders a frame (a
 * colour gradient that moves with the clock); capture saves it to the album when asked and hands it
 * to the delegate.
 */
package org.lasque.tusdkpulse.impl.components.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentErrorListener;

import java.io.IOException;

public class TuCameraFragment extends TuFragment {
    public interface TuCameraFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        void onTuAlbumDemand(TuCameraFragment fragment);
    }

    private static final int FRAME_WIDTH = 960;
    private static final int FRAME_HEIGHT = 1280;

    private TuCameraFragmentDelegate delegate;
    boolean saveToAlbum;
    boolean captureWithVolumeKeys;
    boolean longTouchCapture;

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected View buildDefaultView(Context context) {
        ImageView preview = new ImageView(context);
        preview.setTag("tu_preview");
        return column(context, bar(context, "tu_capture", "拍照"), preview);
    }

    @Override
    protected void bindView(View root) {
        ImageView preview = root.findViewWithTag("tu_preview");
        preview.setImageBitmap(captureFrame());
        root.findViewWithTag("tu_capture").setOnClickListener(v -> capture());
        if (longTouchCapture) {
            preview.setOnLongClickListener(v -> {
                capture();
                return true;
            });
        }
        if (captureWithVolumeKeys) {
            root.setFocusableInTouchMode(true);
            root.requestFocus();
            root.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) return false;
                if (event.getAction() == KeyEvent.ACTION_UP) capture();
                return true;
            });
        }
    }

    /**
     * Unlike the SDK camera, which shoots from the device camera behind a live preview, this
     * capture takes a new synthetic 960x1280 frame, while the preview shows only the frame drawn
     * once in bindView.
     */
    private void capture() {
        hubStatus("正在拍照…");
        TuSdkResult result = new TuSdkResult();
        result.setImage(captureFrame());
        try {
            if (saveToAlbum) saveResult(result, true);
        } catch (IOException e) {
            if (delegate != null) delegate.onComponentError(this, result, new Error(e));
            return;
        }
        if (delegate != null && !delegate.onTuCameraFragmentCapturedAsync(this, result)) {
            delegate.onTuCameraFragmentCaptured(this, result);
        }
    }

    /** The camera device: the scene is a diagonal gradient whose hues turn with the time of capture. */
    private static Bitmap captureFrame() {
        float hue = (System.currentTimeMillis() / 50) % 360;
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, FRAME_WIDTH, FRAME_HEIGHT,
                Color.HSVToColor(new float[]{hue, 0.8f, 1f}),
                Color.HSVToColor(new float[]{(hue + 120) % 360, 0.8f, 0.6f}),
                Shader.TileMode.CLAMP));
        Bitmap frame = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        new Canvas(frame).drawPaint(paint);
        return frame;
    }
}
