/*
 * Supplier kinds with an index from 1 to 5 and a label; getEnum turns a label back into its
 * constant.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum VendorType {
    CNPF(1, "场内批发商"),
    CWPS(2, "场外配送商"),
    QY(3, "企业"),
    ZCZY(4, "自产自营"),
    ZYHZ(5, "专业合作社");

    // 成员变量
    private final String name;
    /**
     * One more than ordinal(): CNPF is 1 with ordinal 0.
     */
    private final int index;

    // 构造方法
    private VendorType(int index, String name) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Linear scan by exact label, so getEnum("企业") gives QY; unknown or null labels give null.
     */
    public static VendorType getEnum(String name) {
        for (VendorType type : VendorType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
