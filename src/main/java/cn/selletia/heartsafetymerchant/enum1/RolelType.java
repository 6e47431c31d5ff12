/*
 * User roles with an index from 1 to 4 and a label; they can be looked up by label or by index.
 */
package cn.selletia.heartsafetymerchant.enum1;

public enum RolelType {
	MERCHANT(1, "商户"),
	COURIER(2, "配送员"),
	MEMBER(3, "巡检员"),
	MANAGE(4, "市场管理员");

	// 成员变量
	private final String name;
	private final int index;

	// 构造方法
	private RolelType(int index, String name) {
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
	 * Exact label match; returns null if nothing matches.
	 */
	public static RolelType getEnum(String name) {
		for (RolelType type : RolelType.values()) {
			if (type.getName().equals(name)) {
				return type;
			}
		}
		return null;
	}

    /**
     * Matches the stored index, not ordinal(): 4 gives MANAGE, and 0 or 5 gives null.
     */
    public static RolelType getEnumForIndex(int index) {
        for (RolelType type : RolelType.values()) {
            if (type.getIndex() == index) {
                return type;
            }
        }
        return null;
    }

}
