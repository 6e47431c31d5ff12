/*
 * Shows a list of ClearQuery.Result.data records in a RecyclerView using one of two row layouts.
 * The layout is picked once, by the type given to the constructor: 1 inflates rv_item_returnquery
 * into ViewHolder1, and 2 inflates rv_item_commissionquery into ViewHolder2. getItemViewType
 * returns that same type for every row, and onBindViewHolder branches on it again, so its cast
 * matches the holder that onCreateViewHolder made. The list is held by reference: add() appends
 * into it and refresh() swaps it, and each then redraws every row.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.ClearQuery;

import java.util.List;

public class ClearQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is not copied, so add() appends into whichever list was passed last, and the
     * caller's list grows with it.
     */
    private List<ClearQuery.Result.data> mOrderData;
    private onItemClickListener mOnItemClickListener;
    // 标示当前是什么布局状态
    private int type = 1;
    /**
     * When true, type-1 rows drop the status tag, the result line and the money line. It is set
     * only in the constructor.
     */
    private boolean isOffline = false;

    public ClearQueryAdapter(@NonNull List<ClearQuery.Result.data> list, int type, boolean isOffline) {
        mOrderData = list;
        this.type = type;
        this.isOffline = isOffline;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null when type is neither 1 nor 2, because no branch replaces it.
        RecyclerView.ViewHolder rViewHolder = null;
        if (type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_returnquery, parent, false);
            rViewHolder = new ViewHolder1(view);
        } else if (type == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_commissionquery, parent, false);
            rViewHolder = new ViewHolder2(view);
        }
        return rViewHolder;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (type == 1) {
            ViewHolder1 ViewHolder1 = (ViewHolder1) holder;
            // Row numbers count from 1, so position 0 shows 编号：1.
            ViewHolder1.mNum.setText("编号：" + (position + 1));
            ViewHolder1.mBusinessTime.setText("营业日期：" + mOrderData.get(position).dateYy);
            ViewHolder1.mReturnTime.setText("返还日期：" + mOrderData.get(position).dateProc);
            ViewHolder1.mRegisterTime.setText("登记日期：" + mOrderData.get(position).dateDj);
            ViewHolder1.mReturnMoney.setText("返还金额：" + mOrderData.get(position).amt);
            // Each detail entry adds its name, its amount and one space. For example, entries (A,
            // 10) and (B, 5) give "A10 B5 ", while an empty detail list leaves only the label.
            String detailed ="";
            for (ClearQuery.Result.data.amtDetail amtDetail:mOrderData.get(position).amtDetail){
                detailed=detailed+amtDetail.name+amtDetail.amt+" ";
            }
            ViewHolder1.mReturnDetailed.setText("返还详细：" + detailed);
            ViewHolder1.mResult.setText("结果：" + mOrderData.get(position).statusName);
            // Any status name containing 成功 marks the row 已返还 on the theme colour; every other
            // status shows 未返还 on the hui colour.
            if (mOrderData.get(position).statusName.contains("成功")){
                ViewHolder1.mType.setText("已返还");
                ViewHolder1.mType.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.theme));
            }else{
                ViewHolder1.mType.setText("未返还");
                ViewHolder1.mType.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.hui));
            }
            // Offline rows reuse the return-date view for the amount: it takes the whole 返还金额 line
            // set above. That is why this block must run after mReturnMoney is filled, before the
            // money view itself is hidden.
            if (isOffline) {
                ViewHolder1.mType.setVisibility(View.GONE);
                ViewHolder1.mReturnTime.setText(ViewHolder1.mReturnMoney.getText());
                ViewHolder1.mReturnMoney.setVisibility(View.GONE);
                ViewHolder1.mResult.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            // Commission rows share the numbering and detail format of type 1, but they have no
            // status tag and no offline handling.
            ViewHolder2 ViewHolder2 = (ViewHolder2) holder;
            ViewHolder2.mNum.setText("编号：" + (position + 1));
            ViewHolder2.mDateStart.setText("起始日期：" + mOrderData.get(position).dateStart);
            ViewHolder2.mDateDj.setText("登记日期：" + mOrderData.get(position).dateDj);
            ViewHolder2.mDateEnd.setText("截止日期：" + mOrderData.get(position).dateEnd);
            ViewHolder2.mDateProc.setText("结算日期：" + mOrderData.get(position).dateProc);
            ViewHolder2.mAmt.setText("结算金额：" + mOrderData.get(position).amt);
            String detailed ="";
            for (ClearQuery.Result.data.amtDetail amtDetail:mOrderData.get(position).amtDetail){
                detailed=detailed+amtDetail.name+amtDetail.amt+" ";
            }
            ViewHolder2.mDetailed.setText("结算说明：" + detailed);
            ViewHolder2.mResult.setText("结果：" + mOrderData.get(position).statusName);
        }
    }

    @Override
    public int getItemCount() {
        return mOrderData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives the adapter-wide type for every position, so all rows share one layout and holders
        // are never mixed.
        return type;
    }

    //定义一个监听接口
    public interface onItemClickListener {
        void onItemClick(int postion);
    }

    public void setOnItemClickItem(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void add(List<ClearQuery.Result.data> addMessageList) {
        // Appends to the list currently held, then redraws all rows rather than only the new
        // range.
        mOrderData.addAll(addMessageList);
        notifyDataSetChanged();
    }

    public void refresh(List<ClearQuery.Result.data> newList) {
        // Replaces the reference, so later add() calls append to newList.
        mOrderData = newList;
        notifyDataSetChanged();
    }

    static class ViewHolder1 extends RecyclerView.ViewHolder {

        TextView mNum;
        TextView mType;
        TextView mBusinessTime;
        TextView mReturnTime;
        TextView mRegisterTime;
        TextView mReturnMoney;
        TextView mReturnDetailed;
        TextView mResult;

        /**
         * Looks up the eight text views once per holder, so each bind only has to set text.
         */
        ViewHolder1(View view) {
            super(view);
            mNum = view.findViewById(R.id.num);
            mType = view.findViewById(R.id.type);
            mBusinessTime = view.findViewById(R.id.business_time);
            mReturnTime = view.findViewById(R.id.return_time);
            mRegisterTime = view.findViewById(R.id.register_time);
            mReturnMoney = view.findViewById(R.id.return_money);
            mReturnDetailed = view.findViewById(R.id.return_detailed);
            mResult = view.findViewById(R.id.result);
        }
    }

    static class ViewHolder2 extends RecyclerView.ViewHolder {

        TextView mNum;
        TextView mDateStart;
        TextView mDateDj;
        TextView mDateEnd;
        TextView mDateProc;
        TextView mAmt;
        TextView mDetailed;
        TextView mResult;

        ViewHolder2(View view) {
            super(view);
            mNum = view.findViewById(R.id.num);
            mDateStart = view.findViewById(R.id.dateStart);
            mDateDj = view.findViewById(R.id.dateDj);
            mDateEnd = view.findViewById(R.id.dateEnd);
            mDateProc = view.findViewById(R.id.dateProc);
            mAmt = view.findViewById(R.id.amt);
            mDetailed = view.findViewById(R.id.detailed);
            mResult = view.findViewById(R.id.result);
        }
    }
}
