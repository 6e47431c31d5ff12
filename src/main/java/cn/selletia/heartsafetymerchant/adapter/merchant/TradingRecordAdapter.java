/*
 * Renders trading records from TradingRecordBean.Result.msgList entries, one item_trading_record
 * row each, showing type, time, signed amount and remaining balance. onBindViewHolder parses the
 * amount strings into doubles and picks the sign and colour by whether typeName contains 提现. The
 * Context given to the constructor supplies the colour resources. addItem appends a page to the
 * held list and upData replaces it, and each redraws every row.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.TradingRecordBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class TradingRecordAdapter extends RecyclerView.Adapter<TradingRecordAdapter.ViewHolder> {

    private List<TradingRecordBean.Result.msgList> mMsgLists;
    /**
     * Used only to resolve the row colours in onBindViewHolder.
     */
    private Context context;

    public TradingRecordAdapter(List<TradingRecordBean.Result.msgList> lists,Context context) {
        this.mMsgLists = lists;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trading_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvItemDetails.setText(mMsgLists.get(position).typeName);
        holder.mTvItemTime.setText(mMsgLists.get(position).createdTime);
        // "#.##" prints at most two decimals and drops trailing zeros, so 1.234 gives 1.23 and 2.0
        // gives 2.
        NumberFormat nf=new DecimalFormat("#.##");
        double rate;
        // An empty rateAmt counts as zero; any other value must parse as a double, or
        // NumberFormatException is thrown.
        if(mMsgLists.get(position).rateAmt.equals("")){
            rate=Double.parseDouble("0");
        }else {
            rate=Double.parseDouble(mMsgLists.get(position).rateAmt);
        }
        // amt has no empty-string case here, so it must always hold a parseable number.
        double amount=Double.parseDouble(mMsgLists.get(position).amt);
        // Rows whose type contains 提现 show a negative amount with the service fee, in blue, and
        // all others a positive amount in text_order1. For example, amt "100" with rateAmt "1.5"
        // gives -100.0(含服务费:1.5), since the double prints with its ".0".
        if(mMsgLists.get(position).typeName.contains("提现")){
            holder.mTvItemMoney.setText("-"+amount+"(含服务费:"+nf.format(rate)+")");
            holder.mTvItemMoney.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            holder.mTvItemMoney.setText("+"+amount);
            holder.mTvItemMoney.setTextColor(context.getResources().getColor(R.color.text_order1));
        }
        // The balance string is shown as received, with no parsing or formatting.
        holder.mTvAccountMoney.setText("余额 "+mMsgLists.get(position).remainamt);
    }

    @Override
    public int getItemCount() {
        return mMsgLists.size();
    }

    /**
     * Appends to the held list, which is the caller's list when it came from the constructor or
     * upData.
     */
    public void addItem(List<TradingRecordBean.Result.msgList> msgLists) {
        mMsgLists.addAll(msgLists);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference; later addItem calls grow this new list.
     */
    public void upData(List<TradingRecordBean.Result.msgList> newMessageList) {
        this.mMsgLists = newMessageList;
        this.notifyDataSetChanged();
    }


    /**
     * The fields are package-private so the binding class in this package can set them during
     * ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_details)
        TextView mTvItemDetails;
        @BindView(R.id.tv_item_time)
        TextView mTvItemTime;
        @BindView(R.id.tv_item_money)
        TextView mTvItemMoney;
        @BindView(R.id.tv_account_money)
        TextView mTvAccountMoney;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
