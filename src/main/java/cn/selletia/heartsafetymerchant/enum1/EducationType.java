/*
 * Education levels with indices 0 to 4 in declaration order and a display label; getEnum finds a
 * level by its label.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum EducationType {
    PUPIL(0, "初中以下"),
    MIDDLE(1, "中专/中技"),
    HIGH(2, "高中"),
	SPECIALTY(3, "专科"),
    UNDERGRAD(4, "本科");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private EducationType(int index, String name) {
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
     * Linear scan by exact label: getEnum("本科") returns UNDERGRAD, and an unmatched or null label
     * returns null.
     */
    public static EducationType getEnum(String name) {
        for (EducationType type : EducationType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
