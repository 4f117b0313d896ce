/*
 * Stand-in for the photo SDK's photo list: a grid of one album's pictures under a header. A tap
 * picks the picture; in multiple mode taps select up to the limit and the header's confirm picks them.
 */
package org.lasque.tusdkpulse.impl.components.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.lasque.tusdkpulse.core.ImageSqlInfo;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.TuAlbumComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TuPhotoListFragment extends TuFragment {
    private static final int THUMB_SIZE = 256;

    private int headerLayoutId;
    private TuAlbumComponent component;
    private String albumName;
    private List<ImageSqlInfo> photos;
    private final List<ImageSqlInfo> selected = new ArrayList<>();
    private final LruCache<String, Bitmap> thumbs = new LruCache<>(64);

    public int getHeaderLayoutId() {
        return headerLayoutId;
    }

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }

    public void setPhotos(TuAlbumComponent component, String albumName, List<ImageSqlInfo> photos) {
        this.component = component;
        this.albumName = albumName;
        this.photos = photos;
    }

    @Override
    protected View buildDefaultView(Context context) {
        FrameLayout header = new FrameLayout(context);
        header.setTag("tu_header");
        GridView grid = new GridView(context);
        grid.setTag("tu_list");
        grid.setNumColumns(4);
        return column(context, header, grid);
    }

    @Override
    protected void bindView(View root) {
        Context context = requireContext();
        ViewGroup header = root.findViewWithTag("tu_header");
        if (header != null) {
            header.addView(headerLayoutId != 0
                    ? LayoutInflater.from(context).inflate(headerLayoutId, header, false)
                    : bar(context, "tu_confirm", "确定"));
        }
        TextView title = root.findViewWithTag("tu_title");
        if (title != null) title.setText(albumName);
        View confirm = root.findViewWithTag("tu_confirm");
        if (confirm != null) {
            confirm.setVisibility(component.isMultiple() ? View.VISIBLE : View.GONE);
            confirm.setOnClickListener(v -> confirmSelection());
        }
        int cellHeight = (int) (96 * context.getResources().getDisplayMetrics().density);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageSqlInfo info = photos.get(position);
                cell.setImageBitmap(thumbnail(info.getPath()));
                cell.setAlpha(selected.contains(info) ? 0.4f : 1f);
                return cell;
            }
        };
        GridView grid = root.findViewWithTag("tu_list");
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ImageSqlInfo info = photos.get(position);
            if (!component.isMultiple()) {
                TuSdkResult result = new TuSdkResult();
                result.setImageSqlInfo(info);
                result.setImageFile(new File(info.getPath()));
                result.setImage(BitmapFactory.decodeFile(info.getPath()));
                component.notifyResult(result, this);
                return;
            }
            int max = component.componentOption().albumListOption().getMaxSelection();
            if (selected.contains(info)) {
                selected.remove(info);
            } else if (max > 0 && selected.size() >= max) {
                Toast.makeText(context, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                return;
            } else {
                selected.add(info);
            }
            adapter.notifyDataSetChanged();
        });
    }

    private void confirmSelection() {
        if (selected.isEmpty()) return;
        TuSdkResult result = new TuSdkResult();
        result.setImages(new ArrayList<>(selected));
        component.notifyResult(result, this);
    }

    private Bitmap thumbnail(String path) {
        Bitmap thumb = thumbs.get(path);
        if (thumb != null) return thumb;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / THUMB_SIZE);
        options.inJustDecodeBounds = false;
        thumb = BitmapFactory.decodeFile(path, options);
        if (thumb != null) thumbs.put(path, thumb);
        return thumb;
    }
}
