/*
 * Compound calendar view that inflates a layout with two labels, four arrow images, a weekday grid
 * and a date grid. One counter, num[0], holds how many months back from the current month are
 * shown. The arrows change it by one or twelve, report it through OnTime and update the date
 * label. setTime and notifyDataSetChanged build or rebuild the grid's AdapterDate for that offset.
 * setTime must run before any method that delegates to the adapter, and setOnTime must run before
 * any arrow is pressed.
 */
package cn.selletia.heartsafetymerchant.widget.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

import java.util.Calendar;
import java.util.List;

public class SignDate extends LinearLayout {

    private TextView tvYear;
    private InnerGridView gvWeek;
    private InnerGridView gvDate;
    private AdapterDate adapterDate;
    private TextView date;
    public SignDate(Context context) {
        super(context);
        init();
    }

    public SignDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private ImageView left;
    private ImageView right;
    private ImageView left_month;
    private ImageView right_month;
    private OnTime onTime;

    /**
     * Receives the new month offset after each arrow press.
     */
    public interface OnTime {
        public void time(int time);
    }


    private void init() {
        View v = View.inflate(getContext(), R.layout.layout_signdate, this);
        tvYear = (TextView) v.findViewById(R.id.tvYear);
        date = (TextView) v.findViewById(R.id.date);
        left = (ImageView) v.findViewById(R.id.left);
        right = (ImageView) v.findViewById(R.id.right);
        left_month = (ImageView) v.findViewById(R.id.left_month);
        right_month = (ImageView) v.findViewById(R.id.right_month);
        gvWeek = (InnerGridView) v.findViewById(R.id.gvWeek);
        gvDate = (InnerGridView) v.findViewById(R.id.gvDate);
        // Both labels start on the current year and month; only date is updated by the arrows
        // afterwards.
        tvYear.setText((DateUtil.getCurrentYearAndMonth1()));
        date.setText(DateUtil.getCurrentYearAndMonth1());
        gvWeek.setAdapter(new AdapterWeek(getContext()));
        final float[] x = {0};
        final float[] y = {0};
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one month further back; the label shows the year and 1-based month of that
                // month's first day, so offset 1 in January shows December of the previous year.
                num[0] = num[0] +1;
                onTime.time(num[0]);
                Calendar calendar=DateUtil.getDayOfMonth(num[0]);
                date.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1) + "月" );
            }
        });
        left_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps twelve months back; with the year step in DateUtil this lands on the same
                // month one year earlier, for example from offset 0 in March to March of the
                // previous year.
                num[0] = num[0] +12;
                onTime.time(num[0]);
                Calendar calendar=DateUtil.getDayOfMonth(num[0]);
                date.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1) + "月" );
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offset 0 is the current month, so this button does nothing there; the offset
                // never goes below 0.
                if (num[0] == 0) {

                } else {
                    num[0] = num[0] -1;
                    onTime.time(num[0]);
                    Calendar calendar=DateUtil.getDayOfMonth(num[0]);
                    date.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1) + "月");
                }
            }
        });
        right_month.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result must stay above 0, so from offset 12 this button does nothing and
                // only the single-step button can return to offset 0; from offset 15 it goes to 3.
                if (num[0] - 12 > 0) {
                    num[0] = num[0] -12;
                    onTime.time(num[0]);
                    Calendar calendar=DateUtil.getDayOfMonth(num[0]);
                    date.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1) + "月");
                } else {

                }
            }
        });

        // 日期格子不响应触摸
        gvDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


    }

    /**
     * These delegating methods throw a NullPointerException until setTime has created the adapter.
     */
    public List<Calendar> getlists() {
        return adapterDate.getlists();
    }

    public int getlist() {
        return adapterDate.getlist();
    }

    public void updata() {
        adapterDate.notifyDataSetChanged();
    }

    /**
     * Builds a new adapter for the current offset and range; year and month are stored by the
     * adapter, but the cells are built from num[0] alone.
     */
    public void setTime(String year, String month, Calendar clStart, Calendar clEnd) {
        adapterDate = new AdapterDate(getContext(), num[0], year, month, clStart, clEnd);
        gvDate.setAdapter(adapterDate);
    }

    /**
     * A one-element array holding the shared month offset that the anonymous listeners in init
     * update; it starts at 0, the current month.
     */
    final int[] num = {0};

    public void setCalendar(Calendar clStart, Calendar clEnd) {
        adapterDate.setCalendar(clStart, clEnd);
    }

    /**
     * Rebuilds the cells in place for the current offset, keeping the adapter and its click
     * listener; the arrows on their own change only the date label, not the grid.
     */
    public void notifyDataSetChanged(String year, String month) {
        adapterDate.setData(getContext(), num[0], year, month);
        adapterDate.notifyDataSetChanged();
    }

    public void setOnSignedSuccess(OnSignedSuccess onSignedSuccess) {
        adapterDate.setOnSignedSuccess(onSignedSuccess);
    }

    public void setOnTime(OnTime onTime) {

        this.onTime = onTime;
    }


}
