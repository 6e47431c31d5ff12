/*
 * Shows the conceal_dialog layout as a modal prompt whose buttons depend on the type passed in.
 * With type 1, confirm stores the "conceal" flag as true in shared preferences, tells the listener
 * item 1 and dismisses. With type 2 the cancel button is hidden and confirm only dismisses. Cancel
 * exits the app through ActivityManager, and neither the back key nor an outside touch closes the
 * dialog.
 */
package cn.selletia.heartsafetymerchant.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.ActivityManager;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

public class ConcealDialog extends BaseDialog {

	/**
	 * May be null; the confirm path checks it before calling ItemClick.
	 */
	private cn.selletia.heartsafetymerchant.dialog.OnClickListener onClickListener;
	private int type = 1;
	/**
	 * Types 1 and 2 get special handling; any other value shows both buttons, and confirm then
	 * just dismisses.
	 */
	public ConcealDialog(@NonNull Context context, cn.selletia.heartsafetymerchant.dialog.OnClickListener onClickListener,int type) {
		super(context);
		width = 0.8;
		height = 0.8;
		this.onClickListener = onClickListener;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conceal_dialog);
		// Binding has to follow setContentView so that the @OnClick handler can find both buttons.
		mUnbinder = ButterKnife.bind(this);
		setCanceledOnTouchOutside(false);
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true for the back key, on both its down and up events, consumes it, so
				// back cannot cancel the dialog.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		//隐身模式帮助说明，只保留确认键
		if (type == 2){
			TextView tvCancel = findViewById(R.id.btn_cancel);
			TextView tvConfirm = findViewById(R.id.btn_comfirm);
			tvConfirm.setText("确认");
			tvCancel.setVisibility(View.GONE);
		}

	}

	@OnClick({R.id.btn_cancel, R.id.btn_comfirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
				ActivityManager.getActivityManager().AppExit(getContext());
				break;
			case R.id.btn_comfirm:
				//隐身说明+确定后不再显示事件
				if (type ==1 ){
					SharedPreferencesUtils.saveBoolean(UIUtils.getContext(), "conceal", true);
					if (onClickListener != null) {
						onClickListener.ItemClick(1);}
				}
				dismiss();
				break;
		}
	}
}
