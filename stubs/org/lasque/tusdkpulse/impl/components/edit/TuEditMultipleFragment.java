/*
 * Stand-in for the photo SDK's all-in-one editor screen: shows the picture with a row of buttons,
 * one per tool of the component option; a tool opens on the picture as edited so far and its save
 * hands the picture back here. Save writes the picture to the album and reports to the component's
 * delegate.
 */
package org.lasque.tusdkpulse.impl.components.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.components.edit.TuEditMultipleComponent.TuEditMultipleComponentOption;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentDelegate;

public class TuEditMultipleFragment extends TuEditFragment<TuSdkComponentDelegate> {
    /** The options of the tools offered, or null for none. */
    TuEditMultipleComponentOption componentOption;

    public TuEditMultipleFragment() {
        setSaveToAlbum(true);
    }

    @Override
    protected void bindEditor(View root, ImageView view) {
        TuEditMultipleComponentOption option = componentOption;
        if (option == null) return;
        LinearLayout tools = new LinearLayout(requireContext());
        addTool(tools, "sticker", "贴纸", option.editStickerOption());
        addTool(tools, "text", "文字", option.editTextOption());
        addTool(tools, "filter", "滤镜", option.editFilterOption());
        addTool(tools, "skin", "美颜", option.editSkinOption());
        addTool(tools, "cuter", "裁剪", option.editCuterOption());
        addTool(tools, "adjust", "调整", option.editAdjustOption());
        addTool(tools, "aperture", "光圈", option.editApertureOption());
        addTool(tools, "hdr", "HDR", option.editHDROption());
        addTool(tools, "sharpness", "锐化", option.editSharpnessOption());
        addTool(tools, "smudge", "涂抹", option.editSmudgeOption());
        addTool(tools, "paint", "画笔", option.editPaintOption());
        addTool(tools, "vignette", "暗角", option.editVignetteOption());
        addTool(tools, "wipe_and_filter", "动态滤镜", option.editWipeAndFilterOption());
        addTool(tools, "holy_light", "圣光", option.editHolyLightOption());
        HorizontalScrollView row = new HorizontalScrollView(requireContext());
        row.addView(tools);
        ((ViewGroup) root).addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A button, tagged tu_tool_ and the name, that opens the option's editor on the picture so far. */
    private void addTool(LinearLayout tools, String name, String label, TuEditOption<?> option) {
        Button button = button(tools.getContext(), "tu_tool_" + name, label);
        button.setOnClickListener(v -> {
            TuEditFragment<?> tool = option.fragment();
            tool.setImage(working);
            tool.editor = this;
            pushFragment(tool);
        });
        tools.addView(button);
    }

    @Override
    protected void notifyResult(TuSdkResult result) {
        if (getDelegate() != null) getDelegate().onComponentFinished(result, null, this);
    }

    @Override
    protected void notifyError(TuSdkResult result, Error error) {
        if (getDelegate() != null) getDelegate().onComponentFinished(result, error, this);
    }
}
