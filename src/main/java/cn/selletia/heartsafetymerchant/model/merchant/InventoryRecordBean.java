/*
 * A Serializable stock movement record with the goods name, quantities, time, space and unit, all
 * as strings from Gson. sourceType comes with sourceTypeName as its display text, while accessType
 * is kept as sent.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InventoryRecordBean implements Serializable {

    @SerializedName("num") public String num;
    @SerializedName("goodsName") public String goodsName;
    @SerializedName("sourceType") public String sourceType;
    @SerializedName("accessType") public String accessType;
    @SerializedName("createdTime") public String createdTime;
    @SerializedName("inventoryNum") public String inventoryNum;
    @SerializedName("sourceTypeName") public String sourceTypeName;
    @SerializedName("space") public String space;
    @SerializedName("uom") public String uom;
}
