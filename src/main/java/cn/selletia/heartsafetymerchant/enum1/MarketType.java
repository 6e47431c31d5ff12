/*
 * Three market kinds whose codes start at 1 while their ordinals start at 0, so a code must come
 * from getIndex() and not ordinal(). getEnum turns a displayed label back into its constant.
 */
package cn.selletia.heartsafetymerchant.enum1;

/**
 * Market kinds coded from 1; getEnum maps a picked label back.
 */
public enum MarketType {
    NMSC(1, "农贸市场"),
    PFSC(2, "批发市场"),
    CS(3, "超市");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private MarketType(int index, String name) {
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
     * Returns the constant whose label equals name exactly, or null when none does.
     */
    public static MarketType getEnum(String name) {
        for (MarketType type : MarketType.values()) {
            // The match is case- and space-sensitive, and a null name equals no label, so it ends
            // in null.
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
