/*
 * One file record mapped by Gson: id, names, URL, content type, creation time and size, each read
 * from its @SerializedName key.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

public class File {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("fileName")
    public String fileName;
    @SerializedName("url")
    public String url;
    @SerializedName("contentType")
    public String contentType;
    @SerializedName("createdTime")
    public String createdTime;
    @SerializedName("size")
    public int size;
}
