/*
 * Stand-in for the photo SDK's sticker editor: shows the picture with back and save, and below it a
 * row of plain stickers (solid shapes drawn in code) laid out by the grid height and padding (dp);
 * tapping one puts it on the middle of the picture, a quarter of its shorter side wide.
 */
package org.lasque.tusdkpulse.impl.components.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.components.edit.TuEditFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentErrorListener;

public class TuEditStickerFragment extends TuEditFragment<TuEditStickerFragment.TuEditStickerFragmentDelegate> {
    public interface TuEditStickerFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditStickerFragmentEdited(TuEditStickerFragment fragment, TuSdkResult result);

        boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment fragment, TuSdkResult result);
    }

    /** The stickers' colours: a yellow circle, a green square and a red triangle. */
    private static final int[] STICKERS = {Color.YELLOW, Color.GREEN, Color.RED};

    int gridHeight;
    int gridPadding;

    @Override
    protected void bindEditor(View root, ImageView view) {
        float density = getResources().getDisplayMetrics().density;
        int height = Math.round(gridHeight * density);
        int padding = Math.round(gridPadding * density);
        int side = Math.max(1, height - 2 * padding);
        LinearLayout grid = new LinearLayout(requireContext());
        for (int i = 0; i < STICKERS.length; i++) {
            int sticker = i;
            Bitmap thumb = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            drawSticker(new Canvas(thumb), sticker, new RectF(0, 0, side, side));
            ImageView cell = new ImageView(requireContext());
            cell.setTag("tu_sticker_" + sticker);
            cell.setImageBitmap(thumb);
            cell.setPadding(padding, padding, padding, padding);
            cell.setOnClickListener(v -> {
                float size = Math.min(working.getWidth(), working.getHeight()) / 4f;
                float left = (working.getWidth() - size) / 2, top = (working.getHeight() - size) / 2;
                drawSticker(new Canvas(working), sticker, new RectF(left, top, left + size, top + size));
                view.invalidate();
            });
            grid.addView(cell, new LinearLayout.LayoutParams(height, height));
        }
        ((ViewGroup) root).addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private static void drawSticker(Canvas canvas, int sticker, RectF bounds) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(STICKERS[sticker]);
        if (sticker == 0) {
            canvas.drawOval(bounds, paint);
        } else if (sticker == 1) {
            canvas.drawRect(bounds, paint);
        } else {
            Path triangle = new Path();
            triangle.moveTo(bounds.centerX(), bounds.top);
            triangle.lineTo(bounds.right, bounds.bottom);
            triangle.lineTo(bounds.left, bounds.bottom);
            triangle.close();
            canvas.drawPath(triangle, paint);
        }
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        TuEditStickerFragmentDelegate delegate = getDelegate();
        if (delegate != null && !delegate.onTuEditStickerFragmentEditedAsync(this, result)) {
            delegate.onTuEditStickerFragmentEdited(this, result);
        }
    }
}
