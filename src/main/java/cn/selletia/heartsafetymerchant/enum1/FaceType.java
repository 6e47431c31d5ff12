/*
 * Two political statuses, each with a label for display; their indices 0 and 1 equal their
 * declared positions, so ordinal() and getIndex() agree.
 */
package cn.selletia.heartsafetymerchant.enum1;

/**
 * Political status; the picker lists them in declared order and maps its index back through values().
 */
public enum FaceType {
    /**
     * The picker maps its index back through values(), so reordering these constants changes which
     * status a picked row means.
     */
    MASS(0, "群众"),
    PARTY_RANK(1, "党员");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private FaceType(int index, String name) {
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
