/*
 * Lists suppliers, one row for each VendorInfo, showing the vendor name, type name, manager and
 * phone number. A tap on a row's relative layout passes that row's position to the OnClickItem
 * listener, if one is set. add appends to the held list and refresh swaps it for a new one, and
 * both then redraw every row.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SupplierAdapter extends RecyclerView.Adapter<SupplierAdapter.ViewHolder> {

    /**
     * Held by reference, so add writes into the list the caller passed in.
     */
    private List<SupplierBean.VendorInfo> mInnerList;
    private OnClickItem onClickItem;
    private String type;


    public SupplierAdapter(List<SupplierBean.VendorInfo> list, String type) {
        mInnerList = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_supplier, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.mItemGoodsName.setText(mInnerList.get(position).vendorName);
        int typeCode = -1;
        // A null type is handled as an unknown code. Unknown codes leave
        // typeCode at -1. typeCode is not read afterwards.
        switch (mInnerList.get(position).type == null ? "" : mInnerList.get(position).type){
            case "CNPF":
                typeCode = 0;
                break;
            case "CWPS":
                typeCode = 1;
                break;
            case "QY":
                typeCode = 2;
                break;
            case "ZCZY":
                typeCode = 3;
                break;
            case "ZYHZ":
                typeCode = 4;
                break;
                default:
                break;
        }
        // The views named time, supplier and address show typeName, manager and tel.
        holder.mItemGoodsTime.setText(mInnerList.get(position).typeName);
        holder.mItemGoodsSupplier.setText(mInnerList.get(position).manager);
        holder.mItemGoodsAddress.setText(mInnerList.get(position).tel);


        // A new listener for each bind fixes the reported position to the one this row was bound
        // with.
        holder.relative.setOnClickListener(new MyOnClick(position));


    }

    @Override
    public int getItemCount() {
        return mInnerList.size();
    }

    public void add(List<SupplierBean.VendorInfo> addMessageList) {
        mInnerList.addAll(addMessageList);
        notifyDataSetChanged();
    }

    public void refresh(List<SupplierBean.VendorInfo> newList) {
        // Only the reference changes, so later add calls append to newList.
        mInnerList = newList;
        notifyDataSetChanged();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    class MyOnClick implements View.OnClickListener {
        Intent intent = null;
        /**
         * The position captured at bind, sent to onClickItem on click.
         */
        private int i;

        MyOnClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            // Without a listener set, a tap does nothing.
            if (onClickItem != null) {
                onClickItem.onClickItem(i);
            }
            switch (v.getId()) {
                default:
                    break;
            }

        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_goods_name)
        TextView mItemGoodsName;
        @BindView(R.id.item_goods_time)
        TextView mItemGoodsTime;
        @BindView(R.id.item_goods_supplier)
        TextView mItemGoodsSupplier;
        @BindView(R.id.item_goods_address)
        TextView mItemGoodsAddress;
        @BindView(R.id.answer_img)
        SimpleDraweeView answer_img;
        @BindView(R.id.relative)
        RelativeLayout relative;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
