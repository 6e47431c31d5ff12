/*
 * Repair request categories keyed by a byte from 0 to 2 with a label; getName(Byte) maps a key to
 * its label.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum RepairType {

	//0:公用设备报修    1:商户设备保修	2:其他设备报修
	PUBLICREPAIRED(0, "公用设备报修"),
	MERCHANTREPAIRED(1, "商户设备保修"),
	OTHERREPAIRED(2, "其他设备报修");

	private Byte key;
	private String name;

	private RepairType(int key, String name) {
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
	 * Ignores its receiver and compares Byte values with equals, so getName((byte) 2) gives
	 * "其他设备报修"; a null key or an unknown key gives null.
	 */
	public String getName(Byte key) {
		for (RepairType enable : RepairType.values()) {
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
