/*
 * Stand-in for the photo SDK's editor base: shows the picture as edited so far with back and save;
 * save runs asyncProcessingIfNeedSave(result), which writes the picture (album or temp file) and
 * then reports to the delegate, or, for a tool of the multiple editor, hands the picture back to it.
 */
package org.lasque.tusdkpulse.impl.components.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentErrorListener;

import java.io.IOException;

public class TuEditFragment<D> extends TuFragment {
    private Bitmap image;
    private D delegate;
    private boolean saveToAlbum;
    private boolean saveToTemp;
    /** The picture as edited so far. */
    protected Bitmap working;
    /** The multiple editor that opened this editor as one of its tools, or null. */
    TuEditMultipleFragment editor;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public D getDelegate() {
        return delegate;
    }

    public void setDelegate(D delegate) {
        this.delegate = delegate;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public void setSaveToTemp(boolean saveToTemp) {
        this.saveToTemp = saveToTemp;
    }

    @Override
    protected View buildDefaultView(Context context) {
        ImageView image = new ImageView(context);
        image.setTag("tu_image");
        return column(context, bar(context, "tu_save", "保存"), image);
    }

    @Override
    protected void bindView(View root) {
        if (image == null) {
            notifyError(null, new Error("no picture to edit"));
            return;
        }
        working = render(image);
        ImageView view = root.findViewWithTag("tu_image");
        view.setImageBitmap(working);
        bindEditor(root, view);
        root.findViewWithTag("tu_save").setOnClickListener(v -> {
            hubStatus("正在处理…");
            TuSdkResult result = new TuSdkResult();
            result.setImage(working);
            asyncProcessingIfNeedSave(result);
        });
    }

    /** The editor's effect on the whole picture; a mutable copy by default. */
    protected Bitmap render(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Adds the editor's tools to the root view and the picture view. */
    protected void bindEditor(View root, ImageView view) {
    }

    public void asyncProcessingIfNeedSave(TuSdkResult result) {
        if (editor != null) {
            editor.setImage(result.getImage());
            handleBackButton();
            return;
        }
        try {
            if (saveToAlbum || saveToTemp) saveResult(result, saveToAlbum);
        } catch (IOException e) {
            notifyError(result, new Error(e));
            return;
        }
        notifyResult(result);
    }

    /** Hands the edited result to the delegate. */
    protected void notifyResult(TuSdkResult result) {
    }

    protected void notifyError(TuSdkResult result, Error error) {
        if (delegate instanceof TuSdkComponentErrorListener) {
            ((TuSdkComponentErrorListener) delegate).onComponentError(this, result, error);
        }
    }

    /**
     * Draws the finger's strokes onto the working picture with the paint; width and minDistance are
     * in screen pixels.
     */
    protected void drawStrokes(ImageView view, Paint paint, float width, float minDistance) {
        float[] last = new float[2];
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        view.setOnTouchListener((v, event) -> {
            Matrix toImage = new Matrix();
            view.getImageMatrix().invert(toImage);
            float[] point = {event.getX(), event.getY()};
            toImage.mapPoints(point);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                last[0] = point[0];
                last[1] = point[1];
            } else if (Math.hypot(point[0] - last[0], point[1] - last[1]) >= toImage.mapRadius(minDistance)) {
                paint.setStrokeWidth(toImage.mapRadius(width));
                new Canvas(working).drawLine(last[0], last[1], point[0], point[1], paint);
                last[0] = point[0];
                last[1] = point[1];
                view.invalidate();
            }
            return true;
        });
    }
}
