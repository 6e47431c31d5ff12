/*
 * Business modes with an index and a label; getEnum finds a mode by its exact label.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum ManagerStatus {
    //1: 零售  2：批零 、 3：批发

    LS(1, "零售"),
    PL(2, "批零"),
    PF(3, "批发");

    // 成员变量
    private final String name;
    /**
     * Starts at 1, so it differs from ordinal(): PF has index 3 but ordinal 2.
     */
    private final int index;

    // 构造方法
    private ManagerStatus(int index, String name) {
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
     * Returns null when no status has the given label, including for null.
     */
    public static ManagerStatus getEnum(String name) {
        for (ManagerStatus status : ManagerStatus.values()) {
            if (status.getName().equals(name)) {
                return status;
            }
        }
        return null;
    }
}
