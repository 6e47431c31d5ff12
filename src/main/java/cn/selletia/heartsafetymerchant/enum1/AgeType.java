/*
 * Age brackets, each pairing a numeric index with a display label; getEnum turns a label back into
 * its constant.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum AgeType {
    SMALLAGE(0, "18岁以下"),
    MIDAGE(1, "18-30岁"),
    LARGEAGE(2, "30-50岁"),
    XLARGEAGE(3, "50岁以上");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private AgeType(int index, String name) {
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
     * Does a linear scan for an exact label match, so getEnum("18-30岁") gives MIDAGE; an unknown
     * or null label gives null.
     */
    public static AgeType getEnum(String name) {
        for (AgeType type : AgeType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
