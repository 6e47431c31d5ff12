/*
 * Serves a fixed list of seven items to a grid as centred TextViews. getItem returns the weekday
 * string and the id is the position.
 */
package cn.selletia.heartsafetymerchant.widget.date;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

/**
 * 日历表头：从周日开始的七个星期名，与 AdapterDate 的格子对齐。
 */
public class AdapterWeek extends BaseAdapter {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Context context;

    public AdapterWeek(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WEEK.length;
    }

    @Override
    public Object getItem(int position) {
        return WEEK[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has its gravity, padding and colour, so only its text is reset.
        // The cast assumes the grid hands back only views this adapter made.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // Eight density-independent pixels converted to pixels, e.g. 16 at density 2.0,
            // truncated toward zero.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            textView.setTextColor(context.getResources().getColor(R.color.text2));
        }
        textView.setText(WEEK[position]);
        return textView;
    }
}
