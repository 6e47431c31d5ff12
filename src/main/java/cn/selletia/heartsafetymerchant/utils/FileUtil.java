/*
 * Reads a file's length and formats byte counts in steps of 1024 for display.
 */
package cn.selletia.heartsafetymerchant.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;

/**
 * File sizes for the upload limits and the attachment lists.
 */
public class FileUtil {

    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            // Throwing here keeps a missing file from being reported as 0 bytes, which is what
            // File.length returns for it.
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }

    /**
     * 如 1536 -> "1.50KB"
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // A negative size also falls into this branch and prints as bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            // For example, 3145728 bytes gives "3.00MB".
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
