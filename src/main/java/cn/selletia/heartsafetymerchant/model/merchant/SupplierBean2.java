/*
 * Gson decodes one vendor. Here "result" is a single object with the VendorInfo fields of
 * SupplierBean plus enable, source, number, compIcon, merchant and a merchants list.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 *  供应商
 */

public class SupplierBean2 extends BaseBean{

    @SerializedName("success")
    public boolean success;

    @SerializedName("result")
    public VendorInfo mData;

    /**
     * A separate class from SupplierBean.VendorInfo despite the shared keys, so values must be
     * copied field by field between the two.
     */
    public static class VendorInfo implements Serializable {

        @SerializedName("pkey")
        public String vendorPkey;

        @SerializedName("name")
        public String vendorName;

        @SerializedName("type")
        public String type;

        @SerializedName("typeName")
        public String typeName;

        @SerializedName("address")
        public String address;

        @SerializedName("manager")
        public String manager;

        @SerializedName("tel")
        public String tel;

        @SerializedName("enable")
        public boolean enable;

        @SerializedName("source")
        public String source;

        @SerializedName("number")
        public String number;

        @SerializedName("compIcon")
        public String compIcon;

        /**
         * merchant is one int while merchants is a list of Integer; a missing merchant stays 0 and
         * a missing merchants list stays null.
         */
        @SerializedName("merchant")
        public int merchant;

        @SerializedName("merchants")
        public List<Integer> merchants;

    }
}
