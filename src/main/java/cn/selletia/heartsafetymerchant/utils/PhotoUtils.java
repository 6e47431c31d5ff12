/*
 * Chooses cache locations for photo files, preferring the external cache when storage is mounted.
 * It also resolves a picked image Uri to a file path: directly for file Uris, and through the
 * media store's DATA column for the rest.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Where the camera and the compressed photos go, and the file behind a picked image's Uri.
 */
public class PhotoUtils {

    public static boolean checkSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A file of that name in the app's cache folder (external when mounted).
     */
    public static File getDiskCachePath(String fileName) {
        Context context = UIUtils.getContext();
        // getExternalCacheDir can still return null while storage is mounted, and that case falls
        // through to the internal cache.
        File dir = checkSdCardAvailable() ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // Only the File object is built; nothing is created on disk.
        return new File(dir, fileName);
    }

    /**
     * The file path of a file:// Uri, or of a content:// Uri from the media store; null when the
     * provider gives no path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // A provider without a DATA column makes getColumnIndexOrThrow throw
        // IllegalArgumentException.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            // The cursor is closed whether or not a row came back.
            cursor.close();
        }
        return path;
    }
}
