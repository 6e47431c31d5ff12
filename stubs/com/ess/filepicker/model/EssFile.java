package com.ess.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Stands in for FilePicker's com.ess.filepicker.model.EssFile: a picked file on the device; two
 * are equal when their paths are.
 */
public class EssFile implements Parcelable {

    private final String path;

    public EssFile(String path) {
        this.path = path;
    }

    public String getAbsolutePath() {
        return path;
    }

    public String getName() {
        return new File(path).getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EssFile && path.equals(((EssFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel source) {
            return new EssFile(source.readString());
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
