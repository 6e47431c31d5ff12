package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stands in for PictureSelector's com.luck.picture.lib.entity.LocalMedia: one picked file, with
 * its compressed and cut copies when there are any, its MIME type ("image/jpeg") and its kind
 * (PictureMimeType.ofImage(), ofVideo() or ofAudio()).
 */
public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean cut;
    private String pictureType;
    private int mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /**
     * Nothing here sets the cut path or the cut flag and nothing crops, so this is always null and
     * isCut always false; in PictureSelector a cropped pick carries its cut path.
     */
    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCut() {
        return cut;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
