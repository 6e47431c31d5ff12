package com.luck.picture.lib.config;

/**
 * Stands in for PictureSelector's com.luck.picture.lib.config.PictureConfig: the request code the
 * app uses for picking and the selection modes.
 */
public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
