/*
 * Stand-in for the photo SDK's brush editor: finger strokes paint on the picture in the colour
 * picked from the brush colours shown below it (the first one at the start).
 */
package org.lasque.tusdkpulse.impl.components.paintdraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.components.edit.TuEditFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentErrorListener;

import java.util.Collections;
import java.util.List;

public class TuEditPaintFragment extends TuEditFragment<TuEditPaintFragment.TuEditPaintFragmentDelegate> {
    public interface TuEditPaintFragmentDelegate extends TuSdkComponentErrorListener {
        void onTuEditPaintFragmentEdited(TuEditPaintFragment fragment, TuSdkResult result);

        boolean onTuEditPaintFragmentEditedAsync(TuEditPaintFragment fragment, TuSdkResult result);
    }

    List<String> brushGroup = Collections.emptyList();
    float brushSize = 12;
    float minDistance;

    @Override
    protected View buildDefaultView(Context context) {
        ViewGroup root = (ViewGroup) super.buildDefaultView(context);
        LinearLayout palette = new LinearLayout(context);
        palette.setTag("tu_palette");
        root.addView(palette, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        return root;
    }

    @Override
    protected void bindEditor(View root, ImageView view) {
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setColor(brushGroup.isEmpty() ? Color.RED : Color.parseColor(brushGroup.get(0)));
        ViewGroup palette = root.findViewWithTag("tu_palette");
        for (String colour : brushGroup) {
            View swatch = new View(requireContext());
            swatch.setBackgroundColor(Color.parseColor(colour));
            swatch.setOnClickListener(v -> brush.setColor(Color.parseColor(colour)));
            if (palette != null) palette.addView(swatch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        drawStrokes(view, brush, brushSize * getResources().getDisplayMetrics().density, minDistance);
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        TuEditPaintFragmentDelegate delegate = getDelegate();
        if (delegate != null && !delegate.onTuEditPaintFragmentEditedAsync(this, result)) {
            delegate.onTuEditPaintFragmentEdited(this, result);
        }
    }
}
