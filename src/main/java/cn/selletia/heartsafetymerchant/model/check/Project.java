/*
 * Gson model of a project: a name and a point value, then a list of points read from the item key.
 * Each point holds its own list of item records with compliance, times and a checker name.
 */
package cn.selletia.heartsafetymerchant.model.check;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Project, its points and their item records are all Serializable.
 */
public class Project implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("point")
    public int point;
    /**
     * This itemPoint field holds Point objects read from "item"; the ItemPoint records sit one
     * level deeper, in Point.itemPoint.
     */
    @SerializedName("item")
    public ArrayList<Point> itemPoint;

    /**
     * Point and ItemPoint are inner classes, so each instance holds a reference to its Project.
     */
    public class Point implements Serializable {

        @SerializedName("name")
        public String name;
        @SerializedName("pkey")
        public int pkey;
        @SerializedName("itemPoint")
        public ArrayList<ItemPoint> itemPoint;
    }

    public class ItemPoint implements Serializable {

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
