/*
 * Device kinds keyed by a byte code from 0 to 12 with a display name; getName(Byte) maps a code
 * back to its name.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum Equipment {
	//0: 电子秤，1：公示屏，2：查询屏，3：抽奖机，4：双面屏，5：信息屏
	SCALE(0, "电子秤"),
	SHOW(1,"公示屏"),
	SEARCH(2, "查询屏"),
	LUCK(3, "抽奖机"),
	DOUBLE(4, "双面屏"),
	INFO(5, "信息屏"),
	ADVERT(6,"广告屏"),
	MERCHANT(7,"商户屏"),
	MULTIMEDIA(8,"商户多媒体屏"),
	FARM_BIG_DATA(9,"农贸大数据屏"),
	NEW_INFO(10,"分析屏"),
	CUSTFLOW(11, "客流监控设备"),
	TWOSIDEDSCALE(12,"新版双面屏电子秤");

	private Byte key;
	private String name;

	private Equipment(int key, String name) {
		// Every code listed fits in a byte, so the cast keeps its value.
		this.key = (byte) key;
		this.name = name;
	}

	public Byte getKey() {
		return key;
	}

	public void setKey(Byte key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Instance method that ignores its receiver. A null key gives null; otherwise it compares Byte
	 * values, so getName((byte) 4) on any constant gives "双面屏", and an unknown code gives null.
	 */
	public String getName(Byte key) {
		for (Equipment enable : Equipment.values()) {
			if(key == null) {
				return null;
			}
			if (enable.getKey().equals(key)) {
				return enable.getName();
			}
		}
		return null;
	}
}
