/*
 * Payment methods with an index and a label. Indices run from 0 to 14 in declaration order, so
 * each index equals ordinal(); there is no lookup by label.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum PayType {
	INIT(0, "初始"),
	PAYING(1, "正在支付"),
	ZSYH(2, "掌上银行"),
	WX(3, "微信"),
	ZFB(4, "支付宝"),
	UNION(5, "银行卡"),
	ABC(6, "农行"),
	CCB(7, "建行"),
	ICBC(8, "工行"),
	XJ(9, "现金"),
	OTHER(10, "其它"),
	BOC(11,"中行"),
	CARD(12,"会员卡"),
	ZDSC(13,"自动上传"),
	CMB(14,"招行");

	// 成员变量
	private final String name;
	private final int index;

	// 构造方法
	private PayType(int index, String name) {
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
