/*
 * Stand-in for the photo SDK's album list: the device's pictures (media store, newest first) as
 * "all pictures" and one album per folder, each with its count; a tap opens its photo list.
 */
package org.lasque.tusdkpulse.impl.components.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.lasque.tusdkpulse.core.ImageSqlInfo;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.TuAlbumComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuAlbumListFragment extends TuFragment {
    private static final String ALL_PICTURES = "全部照片";

    private TuAlbumComponent component;

    public void setAlbumComponent(TuAlbumComponent component) {
        this.component = component;
    }

    @Override
    protected View buildDefaultView(Context context) {
        ListView list = new ListView(context);
        list.setTag("tu_list");
        return column(context, bar(context, null, null), list);
    }

    @Override
    protected void bindView(View root) {
        TextView title = root.findViewWithTag("tu_title");
        if (title != null) title.setText("相册");
        Map<String, List<ImageSqlInfo>> albums = queryAlbums(requireContext());
        List<String> names = new ArrayList<>(albums.keySet());
        List<String> labels = new ArrayList<>();
        for (String name : names) labels.add(name + " (" + albums.get(name).size() + ")");
        ListView list = root.findViewWithTag("tu_list");
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            TuPhotoListFragment photos = component.componentOption().photoListOption().fragment();
            photos.setPhotos(component, names.get(position), albums.get(names.get(position)));
            pushFragment(photos);
        });
    }

    /** All pictures first, then one album per folder, each newest first. */
    private static Map<String, List<ImageSqlInfo>> queryAlbums(Context context) {
        Map<String, List<ImageSqlInfo>> albums = new LinkedHashMap<>();
        List<ImageSqlInfo> all = new ArrayList<>();
        albums.put(ALL_PICTURES, all);
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageSqlInfo info = new ImageSqlInfo(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                all.add(info);
                albums.computeIfAbsent(new File(info.getPath()).getParentFile().getName(), k -> new ArrayList<>()).add(info);
            }
        }
        return albums;
    }
}
