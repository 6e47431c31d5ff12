/*
 * Lists messages with a title, a date and a red dot that marks unread ones, and reports a tapped
 * row by position through an OnClickItem. The list is held by reference. refresh replaces it, add
 * appends a page to it in place, and getList exposes it so the click handler can find the message
 * behind a position.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.MessageListBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 消息列表：标题、日期，未读的带红点；点行看内容。
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private List<MessageListBean.Content> mList;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnClickItem onClickItem;

    public MessageAdapter(List<MessageListBean.Content> list) {
        mList = list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public List<MessageListBean.Content> getList() {
        return mList;
    }

    public void refresh(List<MessageListBean.Content> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void add(List<MessageListBean.Content> list) {
        // Changes the current list in place, so the list passed to the constructor or to refresh
        // must be growable.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MessageListBean.Content message = mList.get(position);
        holder.title.setText(StringUtil.setIsEmpty(message.title));
        holder.date.setText(StringUtil.setIsEmpty(message.date));
        // INVISIBLE rather than GONE keeps the dot's space in the row. The visibility is set on
        // every bind in both directions because rows are recycled, and a reused row would
        // otherwise keep the previous message's dot.
        holder.red.setVisibility(message.readStatus ? View.INVISIBLE : View.VISIBLE);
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        View red;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            date = view.findViewById(R.id.date);
            red = view.findViewById(R.id.red);
        }
    }
}
