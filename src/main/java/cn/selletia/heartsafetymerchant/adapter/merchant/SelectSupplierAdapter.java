/*
 * Single-choice supplier list over SupplierBean.VendorInfo rows that remembers the choice by
 * vendorPkey, so it survives a refill of the list. setCheck takes a row's key and setPkey sets one
 * directly; both redraw all rows, and getCheck turns the key back into a position. Each bind
 * recomputes the check icon from the key.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 选择供应商（单选）：选中行按供应商pkey记住，换页或刷新后仍选中
 */

public class SelectSupplierAdapter<T> extends BaseAdapter {
    /**
     * Starts empty, meaning no supplier is chosen yet.
     */
    private String pkey = "";

    public SelectSupplierAdapter(List<T> list) {
        mDataList = list;
    }

    /** 预先选中的供应商 */
    public void setPkey(String pkey) {
        this.pkey = pkey;
        notifyDataSetChanged();
    }

    public void setCheck(int position) {
        // Stores vendorPkey rather than the position, so rows inserted above this one later do not
        // move the selection.
        pkey = ((SupplierBean.VendorInfo) mDataList.get(position)).vendorPkey;
        notifyDataSetChanged();
    }

    /** 选中行的位置，没有选中时为 -1 */
    public int getCheck() {
        // Returns the first matching position or -1; while the key is empty no row can match, e.g.
        // right after construction getCheck() is -1.
        for (int i = 0; i < mDataList.size(); i++) {
            if (!StringUtil.isEmpty(pkey) && pkey.equals(((SupplierBean.VendorInfo) mDataList.get(i)).vendorPkey)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_supplier, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        SupplierBean.VendorInfo vendorInfo = (SupplierBean.VendorInfo) mDataList.get(position);
        holder.name.setText(vendorInfo.vendorName);
        holder.manager.setText("负责人：" + StringUtil.setIsEmpty(vendorInfo.manager));
        holder.tel.setText("联系电话：" + StringUtil.setIsEmpty(vendorInfo.tel));
        // The image is set on every bind, so a recycled row that was checked is reset when it now
        // shows a different supplier.
        holder.check.setImageResource(pkey.equals(vendorInfo.vendorPkey) ? R.mipmap.check : R.mipmap.uncheck);
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.manager)
        TextView manager;
        @BindView(R.id.tel)
        TextView tel;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
