/*
 * Extends the library's NormalDialog so that setText writes the message into the inherited content
 * view through a delayed post instead of right away.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;

public class NormalDialog extends com.flyco.dialog.widget.NormalDialog {

    public NormalDialog(Context context) {
        super(context);
    }


    public void setText(final CharSequence content) {
        mTvContent.postDelayed(new Runnable() {//延迟100ms设置内容
            @Override
            public void run() {
                mTvContent.setText(content);
            }
        }, 100);
    }
}
