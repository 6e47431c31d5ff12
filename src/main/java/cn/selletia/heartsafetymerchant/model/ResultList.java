/*
 * BaseBean envelope whose result is a list, initialised empty so an object made with new starts
 * non-null.
 */
package cn.selletia.heartsafetymerchant.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultList<T> extends BaseBean {

    @SerializedName("result")
    public ArrayList<T> result = new ArrayList<T>();
}
