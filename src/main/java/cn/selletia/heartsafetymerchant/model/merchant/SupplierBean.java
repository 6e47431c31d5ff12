/*
 * Gson decodes a list of vendors. Here "result" is a JSON array mapped straight to VendorInfo
 * entries, each with key, name, type and type name, address, manager and phone.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 已备案供应商
 */

public class SupplierBean extends BaseBean {

    @SerializedName("success")
    public boolean success;

    /**
     * Typed as a list, so a reply whose "result" is a single object fails to parse here;
     * SupplierBean2 reads that shape.
     */
    @SerializedName("result")
    public List<VendorInfo> mData;

    /**
     * Wraps a VendorInfo under the key "vendorInfo", while the list above holds VendorInfo entries
     * directly.
     */
    public static class Data implements Serializable {

        @SerializedName("vendorInfo")
        public VendorInfo vendorInfo;

    }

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
    }

}
