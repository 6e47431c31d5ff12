/*
 * Lists customers in item_customer_management rows with name, contact person and phone number. A
 * tap on the row goes through the inherited MyOnClick. A tap on the call button goes to the
 * OnClickItem with the same position. The call button appears only when the customer has a phone
 * number.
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
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 客户管理：点行看详情，点电话拨号
 */

public class CustomerManagementAdapter<T> extends BaseAdapter {
    private OnClickItem onClickItem;

    public CustomerManagementAdapter(List<T> list) {
        mDataList = list;
    }

    /** 拨打电话 */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_management, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        CustomerBean customerBean = (CustomerBean) mDataList.get(position);
        // The name is set without StringUtil, so a null name shows as empty text.
        holder.name.setText(customerBean.name);
        holder.contacts.setText("联系人：" + StringUtil.setIsEmpty(customerBean.contacts));
        holder.mobile.setText("联系电话：" + StringUtil.setIsEmpty(customerBean.mobile));
        // Visibility is decided on every bind, so a recycled row never keeps a call button from a
        // customer who had a number. While hidden, the button cannot trigger onClickItem.
        holder.call.setVisibility(StringUtil.isEmpty(customerBean.mobile) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new MyOnClick(position));
        // The position captured here is the one passed on, and it is renewed each time the row is
        // rebound.
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    onClickItem.onClickItem(position);
                }
            }
        });
    }

    /**
     * The views are bound by ButterKnife once, when the holder is created.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.contacts)
        TextView contacts;
        @BindView(R.id.mobile)
        TextView mobile;
        @BindView(R.id.call)
        TextView call;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
