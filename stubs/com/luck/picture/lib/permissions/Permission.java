package com.luck.picture.lib.permissions;

/**
 * Stands in for PictureSelector's com.luck.picture.lib.permissions.Permission: the answer for one
 * asked permission.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    /** Refused, and the platform would explain it if asked again ("don't ask again" not ticked). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
