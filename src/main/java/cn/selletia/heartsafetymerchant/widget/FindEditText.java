/*
 * Sets up an EditText as a one-line search box and routes editor actions to its own listener along
 * with the trimmed text. The internal handler is installed on the superclass in the constructor,
 * so setOnEditorAction is the hook to use. A search action or an Enter key press is reported as
 * IME_ACTION_SEARCH once; other actions pass through with their own id.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索输入框：单行，软键盘显示"搜索"键；按下搜索键或回车时把去掉首尾空格的文字交给监听器。
 * 回车键按下时以 IME_ACTION_SEARCH 交出，调用方只需判断这一个动作。
 */
public class FindEditText extends EditText {

    private OnEditorActionListener onEditorActionListener;

    public FindEditText(Context context) {
        this(context, null);
    }

    public FindEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FindEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A hint given in XML is kept; the default is applied only when none is set.
        if (getHint() == null) {
            setHint("请输入关键字进行搜索");
        }
        super.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Without a listener nothing is consumed, so the default editor behavior applies.
                if (onEditorActionListener == null) {
                    return false;
                }
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                // Enter can arrive as both a down and an up event. The up is consumed without
                // reporting, so the listener fires once per press.
                if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    onEditorActionListener.onEditorAction(v, EditorInfo.IME_ACTION_SEARCH, event, getText().toString().trim());
                    return true;
                }
                // Other actions are reported too, but returning false lets the default handling,
                // such as moving focus, still run.
                onEditorActionListener.onEditorAction(v, actionId, event, getText().toString().trim());
                return false;
            }
        });
    }

    public void setOnEditorAction(OnEditorActionListener listener) {
        this.onEditorActionListener = listener;
    }

    public interface OnEditorActionListener {
        /**
         * @param text 输入框中去掉首尾空格的文字
         */
        void onEditorAction(TextView v, int actionId, KeyEvent event, String text);
    }
}
