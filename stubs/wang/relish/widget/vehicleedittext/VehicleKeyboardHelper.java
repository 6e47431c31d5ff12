/*
 * bind() appends an all-caps filter and an 8-character length filter, turns off the system
 * keyboard on API 21 and up, and shows a popup keyboard on focus or click. The key set is rebuilt
 * from the cursor position after every key press.
 */
package wang.relish.widget.vehicleedittext;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Stands in for VehicleEditText's wang.relish.widget.vehicleedittext.VehicleKeyboardHelper, which
 * no registry here serves: while the bound EditText has focus, a plate-number keyboard sits at the
 * bottom of the window in place of the system one. At the start of the text it offers the
 * provinces' short names, after that digits and letters (no I or O); 删除 removes the character
 * before the cursor and 完成 closes the keyboard. Plates have at most 8 characters, upper case.
 */
public class VehicleKeyboardHelper {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";
    private static final int KEYS_PER_ROW = 10;

    private final EditText editText;
    private final LinearLayout keyboard;
    private final PopupWindow popupWindow;

    private VehicleKeyboardHelper(EditText editText) {
        this.editText = editText;
        keyboard = new LinearLayout(editText.getContext());
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(0xffd1d5db);
        keyboard.setPadding(dp(3), dp(3), dp(3), dp(3));
        popupWindow = new PopupWindow(keyboard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    public static void bind(final EditText editText) {
        final VehicleKeyboardHelper helper = new VehicleKeyboardHelper(editText);
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 2);
        filters[filters.length - 2] = new InputFilter.AllCaps();
        filters[filters.length - 1] = new InputFilter.LengthFilter(8);
        editText.setFilters(filters);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    helper.show();
                } else {
                    helper.popupWindow.dismiss();
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.show();
            }
        });
    }

    private void show() {
        fillKeys();
        if (!popupWindow.isShowing() && editText.getWindowToken() != null) {
            popupWindow.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Lays out the keys that fit the cursor's place: provinces first, then digits and letters.
     */
    private void fillKeys() {
        keyboard.removeAllViews();
        String keys = editText.getSelectionStart() <= 0 ? PROVINCES : LETTERS;
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = addRow();
            }
            final String key = keys.substring(i, i + 1);
            addKey(row, key, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Editable text = editText.getText();
                    int start = Math.max(0, editText.getSelectionStart());
                    int end = Math.max(start, editText.getSelectionEnd());
                    text.replace(start, end, key);
                    fillKeys();
                }
            });
        }
        row = addRow();
        addKey(row, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = editText.getText();
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                if (start != end) {
                    text.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    text.delete(start - 1, start);
                }
                fillKeys();
            }
        });
        addKey(row, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(editText.getContext());
        keyboard.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        return row;
    }

    private void addKey(LinearLayout row, String label, View.OnClickListener listener) {
        TextView key = new TextView(editText.getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, label.length() > 1 ? 14 : 17);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, label.length() > 1 ? 2 : 1);
        params.setMargins(dp(2), dp(2), dp(2), dp(2));
        row.addView(key, params);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, editText.getResources().getDisplayMetrics());
    }
}
