/*
 * Shows test records from TestManage.Content: goods, merchant with booth, test item, result and
 * test time. The adapter itself is the click handler for every row view. Each bind tags the row
 * view with its position, so onClick can report that position to OnItemClickListener. refresh
 * swaps the list, add appends a further page in place, and getList hands back the live list for
 * looking up the clicked record.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.TestManage;

import java.util.ArrayList;

/**
 * 检测记录：商品、商户摊位、检测项目、结果、日期
 */
public class TestingAdapter extends RecyclerView.Adapter<TestingAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<TestManage.Content> list;
    private OnItemClickListener mOnItemClickListener;

    public TestingAdapter(ArrayList<TestManage.Content> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_testing, parent, false);
        // Registered once per created view. Recycled views keep it, and only their tag changes on
        // rebind.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        TestManage.Content c = list.get(position);
        holder.goodsName.setText(c.goodsName);
        // Merchant and booth share one line, separated by two spaces.
        holder.merchantName.setText(c.merchantName + "  " + c.booth);
        holder.itemName.setText(c.itemName);
        holder.resultName.setText(c.resultName);
        holder.testTime.setText(c.testTime);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Relies on the clicked view carrying the Integer tag set in onBindViewHolder, so only
            // row views created by this adapter may use this handler.
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public void refresh(ArrayList<TestManage.Content> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Changes the current list in place, so the list the caller passed in grows as well. A
     * non-null, modifiable list must have been set before this is called.
     */
    public void add(ArrayList<TestManage.Content> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<TestManage.Content> getList() {
        return list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName, merchantName, itemName, resultName, testTime;

        ViewHolder(View view) {
            super(view);
            goodsName = (TextView) view.findViewById(R.id.goodsName);
            merchantName = (TextView) view.findViewById(R.id.merchantName);
            itemName = (TextView) view.findViewById(R.id.itemName);
            resultName = (TextView) view.findViewById(R.id.resultName);
            testTime = (TextView) view.findViewById(R.id.testTime);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
