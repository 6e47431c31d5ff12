/*
 * Maps one sales line with the goods name, space, unit of measure and volume as strings, and with
 * saleAmt as a double that is 0.0 when the key is missing.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

public class CustomerListBean {

    /**
     * goodsName : 小白鼠
     * space : RTA003
     * uom : 个
     * salesVolume : 2.00
     * saleAmt : 0.01
     */

    @SerializedName("goodsName") public String goodsName;
    @SerializedName("space") public String space;
    @SerializedName("uom") public String uom;
    @SerializedName("salesVolume") public String salesVolume;
    @SerializedName("saleAmt") public double saleAmt;
}
