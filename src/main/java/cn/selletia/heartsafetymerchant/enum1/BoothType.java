/*
 * Two stall kinds, each with a label for display; their indices 0 and 1 equal their declared
 * positions, so ordinal() and getIndex() agree.
 */
package cn.selletia.heartsafetymerchant.enum1;

/**
 * Stall kinds; the picker lists them in declared order and maps its index back through values().
 */
public enum BoothType {
    /**
     * The picker maps its index back through values(), so reordering these constants changes which
     * kind a picked row means.
     */
    FIXED(0, "固定档口"),
    TEMPORARY(1, "临时档口");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private BoothType(int index, String name) {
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
