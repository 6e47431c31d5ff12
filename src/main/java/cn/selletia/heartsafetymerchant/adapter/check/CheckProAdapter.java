/*
 * Lists product types from a CheckProBean, with one cell for each entry in mData.mProTypeList.
 * Each cell shows a picture that Glide loads from a fixed prefix plus the entry's picture value,
 * and the entry's name. The adapter itself is the click listener of every item view: each bind
 * stores the position in the view's tag, and onClick passes that tag to the registered
 * OnItemClickListener.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.CheckProBean;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bumptech.glide.Glide;

public class CheckProAdapter extends RecyclerView.Adapter<CheckProAdapter.ViewHolder> implements View.OnClickListener {
    private CheckProBean mCheckProBean;

    public CheckProAdapter(CheckProBean CheckProBean) {
        this.mCheckProBean = CheckProBean;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_check_item_pro, parent, false);
        // One listener instance serves all rows; rows are told apart only by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image address is the constant prefix followed directly by the entry's picture value.
        Glide.with(UIUtils.getContext()).load("https://www.merchant-app.example" + mCheckProBean.mData.mProTypeList.get(position).picture).into(holder.rvItemCheckPro);
        holder.recyItemCheckName.setText(mCheckProBean.mData.mProTypeList.get(position).name);
        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Reads straight from the bean held since construction, so mData and its list must be
        // non-null.
        return mCheckProBean.mData.mProTypeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_item_check_pro)
        ImageView rvItemCheckPro;
        @BindView(R.id.recy_item_check_name)
        TextView recyItemCheckName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }

    private OnItemClickListener mOnItemClickListener;

    @Override
    public void onClick(View view) {
        // Taps made before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
