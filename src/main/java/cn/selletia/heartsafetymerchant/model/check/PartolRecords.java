/*
 * Collects PartolRecord entries, each holding item, point and compliance ints, a remark and two
 * image strings.
 */
package cn.selletia.heartsafetymerchant.model.check;

import java.util.ArrayList;

public class PartolRecords {
    public ArrayList<PartolRecord> recordItems;

    /**
     * Starts with an empty list, so entries can be added without a null check.
     */
    public PartolRecords() {
        recordItems = new ArrayList<>();
    }

    public static class PartolRecord {
        public int item;
        public int point;

        public int compliance;
        public String remark;
        public String image1;
        public String image2;
    }
}
