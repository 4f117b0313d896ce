/*
 * Stand-in for the photo SDK's media-store picture record: the file path of one picture.
 */
package org.lasque.tusdkpulse.core;

public class ImageSqlInfo {
    private final String path;

    public ImageSqlInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
