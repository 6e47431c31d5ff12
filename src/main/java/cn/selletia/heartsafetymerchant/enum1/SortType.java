/*
 * Sort orders for trades by date or by amount, with an index and a label; getEnum finds an order
 * by label.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum SortType {
	DATE_DESC(0, "交易日从近到远"),
	DATE(1, "交易日从远到近"),
	AMT_DESC(2, "交易额从高到低"),
	AMT(3, "交易额从低到高");

	// 成员变量
	private final String name;
	private final int index;

	// 构造方法
	private SortType(int index, String name) {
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
	 * Returns null when the label matches none of the four.
	 */
	public static SortType getEnum(String name) {
		for (SortType type : SortType.values()) {
			if (type.getName().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
