/*
 * Backs a list widget with a fixed array of labels, one text row per label. getView keeps every
 * row it inflates in lmap, keyed by position, and hands back that same view on later calls for the
 * position, not using convertView, so each position keeps its own view for the adapter's lifetime.
 * getItem and getItemId both return the position itself.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

import java.util.HashMap;

public class Adapter extends BaseAdapter {

    private Activity activity;
    CharSequence[] labels;
    private int color = R.color.blue;
    /**
     * Position-to-row cache; it gains one view for each distinct position shown and nothing here
     * removes entries.
     */
    HashMap<Integer, View> lmap = new HashMap<Integer, View>();
    @Override
    public int getCount() {
        // A null labels array makes this throw; an empty one gives an empty list.
        return labels.length;
    }

    public Adapter(Activity activity, CharSequence[] labels) {
        this.labels = labels;
        this.activity = activity;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (lmap.get(position) == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_list_window_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            lmap.put(position, convertView);
            // The holder rides on the view's tag so the cached branch can reach its TextView
            // without another lookup.
            convertView.setTag(holder);
        } else {
            convertView = lmap.get(position);
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs on both branches, so cached rows have their label set again too.
        holder.text.setText(labels[position]);

        return convertView;
    }

    class ViewHolder {
        public TextView text;

    }
}
