/*
 * Gson model of market purchase and test counts; passRate is kept as the text the server sends,
 * not as a number.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.google.gson.annotations.SerializedName;

public class MarketBook {
    @SerializedName("testBatch") public int testBatch;
    @SerializedName("totalPurchase") public int totalPurchase;
    @SerializedName("purchaseNumber") public int purchaseNumber;
    @SerializedName("purchaseMerchant") public int purchaseMerchant;
    @SerializedName("testMerchant") public int testMerchant;
    @SerializedName("passRate") public String passRate;
}
