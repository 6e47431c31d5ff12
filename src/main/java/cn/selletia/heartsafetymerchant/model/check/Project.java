package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ItemPoint is not Serializable, so serialising a Project whose points hold items fails.
 */
public class Project implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("point")
    public int point;
    /**
     * The key "item" is stored in itemPoint, and Point also has an itemPoint list for "itemPoint";
     * the two are different things.
     */
    @SerializedName("item")
    public ArrayList<Point> itemPoint;

    public class Point implements Serializable {

        @SerializedName("name")
        public String name;
        @SerializedName("pkey")
        public int pkey;
        @SerializedName("itemPoint")
        public ArrayList<ItemPoint> itemPoint;
    }

    public class ItemPoint {

        @SerializedName("compliance")
        public boolean compliance;
        @SerializedName("createdTime")
        public String createdTime;
        @SerializedName("checkerName")
        public String checkerName;
        @SerializedName("checktime")
        public String checktime;


    }
}
