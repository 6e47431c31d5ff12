/*
 * Two meter makers whose indices equal their ordinals and whose labels are the same text as the
 * constant names, so getName() and name() return the same string.
 */
package cn.selletia.heartsafetymerchant.enum1;

/**
 * Makers of the water and power meters whose user codes are recorded; the label is the maker's code.
 */
public enum WaterMeterType {
    HL(0, "HL"),
    YY(1, "YY");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private WaterMeterType(int index, String name) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
