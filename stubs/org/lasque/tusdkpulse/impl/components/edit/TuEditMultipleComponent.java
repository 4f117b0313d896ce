/*
 * Stand-in for the photo SDK's all-in-one editor component: options for the editor screen and its
 * tools, and the picture to edit; showComponent opens the editor screen.
 */
package org.lasque.tusdkpulse.impl.components.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.lasque.tusdkpulse.core.ImageSqlInfo;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;
import org.lasque.tusdkpulse.impl.components.filter.TuEditFilterOption;
import org.lasque.tusdkpulse.impl.components.filter.TuEditWipeAndFilterOption;
import org.lasque.tusdkpulse.impl.components.paintdraw.TuEditPaintOption;
import org.lasque.tusdkpulse.impl.components.sticker.TuEditStickerOption;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

import java.io.File;

public class TuEditMultipleComponent extends TuSdkComponent {
    public static class TuEditMultipleComponentOption {
        private final TuFragmentOption<TuEditMultipleFragment> editMultipleOption = new TuFragmentOption<>(TuEditMultipleFragment.class);
        private final TuEditStickerOption editStickerOption = new TuEditStickerOption();
        private final TuEditOption<TuEditTextFragment> editTextOption = new TuEditOption<>(TuEditTextFragment.class);
        private final TuEditFilterOption editFilterOption = new TuEditFilterOption();
        private final TuEditOption<TuEditSkinFragment> editSkinOption = new TuEditOption<>(TuEditSkinFragment.class);
        private final TuEditOption<TuEditCuterFragment> editCuterOption = new TuEditOption<>(TuEditCuterFragment.class);
        private final TuEditOption<TuEditAdjustFragment> editAdjustOption = new TuEditOption<>(TuEditAdjustFragment.class);
        private final TuEditOption<TuEditApertureFragment> editApertureOption = new TuEditOption<>(TuEditApertureFragment.class);
        private final TuEditOption<TuEditHDRFragment> editHDROption = new TuEditOption<>(TuEditHDRFragment.class);
        private final TuEditOption<TuEditSharpnessFragment> editSharpnessOption = new TuEditOption<>(TuEditSharpnessFragment.class);
        private final TuEditOption<TuEditSmudgeFragment> editSmudgeOption = new TuEditOption<>(TuEditSmudgeFragment.class);
        private final TuEditPaintOption editPaintOption = new TuEditPaintOption();
        private final TuEditOption<TuEditVignetteFragment> editVignetteOption = new TuEditOption<>(TuEditVignetteFragment.class);
        private final TuEditWipeAndFilterOption editWipeAndFilterOption = new TuEditWipeAndFilterOption();
        private final TuEditOption<TuEditHolyLightFragment> editHolyLightOption = new TuEditOption<>(TuEditHolyLightFragment.class);

        public TuFragmentOption<TuEditMultipleFragment> editMultipleOption() {
            return editMultipleOption;
        }

        public TuEditStickerOption editStickerOption() {
            return editStickerOption;
        }

        public TuEditOption<TuEditTextFragment> editTextOption() {
            return editTextOption;
        }

        public TuEditFilterOption editFilterOption() {
            return editFilterOption;
        }

        public TuEditOption<TuEditSkinFragment> editSkinOption() {
            return editSkinOption;
        }

        public TuEditOption<TuEditCuterFragment> editCuterOption() {
            return editCuterOption;
        }

        public TuEditOption<TuEditAdjustFragment> editAdjustOption() {
            return editAdjustOption;
        }

        public TuEditOption<TuEditApertureFragment> editApertureOption() {
            return editApertureOption;
        }

        public TuEditOption<TuEditHDRFragment> editHDROption() {
            return editHDROption;
        }

        public TuEditOption<TuEditSharpnessFragment> editSharpnessOption() {
            return editSharpnessOption;
        }

        public TuEditOption<TuEditSmudgeFragment> editSmudgeOption() {
            return editSmudgeOption;
        }

        public TuEditPaintOption editPaintOption() {
            return editPaintOption;
        }

        public TuEditOption<TuEditVignetteFragment> editVignetteOption() {
            return editVignetteOption;
        }

        public TuEditWipeAndFilterOption editWipeAndFilterOption() {
            return editWipeAndFilterOption;
        }

        public TuEditOption<TuEditHolyLightFragment> editHolyLightOption() {
            return editHolyLightOption;
        }
    }

    private final TuEditMultipleComponentOption option = new TuEditMultipleComponentOption();
    private Bitmap image;
    private ImageSqlInfo imageSqlInfo;
    private File tempFilePath;
    private boolean autoDismissWhenCompleted;

    public TuEditMultipleComponent(Activity activity, TuFragment fromFragment, TuSdkComponentDelegate delegate) {
        super(activity, fromFragment, delegate);
    }

    public TuEditMultipleComponentOption componentOption() {
        return option;
    }

    public TuEditMultipleComponent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public TuEditMultipleComponent setImageSqlInfo(ImageSqlInfo imageSqlInfo) {
        this.imageSqlInfo = imageSqlInfo;
        return this;
    }

    public TuEditMultipleComponent setTempFilePath(File tempFilePath) {
        this.tempFilePath = tempFilePath;
        return this;
    }

    public TuEditMultipleComponent setAutoDismissWhenCompleted(boolean autoDismissWhenCompleted) {
        this.autoDismissWhenCompleted = autoDismissWhenCompleted;
        return this;
    }

    /** Opens the editor with the image, else the picture read from the temp file or the media record. */
    @Override
    public void showComponent() {
        TuEditMultipleFragment fragment = option.editMultipleOption().fragment();
        fragment.componentOption = option;
        String path = tempFilePath != null ? tempFilePath.getPath() : imageSqlInfo != null ? imageSqlInfo.getPath() : null;
        // If the temp file or media record path cannot be decoded, BitmapFactory.decodeFile
        // returns null, so the editor reports its no-picture error instead of showing a picture.
        fragment.setImage(image != null || path == null ? image : BitmapFactory.decodeFile(path));
        fragment.setDelegate((result, error, last) -> {
            delegate.onComponentFinished(result, error, last);
            if (autoDismissWhenCompleted && error == null) last.dismissActivityWithAnim();
        });
        present(fragment);
    }
}
