/*
 * Supplies the twelve keys of a numeric keypad to an AdapterView and applies each press to the
 * EditText last given to setEt. getView creates or reuses a TextView for a key and binds a click
 * listener that passes that key's label to press. press edits the target's text at its current
 * selection.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

/**
 * 数字小键盘（放进 GridView，3 列）：1–9、"."、0、删除。按键输入到最近一次被点中的输入框，
 * ClearEditText 被点中时会经 setEt 把自己交过来。
 */
public class NumAdapter extends BaseAdapter {

    private static final String DELETE = "删除";
    /**
     * The order sets the grid positions: in three columns the last row is ".", "0" and the delete
     * key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", DELETE};

    private final Context context;
    private EditText et;

    public NumAdapter(Context context) {
        this.context = context;
    }

    public void setEt(EditText et) {
        this.et = et;
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public Object getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Assumes any recycled convertView is a TextView created here. Styling is applied only
        // when the view is created, while the text and listener are set on every bind because a
        // recycled view may now stand for another key.
        TextView key = (TextView) convertView;
        if (key == null) {
            key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            // 14dp of vertical padding, converted to pixels with the screen density.
            int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
            key.setPadding(0, padding, 0, padding);
            key.setTextColor(context.getResources().getColor(R.color.text1));
            key.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        key.setText(KEYS[position]);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press(KEYS[position]);
            }
        });
        return key;
    }

    private void press(String key) {
        // Presses are ignored until an input field has been set.
        if (et == null) {
            return;
        }
        // The selection ends can come in either order, or be -1 when there is no cursor. min/max
        // puts them in order and max(0, …) turns -1 into 0. Example: for text "12.5" with the
        // cursor after "2", start = end = 2, so delete removes "2" and the key "7" gives "127.5".
        int start = Math.max(0, Math.min(et.getSelectionStart(), et.getSelectionEnd()));
        int end = Math.max(0, Math.max(et.getSelectionStart(), et.getSelectionEnd()));
        if (DELETE.equals(key)) {
            if (start != end) {
                et.getText().delete(start, end);
            } else if (start > 0) {
                et.getText().delete(start - 1, start);
            }
        } else {
            // Replaces the selected range, or inserts at the cursor when the range is empty. The
            // key text goes in as it is.
            et.getText().replace(start, end, key);
        }
    }
}
