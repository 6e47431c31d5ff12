/*
 * Scale kinds with an index and a label; getEnum finds a kind by label.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum ScaleType {
	//0: 语音秤，1：蓝牙秤，2：双面屏秤 4.识别秤 5:普通秤
	VOICE(0, "语音秤"),
	BLUETOOTH(1, "蓝牙秤"),
	TWOSIDED(2, "双面屏秤"),
	/**
	 * Index 3 is skipped, so index and ordinal part from here: DISTINGUISH has index 4 but ordinal
	 * 3.
	 */
	DISTINGUISH(4, "识别秤"),
	ORDINARY(5, "普通秤");


	// 成员变量
	private final String name;
	private final int index;

	// 构造方法
	private ScaleType(int index, String name) {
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
	 * Returns null for an unknown or null label.
	 */
	public static ScaleType getEnum(String name) {
		for (ScaleType type : ScaleType.values()) {
			if (type.getName().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
