/*
 * Gson decodes a page of orders that, like the online list, sits under "data" with its array under
 * "arry". Each OrderDetails holds status, count, number, amount, time, type and payment fields, a
 * card number, and its purchased items under "originList". OrderDetails and Shops are marked
 * Serializable.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  提单实体类
 */

public class OrderUplineBean extends BaseBean{

    @SerializedName("success")
    public boolean success;
    @SerializedName("data")
    public Data mData;

   public class Data{
        @SerializedName("nextPage")
        public int nextPage;
        /**
         * Declared as ArrayList rather than List, so Gson builds an ArrayList and callers get
         * ArrayList methods directly.
         */
        @SerializedName("arry")
        public ArrayList<OrderDetails> mOrderDetailsList;

       public class OrderDetails implements Serializable{
           @SerializedName("status")
           public String status;
           @SerializedName("originCount")
           public String originCount;
           @SerializedName("orderNumber")
           public String orderNumber;
           @SerializedName("tradeAmt")
           public String tradeAmt;
           /**
            * Times stay as the server's String, and no date parsing happens here.
            */
           @SerializedName("tradeTime")
           public String tradeTime;
           @SerializedName("otype")
           public String otype;
           @SerializedName("payType")
           public String payType;
           @SerializedName("epayType")
           public String epayType;
           @SerializedName("cardNumber")
           public String cardNumber;
           @SerializedName("originList")
           public List<Shops> mShopsList;

           /**
            * This has the same item keys as OrderBean's OriginList but is a separate type, so
            * values from one do not convert to the other.
            */
           public class Shops implements Serializable{
               @SerializedName("name")
               public String name;
               @SerializedName("uom")
               public String uom;
               @SerializedName("price")
               public String price;
               @SerializedName("amt")
               public String amt;
               @SerializedName("weight")
               public String weight;
               @SerializedName("photo")
               public String photo;
               @SerializedName("number")
               public String number; // 购买商品数量
           }
       }

   }

}
