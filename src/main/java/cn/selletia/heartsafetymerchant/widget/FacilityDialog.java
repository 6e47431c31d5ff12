/*
 * A two-button dialog showing a flag line, a content text and a confirm label, all set through
 * chained setters. Each setter stores its value and writes it to the view only after onCreate has
 * found the views. onCreate then applies whatever was stored, so the setters work before or after
 * show. Button clicks go to the Lister along with the dialog itself. The dialog never dismisses
 * itself and leaves that to the listener.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

/**
 * @Description: 设备管理的dialog
 */
public class FacilityDialog extends Dialog implements View.OnClickListener {
    private String flag;
    private String content;
    private String enqure;
    private Button mBtnEnqure;
    private Button mBtnCancle;
    private TextView mTvFlag;
    private TextView mTvContent;
    private Lister mLister;

    public FacilityDialog(@NonNull Context context) {
        // Uses the inputdialog style for the window.
        super(context, R.style.inputdialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_facility);
        mBtnEnqure = (Button) findViewById(R.id.btn_enqure);
        mBtnCancle = (Button) findViewById(R.id.btn_cancle);
        mTvFlag = (TextView) findViewById(R.id.tv_flag);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        mBtnEnqure.setOnClickListener(this);
        mBtnCancle.setOnClickListener(this);
        setTvFlag(flag);
        setTvContent(content);
        setTvEnqure(enqure);

    }

    /**
     * Without a listener, both buttons do nothing.
     */
    public FacilityDialog setDialogLister(Lister lister) {
        mLister = lister;
        return this;
    }

    /**
     * Returns this so the call can be chained with the other setters.
     */
    public FacilityDialog setCancleOnTouchOut(boolean bool) {
        setCanceledOnTouchOutside(bool);
        return this;
    }

    /**
     * Before onCreate the view is still null, so the value is only kept for onCreate to apply.
     */
    public FacilityDialog setTvFlag(String tvFlag) {
        this.flag = tvFlag;
        if (mTvFlag != null) {
            mTvFlag.setText(flag);
        }
        return this;
    }

    public FacilityDialog setTvContent(String tvContent) {
        this.content = tvContent;
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
        return this;
    }

    public FacilityDialog setTvEnqure(String tvEnqure) {
        this.enqure = tvEnqure;
        if (mBtnEnqure != null) {
            mBtnEnqure.setText(enqure);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enqure:
                //确定
                if (mLister != null) {
                    mLister.onConfirm(this);
                }
                break;

            case R.id.btn_cancle:
                if (mLister != null) {
                    mLister.onCancle(this);
                }
                break;
        }
    }

    public interface Lister {
        void onConfirm(FacilityDialog dialog);
        void onCancle(FacilityDialog dialog);
    }
}
