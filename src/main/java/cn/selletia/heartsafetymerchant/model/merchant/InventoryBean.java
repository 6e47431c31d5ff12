/*
 * A Serializable stock entry with its count as a string, an int key and a nested Info that
 * describes the goods.
 */
package cn.selletia.heartsafetymerchant.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InventoryBean implements Serializable {

    /**
     * inventoryNum : 1
     * pkey : 132
     * info : {"space":"FD-1401-10         ","price":"12.00","uomName":"支","name":"机油节气门","uom":"2"}
     */

    @SerializedName("inventoryNum") public String inventoryNum;
    @SerializedName("pkey") public int pkey;
    @SerializedName("info") public Info info;

    /**
     * Info must also be Serializable because it is a field of InventoryBean, and without that,
     * serializing the outer object would throw NotSerializableException. The trailing spaces in
     * the sample's space value are kept by Gson.
     */
    public class Info implements Serializable{
        /**
         * space : FD-1401-10
         * price : 12.00
         * uomName : 支
         * name : 机油节气门
         * uom : 2
         */

        @SerializedName("space") public String space;
        @SerializedName("icon") public String icon;
        @SerializedName("price") public String price;
        @SerializedName("uomName") public String uomName;
        @SerializedName("name") public String name;
        @SerializedName("uom") public String uom;
    }
}
