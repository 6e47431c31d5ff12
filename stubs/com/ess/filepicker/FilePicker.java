package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Stands in for FilePicker (com.ess.filepicker), which no registry here serves. start() opens
 * FilePickerActivity, which lets the platform's document picker choose the files and hands them
 * back to the caller's onActivityResult (requestCode, RESULT_OK) as an ArrayList of EssFile under
 * the extra "extra_result_selection".
 */
public class FilePicker {

    static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_FILE_TYPES = "file_types";

    private final Activity activity;
    private int maxCount = 10;
    private String[] fileTypes = {};
    private int requestCode;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    /**
     * Chooses among all the device's documents (the library's other mode lists folders itself).
     */
    public FilePicker chooseForBrowser() {
        return this;
    }

    public FilePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * File extensions without the dot, such as "doc"; none allows every file.
     */
    public FilePicker setFileTypes(String... fileTypes) {
        this.fileTypes = fileTypes;
        return this;
    }

    public FilePicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_FILE_TYPES, fileTypes);
        activity.startActivityForResult(intent, requestCode);
    }
}
