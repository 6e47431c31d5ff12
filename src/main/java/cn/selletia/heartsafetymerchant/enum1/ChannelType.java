/*
 * Purchase channels with an index from 0 to 2 and a display label; getEnum looks one up by label.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum ChannelType {
	OFFLINE(0, "线下购买"),
	ONLINE(1, "线上购买"),
	SCALE(2, "过秤订单");

	// 成员变量
	private final String name;
	private final int index;

	// 构造方法
	private ChannelType(int index, String name) {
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
	 * Exact label match; returns null when no constant has that label.
	 */
	public static ChannelType getEnum(String name) {
		for (ChannelType type : ChannelType.values()) {
			if (type.getName().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
