/*
 * An EditText that shows a right-hand clear icon while it has focus and holds text, and empties
 * itself when that icon is tapped. Every text change goes through onTextChanged, which updates the
 * icon and then passes the text to setPricePoint. setPricePoint caps decimals, integer length and
 * leading zeros, rewriting the field when needed. The listed key codes close the soft keyboard and
 * are consumed, and a touch release hands the field to an attached NumAdapter. The money, decimal
 * and integer settings only take effect on the next text change.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.DipPx;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher, View.OnKeyListener {

    private Drawable mClearDrawable;
    /**
     * Mirrors the current focus, so text changes show the clear icon only while the field is
     * focused.
     */
    private boolean hasFoucs;
    /**
     * Largest length allowed for text without a point; the default leaves it unlimited.
     */
    private int IntLenth = Integer.MAX_VALUE;
    private boolean money = true;
    private int decimalDigits = 2;
    /**
     * -1 turns the integer-digit limit off; a positive value caps the digits before the point.
     */
    private int integerDigits = -1;
    private NumAdapter numAdapter;
    private boolean isClear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 of the MyView attributes decides whether a default clear icon is supplied, and
        // it defaults to false.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyView);
        isClear = array.getBoolean(0,false);
        init();

    }

    public void setLenth(int len){
        IntLenth = len;

    }

    private void init() {
        // A right drawable set in the layout becomes the clear icon. Only without one, and with
        // the clear attribute on, is the bundled icon loaded and sized to 30 dp. Without either
        // the icon stays null and nothing is shown.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null && isClear) {
            mClearDrawable = getResources().getDrawable(R.mipmap.input_delete);
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.input_delete);
            int size = DipPx.dip2px(getContext(), 30);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // The icon starts hidden; later focus and text changes show it.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setSelectAllOnFocus(true);
        setOnKeyListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (numAdapter != null) {
                    numAdapter.setEt(this);
                }
                // The icon is only attached while visible, so a tap can clear the text only when
                // the icon shows.
                if (getCompoundDrawables()[2] != null) {
                    // True when the release falls in the strip between the text area's right edge
                    // and the right padding, which is where the right drawable sits.
                    boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                            && (event.getX() < ((getWidth() - getPaddingRight())));
                    if (touchable) {
                        this.setText("");
                    }
                }
                break;
        }
        // The event still goes to EditText, so normal cursor and focus handling happens after
        // clearing.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
        setPricePoint(s, money);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * @param counts 1秒钟内晃动的次数
     */
    public static Animation shakeAnimation(int counts) {
        // Moves the view 10 pixels right and back along a sine wave over one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        //以下按键都关闭输入法
        switch (i) {
            // Returning true for these codes consumes the key event, for both press and release,
            // so the field does no further handling. Any other code returns false and is handled
            // normally.
            case 1:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                return true;
            case 2:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                return true;
            case 66:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                return true;
            case 87:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                return true;
            case 1073741824:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                return true;
        }
        return false;
    }


    /**
     * With money on, trims the text to the decimal and length limits; the leading-zero rules below
     * run either way. Each setText here re-enters onTextChanged with the shortened text, so the
     * checks repeat until nothing changes.
     */
    private void setPricePoint(CharSequence s, boolean isMoney) {

        if (isMoney) {
            if (s.toString().contains(".")) {
                // Trims extra decimals: with decimalDigits = 2, "12.345" becomes "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > decimalDigits) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + decimalDigits + 1);
                    setText(s);
                    setSelection(s.length());
                }
            } else {
                // Only the last typed character is dropped; with IntLenth 3, "1234" becomes "123".
                if (s.length() > IntLenth) {
                    s = s.toString().subSequence(0, s.length() - 1);
                    setText(s);
                    setSelection(s.length());
                }
            }

            if (integerDigits != -1) {
                // The length filter is replaced on every change, so it follows whether the text
                // currently holds a point.
                if (s.toString().contains(".")) {
                    if (integerDigits > 0) {
                        // Room for the integer digits, the point and decimalDigits decimals; with 5
                        // integer digits and 2 decimals the cap is 8 characters.
                        InputFilter[] filters = {new InputFilter.LengthFilter(integerDigits + decimalDigits + 1)};
                        setFilters(filters);
                    }
                } else {

                    if (integerDigits > 0) {
                        // One extra character leaves room to type the point. With 5 integer digits
                        // the cap is 6, and "123456" without a point is cut to "12345".
                        InputFilter[] filters = {new InputFilter.LengthFilter(integerDigits + 1)};
                        setFilters(filters);
                        if (s.length() > integerDigits) {
                            s = s.toString().substring(0, integerDigits);
                            setText(s);
                            setSelection(s.length());
                        }

                    }
                }
            }
        }

        //内容只有.时自动补0
        if (s.toString().trim().substring(0).equals(".")) {
            // "." becomes "0." with the cursor after the point.
            s = "0" + s.toString();
            setText(s);
            setSelection(2);
        }
        //第一个是0，第二个不是.的时候
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
            setText(s.subSequence(0, 1));
            setSelection(1);
            return;
        }
    }

    public boolean isMoney() {
        return money;
    }

    public void setMoney(boolean money) {
        this.money = money;
    }

    public int getIntegerDigits() {
        return integerDigits;
    }

    public void setIntegerDigits(int integerDigits) {
        this.integerDigits = integerDigits;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    /**
     * The adapter is given this field on each touch release.
     */
    public void setAdapter(NumAdapter adapter) {
        this.numAdapter = adapter;
    }

}
