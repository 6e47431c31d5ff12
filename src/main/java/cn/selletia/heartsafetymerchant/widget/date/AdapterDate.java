/*
 * Month grid adapter for a calendar view. setData fills three index-aligned lists: first one blank
 * cell for each weekday before the first of the month, then one cell per day of the month that
 * lies the given number of months back. getView draws each cell and highlights the days inside the
 * range set by setCalendar. The constructor sets the range before the data, and both range
 * calendars must be non-null before any day cell is drawn. A tap on a cell reports its position to
 * the registered OnSignedSuccess listener.
 */
package cn.selletia.heartsafetymerchant.widget.date;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapterDate extends BaseAdapter {
    /**
     * Cell labels: "0" marks a blank cell; any other label is the month and day joined by a dot.
     */
    private List<String> days = new ArrayList<String>();
    /**
     * Holds the Calendar for each day cell and null for each blank, at the same index as days.
     */
    private List<Calendar> daysCalendar = new ArrayList<Calendar>();
    private List<Boolean> status = new ArrayList<Boolean>();
    private String month, year;
    private Context context;
    private OnSignedSuccess onSignedSuccess;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar currentCalendar;

    public AdapterDate(Context context, int i, String year, String month, Calendar clStart, Calendar clEnd) {
        setCalendar(clStart, clEnd);
        setData(context, i, year, month);
    }

    /**
     * Returns the adapter's own list, so callers see the blank cells as null entries.
     */
    public List<Calendar> getlists() {
        return daysCalendar;
    }

    public int getlist() {
        return -1;
    }

    public void updata() {
        notifyDataSetChanged();
    }

    /**
     * Both range ends are read on every getView call for a day cell; the refresh redraws the
     * highlight with the new range.
     */
    public void setCalendar(Calendar clStart, Calendar clEnd) {
        this.startCalendar = clStart;
        this.endCalendar = clEnd;
        this.notifyDataSetChanged();
    }

    public void setData(Context context, int i, String year, String month) {
        days.clear();
        daysCalendar.clear();
        status.clear();
        this.year = year;
        this.month = month;
        this.context = context;
        int num = DateUtil.getCurrentMonthLastDay(i);                           //当月天数
        Calendar calendar = DateUtil.getDayOfMonth(i);
        // DAY_OF_WEEK is 1 for Sunday, so a month that starts on Wednesday (4) gets three blank
        // cells before day 1, and a month that starts on Sunday gets none.
        for (int k = 0; k < DateUtil.getFirstDayOfMonth(i)-1; k++) {               //当月第一天是周几
            days.add("0");
            daysCalendar.add(null);
            status.add(false);
        }
            for (int j = 0; j < num; j++) {
                // getMonth() is 0-based, and the +1 is integer addition done before the string
                // concatenation, so the first of March gives "3.1".
                days.add(calendar.getTime().getMonth()+1 + "." + (j + 1));
                // A copy is stored because the loop calendar keeps moving forward one day on each
                // pass.
                Calendar c = Calendar.getInstance();
                c.setTime(calendar.getTime());
                daysCalendar.add(c);
                calendar.add(Calendar.DATE,1);
                status.add(false);

            }

        currentCalendar = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int i = position;
        ViewHolder holder = null;
        // Views are recycled: a holder is tagged onto a view when it is first inflated and read
        // back on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_gv, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both child views are looked up on every call, not only when the view is inflated, so a
        // recycled holder always points at this view's children.
        holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rlItem);
        holder.date = (TextView) convertView.findViewById(R.id.date);
        // A blank cell hides its content but still fills its grid slot, which keeps day 1 under
        // its weekday column.
        if (days.get(position).equals("0")) {
            holder.rlItem.setVisibility(View.GONE);
        } else {
            holder.rlItem.setVisibility(View.VISIBLE);
            // split takes a regular expression, so the dot is escaped; part 1 is the day number.
            String[] dateParts = days.get(position).split("\\.");
            holder.date.setText(dateParts[1] + "");
            holder.date.setTextColor(context.getResources().getColor(R.color.text1));
            // The range ends and this cell's date are each formatted with StringUtil and parsed
            // back to a long, and those longs are what get compared.
            long start=StringUtil.getStringToDate(StringUtil.getDate(startCalendar.getTime(),1));
            long end=StringUtil.getStringToDate(StringUtil.getDate(endCalendar.getTime(),1));
            long now=StringUtil.getStringToDate(StringUtil.getDate(daysCalendar.get(position).getTime(),1));
            // Both branches set the same background, so the highlight covers the whole range
            // including both ends; a cell before start or after end gets no background.
            if(start==now||now==end){
                holder.date.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg20));
            }else if(start<now&&now<end){
                holder.date.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg20));
            }else {
                holder.date.setBackgroundDrawable(null);
            }
        }
        // The listener field is read when the click happens, so a listener registered after
        // binding still receives taps; the reported position counts the leading blank cells.
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onSignedSuccess != null) {
                    onSignedSuccess.OnSignedSuccess(i);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rlItem;
        TextView date;
        ImageView ivStatus;

    }

    public void setOnSignedSuccess(OnSignedSuccess onSignedSuccess) {
        this.onSignedSuccess = onSignedSuccess;
    }


}
