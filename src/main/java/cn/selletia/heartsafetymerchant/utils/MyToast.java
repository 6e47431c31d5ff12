/*
 * Shows toasts through one shared static Toast reference. The string-based calls go through
 * safeShow, which posts to a main-looper Handler when called from another thread; showToast then
 * builds a fresh toast each time, centered if asked and with an inflated custom layout if asked.
 * The resource-id show reuses the shared toast when it can, and hideToast cancels whichever toast
 * was stored last.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.selletia.heartsafetymerchant.R;

/**
 * Toast封装
 *
 */
public class MyToast {
	/**
	 * Most recent toast: replaced on every string call and reused only by the resource-id show, so
	 * hideToast cancels only this one.
	 */
	private static Toast toast;
	/**
	 * Bound to the main looper, so toasts requested from worker threads are created and shown on
	 * the UI thread.
	 */
	private static Handler sHandler = new Handler(Looper.getMainLooper());

	public static void showShort(Context context, String text) {
		safeShow(context, text, Toast.LENGTH_SHORT);
	}

	public static void showShort(Context context, String text,boolean isCenter) {
		safeShow(context, text, Toast.LENGTH_SHORT,isCenter,false,R.layout.toast);
	}
	
	public static void showShort(Context context, String text,boolean isCenter,boolean isView) {
		safeShow(context, text, Toast.LENGTH_SHORT,isCenter,isView,R.layout.toast);
	}

	public static void showShort(Context context, String text,boolean isCenter,boolean isView, int resource) {
		safeShow(context, text, Toast.LENGTH_SHORT,isCenter,isView,resource);
	}

	public static void showLong(Context context, String text) {
		safeShow(context, text, Toast.LENGTH_LONG,false,false,R.layout.toast);
	}

	public static void showLong(Context context, String text,boolean isCenter) {
		safeShow(context, text, Toast.LENGTH_LONG,isCenter,false,R.layout.toast);
	}
	
	public static void showLong(Context context, String text,boolean isCenter,boolean isView) {
		safeShow(context, text, Toast.LENGTH_LONG,isCenter,isView,R.layout.toast);
	}
	
	public static void show(Context context, String text, int duration) {
		safeShow(context, text, duration);
	}

	/**
	 * Reuses the existing toast when it has the standard message view and only swaps its text;
	 * otherwise a new toast is made. It does not go through the main-thread
	 * check, so it must be called on the UI thread.
	 */
	public static void show(Context context, int resId, int duration) {
		if (toast == null || (toast.getView() != null
				&& toast.getView().findViewById(android.R.id.message) == null)) {
			toast = Toast.makeText(context, resId, duration);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}
	
	public static void hideToast(){
		if(toast != null){
			toast.cancel();
		}
	}

	private static void safeShow(final Context context, final String text,
			final int durarion) {	
		safeShow(context, text, durarion,false,false,R.layout.toast);
	}
	
	private static void safeShow(final Context context, final String text,
			final int durarion ,final boolean isCenter,final boolean isView,final int resource) {
		// On the main thread the toast is shown at once; from any other thread it is posted and
		// appears after the caller returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					showToast(context, text, durarion,isCenter,isView,resource);
				}
			});
		} else {
			showToast(context, text, durarion,isCenter,isView,resource);
		}
	}

	private static void showToast(Context context, String text,
			int durarion,boolean isCenter,boolean isView,int resource) {
		// Created with LENGTH_SHORT and then set to the requested duration; the text goes
		// afterwards either into the standard view or into the custom layout.
		toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
		if (isCenter) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		if (isView) {
			// The inflated layout's root must be a RelativeLayout holding a TextView with id text,
			// or these casts fail.
			RelativeLayout ll=(RelativeLayout) LayoutInflater.from(context).inflate(resource, null);
			TextView t= (TextView) ll.findViewById(R.id.text);
			t.setText(text);
			toast.setView(ll);
		}else {
			toast.setText(text);
		}
		toast.setDuration(durarion);
		toast.show();
	}

}
