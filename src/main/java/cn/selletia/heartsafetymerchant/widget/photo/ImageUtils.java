/*
 * Decodes a photo at a power-of-two reduction and optionally rotates it upright. It then
 * re-encodes it as JPEG at falling quality until it fits the size limit and writes it to the
 * target file. Failures fall back to the source path, so callers always get a path back.
 */
package cn.selletia.heartsafetymerchant.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo before upload: at most MAX_SIDE pixels on its long side and at most maxLimit KB
 * as JPEG.
 */
public class ImageUtils {

    /**
     * 压缩后的上限，单位 KB
     */
    public static final int MAX_LIMIT = 300;
    private static final int MAX_SIDE = 1280;

    /**
     * @param rotate turn the picture upright as its EXIF orientation says (camera photos)
     * @return the path of the compressed file, or the source path when it cannot be decoded
     */
    public static String compressNoLargePhoto(Context context, File source, File target, boolean rotate, int maxLimit) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int sample = 1;
        // Halves until the long side fits: a 4000×3000 photo goes 4000, 2000, then 1000 at sample
        // 4. If the bounds cannot be read the sizes are -1, so sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source.getPath();
        }
        if (rotate) {
            int degree = readDegree(source.getPath());
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                // With filtering on, createBitmap returns a rotated copy, and 90 or 270 degrees
                // swap width and height.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 from 90, with 10 as the lowest. Size is counted in whole KB, so at a
        // limit of 300 up to 300 × 1024 + 1023 bytes still passes. A picture still too large at
        // quality 10 is written anyway.
        while (out.size() / 1024 > maxLimit && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            FileOutputStream fos = new FileOutputStream(target);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return source.getPath();
        }
        return target.getPath();
    }

    private static int readDegree(String path) {
        try {
            // Mirrored or transposed orientations, a missing tag and an unreadable file all give
            // 0, meaning no rotation.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
