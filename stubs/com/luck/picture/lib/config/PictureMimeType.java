package com.luck.picture.lib.config;

/**
 * Stands in for PictureSelector's com.luck.picture.lib.config.PictureMimeType: the kinds of media
 * that can be picked, and the kind of a MIME type.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /**
     * 2 for "video/...", 3 for "audio/...", otherwise 1 (an image).
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return ofVideo();
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return ofAudio();
        }
        return ofImage();
    }
}
