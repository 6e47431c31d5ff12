/*
 * Drives a countdown on a TextView. Each tick disables the view and writes prefix, whole seconds
 * left and suffix. The finish re-enables the view, sets the retry text and then calls the optional
 * listener. Call setText before start to change the tick text.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown shown on a TextView, e.g. "59秒后重新获取" on the send-code button; the view cannot be
 * tapped while it runs, and shows "重新获取" again at the end.
 */
public class TimeCountCodeUtil extends CountDownTimer {

    private final TextView view;
    private String prefix = "";
    private String suffix = "秒后重新获取";
    private OnFinish onFinishListener;

    public TimeCountCodeUtil(Context context, long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    /**
     * The tick text is prefix + seconds left + suffix.
     */
    public void setText(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public void setOnFinishListener(OnFinish onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Adding 999 before dividing rounds up, so 58,400 ms left shows 59, and any positive
        // remainder shows at least 1.
        view.setText(prefix + (millisUntilFinished + 999) / 1000 + suffix);
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText("重新获取");
        // The listener is optional and runs only after the view has been reset.
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    public interface OnFinish {
        void onFinish();
    }
}
