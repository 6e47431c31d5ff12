/*
 * Handles the JPush broadcasts delivered to the app and turns them into in-app events or screen
 * launches. Every broadcast first starts the JPush PushService, then branches on the intent
 * action; most actions are only logged through printBundle. A received notification posts a
 * MessageEvent on the default EventBus. An opened notification goes through openMarketNotive,
 * which asks getIntent to parse the payload, mark the notice read on the server and pick a detail
 * screen. The utype preference value "2" changes both paths.
 */
package cn.selletia.heartsafetymerchant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.service.PushService;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.market.MyCheckActivity;
import cn.selletia.heartsafetymerchant.activity.market.NoticeWarningDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.SettingActivity;
import cn.selletia.heartsafetymerchant.activity.market.TaskDetailsActivity;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.market.OpenMarketNotive;
import cn.selletia.heartsafetymerchant.utils.ConstantSharedPreferences;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.SystemUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Tag shared by every log line in this receiver, including those written from the static
	 * printBundle.
	 */
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs on every broadcast before the action is examined, whatever the action turns out to
		// be.
		Intent pushintent = new Intent(context,
				PushService.class);
		context.startService(pushintent);
		// Everything below sits in one try, so a missing bundle or a payload that is not JSON only
		// prints a stack trace and the broadcast ends without events or launches.
		try {
			Bundle bundle = intent.getExtras();
			MyLog.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				MyLog.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				MyLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
				// 自定义消息不会展示在通知栏，完全要开发者写代码去处理
				processCustomMessage(context, bundle);
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				MyLog.e(TAG, "[MyReceiver] 接收到推送下来的通知");
				//推送通知
				String msg = bundle.getString("cn.jpush.android.EXTRA");
				MyLog.d("---------------推送-----", msg);
				// The notification extra is expected to be a JSON object; if it is not,
				// JSONException is thrown and caught below, so no event is posted.
				JSONObject json = new JSONObject(msg);
				String receiver = json.optString("type");
				// optString yields "" for a missing "type", which takes the else branch. Type "1"
				// posts event 5658147 and then still falls through to post 123 below, so it
				// produces two events.
				if (receiver.equals("1")) {
					EventBus.getDefault().post(new MessageEvent(5658147));
				} else {
					String extras = json.optString("androidNotification extras key");
					MyLog.d("--------语音播报---", SharedPreferencesUtils.getBoolean(context, ConstantSharedPreferences.voice, false) + "-------" + extras + ":::" + SharedPreferencesUtils.getString(context, ConstantSharedPreferences.utype, ""));
					// When the stored user type is "2", the method returns here, so event 123 is
					// not posted for non-"1" notifications.
					if (SharedPreferencesUtils.getString(context, ConstantSharedPreferences.utype, "").equals("2")) {
						MyLog.d("--22222222222222222222222222", "222222");
						return;
					}
				}
				EventBus.getDefault().post(new MessageEvent(123));
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				MyLog.e(TAG, "[MyReceiver] 用户点击打开了通知1111");
				String msg = bundle.getString("cn.jpush.android.EXTRA");
				// Runs before the user-type check, so for utype "2" a detail screen may be started
				// and CourierActivity is then started as well.
				openMarketNotive(context, msg);
				if (SharedPreferencesUtils.getString(context, ConstantSharedPreferences.utype, "").equals("2")) {
					Intent jumpActivity = new Intent(context, CourierActivity.class);
					jumpActivity.putExtra("receiver", "1");
					jumpActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(jumpActivity);
				}
				MyLog.e(TAG, bundle.getString("cn.jpush.android.EXTRA"));
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				MyLog.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				MyLog.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				MyLog.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Builds one "\nkey:..., value:..." line per bundle key, reading the notification id as an
		// int and the connection flag as a boolean so they print as values.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or absent extra adds no line at all, only a log entry.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					MyLog.e(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						// Each field of the extra JSON gets its own line, all labelled with the
						// bundle key, for example "key:cn.jpush.android.EXTRA, value: [type - 1]".
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					MyLog.e(TAG, "Get message extra JSON error!");
				}

			} else {
				try {
					sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}

	/**
	 * 启动市场端
	 */
	private void openMarketNotive(Context context, String json) throws JSONException {
		// A null result, which comes from an empty payload or an unrecognised moduleId, means no
		// screen is opened.
		Intent intent = getIntent(context, json);
		if (intent == null) {
			return;
		}

		new OpenMarketNotive();
		// With the app process alive, MarketActivity and the detail screen are started as one
		// stack, so backing out of the detail lands on MarketActivity. The first intent carries
		// NEW_TASK because the start comes from a receiver context, not an Activity.
		if (SystemUtils.isAppAlive(context, "cn.selletia.heartsafetymerchant")) {
			Intent startActivity = new Intent(context, MarketActivity.class);
			startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Intent[] intents = {startActivity, intent};
			context.startActivities(intents);
		} else {
			// Otherwise the app's launcher activity is started with the raw payload under the
			// "openMarketNotive" extra, so the routing is left to the launched screen.
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("cn.selletia.heartsafetymerchant");
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			launchIntent.putExtra("openMarketNotive", json);
			context.startActivity(launchIntent);
		}
	}

	/**
	 * Parses the opened-notification payload, sends the read mark and maps moduleId to a detail
	 * screen. It returns null for an empty payload or an unknown module.
	 */
	public static Intent getIntent(Context context, String json) throws JSONException {

		if (StringUtil.isEmpty(json)) {
			return null;
		}

		JSONObject jo = new JSONObject(json);
		// newParam holds a nested JSON object as text. Every backslash is stripped before it is
		// parsed, which also removes any backslash inside its values.
		String newParam = jo.optString("newParam").replace("\\", "");
		JSONObject newParamobject = new JSONObject(newParam);
		String moduleId = newParamobject.optString("moduleId");
		String bussinessPkey = newParamobject.optString("bussinessPkey");
		String bussinessPkey2 = newParamobject.optString("bussinessPkey2");
		// optInt gives 0 when "pkey" is missing, and that 0 is what gets sent in the read mark.
		int pkey = newParamobject.optInt("pkey");
		//标记通知已读
		try {
			// The read mark is sent for every non-empty payload, including ones whose module is
			// not recognised later. The callback only logs, and failures are ignored.
			Map<String, String> map = new HashMap();
			map.put("pkey", "" + pkey);
			HttpUtil.getInstance().PostTokenPkey(context, Constants.noticeInsRead, map, null, 10, true, new HttpUtil.HttpCall() {
				@Override
				public void success(int code, String data) {
					MyLog.d("-----通知  点击读取,消除红点----", data);
				}

				@Override
				public void error(String error) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Maps the module string to an index from 0 to 4. Any other value leaves -1, which falls
		// to the default below and returns null.
		int num = -1;
		switch (moduleId) {
			case "NOTICE_TASK":
				num = 0;
				break;
			case "NOTICE_WARING":
				num = 1;
				break;
			case "NOTICE_SUPERVISE":
				num = 2;
				break;
			case "NOTICE_SYS":
				num = 3;
				break;
			case "NOTICE_TESTAPPOINT":
				num = 4;
				break;
			default:
				break;
		}
		Intent intent = null;
		switch (num) {
			case 0://任务
				intent = new Intent(context, TaskDetailsActivity.class);
				// A task notice opens TaskDetailsActivity with type "2", appid taken from
				// bussinessPkey2 and pkey taken from bussinessPkey.
				intent.putExtra("type", "2").putExtra("appid", bussinessPkey2).putExtra("pkey", bussinessPkey);
				break;
			case 1://告警
				intent = new Intent(context, NoticeWarningDetailsActivity.class);
				intent.putExtra("notifyPkey", bussinessPkey).putExtra("appid", bussinessPkey2);
				break;
			case 2://督查
				intent = new Intent(context, AssignDetailsActivity.class);
				intent.putExtra("assignPkey", bussinessPkey).putExtra("appid", bussinessPkey2);
				break;
			case 3://系统
				intent = new Intent(context, SettingActivity.class);
				// A system notice passes the notice's own int pkey, not bussinessPkey.
				intent.putExtra("pkey", pkey);
				break;
			case 4://检测预约
				// A test-appointment notice opens the screen without any extras.
				intent = new Intent(context, MyCheckActivity.class);
				break;
			default:
				break;
		}
		return intent;
	}

}
