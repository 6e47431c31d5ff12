/*
 * Wraps OkGo HTTP calls for the app: each public method shows a ZProgressHUD, sends the request
 * with headers read from SharedPreferences, and hands the raw response body to a HttpCall callback
 * tagged with the caller's requestCode. Most token-based methods pass successful responses through
 * exit(), which may redirect to LoginActivity or start refreshToken() on a 401 before the caller
 * sees anything. The stored keys form a shared state: postlogin() writes USER_Session,
 * authorization, App-Token, accessToken and the pkey values, and refreshToken() rewrites
 * accessToken. The other methods and getReferer() read these keys, falling back to empty strings
 * until they are saved.
 */
package cn.selletia.heartsafetymerchant.httputils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.model.Login;
import cn.selletia.heartsafetymerchant.model.LoginType;
import cn.selletia.heartsafetymerchant.model.Result;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.Token;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no per-request state: each call's data lives in the request builder and the anonymous
 * callbacks, so one shared instance serves every screen.
 */
public class HttpUtil {

	/**
	 * Created lazily on the first getInstance() call and kept for the life of the process.
	 */
	private static HttpUtil instance;
	private HttpUtil() {
	}

	/**
	 * The outer null check skips the lock once the instance exists; the inner check inside the
	 * lock stops two racing threads from each building an instance.
	 */
	public static HttpUtil getInstance() {
		if(instance==null){
			synchronized (HttpUtil.class) {
				if(instance==null){
					instance = new HttpUtil();
				}
			}
		}
		return instance;
	}


	//OkGo
	public void Post(final Context context, final String url, Map<String, String> params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		// url() appends the parameters to the address for this log line only; OkGo sends them as
		// form fields.
		MyLog.w("url", url(url, params));

		OkGo.<String>post(url)
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {


						// The HUD is dismissed before the callback runs, so a caller that starts a
						// follow-up request with its own HUD is not left behind this one.
						zProgressHUD.dismiss();

						String result = response.body();
						httpCall.success(requestCode, result);
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						// Transport failures are logged, shown as a generic dialog and also passed
						// to httpCall.error as the exception text.
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * Multipart upload with a Bearer token and Referer header. The caller gets success only when
	 * exit() lets the response through and the body parses as Result1 with success true. Parse
	 * failures and server failures only show a dialog, and onError never calls httpCall, so the
	 * caller hears nothing in those cases.
	 */
	public void postImgs(final Context context, final String url, Map<String, String> params, boolean isExist, File filename, final ZProgressHUD zProgressHUD, final int requestCode, final HttpCall httpCall) {
		MyLog.w("url", url(url, params));
		zProgressHUD.show();
		PostRequest<String> request = OkGo.<String>post(url)
				.params(params)
				.isMultipart(true);
		// When isExist is false no file part is added and only the text params go out, still as
		// multipart.
		if (isExist) {
			request.params("file", filename);
		}
		// The stored authorization value is read only to log "***" or nothing, so the real value
		// never reaches the log.
		String authorization = SharedPreferencesUtils.getString(context, "authorization", "");
		MyLog.d("-------------Authorization", (StringUtil.isEmpty(authorization) ? "" : "***") + ":::");
		request.headers("Authorization", "Bearer " + SharedPreferencesUtils.getString(context, "accessToken", ""))
				.headers("Referer", getReferer())
				.cacheKey("sessionId")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {
						zProgressHUD.dismiss();
						if(exit(response,context,httpCall,zProgressHUD)){
							return;
						}

						MyLog.e("response1", response.headers() + "");
						String cookies = response.headers().get("Set-Cookie");
						MyLog.e("response2", cookies + "");
						if (cookies != null) {
							// The part of Set-Cookie before the first ';' is taken here only for
							// logging; unlike postlogin(), it is not saved.
							String session = cookies.split(";")[0];
							MyLog.e("response3", session + "");
						}
						MyLog.e("response", response.body());
						String s = response.body();
						if (s.equals("") || s == null) {
							MyDialog.Dialog_One(context, R.string.fail);
							MyLog.e("e", url);
						} else {
							Result1 result = null;
							try {
								// If the body is not valid Result1 JSON, a fail dialog is shown
								// and the method returns with no callback.
								result = new Result1().toBeanType(s);
							} catch (Exception e) {
								e.printStackTrace();
								MyDialog.Dialog_One(context, R.string.fail);
								return;
							}
							// On a server-side failure the descript text goes into the dialog and
							// the caller is not called.
							if (!result.success) {
								MyDialog.Dialog_One(context, result.descript);
							} else {
								httpCall.success(requestCode, s);
								MyLog.w("result", result + "");
							}

						}
					}


					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);
						zProgressHUD.dismiss();
						MyLog.e("err", "url:" + url + "---" + response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
					}
				});

	}

	/**
	 * Decides whether a successful HTTP response must stop before the caller's callback; true
	 * means stop. Two cases stop it: a Result1 whose code equals the fixed session code, or HTTP
	 * status 401. On 401, context must be an Activity, because it is cast before refreshToken() is
	 * called.
	 */
	private boolean exit(com.lzy.okgo.model.Response<String> response,final Context context,final HttpCall httpCall,final ZProgressHUD zProgressHUD){
		try {
			String s=response.body();
			try{
				// Any parse failure, or a null code (NullPointerException on equals), is caught by
				// the inner handler, so the status check below still runs.
				Result1 result = new Result1().toBeanType(s);
				if(result.code.equals("farmMerchantApp-003")){
					// Clearing utype and starting LoginActivity with NEW_TASK|CLEAR_TASK drops the
					// whole back stack. The caller's callback never fires.
					SharedPreferencesUtils.removeString(context,"utype");
					Intent intent1 = new Intent(context, LoginActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(intent1);
					return true;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
			// The original request is not resent after a refresh; the caller just receives no
			// callback, and the next request carries whatever accessToken the refresh stored.
			if(response.code()==401){
				// Skipping the refresh when the failing request is the refresh call itself keeps a
				// 401 from the refresh endpoint from looping into another refresh.
				if(!response.getRawResponse().request().url().toString().equals(Constants.refreshToken)){
					HttpUtil.getInstance().refreshToken((Activity)context,zProgressHUD,10);
				}
				return true;
			}else{
				return false;
			}
		}catch (JsonSyntaxException e){
			MyDialog.Dialog_One(context, "服务端正在升级，请稍后重试");
			httpCall.error("");
			e.printStackTrace();
			return true;
		}

	}


	/**
	 * GET with Bearer accessToken, CurrentMarket (marketPkey) and Referer headers; params become
	 * query parameters.
	 */
	public void GetToken(final Context context, final String url, Map<String, String> params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		MyLog.w("url", url(url, params));


		OkGo.<String>get(url)
				.headers("Authorization","Bearer " + SharedPreferencesUtils.getString(context, "accessToken", ""))
				.headers("CurrentMarket",SharedPreferencesUtils.getString(context,"marketPkey",""))
				.headers("Referer",getReferer())
				.cacheKey("sessionId")
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						// exit() runs before httpCall.success, so on a session or 401 stop the
						// caller is never called.
						if(exit(response,context,httpCall,zProgressHUD)){
							return;
						}
						// The caller gets the raw body even when the server reports failure. The
						// dialog below runs afterwards, so callers must check success themselves.
						httpCall.success(requestCode, result);

						// A body that does not parse as Result1 is ignored here after the caller
						// has already received it.
						try {
							Result1 result1 = new Result1().toBeanType(result);
							if(!result1.success){
								MyDialog.Dialog_One(context, result1.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * Same headers, exit() check and callback order as GetToken(), but sent as a form POST.
	 */
	public void PostToken(final Context context, final String url, Map<String, String> params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		MyLog.w("url", url(url, params));


		OkGo.<String>post(url)
				.headers("Authorization","Bearer " + SharedPreferencesUtils.getString(context, "accessToken", ""))
				.headers("CurrentMarket",SharedPreferencesUtils.getString(context,"marketPkey",""))
				.headers("Referer",getReferer())
				.cacheKey("sessionId")
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						if(exit(response,context,httpCall,zProgressHUD)){
							return;
						}
						httpCall.success(requestCode, result);

						try {
							Result1 result1 = new Result1().toBeanType(result);
							if(!result1.success){
								MyDialog.Dialog_One(context, result1.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * Same as PostToken() plus an App-Token header, so the request carries both the user Bearer
	 * token and the app token.
	 */
	public void PostMerchantToken(final Context context, final String url, Map<String, String> params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		MyLog.w("url", url(url, params));


		OkGo.<String>post(url)
				.headers("Authorization","Bearer " + SharedPreferencesUtils.getString(context, "accessToken", ""))
				.headers("App-Token",SharedPreferencesUtils.getString(context,"App-Token",""))
				.headers("CurrentMarket",SharedPreferencesUtils.getString(context,"marketPkey",""))
				.headers("Referer",getReferer())
				.cacheKey("sessionId")
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						if(exit(response,context,httpCall,zProgressHUD)){
							return;
						}
						httpCall.success(requestCode, result);

						try {
							Result1 result1 = new Result1().toBeanType(result);
							if(!result1.success){
								MyDialog.Dialog_One(context, result1.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * Sends the map as a JSON object body instead of form fields. There is no Referer, no cacheKey
	 * and no exit() check, so session loss or a 401 reaches the caller as an ordinary body.
	 */
	public void PostJson(final Context context, final String url, Map<String, String> params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		MyLog.w("url", url(url, params));


		OkGo.<String>post(url)
				.headers("Authorization","Bearer " + SharedPreferencesUtils.getString(context, "accessToken", ""))
				.headers("App-Token",SharedPreferencesUtils.getString(context,"App-Token",""))
				.headers("CurrentMarket",SharedPreferencesUtils.getString(context,"marketPkey",""))
				.upJson(new JSONObject(params))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						httpCall.success(requestCode, result);
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * Like PostJson() but with a sessionId cache key. There is still no Referer and no exit()
	 * check.
	 */
	public void PostJsonToken(final Context context, final String url, Map<String, String> params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		MyLog.w("url", url(url, params));


		OkGo.<String>post(url)
				.headers("Authorization","Bearer " + SharedPreferencesUtils.getString(context, "accessToken", ""))
				.headers("CurrentMarket",SharedPreferencesUtils.getString(context,"marketPkey",""))
				.headers("App-Token",SharedPreferencesUtils.getString(context, "App-Token", ""))
				.cacheKey("sessionId")
				.upJson(new JSONObject(params))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						httpCall.success(requestCode, result);
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * GET authenticated only by App-Token, with no Bearer accessToken, plus CurrentMarket and
	 * Referer. It still goes through exit() and the failure dialog.
	 */
	public void GetAppToken(final Context context, final String url, Map<String, String> params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		MyLog.w("url", url(url, params));


		OkGo.<String>get(url)
				.headers("App-Token",SharedPreferencesUtils.getString(context, "App-Token", ""))
				.headers("CurrentMarket", SharedPreferencesUtils.getString(context, "marketPkey", ""))
				.headers("Referer",getReferer())
				.cacheKey("sessionId")
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						if(exit(response,context,httpCall,zProgressHUD)){
							return;
						}
						httpCall.success(requestCode, result);

						try {
							Result1 result1 = new Result1().toBeanType(result);
							if(!result1.success){
								MyDialog.Dialog_One(context, result1.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * Form POST authenticated by App-Token. refreshToken() calls it, so this is the path whose 401
	 * exit() refuses to refresh again.
	 */
	public void PostAppToken(final Context context, final String url, Map<String, String> params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		MyLog.w("url", url(url, params));


		OkGo.<String>post(url)
				.headers("App-Token",SharedPreferencesUtils.getString(context, "App-Token", ""))
				.headers("CurrentMarket",SharedPreferencesUtils.getString(context,"marketPkey",""))
				.headers("Referer",getReferer())
				.cacheKey("sessionId")
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						if(exit(response,context,httpCall,zProgressHUD)){
							return;
						}
						httpCall.success(requestCode, result);

						try {
							Result1 result1 = new Result1().toBeanType(result);
							if(!result1.success){
								MyDialog.Dialog_One(context, result1.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * params can be any object; Gson serializes it once for the log and once for the body. There
	 * is no CurrentMarket header here, only App-Token and Referer.
	 */
	public void PostJsonAppToken(final Context context, final String url, Object params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		// Logs the JSON body rather than an address, because url() needs a Map.
		MyLog.w("url", new Gson().toJson(params));

		OkGo.<String>post(url)
				.headers("App-Token",SharedPreferencesUtils.getString(context, "App-Token", ""))
				.headers("Referer",getReferer())
				.cacheKey("sessionId")
				.upJson(new Gson().toJson(params))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						if(exit(response,context,httpCall,zProgressHUD)){
							return;
						}
						httpCall.success(requestCode, result);

						try {
							Result1 result1 = new Result1().toBeanType(result);
							if(!result1.success){
								MyDialog.Dialog_One(context, result1.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * JSON-body counterpart of PostToken(): Bearer token, CurrentMarket, Referer, Gson-serialized
	 * params and the exit() check.
	 */
	public void PostJsonToken3(final Context context, final String url, Object params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		MyLog.w("url", new Gson().toJson(params));


		OkGo.<String>post(url)
				.headers("Authorization","Bearer " + SharedPreferencesUtils.getString(context, "accessToken", ""))
				.headers("CurrentMarket",SharedPreferencesUtils.getString(context,"marketPkey",""))
				.headers("Referer",getReferer())
				.cacheKey("sessionId")
				.upJson(new Gson().toJson(params))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						if(exit(response,context,httpCall,zProgressHUD)){
							return;
						}
						httpCall.success(requestCode, result);

						try {
							Result1 result1 = new Result1().toBeanType(result);
							if(!result1.success){
								MyDialog.Dialog_One(context, result1.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * The only method here that accepts a null zProgressHUD: show and dismiss are guarded, so
	 * background calls can skip the HUD.
	 */
	public void PostTokenPkey(final Context context, final String url, Map<String, String> params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress&&zProgressHUD!=null){
			zProgressHUD.show();
		}

		MyLog.w("url", url(url, params));


		OkGo.<String>post(url)
				.headers("Authorization","Bearer " + SharedPreferencesUtils.getString(context, "accessToken", ""))
				.headers("CurrentMarket",SharedPreferencesUtils.getString(context,"marketPkey",""))
				.headers("Referer",getReferer())
				.cacheKey("sessionId")
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						if(zProgressHUD!=null){
							zProgressHUD.dismiss();
						}


						String result = response.body();
						if(exit(response,context,httpCall,zProgressHUD)){
							return;
						}
						httpCall.success(requestCode, result);

						try {
							Result1 result1 = new Result1().toBeanType(result);
							if(!result1.success){
								MyDialog.Dialog_One(context, result1.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						if(zProgressHUD!=null){
							zProgressHUD.dismiss();
						}

						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	/**
	 * JSON POST with Bearer and CurrentMarket but no Referer and no exit() check. The failure
	 * dialog still follows the caller's success callback.
	 */
	public void PostJsonTokenPkey(final Context context, final String url, Object params, final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgress, final HttpCall httpCall){

		if(isProgress){
			zProgressHUD.show();
		}

		MyLog.w("url", new Gson().toJson(params));


		OkGo.<String>post(url)
				.headers("Authorization","Bearer " + SharedPreferencesUtils.getString(context, "accessToken", ""))
				.headers("CurrentMarket",SharedPreferencesUtils.getString(context,"marketPkey",""))
				.cacheKey("sessionId")
				.upJson(new Gson().toJson(params))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {

						zProgressHUD.dismiss();

						String result = response.body();
						httpCall.success(requestCode, result);

						try {
							Result1 result1 = new Result1().toBeanType(result);
							if(!result1.success){
								MyDialog.Dialog_One(context, result1.msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);

						zProgressHUD.dismiss();
						MyLog.e("err", "url:"+url + "---"+response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	//拼接网址参数
	private static String url(String url, Map<String, String> map) {
		Iterator entries = map.keySet().iterator();

		while (entries.hasNext()) {
			Object entry = entries.next();
			String content = map.get(entry);
			url += "&" + entry + "=" + content;
		}
		return url;
	}

	/**
	 * requestCode is passed back unchanged, so one HttpCall can tell apart several requests a
	 * screen has in flight.
	 */
	public interface HttpCall{
		void success(int requestCode,String result);
		void error(String err);
	}

	/**
	 * Cookie-session form POST: sends the stored USER_Session as a Cookie header and checks the
	 * body for a loginType of "no" before the normal result handling. A failed Result still
	 * reaches httpCall.success with the body, and the dialog is shown after it.
	 */
	public void post(final Context context, final String pageName, Map<String, String> params,
							  final ZProgressHUD zProgressHUD, final int requestCode, boolean isProgressBar,
									  final HttpCall httpCall) {

		if (isProgressBar) {
			zProgressHUD.show();
		}

		MyLog.w("url", "  " + url(pageName, params));
		String session = SharedPreferencesUtils.getString(context, "USER_Session", "");
		// Only logs whether a session exists, never the cookie itself.
		MyLog.d("-------------cookie", (StringUtil.isEmpty(session) ? "" : "***") + ":::");
		OkGo.<String>post(pageName)
				.headers("Cookie", SharedPreferencesUtils.getString(context, "USER_Session", ""))
				.cacheKey("sessionId")
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {
						MyLog.e("response1", response.headers() + "");
						String cookies = response.headers().get("Set-Cookie");
						MyLog.e("response2", cookies + "");
						if (cookies != null) {
							String session = cookies.split(";")[0];
							MyLog.e("response3", session + "");
						}
						MyLog.e("response", response.body());
						String s = response.body();
						try {
							// Parsing as LoginType first doubles as a JSON check: a syntax error
							// shows a fixed server message, reports error("") and dismisses the
							// HUD.
							LoginType loginType = MyApplication.gson.fromJson(s, new TypeToken<LoginType>() {
							}.getType());
							if (loginType != null) {
								String loginType1 = loginType.getLoginType();
								if (loginType1 != null) {
									// Only the exact value "no" forces re-login; a missing field
									// or any other value falls through to normal handling.
									if (loginType1.equals("no")) {
										SharedPreferencesUtils.removeString(context, "utype");
										Intent intent1 = new Intent(context, LoginActivity.class);
										intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
										context.startActivity(intent1);
										return;
									}
								}
							}
						} catch (JsonSyntaxException e) {
							MyDialog.Dialog_One(context, "服务端正在升级，请稍后重试");
							httpCall.error("");
							e.printStackTrace();
							zProgressHUD.dismiss();
							return;
						}
						if (s.equals("") || s == null) {

							MyDialog.Dialog_One(context, R.string.fail);
							httpCall.error(s);
							MyLog.e("e", pageName + "::" + s);
						} else {
							Result result = MyApplication.gson.fromJson(s, new TypeToken<Result>() {
							}.getType());
							if (!result.isSuccess()) {
								httpCall.success(requestCode, s);
								String msg = "";
								// Joins msg and message, skipping empty ones. For example, msg "a"
								// with an empty message shows "a", and both set gives "ab".
								msg += StringUtil.isEmpty(result.getMsg()) ? "" : result.getMsg();
								msg += StringUtil.isEmpty(result.getMessage()) ? "" : result.getMessage();
								MyDialog.Dialog_One(context, msg);
							} else {
								httpCall.success(requestCode, s);
								MyLog.w("result", result + "");
							}

						}
						// The HUD is dismissed only after the callback and any dialog, on the
						// paths that reach this line.
						zProgressHUD.dismiss();
					}


					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);
						zProgressHUD.dismiss();
						MyLog.e("err", "url:" + pageName + "---" + response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});

	}


	/**
	 * 经营证照上传
	 */
	public void postLicenseImg(final Context context, final String url, Map<String, String> params, boolean isExist, File filename, final ZProgressHUD zProgressHUD, final int requestCode, final HttpCall httpCall) {
		// License image upload: multipart with an optional single "file" part, authorized by the
		// raw stored authorization value with no "Bearer " prefix. The caller is called only on a
		// successful Result.
		MyLog.w("url", url(url, params));
		zProgressHUD.show();
		PostRequest<String> request = OkGo.<String>post(url)
				.params(params)
				.isMultipart(true);
		if (isExist) {
			request.params("file", filename);
		}
		String authorization = SharedPreferencesUtils.getString(context, "authorization", "");
		MyLog.d("-------------Authorization", (StringUtil.isEmpty(authorization) ? "" : "***") + ":::");
		// The authorization value comes from postlogin(), which stores the session cookie's value
		// there.
		request.headers("Authorization", SharedPreferencesUtils.getString(context, "authorization", ""))
				.cacheKey("sessionId")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {
						zProgressHUD.dismiss();
						MyLog.e("response1", response.headers() + "");
						String cookies = response.headers().get("Set-Cookie");
						MyLog.e("response2", cookies + "");
						if (cookies != null) {
							String session = cookies.split(";")[0];
							MyLog.e("response3", session + "");
						}
						MyLog.e("response", response.body());
						String s = response.body();
						try {
							// Same loginType "no" check as post(), but a JSON syntax error here
							// shows the server message without calling httpCall.
							LoginType loginType = MyApplication.gson.fromJson(s, new TypeToken<LoginType>() {
							}.getType());
							if (loginType != null) {
								String loginType1 = loginType.getLoginType();
								if (loginType1 != null) {
									if (loginType1.equals("no")) {
										SharedPreferencesUtils.removeString(context, "utype");
										Intent intent1 = new Intent(context, LoginActivity.class);
										intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
										context.startActivity(intent1);
										return;
									}
								}
							}
						} catch (JsonSyntaxException e) {
							MyDialog.Dialog_One(context, "服务端正在升级，请稍后重试");
							e.printStackTrace();
							return;
						}
						if (s.equals("") || s == null) {

							MyDialog.Dialog_One(context, R.string.fail);

							MyLog.e("e", url);
						} else {
							Result result = MyApplication.gson.fromJson(s, new TypeToken<Result>() {
							}.getType());
							// Failure shows the server text in a dialog and the caller is not
							// called, unlike post(), which still passes the body on.
							if (!result.isSuccess()) {
								MyDialog.Dialog_One(context, result.getMsg() + result.getMessage());
							} else {
								httpCall.success(requestCode, s);
								MyLog.w("result", result + "");
							}

						}
					}


					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);
						zProgressHUD.dismiss();
						MyLog.e("err", "url:" + url + "---" + response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
					}
				});

	}


	/**
	 * Multipart upload of up to five images with the Cookie session header. The response goes
	 * through the same loginType and Result checks as postLicenseImg().
	 */
	public void postFile(final Context context, final String url, Map<String, String> params, List<File> filename, final ZProgressHUD zProgressHUD, final int requestCode, final HttpCall httpCall) {
		MyLog.w("url", url(url, params));
		zProgressHUD.show();
		PostRequest<String> request = OkGo.<String>post(url)
				.params(params)
				.isMultipart(true);
		// Maps list positions to fixed part names: index 0 goes to "pic" and index n to "pic"+n. A
		// list of 3 sends pic, pic1 and pic2. A list of size 0 or more than 5 matches no case, so
		// no file part is sent.
		switch (filename.size()) {
			case 5:
				request.params("pic", filename.get(0));
				request.params("pic1", filename.get(1));
				request.params("pic2", filename.get(2));
				request.params("pic3", filename.get(3));
				request.params("pic4", filename.get(4));
				break;
			case 4:
				request.params("pic", filename.get(0));
				request.params("pic1", filename.get(1));
				request.params("pic2", filename.get(2));
				request.params("pic3", filename.get(3));
				break;
			case 3:
				request.params("pic", filename.get(0));
				request.params("pic1", filename.get(1));
				request.params("pic2", filename.get(2));
				break;
			case 2:
				request.params("pic", filename.get(0));
				request.params("pic1", filename.get(1));
				break;
			case 1:
				request.params("pic", filename.get(0));
				break;
		}
		request.headers("Cookie", SharedPreferencesUtils.getString(context, "USER_Session", ""))
				.cacheKey("sessionId")
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {
						zProgressHUD.dismiss();
						MyLog.e("response1", response.headers() + "");
						String cookies = response.headers().get("Set-Cookie");
						MyLog.e("response2", cookies + "");
						if (cookies != null) {
							String session = cookies.split(";")[0];
							MyLog.e("response3", session + "");
						}
						MyLog.e("response", response.body());
						String s = response.body();
						try {
							LoginType loginType = MyApplication.gson.fromJson(s, new TypeToken<LoginType>() {
							}.getType());
							if (loginType != null) {
								String loginType1 = loginType.getLoginType();
								if (loginType1 != null) {
									if (loginType1.equals("no")) {
										SharedPreferencesUtils.removeString(context, "utype");
										Intent intent1 = new Intent(context, LoginActivity.class);
										intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
										context.startActivity(intent1);
										return;
									}
								}
							}
						} catch (JsonSyntaxException e) {
							MyDialog.Dialog_One(context, "服务端正在升级，请稍后重试");
							e.printStackTrace();
							return;
						}
						if (s.equals("") || s == null) {

							MyDialog.Dialog_One(context, R.string.fail);

							MyLog.e("e", url);
						} else {

							Result result = MyApplication.gson.fromJson(s, new TypeToken<Result>() {
							}.getType());
							if (!result.isSuccess()) {
								MyDialog.Dialog_One(context, result.getMsg() + result.getMessage());
							} else {
								httpCall.success(requestCode, s);
								MyLog.w("result", result + "");
							}

						}
					}


					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);
						zProgressHUD.dismiss();
						MyLog.e("err", "url:" + url + "---" + response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
					}
				});

	}

	/**
	 * 获取marchennt--token
	 */
	public void postlogin(final Context context, final String pageName, Map<String, String> params, final ZProgressHUD zProgressHUD,
						  boolean isProgressBar, final int requestCode,
						  final HttpCall httpCall) {

		if (isProgressBar) {
			zProgressHUD.show();
		}

		MyLog.w("url", "  " + url(pageName, params));

		OkGo.<String>post(pageName)
				.headers("Cookie", SharedPreferencesUtils.getString(context, "USER_Session", ""))
				.cacheKey("sessionId")
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<String> response) {
						MyLog.e("response1", response.headers() + "");
						String cookies = response.headers().get("Set-Cookie");
						MyLog.e("response2", cookies + "");
						// From "SID=abc; Path=/" it stores USER_Session "SID=abc" and
						// authorization "abc". The part before ';' must contain '=', or split[1]
						// throws.
						if (cookies != null) {
							String session = cookies.split(";")[0];
							SharedPreferencesUtils.saveString(context, "USER_Session", session);
							String[] split = session.split("=");
							SharedPreferencesUtils.saveString(context,"authorization",split[1]);
							MyLog.e("response3", session + "");
						}
						MyLog.e("response", response.body());
						String s = response.body();
						try {
							LoginType loginType = MyApplication.gson.fromJson(s, new TypeToken<LoginType>() {
							}.getType());
							if (loginType != null) {
								String loginType1 = loginType.getLoginType();
								if (loginType1 != null) {
									if (loginType1.equals("no")) {
										SharedPreferencesUtils.removeString(context, "utype");
										Intent intent1 = new Intent(context, LoginActivity.class);
										intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
										context.startActivity(intent1);
										return;
									}
								}
							}
						} catch (JsonSyntaxException e) {
							MyDialog.Dialog_One(context, "服务端正在升级，请稍后重试");
							httpCall.error("");
							e.printStackTrace();
							zProgressHUD.dismiss();
							return;
						}
						if (s.equals("") || s == null) {
							MyDialog.Dialog_One(context, R.string.fail);
							httpCall.error("");
							MyLog.e("e", pageName);
						} else {
							// Parsed with the Login type so that result.result gives typed access
							// to the tokens and nested user, courier and merchant objects.
							Result1<Login> result= MyApplication.gson.fromJson(s, new TypeToken<Result1<Login>>(){}.getType());
							// On a server failure, msg is shown (an empty dialog when msg is
							// empty) and the body is still passed to httpCall.success.
							if (!result.success) {
								String msg = "";
								msg += StringUtil.isEmpty(result.msg) ? "" : result.msg;
								MyDialog.Dialog_One(context, msg);
								httpCall.success(requestCode, s);
							} else {
								// App-Token and accessToken are saved before the optional fields,
								// so later App-Token and Bearer requests work even if the steps
								// below fail.
								SharedPreferencesUtils.saveString(context, "App-Token", result.result.appToken);
								SharedPreferencesUtils.saveString(context, "accessToken", result.result.token);
								// Each optional object sits in its own try, so a missing courier
								// (a NullPointerException) skips only courierPkey while
								// merchantPkey is still saved. These pkeys feed getReferer().
								try {
									SharedPreferencesUtils.saveString(context, "marketUserName", result.result.user.name);
									SharedPreferencesUtils.saveString(context, "userPkey", result.result.user.pkey+"");
								}catch (Exception e){
									e.printStackTrace();
								}
								try {
									SharedPreferencesUtils.saveString(context, "courierPkey", result.result.courier.pkey+"");
								}catch (Exception e){
									e.printStackTrace();
								}
								try {
									SharedPreferencesUtils.saveString(context, "merchantPkey", result.result.merchant.pkey+"");
								}catch (Exception e){
									e.printStackTrace();
								}
								httpCall.success(requestCode, s);
							}
						}
						// Dismissed only at the end of the success path; the loginType redirect
						// returns before reaching it.
						zProgressHUD.dismiss();
					}


					@Override
					public void onError(com.lzy.okgo.model.Response<String> response) {
						super.onError(response);
						zProgressHUD.dismiss();
						MyLog.e("err", "url:" + pageName + "---" + response.getException().toString());
						MyDialog.Dialog_One(context, R.string.http_error);
						httpCall.error(response.getException().toString());
					}
				});
	}

	public interface CallError{
		void onError(String err);
	}

	public interface Callback{
		void onSuccess(String result);
	}

	/**
	 * Asks for a new access token using the stored App-Token. synchronized covers only starting
	 * the asynchronous request: the lock is released as soon as PostAppToken() returns, before any
	 * response arrives.
	 */
	public synchronized void refreshToken(final Activity context, final ZProgressHUD zProgressHUD, final int requestCode){
		Map<String,String> map=new HashMap<>();
		map.put("appToken", SharedPreferencesUtils.getString(context,"App-Token",""));
		// The refresh goes through PostAppToken, which runs exit() again; a 401 on the refresh
		// call itself does not start a further refresh.
		HttpUtil.getInstance().PostAppToken(context, Constants.refreshToken, map,zProgressHUD,requestCode,true,new HttpUtil.HttpCall() {
			@Override
			public void success(int code, String result) {
				// Runs only when PostAppToken()'s own exit() check let the response through.
				MyLog.d("------401  取新token-----",requestCode+"::"+result);
				try {
					Result1<Token> token= MyApplication.gson.fromJson(result, new TypeToken<Result1<Token>>(){}.getType());
					// accessToken is overwritten only when the response reports success. A failed
					// refresh or a parse error leaves the old token, so the next request may 401
					// again and start another refresh.
					if(token.success){
						SharedPreferencesUtils.saveString(context,"accessToken",token.result.access_token);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			// Left empty: transport errors on the refresh are already logged and shown as a dialog
			// by PostAppToken().
			@Override
			public void error(String err) {

			}
		});
	}

	/**
	 * Builds the Referer header as comma-separated KEY=value pairs; each stored key is added only
	 * when not empty, e.g.
	 * "APPLICATION_ID=cn.selletia.heartsafetymerchant,VERSION_NAME=1.0.4,MARKET=12".
	 */
	public String getReferer(){
		// The fixed application ID and version always come first; the optional entries follow in a
		// set order: MARKET, USERPKEY, COURIERPKEY, then MERCHANTPKEY.
		StringBuffer mRefer = new StringBuffer();
		mRefer.append("APPLICATION_ID=");
		mRefer.append("cn.selletia.heartsafetymerchant");
		mRefer.append(",VERSION_NAME=");
		mRefer.append("1.0.4");
		// Reads through UIUtils.getContext() rather than a caller context, so the header can be
		// built from any request method. Each key is read twice: once to test it and once to
		// append it.
		if (!StringUtil.isEmpty(SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey", ""))) {
			mRefer.append(",MARKET=");
			mRefer.append(SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey", ""));
		}
		if (!StringUtil.isEmpty(SharedPreferencesUtils.getString(UIUtils.getContext(), "userPkey", ""))) {
			mRefer.append(",USERPKEY=");
			mRefer.append(SharedPreferencesUtils.getString(UIUtils.getContext(), "userPkey", ""));
		}
		if (!StringUtil.isEmpty(SharedPreferencesUtils.getString(UIUtils.getContext(), "courierPkey", ""))) {
			mRefer.append(",COURIERPKEY=");
			mRefer.append(SharedPreferencesUtils.getString(UIUtils.getContext(), "courierPkey", ""));
		}
		if (!StringUtil.isEmpty(SharedPreferencesUtils.getString(UIUtils.getContext(), "merchantPkey", ""))) {
			mRefer.append(",MERCHANTPKEY=");
			mRefer.append(SharedPreferencesUtils.getString(UIUtils.getContext(), "merchantPkey", ""));
		}
		return mRefer.toString();
	}
}
