/*
 * Stand-in for the photo SDK's component result: the picture, its file and media-store record,
 * or the pictures picked in multiple mode.
 */
package org.lasque.tusdkpulse.core;

import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

public class TuSdkResult {
    private Bitmap image;
    private ImageSqlInfo imageSqlInfo;
    private File imageFile;
    private List<ImageSqlInfo> images;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public ImageSqlInfo getImageSqlInfo() {
        return imageSqlInfo;
    }

    public void setImageSqlInfo(ImageSqlInfo imageSqlInfo) {
        this.imageSqlInfo = imageSqlInfo;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public List<ImageSqlInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageSqlInfo> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        return "TuSdkResult{imageFile=" + imageFile + ", imageSqlInfo=" + imageSqlInfo + ", images=" + images + "}";
    }
}
