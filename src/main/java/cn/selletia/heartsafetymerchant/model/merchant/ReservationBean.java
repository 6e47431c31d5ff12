/*
 * A Serializable record of one reservation, mapped by Gson. It holds times, driver and licence
 * plate, status, source, vendor, a read-only flag, remark, voucher strings, goods and its Lines.
 * Lines is a static nested class, so its entries can be created without an enclosing
 * ReservationBean.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  卖家预约
 */

public class ReservationBean implements Serializable {


    @SerializedName("pkey")
    public String pkey;

    @SerializedName("purchaseTime")
    public String purchaseTime;

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("driverName")
    public String driverName;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("licensePlate")
    public String licensePlate;

    @SerializedName("status")
    public String status;

    @SerializedName("source")
    public String source;

    @SerializedName("statusName")
    public String statusName;

    /**
     * vendor is an int key while vendorName is a String, and each of the Lines also carries its
     * own vendorName.
     */
    @SerializedName("vendor")
    public int vendor;

    @SerializedName("vendorName")
    public String vendorName;

    @SerializedName("readOnly")
    public boolean readOnly;

    /**
     * This starts as an empty list. A bean built with new, or built by Gson through the
     * no-argument constructor when the key is absent, therefore has no null list to guard against.
     */
    @SerializedName("lines")
    public ArrayList<Lines> lines = new ArrayList<>();

    @SerializedName("remark")
    public String remark;

    @SerializedName("voucher")
    public ArrayList<String> voucher = new ArrayList<>();


    @SerializedName("goodsList")
    public ArrayList<GoodsListBean.Data.GoodsDetails> goodsList = new ArrayList<>();

    public static class Lines implements Serializable {

        @SerializedName("goodsName")
        public String goodsName;

        /**
         * goods is a long, wider than the int keys elsewhere, while reservationKey is a String.
         */
        @SerializedName("goods")
        public long goods;

        @SerializedName("num")
        public String num;

        @SerializedName("uom")
        public String uom;

        @SerializedName("vendorName")
        public String vendorName;

        @SerializedName("reservationKey")
        public String reservationKey;

        @SerializedName("space")
        public String space;
    }
}
