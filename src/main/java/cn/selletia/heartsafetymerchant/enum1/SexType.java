/*
 * Sex values with an index from 0 to 2 and a label; getEnum maps a label back to its constant.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum SexType {
    UNKNOW(0, "未知"),
    MALE(1, "男"),
    FEMALE(2, "女");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private SexType(int index, String name) {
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
     * Exact label match, so getEnum("女") gives FEMALE; any other string gives null.
     */
    public static SexType getEnum(String name) {
        for (SexType type : SexType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
