/*
 * Carries a merchant key and a booth number; with no annotations, Gson matches the field names
 * themselves.
 */
package cn.selletia.heartsafetymerchant.model.market;

public class MerchantInformation {


    /**
     * pkey : 11720
     * boothNumber : K112
     */

        public int pkey;
        public String boothNumber;




}
