/*
 * Feeds the market daily report in one of two modes fixed at construction. Type 1 rows are warning
 * headers with an icon, title, text and a deduction score, and they report taps to the listener.
 * Any other type shows check items as 正常 or 异常, in grey or red. The mode is per adapter, not per
 * row. The list passed to upData must hold only ItemHead objects for type 1 and only Item objects
 * otherwise, or the cast in onBindViewHolder throws ClassCastException.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.AntiEpidemic;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场日报：type 1 是顶部的预警列表（AntiEpidemic.ItemHead，点击进预警），
 * type 2 是各分区的检查项（AntiEpidemic.Item，正常/异常）
 */
public class DailyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int type;
    /**
     * A raw List, so one field can hold either element type. It starts empty, so getItemCount
     * returns 0 before the first upData.
     */
    private List data = new ArrayList();
    private onItemClickListener onItemClickListener;

    public DailyAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void upData(List list) {
        // Replaces the reference rather than copying. The caller must not pass null, because
        // getItemCount calls size on it.
        data = list;
        notifyDataSetChanged();
    }

    public List getData() {
        return data;
    }

    public void setOnItemClickItem(onItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout comes from the adapter's type; viewType is not used, since every row has the
        // same mode.
        int layout = type == 1 ? R.layout.item_daily_head : R.layout.item_daily;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        if (type == 1) {
            AntiEpidemic.ItemHead head = (AntiEpidemic.ItemHead) data.get(position);
            // head.img is used directly as a drawable resource id.
            holder.img.setImageResource(head.img);
            holder.title.setText(head.title);
            holder.content.setText(head.content);
            // Example: score 5 shows "-5分". A null score leaves the field blank, which also clears
            // text left over from a recycled row.
            holder.score.setText(head.score == null ? "" : "-" + head.score + "分");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            // Type 2 rows set no click listener, so taps on them are never reported.
            AntiEpidemic.Item item = (AntiEpidemic.Item) data.get(position);
            holder.title.setText(item.name);
            holder.content.setText(item.normal ? "正常" : "异常");
            // Text and color are both set on every bind, so a recycled row never keeps the red of
            // an earlier abnormal item.
            holder.content.setTextColor(context.getResources().getColor(item.normal ? R.color.text3 : R.color.red));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * img and score are only read in type 1 mode; type 2 binding touches just title and content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        TextView content;
        TextView score;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            score = view.findViewById(R.id.score);
        }
    }
}
