/*
 * Shows customer reviews in item_evaluate rows: mobile, star score, comment date, text, and
 * whether a reply exists. refresh replaces the list and add appends a page to it, and both redraw
 * every row. A row tap reports its position to the OnClickItem. The caller reads the review back
 * through get.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.Evaluate;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 我的评价列表：顾客手机、星级、时间、内容与回复状态；点行看详情。
 * Rows look the same in every tab; the tab's type only decides what the server lists.
 */
public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.ViewHolder> {
    private List<Evaluate.Content> mList;
    private OnClickItem onClickItem;

    public EvaluateAdapter(List<Evaluate.Content> list, String type) {
        mList = list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Returns the live list, the same object refresh stored or add appended to, so tapped
     * positions index the bound data.
     */
    public List<Evaluate.Content> get() {
        return mList;
    }

    /**
     * The given list must be non-null, since getItemCount and add call it directly.
     */
    public void refresh(List<Evaluate.Content> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the list must support addAll. One from Arrays.asList, for example,
     * throws UnsupportedOperationException.
     */
    public void add(List<Evaluate.Content> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Evaluate.Content content = mList.get(position);
        holder.phone.setText(StringUtil.setIsEmpty(content.mobile));
        // score goes straight to setRating with no conversion or rounding here.
        holder.xing.setRating(content.score);
        String time = StringUtil.setIsEmpty(content.commentTime);
        // Keeps the first 10 characters when longer; a 19-character date-time shows only its date
        // part.
        holder.time.setText(time.length() > 10 ? time.substring(0, 10) : time);
        holder.content.setText(StringUtil.setIsEmpty(content.descp));
        // The replied flag alone picks the text: true shows "已回复" and false shows "未回复".
        holder.status.setText(content.replied ? "已回复" : "未回复");
        // Each bind installs a new listener holding that bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    onClickItem.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The five views are looked up with findViewById once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView phone;
        RatingBar xing;
        TextView time;
        TextView content;
        TextView status;

        ViewHolder(View view) {
            super(view);
            phone = view.findViewById(R.id.phone);
            xing = view.findViewById(R.id.xing);
            time = view.findViewById(R.id.time);
            content = view.findViewById(R.id.content);
            status = view.findViewById(R.id.status);
        }
    }
}
