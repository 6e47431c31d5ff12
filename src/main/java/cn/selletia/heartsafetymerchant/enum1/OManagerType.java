/*
 * Market kinds with an index of 1 or 2 and a label; getEnum maps a label back to its constant.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum OManagerType {
    //1：综合性市场 2：专业性市场
    ZHSC(1, "综合性市场"),
    ZYSC(2, "专业性市场");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private OManagerType(int index, String name) {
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
     * Exact label match, so getEnum("专业性市场") gives ZYSC; unknown labels give null.
     */
    public static OManagerType getEnum(String name) {
        for (OManagerType type : OManagerType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
