/*
 * Lists sales slips by filling the BaseAdapter hooks over mDataList, each row showing customer,
 * creation time, source, collection method and receivable amount. Rows are cast to SaleBean at
 * bind time, and a tap on a row goes through MyOnClick with its position.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.model.merchant.SaleBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 销售单列表：客户、时间、来源、收款方式和应收金额，点行看详情
 */
public class SaleAdapter<T> extends BaseAdapter {

    public SaleAdapter(List<T> list) {
        // Every element must be a SaleBean, since onBindView casts each one.
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sale, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        SaleBean bean = (SaleBean) mDataList.get(position);
        // customerName is passed with "散客" as its alternative.
        holder.name.setText(StringUtil.setIsEmptyResult(bean.customerName, "散客"));
        holder.time.setText(StringUtil.setIsEmpty(bean.tradeCreatedTime));
        // Only "SCALE" reads as 交易订单; every other value, null included, shows 手动录入.
        holder.source.setText("SCALE".equals(bean.sourceSale) ? "交易订单" : "手动录入");
        // 现收时带上支付方式，如“现收/微信”
        String collection = StringUtil.setIsEmpty(bean.collectionMethodName);
        // Both must hold: a cash receipt without a payment method name, or any other collection
        // method, shows the method name alone.
        if ("CASH_RECEIPT".equals(bean.collectionMethod) && !StringUtil.isEmpty(bean.paymentMethodName)) {
            collection = collection + "/" + bean.paymentMethodName;
        }
        holder.collection.setText(collection);
        // receivableAmt is shown as it is, with "0.00" as its alternative.
        holder.price.setText("￥" + StringUtil.setIsEmptyResult(bean.receivableAmt, "0.00"));
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.source)
        TextView source;
        @BindView(R.id.collection)
        TextView collection;
        @BindView(R.id.price)
        TextView price;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; it must run before onBindView reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
