/*
 * Device fault kinds with an index and a label; indices 0 to 4 follow declaration order, and there
 * is no lookup by label.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum ExceptionType {
    DISPLAYBROKEN(0, "黑屏/白屏"),
    ABNORMALDATA(1, "数据异常"),
    NONETWORK(2, "无网络"),
    CANTPOWERON(3, "不能开机"),
    OTHERANOMALIES(4, "其他异常");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private ExceptionType(int index, String name) {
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
