/*
 * Key names under which values are kept in SharedPreferences. As interface fields they are
 * implicitly public, static and final. The push receiver reads utype and voice through
 * SharedPreferencesUtils.
 */
package cn.selletia.heartsafetymerchant.utils;

public interface ConstantSharedPreferences {

	public static final String Authorization = "authorization";

	//监管端登录用户
	public static final String USER_Session = "USER_Session";
	//保存当前登录用户id
	public static final String userPkey = "userPkey";

	public static final String CONCEAL = "conceal";

	// 市场人员登录Token
	public static final String merchantToken = "merchantToken";
	// 市场人员localId
	public static final String merchantPkey = "merchantPkey";

	//当前用户所选择的市场name
	public static final String marketName = "marketName";
	//当前用户所选择的市场pkey
	public static final String marketPkey = "marketPkey";
	//当前用户的订单类型
	public static final String orderType = "orderType";

	public static final String accessToken = "accessToken";

	//统一头
	public static final String AppToken = "App-Token";
	public static final String epair = "epair";

	//跟踪信息 市场，uit编号，id
	public static final String traceUitId = "traceuitid";
	public static final String traceUitName = "traceuitname";

	//跟踪信息 市场，uit编号
	public static final String uitNumber = "uitnumber";
	public static final String traceAddress = "traceaddress";

	public static final String name = "name";
	public static final String roles = "roles";
	public static final String courierPkey = "courierPkey";
	public static final String marketUserName = "marketUserName";

	public static final String testAppoint = "testAppoint";

	public static final String evaluation = "evaluation";

	public static final String orderPay = "orderPay";

	/**
	 * The push receiver reads this as a string with "" as the default. A value of "2" suppresses
	 * the notification event and sends opened notifications to CourierActivity.
	 */
	public static final String utype = "utype";

	public static final String USER_phone = "user_phone";

	/**
	 * Read as a boolean defaulting to false. In the push receiver it is only written to the log.
	 */
	public static final String voice = "voice";
	public static final String ALLBILLNOTICE = "allBillNotice";
	public static final String BILLNOTICE = "billNotice";

}
