/*
 * Credential document kinds, each with an index and a display label; getEnum maps a label back to
 * its constant.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum CredentialsType {
    BUSSINESS(0, "营业执照"),
    HEALTH(1, "健康证"),
    HYGIENE(2, "卫生许可证");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private CredentialsType(int index, String name) {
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
     * Compares labels exactly, so getEnum("健康证") gives HEALTH; any other string, or null, gives
     * null.
     */
    public static CredentialsType getEnum(String name) {
        for (CredentialsType type : CredentialsType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
