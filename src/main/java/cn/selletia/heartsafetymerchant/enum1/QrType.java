/*
 * QR code kinds with indices 0 to 11 in declaration order and a display label; getEnum maps a
 * label back to its kind.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum QrType {
    //0:聚合码  1:微信  2：支付宝   3:公众号  4:溯源码
    QR_CODE(0, "聚合码"),
    WECHAT(1, "微信"),
    ALIPAY(2, "支付宝"),
    MP(3, "公众号"),
    ORI(4, "溯源码"),
    UNIONPAY(5, "银联"),
    EVALUATE(6, "评价码"),
    OTHER(7, "其他"),
    HEALTHY(8,"健康码"),
    ZSL(9,"浙食链追溯码"),
    ELEC_CARD(10,"电子卡收款码"),
    MEMBER(11,"收款聚合码(积分)");

    // 成员变量
    private final String name;
    private final int index;

    // 构造方法
    private QrType(int index, String name) {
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
     * Labels are all distinct, so at most one constant matches. For example, getEnum("评价码") gives
     * EVALUATE, while a string that matches no label, or null, gives null.
     */
    public static QrType getEnum(String name) {
        for (QrType type : QrType.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
