/*
 * Lists detection requests, each showing test and goods name, applicant, requested date and a
 * handling result. A request counts as handled when handleResult is non-empty. Handled rows show
 * the opinion and handler and hide the handle button; unhandled rows show "未处理" with the button
 * visible. Tapping the button reports the position to the OnItemClickListener. refresh replaces
 * the list and add appends a page to it in place.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.Detection;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 你点我检的预约列表：未处理的可点"处理"，已处理的显示处理意见与处理人
 */
public class MyCheckAdapter extends RecyclerView.Adapter<MyCheckAdapter.ViewHolder> {
    /**
     * add mutates this list, so the caller's list grows with each page.
     */
    private List<Detection> list;
    private OnItemClickListener onItemClickListener;

    public MyCheckAdapter(List<Detection> list) {
        this.list = list;
    }

    public List<Detection> getList() {
        return list;
    }

    public void refresh(List<Detection> newList) {
        list = newList;
        notifyDataSetChanged();
    }

    public void add(List<Detection> addList) {
        list.addAll(addList);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_check, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Detection d = list.get(position);
        // Joined as "test：goods", with each side passed through StringUtil.setIsEmpty.
        holder.testName.setText(StringUtil.setIsEmpty(d.testName) + "：" + StringUtil.setIsEmpty(d.goodsName));
        // Unlike the other fields, the mobile goes through setIsEmptyResult with an empty second
        // argument.
        holder.applicant.setText("申请人：" + StringUtil.setIsEmpty(d.applicant) + " " + StringUtil.setIsEmptyResult(d.mobile, ""));
        holder.testTime.setText("申请检测日期：" + StringUtil.setIsEmpty(d.testTime));
        // This single check drives both the result text and the button visibility, so the two
        // always agree.
        boolean handled = !StringUtil.isEmpty(d.handleResult);
        // Example: result "R" from handler "H" shows "处理意见：R（H）".
        holder.result.setText(handled ? "处理意见：" + d.handleResult + "（" + StringUtil.setIsEmpty(d.handlePersonName) + "）" : "未处理");
        holder.handle.setVisibility(handled ? View.GONE : View.VISIBLE);
        holder.handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Only unhandled rows have a visible button, so taps come only from those
                    // rows.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView testName, applicant, testTime, result, handle;

        ViewHolder(View view) {
            super(view);
            testName = view.findViewById(R.id.test_name);
            applicant = view.findViewById(R.id.applicant);
            testTime = view.findViewById(R.id.test_time);
            result = view.findViewById(R.id.result);
            handle = view.findViewById(R.id.handle);
        }
    }
}
