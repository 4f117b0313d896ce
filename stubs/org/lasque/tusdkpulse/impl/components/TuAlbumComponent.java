/*
 * Stand-in for the photo SDK's album component: opens the album list in the SDK's navigation
 * activity; a picked picture (or, in multiple mode, the confirmed pictures) goes to the delegate.
 */
package org.lasque.tusdkpulse.impl.components;

import android.app.Activity;

import org.lasque.tusdkpulse.impl.activity.TuFragmentOption;
import org.lasque.tusdkpulse.impl.components.album.TuAlbumListFragment;
import org.lasque.tusdkpulse.impl.components.album.TuAlbumListOption;
import org.lasque.tusdkpulse.impl.components.album.TuPhotoListFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;

public class TuAlbumComponent extends TuSdkComponent {
    public static class TuAlbumComponentOption {
        private final TuAlbumListOption albumListOption = new TuAlbumListOption();
        private final TuFragmentOption<TuPhotoListFragment> photoListOption =
                new TuFragmentOption<>(TuPhotoListFragment.class);

        public TuAlbumListOption albumListOption() {
            return albumListOption;
        }

        public TuFragmentOption<TuPhotoListFragment> photoListOption() {
            return photoListOption;
        }
    }

    private final TuAlbumComponentOption option = new TuAlbumComponentOption();
    private final boolean multiple;

    public TuAlbumComponent(Activity activity, TuSdkComponentDelegate delegate, boolean multiple) {
        super(activity, null, delegate);
        this.multiple = multiple;
    }

    public TuAlbumComponentOption componentOption() {
        return option;
    }

    public boolean isMultiple() {
        return multiple;
    }

    @Override
    public void showComponent() {
        TuAlbumListFragment fragment = option.albumListOption().fragment();
        fragment.setAlbumComponent(this);
        present(fragment);
    }
}
