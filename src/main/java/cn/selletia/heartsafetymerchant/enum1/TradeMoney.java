/*
 * Trade volume brackets with an index from 1 to 3 and a label; getEnum maps a label back to its
 * bracket.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum TradeMoney {
    ONE(1, "100万以下"),
    FIVE(2, "100-500万"),
    MOREF(3, "500万以上");

    // 成员变量
    private final String name;
    /**
     * Starts at 1, so MOREF has index 3 but ordinal 2.
     */
    private final int index;

    // 构造方法
    private TradeMoney(int index, String name) {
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
     * Exact label match; unmatched input gives null.
     */
    public static TradeMoney getEnum(String name) {
        for (TradeMoney money : TradeMoney.values()) {
            if (money.getName().equals(name)) {
                return money;
            }
        }
        return null;
    }
}
