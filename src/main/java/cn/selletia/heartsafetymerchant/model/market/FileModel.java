/*
 * Describes a file either returned by the server, through the four mapped keys, or picked locally,
 * through path and the LocalMedia or EssFile handle.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.ess.filepicker.model.EssFile;
import com.google.gson.annotations.SerializedName;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;

public class FileModel implements Serializable {

    @SerializedName("name") public String name ;
    @SerializedName("size") public long size ;
    @SerializedName("url") public String url ;
    @SerializedName("contentType") public String contentType ;
    public String path ;
    public LocalMedia localMedia ;
    public EssFile essFile ;
}
