/*
 * Writes a bitmap as a JPEG file into the app's pictures folder, falling back to internal storage,
 * and then asks the media scanner to index the file.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture for the user to keep (e.g. a QR code).
 */
public class MyUtil {

    /**
     * Writes the bitmap as JPEG to the app's pictures folder and tells the media scanner.
     */
    public static File saveFile(Bitmap bitmap, String fileName) throws IOException {
        File dir = UIUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is not available, so the file
            // then goes to internal storage.
            dir = UIUtils.getContext().getFilesDir();
        }
        // The folder must exist before the stream opens, or FileOutputStream throws
        // FileNotFoundException.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // An existing file with this name is overwritten.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            // Closing in finally keeps the stream from staying open when compress or flush throws.
            out.close();
        }
        // The broadcast goes out only after the file is closed, so the scanner reads a complete
        // file.
        UIUtils.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }
}
