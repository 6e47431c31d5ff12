/*
 * Single-choice customer list that holds the selection as one customer pkey, not a row index, so
 * it still matches after the list is refilled or reordered. setCheck and setPkey replace the key
 * and redraw every row, and getCheck maps the key back to a row. Rows must be CustomerBean
 * entries.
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
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 选择客户（单选）：选中行按客户pkey记住，换页或刷新后仍选中
 */

public class SelectCustomerAdapter<T> extends BaseAdapter {
    /**
     * Empty means nothing is selected; getCheck treats it that way even if some customer has an
     * empty pkey.
     */
    private String pkey = "";

    public SelectCustomerAdapter(List<T> list) {
        mDataList = list;
    }

    /** 预先选中的客户 */
    public void setPkey(String pkey) {
        this.pkey = pkey;
        notifyDataSetChanged();
    }

    public void setCheck(int position) {
        // Replacing the key drops any earlier choice, so at most one key is held at a time.
        pkey = ((CustomerBean) mDataList.get(position)).pkey;
        notifyDataSetChanged();
    }

    /** 选中行的位置，没有选中时为 -1 */
    public int getCheck() {
        // Linear scan returning the first row whose pkey matches, so with duplicate keys the lower
        // index wins; e.g. the key of row 3 gives 3, and an unknown or empty key gives -1.
        for (int i = 0; i < mDataList.size(); i++) {
            if (!StringUtil.isEmpty(pkey) && pkey.equals(((CustomerBean) mDataList.get(i)).pkey)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        CustomerBean customerBean = (CustomerBean) mDataList.get(position);
        holder.name.setText(customerBean.name);
        holder.contacts.setText("联系人：" + StringUtil.setIsEmpty(customerBean.contacts));
        holder.mobile.setText("联系电话：" + StringUtil.setIsEmpty(customerBean.mobile));
        // Compared fresh at each bind, so every row whose pkey equals the held key shows the check
        // and all others are reset to unchecked.
        holder.check.setImageResource(pkey.equals(customerBean.pkey) ? R.mipmap.check : R.mipmap.uncheck);
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.check)
        ImageView check;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.contacts)
        TextView contacts;
        @BindView(R.id.mobile)
        TextView mobile;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
