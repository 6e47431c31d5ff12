/*
 * Gson decodes a vendor list whose "result" array maps to VendorInfo entries, each with key, name,
 * type, address, manager and phone.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import cn.selletia.heartsafetymerchant.base.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商列表
 */

public class TraceSupplierBean extends BaseBean {

    @SerializedName("success")
    public boolean success;
    @SerializedName("result")
    public List<VendorInfo> mResultList;

    /**
     * Unlike SupplierBean.VendorInfo this has no typeName, and the two are distinct classes even
     * where their keys match.
     */
    public static class VendorInfo implements Serializable {

        @SerializedName("pkey")
        public String vendorPkey;
        @SerializedName("name")
        public String vendorName;
        @SerializedName("type")
        public String type;
        @SerializedName("address")
        public String address;
        @SerializedName("manager")
        public String manager;
        @SerializedName("tel")
        public String tel;
    }
}
