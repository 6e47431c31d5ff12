package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Stands in for FlycoDialog's com.flyco.dialog.widget.NormalDialog, which no registry here serves:
 * a centred dialog with an optional title, the content text (mTvContent, which subclasses reach)
 * and one to three buttons in a row; setOnBtnClickL gives the buttons' listeners from left to
 * right.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    /** Title left-aligned over a line in the title colour. */
    public static final int STYLE_ONE = 0;
    /** Title centred, no line. */
    public static final int STYLE_TWO = 1;

    protected TextView mTvTitle;
    protected View mVLineTitle;
    protected TextView mTvContent;
    private final View dividerRow;
    private final LinearLayout buttonRow;
    private final LinearLayout root;
    private final TextView[] buttons = new TextView[3];
    private final View[] buttonDividers = new View[2];
    private final OnBtnClickL[] listeners = new OnBtnClickL[3];

    private int style = STYLE_ONE;
    private boolean isTitleShow = true;
    private String content;
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int bgColor = Color.WHITE;
    private float cornerRadius = 3;
    private int dividerColor = 0xffdcdcdc;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定", "继续"};
    private int[] btnTextColors = {0xff8a8a8a, 0xff8a8a8a, 0xff8a8a8a};
    private float[] btnTextSizes = {15f, 15f, 15f};
    private int btnPressColor = 0xffe3e3e3;

    public NormalDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = textView(22, 0xff61aeea);
        mTvTitle.setText("温馨提示");
        mTvTitle.setPadding(dp(15), dp(15), dp(15), dp(10));
        root.addView(mTvTitle);
        mVLineTitle = divider(0xff61aeea, ViewGroup.LayoutParams.MATCH_PARENT, dp(1));
        root.addView(mVLineTitle);
        mTvContent = textView(17, 0xff383838);
        mTvContent.setPadding(dp(15), dp(15), dp(15), dp(15));
        mTvContent.setMinHeight(dp(68));
        root.addView(mTvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dividerRow = divider(dividerColor, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        root.addView(dividerRow);
        buttonRow = new LinearLayout(context);
        for (int i = 0; i < buttons.length; i++) {
            if (i > 0) {
                buttonDividers[i - 1] = divider(dividerColor, 1, ViewGroup.LayoutParams.MATCH_PARENT);
                buttonRow.addView(buttonDividers[i - 1]);
            }
            final int index = i;
            buttons[i] = textView(15, 0xff8a8a8a);
            buttons[i].setGravity(Gravity.CENTER);
            buttons[i].setPadding(0, dp(12), 0, dp(12));
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttonRow.addView(buttons[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttonRow);
        setContentView(root);
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    public NormalDialog title(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    public NormalDialog titleTextSize(float size) {
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        mTvContent.setTextColor(color);
        return this;
    }

    public NormalDialog contentTextSize(float size) {
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public NormalDialog bgColor(int color) {
        bgColor = color;
        return this;
    }

    /**
     * In dp.
     */
    public NormalDialog cornerRadius(float radius) {
        cornerRadius = radius;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        dividerColor = color;
        return this;
    }

    /**
     * One to three buttons.
     */
    public NormalDialog btnNum(int num) {
        btnNum = Math.max(1, Math.min(3, num));
        return this;
    }

    public NormalDialog btnText(String... texts) {
        System.arraycopy(texts, 0, btnTexts, 0, Math.min(texts.length, 3));
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        System.arraycopy(colors, 0, btnTextColors, 0, Math.min(colors.length, 3));
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        System.arraycopy(sizes, 0, btnTextSizes, 0, Math.min(sizes.length, 3));
        return this;
    }

    public NormalDialog btnPressColor(int color) {
        btnPressColor = color;
        return this;
    }

    /**
     * The buttons' listeners from left to right.
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        System.arraycopy(listeners, 0, this.listeners, 0, Math.min(listeners.length, 3));
    }

    @Override
    protected void setUiBeforeShow() {
        float radius = dp(cornerRadius);
        root.setBackground(rounded(bgColor, radius));
        mTvTitle.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setGravity(style == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        mVLineTitle.setVisibility(isTitleShow && style == STYLE_ONE ? View.VISIBLE : View.GONE);
        mTvContent.setGravity(contentGravity);
        mTvContent.setText(content);
        dividerRow.setBackgroundColor(dividerColor);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
            buttons[i].setText(btnTexts[i]);
            buttons[i].setTextColor(btnTextColors[i]);
            buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[i]);
            buttons[i].setBackground(pressable(bgColor, btnPressColor, radius));
            if (i > 0) {
                buttonDividers[i - 1].setVisibility(i < btnNum ? View.VISIBLE : View.GONE);
                buttonDividers[i - 1].setBackgroundColor(dividerColor);
            }
        }
    }
}
