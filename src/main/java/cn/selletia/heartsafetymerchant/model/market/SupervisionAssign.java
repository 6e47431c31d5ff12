/*
 * An assignment record parsed by Gson: a compound key, stage and status codes paired with display
 * names, a list of processes and a list of supervision lines. Lines can be sorted by superviseTime
 * through their compareTo. Each process keeps a local media list beside its server photo paths.
 */
package cn.selletia.heartsafetymerchant.model.market;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SupervisionAssign {

    /**
     * pkey : {"appid":1,"assignPkey":52}
     * createdTime : 2019-09-19 11:24:46
     * code : I201908091155164990001
     * stage : B01
     * stageName : 待确认
     * status : A01
     * statusName : 待处理
     * unit : 市场食安部;检疫中心;工商所;食药所
     * readStatus : true  是否查看过 true false
     */

    @SerializedName("pkey")
    public Pkey pkey;
    @SerializedName("createdTime")
    public String createdTime;
    @SerializedName("code")
    public String code;
    @SerializedName("stage")
    public String stage;
    @SerializedName("stageName")
    public String stageName;
    @SerializedName("status")
    public String status;
    @SerializedName("statusName")
    public String statusName;
    /**
     * In the sample, several unit names are joined by semicolons in one string.
     */
    @SerializedName("unit")
    public String unit;
    @SerializedName("processes")
    public ArrayList<Processes> processes;
    /**
     * Boxed, so it is null rather than false when the key is absent.
     */
    @SerializedName("readStatus")
    public Boolean readStatus;
    @SerializedName("rollbackDate")
    public String rollbackDate;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("lines")
    public ArrayList<Line> lines;

    public class Pkey {
        /**
         * appid : 1
         * assignPkey : 52
         */

        @SerializedName("appid")
        public String appid;
        @SerializedName("assignPkey")
        public int assignPkey;
    }

    public static class Processes {


        @SerializedName("pkey")
        public int pkey;



        @SerializedName("photos2")
        public ArrayList<String> photos2 = new ArrayList<>();

        /**
         * Not annotated, so Gson still uses the name selectList if this object is serialized; it
         * starts empty and holds LocalMedia entries.
         */
        public List<LocalMedia> selectList = new ArrayList<>();
    }

    public static class Line    implements Serializable,Comparable{
        /**
         * Casts the argument to Line, so comparing with any other type throws ClassCastException.
         * A null superviseTime on either line throws NullPointerException, since String.compareTo
         * rejects null on both sides. Timestamps that share one zero-padded layout sort
         * chronologically as text; for example, month 09 sorts before 10 because '0' is less than
         * '1'.
         */
        @Override
        public int compareTo(@NonNull Object o) {
            Line item1 = (Line) o;
            return this.superviseTime.compareTo(item1.superviseTime);
        }

        @SerializedName("pkey")
        public Integer pkey;
        @SerializedName("content")
        public String content;
        @SerializedName("photos")
        public ArrayList<String> photos = new ArrayList<>();
        @SerializedName("supervise")
        public Integer supervise;
        @SerializedName("superviseTime")
        public String superviseTime;
        @SerializedName("bigCate")
        public String bigCate;
        @SerializedName("subCate")
        public String subCate;
    }
}
