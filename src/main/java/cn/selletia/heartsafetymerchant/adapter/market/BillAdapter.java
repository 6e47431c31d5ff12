/*
 * Binds merchant bills into RecyclerView rows through BaseAdapter's mDataList. Each row shows
 * booth and merchant name, fee type, billing period, amount and payment status. Unpaid bills get a
 * reminder button that reports the row position to the listener set through setOnbClickListener;
 * paid bills hide it. Taps on the rest of the row go to the base class's MyOnClick with the same
 * position.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.market.BillContent;
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

/**
 * 商户账单：未缴账单可发催缴短信（已发过的显示"已催缴"），点击行看详情
 */
public class BillAdapter extends BaseAdapter<BillContent> {
    /**
     * Receives the row position when the reminder button is tapped. It may stay null, and then
     * such taps do nothing.
     */
    private OnClickItem onbClickListener;

    public BillAdapter(ArrayList<BillContent> list) {
        // Kept by reference, so the caller's later edits to the same list show once the adapter is
        // notified.
        mDataList = list;
    }

    /**
     * 催缴短信
     */
    public void setOnbClickListener(OnClickItem onClickItem) {
        onbClickListener = onClickItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_bill, parent, false));
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        BillContent bill = mDataList.get(position);
        holder.name.setText("【" + StringUtil.setIsEmpty(bill.booth) + "】" + StringUtil.setIsEmpty(bill.merchantName));
        holder.typeName.setText(StringUtil.setIsEmpty(bill.typeName));
        holder.time.setText(StringUtil.setIsEmpty(bill.startDate) + "~" + StringUtil.setIsEmpty(bill.endDate));
        holder.amt.setText("￥" + BigDecimalUtils.decimalFormat(bill.thisCost));
        holder.status.setText(StringUtil.setIsEmpty(bill.payStatusName));
        // In the unpaid branch, visibility, enabled state, text and listener are all set again on
        // every bind, because a recycled holder keeps whatever an earlier bill left on it. Paid
        // rows only hide the button, and a GONE view takes no taps.
        if (bill.payStatus) {
            holder.call.setVisibility(View.GONE);
        } else {
            holder.call.setVisibility(View.VISIBLE);
            // Once call is true the button is disabled and reads 已催缴, so it can't be tapped again
            // until the data says otherwise and the row is rebound.
            holder.call.setEnabled(!bill.call);
            holder.call.setText(bill.call ? "已催缴" : "催缴");
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onbClickListener != null) {
                        // position is captured at bind time. It stays right only if list changes
                        // are followed by a rebind of the affected rows.
                        onbClickListener.onClickItem(position);
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    class ViewHolder extends BaseViewHolder {
        TextView name, typeName, time, amt, status, call;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            typeName = view.findViewById(R.id.type_name);
            time = view.findViewById(R.id.time);
            amt = view.findViewById(R.id.amt);
            status = view.findViewById(R.id.status);
            call = view.findViewById(R.id.call);
        }
    }
}
