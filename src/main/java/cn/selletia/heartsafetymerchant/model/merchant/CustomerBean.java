/*
 * A Serializable customer record read from JSON through Gson, holding contact, enterprise, invoice
 * and bank details plus a key, with every field as a string. Because all the fields are Strings,
 * the whole object can go through Java serialization with no extra work.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomerBean implements Serializable {

    @SerializedName("name") public String name;
    @SerializedName("contacts") public String contacts;
    @SerializedName("mobile") public String mobile;
    @SerializedName("enterpriseMobile") public String enterpriseMobile;
    @SerializedName("customerType") public String customerType;
    @SerializedName("remark") public String remark;
    @SerializedName("dutyParagraph") public String dutyParagraph;
    @SerializedName("invoiceHeader") public String invoiceHeader;
    @SerializedName("enterpriseAddr") public String enterpriseAddr;
    @SerializedName("bank") public String bank;
    @SerializedName("bankcard") public String bankcard;
    @SerializedName("pkey") public String pkey;
    @SerializedName("personalInvoiceHeader") public String personalInvoiceHeader;
    @SerializedName("sex") public String sex;
}
