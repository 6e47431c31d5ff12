/*
 * Draws a goods sales table in which each CustomerListBean row shows goods name, spec, sales
 * volume with unit, and formatted sales amount. A null entry becomes a blank row that still gets
 * setColor. Entries must be CustomerListBean or null, since onBindView casts them.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerListBean;
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 商品销售列表：商品、规格、销量、销售额；null 行（补足 7 行用）画成空行
 */
public class StatisticsAdapter<T> extends BaseAdapter {

    public StatisticsAdapter(List<T> list) {
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        // setColor runs before the null check, so blank rows are coloured the same way as filled
        // ones.
        setColor(holder.linear, position);
        CustomerListBean bean = (CustomerListBean) mDataList.get(position);
        if (bean == null) {
            // All four texts are cleared because a recycled holder would otherwise keep the
            // previous row's values.
            holder.name.setText("");
            holder.space.setText("");
            holder.volume.setText("");
            holder.amt.setText("");
            return;
        }
        holder.name.setText(StringUtil.setIsEmpty(bean.goodsName));
        holder.space.setText(StringUtil.setIsEmpty(bean.space));
        // Volume and unit are joined with no space, e.g. "12" and "kg" give 12kg; "0" and "" are
        // passed as their fallbacks.
        holder.volume.setText(StringUtil.setIsEmptyResult(bean.salesVolume, "0") + StringUtil.setIsEmptyResult(bean.uom, ""));
        // saleAmt goes straight to decimalFormat, without the empty-value fallback used for the
        // other fields.
        holder.amt.setText(BigDecimalUtils.decimalFormat(bean.saleAmt));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.linear)
        LinearLayout linear;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.space)
        TextView space;
        @BindView(R.id.volume)
        TextView volume;
        @BindView(R.id.amt)
        TextView amt;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
