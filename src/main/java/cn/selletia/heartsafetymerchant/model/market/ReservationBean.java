/*
 * A reservation record that Gson fills and that can travel as a Serializable. Its scalar fields
 * are all Strings. Three lists, holding the reservation lines, the voucher strings and the goods
 * details, start empty, so a payload that lacks them still yields iterable lists. The nested Lines
 * type is static and Serializable, so a row can be created without an enclosing reservation.
 */
package cn.selletia.heartsafetymerchant.model.market;

import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReservationBean implements Serializable {

    /**
     * pkey : 4
     * status : S05  代码表
     * source : W01
     * startTime : 2019-08-16 09:00
     * endTime : 2019-08-27 10:14
     * merchantName : 蔬菜
     * remark : 纯净水、西瓜水果等
     * updatedTime : 2019-08-16 09:48
     * lines : [{"reservationKey":4,"goods":1660965230867,"num":"3242","goodsName":"当归","uom":"磅","space":"木箱","vendorName":"蔬菜"}]
     */

    @SerializedName("pkey")
    public String pkey;
    @SerializedName("mobile")
    public String mobile;
    /**
     * Holds a status code; the readable form arrives separately in statusName.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("source")
    public String source;
    @SerializedName("startTime")
    public String startTime;
    @SerializedName("endTime")
    public String endTime;
    @SerializedName("merchantManager")
    public String merchantManager;
    @SerializedName("merchantMobile")
    public String merchantMobile;
    @SerializedName("merchantName")
    public String merchantName;
    @SerializedName("vendorName")
    public String vendorName;
    @SerializedName("driverName")
    public String driverName;
    @SerializedName("licensePlate")
    public String licensePlate;
    @SerializedName("remark")
    public String remark;
    @SerializedName("updatedTime")
    public String updatedTime;
    @SerializedName("statusName")
    public String statusName;
    /**
     * An explicit JSON null here overrides the empty initializer with null; only a missing key
     * keeps the empty list.
     */
    @SerializedName("lines")
    public ArrayList<Lines> lines = new ArrayList<>();
    @SerializedName("voucher")
    public ArrayList<String> voucher = new ArrayList<>();
    /**
     * Reuses the goods detail type from the merchant model, so any change to that class changes
     * what this list parses.
     */
    @SerializedName("goodsList")
    public ArrayList<GoodsListBean.Data.GoodsDetails> goodsList = new ArrayList<>();

    public static class Lines implements Serializable{
        /**
         * reservationKey : 4
         * goods : 1660965230867
         * num : 3242
         * goodsName : 当归
         * uom : 磅
         * space : 木箱
         * vendorName : 蔬菜
         */

        @SerializedName("reservationKey")
        public String reservationKey;
        /**
         * goods is a long, since the sample value 1660965230867 exceeds the int range.
         */
        @SerializedName("goods")
        public long goods;
        /**
         * Kept as text; the sample sends it as the quoted value 3242.
         */
        @SerializedName("num")
        public String num;
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("uom")
        public String uom;
        @SerializedName("space")
        public String space;
        @SerializedName("vendorName")
        public String vendorName;
    }
}
