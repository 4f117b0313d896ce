/*
 * Stand-in for the photo SDK's base fragment: shows its root layout (or a plain one built in code),
 * finds its views by tag, and offers the back, dismiss, progress-hub and save helpers that the
 * stand-in's album, camera and editors share.
 */
package org.lasque.tusdkpulse.impl.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.lasque.tusdkpulse.core.ImageSqlInfo;
import org.lasque.tusdkpulse.core.TuSdkResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TuFragment extends Fragment {
    private int rootViewLayoutId;
    private Toast hub;

    public int getRootViewLayoutId() {
        return rootViewLayoutId;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        this.rootViewLayoutId = rootViewLayoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootViewLayoutId != 0
                ? inflater.inflate(rootViewLayoutId, container, false)
                : buildDefaultView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        View back = view.findViewWithTag("tu_back");
        if (back != null) back.setOnClickListener(v -> handleBackButton());
    }

    /** The view used when no root layout is set. */
    protected View buildDefaultView(Context context) {
        return new FrameLayout(context);
    }

    /** Wires the views of the root layout, found by their tags. */
    protected void bindView(View root) {
    }

    /** Goes back to the previous screen of the host, or closes it. */
    public void handleBackButton() {
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) manager.popBackStack();
        else dismissActivityWithAnim();
    }

    @SuppressWarnings("deprecation")
    public void dismissActivityWithAnim() {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Shows the progress hub while a picture is processed. */
    protected void hubStatus(String text) {
        hubDismissRightNow();
        hub = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT);
        hub.show();
    }

    public void hubDismissRightNow() {
        if (hub != null) hub.cancel();
        hub = null;
    }

    public int getResColor(int id) {
        return ContextCompat.getColor(requireContext(), id);
    }

    /** Shows the next screen in place of this one; back returns here. */
    public void pushFragment(TuFragment next) {
        getParentFragmentManager().beginTransaction().replace(getId(), next).addToBackStack(null).commit();
    }

    /**
     * Writes result.image as a JPEG into the public DCIM folder (announced to the media scanner) or,
     * when not for the album, into the cache folder; fills result.imageFile and imageSqlInfo.
     */
    protected void saveResult(TuSdkResult result, boolean toAlbum) throws IOException {
        Context context = requireContext();
        File dir = toAlbum
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                : context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        String name = "IMG_" + System.currentTimeMillis();
        File file = new File(dir, name + ".jpg");
        for (int i = 1; file.exists(); i++) file = new File(dir, name + "_" + i + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!result.getImage().compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("cannot encode " + file);
            }
        }
        result.setImageFile(file);
        result.setImageSqlInfo(new ImageSqlInfo(file.getAbsolutePath()));
        if (toAlbum) MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /** A column of a bar above content that takes the rest of the height. */
    protected static LinearLayout column(Context context, View bar, View content) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return column;
    }

    /** A bar with a back button, a title and, when actionTag is given, an action button. */
    protected static LinearLayout bar(Context context, String actionTag, String actionText) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button(context, "tu_back", "返回"));
        TextView title = new TextView(context);
        title.setTag("tu_title");
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (actionTag != null) bar.addView(button(context, actionTag, actionText));
        return bar;
    }

    protected static Button button(Context context, String tag, String text) {
        Button button = new Button(context);
        button.setTag(tag);
        button.setText(text);
        return button;
    }
}
