/*
 * Repair request states with an int key from 0 to 2 and a label; getName(Byte) maps a key to its
 * label.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum RepairStatus {

	// 0:未处理   1:已处理	2:已撤销
	INIT(0, "未处理"),
	FINISH(1, "已处理"),
	CANCLE(2, "已撤销");

	private int key;
	private String name;

	RepairStatus(int key, String name) {
		// The byte cast and widening back to int leave keys 0 to 2 unchanged.
		this.key = (byte) key;
		this.name = name;
	}

	public int getKey() {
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
	 * Ignores its receiver. A null key returns before the == comparison, which would unbox it;
	 * otherwise the values are compared numerically, so 1 gives "已处理".
	 */
	public String getName(Byte key) {
		for (RepairStatus enable : RepairStatus.values()) {
			if(key == null) {
				return null;
			}
			if (enable.getKey() == key) {
				return enable.getName();
			}
		}
		return null;
	}

}
