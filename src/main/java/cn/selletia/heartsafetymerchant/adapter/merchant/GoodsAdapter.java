/*
 * Shows a list of goods rows in a RecyclerView, using one of two row layouts chosen by type at
 * construction. Each bound row stores its position as the view tag, and the adapter itself is the
 * click listener. A tap is therefore turned back into that position and handed to the registered
 * onItemClickListener. Public fields set by the caller steer binding: name is the search text
 * passed for the name, isCheck switches rows into selection mode, and goodsDetails holds the
 * selected goods, matched by pkey.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> implements View.OnClickListener {
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    private onItemClickListener mOnItemClickListener;
    public String name = "";
    public boolean isCheck = false;
    /**
     * Matched against rows by pkey; only entries whose isCheck is true show the checked icon.
     */
    public ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<GoodsListBean.Data.GoodsDetails>();
    private int type = 0;

    private Context mContext;
    private List<GoodsListBean.Data.GoodsDetails> mGoodsListBean;

    public GoodsAdapter(Context context, List<GoodsListBean.Data.GoodsDetails> goodsListBean, int type) {
        mContext = context;
        mGoodsListBean = goodsListBean;
        this.type = type;

    }

    public List<GoodsListBean.Data.GoodsDetails> getData() {
        return mGoodsListBean;
    }

    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // Only type 0 and 1 pick a layout. Both layouts must contain every view id that ViewHolder
        // binds, since each binding is required.
        if (type == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_goods, parent, false);
        } else if (type == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_goods2, parent, false);
        }

        view.setOnClickListener(this);
        return new GoodsAdapter.ViewHolder(view);
    }

    /**
     * A non-empty icon containing "http" is used as is; otherwise, including an empty icon, the
     * fixed host is prefixed. For example, "/g/1.png" becomes the host followed by "/g/1.png".
     */
    @Override
    public void onBindViewHolder(GoodsAdapter.ViewHolder holder, int position) {
        // relative icon paths are resolved against the image host
        if (!StringUtil.isEmpty(mGoodsListBean.get(position).icon) && mGoodsListBean.get(position).icon.contains("http")) {
            holder.mImgGoods.setImageURI(mGoodsListBean.get(position).icon);
        } else {
            holder.mImgGoods.setImageURI("https://www.merchant-images.example" + mGoodsListBean.get(position).icon);
        }

        holder.mTvGoodsName.setText(mGoodsListBean.get(position).name);


        // "EB" hides the overlay bg and "UNEB" shows it; any other status keeps whatever the
        // recycled view last had.
        if (mGoodsListBean.get(position).status.equals("EB")) {
            holder.mTvGoodsStatus.setBackgroundResource(R.drawable.bg25);
            holder.bg.setVisibility(View.GONE);
        } else if (mGoodsListBean.get(position).status.equals("UNEB")) {
            holder.bg.setVisibility(View.VISIBLE);
            holder.mTvGoodsStatus.setBackgroundResource(R.drawable.bg34);
        }
        // Concatenating with "" renders a null statusName as the text "null".
        holder.mTvGoodsStatus.setText("" + mGoodsListBean.get(position).statusName);
        holder.itemView.setTag(position);

        holder.mTvGoodsNumber.setText("规格：" + mGoodsListBean.get(position).space);
        holder.mTvGoodsPrice.setText(Html.fromHtml("￥" + mGoodsListBean.get(position).price));
        holder.mTvGoodsUnit.setText("单位：" + mGoodsListBean.get(position).uomName);
        // Replaces the plain name set above with StringUtil.matcherSearchText's result for the
        // search text held in name.
        holder.mTvGoodsName.setText(StringUtil.matcherSearchText(R.color.text_order, mGoodsListBean.get(position).name, name));

        if (isCheck) {

            holder.mTvGoodsStatus.setVisibility(View.GONE);
            holder.check.setVisibility(View.VISIBLE);

            // Reset to unchecked first because views are recycled. A goodsDetails entry with the
            // same pkey and isCheck true then switches it to checked: if this row's pkey is "A"
            // and a selected entry has pkey "A", the check icon shows.
            holder.check.setImageResource(R.mipmap.uncheck);

            for (GoodsListBean.Data.GoodsDetails g : goodsDetails) {
                if (mGoodsListBean.get(position).pkey.equals(g.pkey)) {
                    if (g.isCheck) {
                        holder.check.setImageResource(R.mipmap.check);
                    }
                }
            }
        } else {
            holder.check.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return mGoodsListBean.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Unboxes the position tag set in onBindViewHolder; with no listener registered, a tap
            // does nothing.
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_goods)
        SimpleDraweeView mImgGoods;
        @BindView(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @BindView(R.id.tv_goods_number)
        TextView mTvGoodsNumber;
        @BindView(R.id.tv_goods_price)
        TextView mTvGoodsPrice;
        @BindView(R.id.tv_goods_status)
        TextView mTvGoodsStatus;
        @BindView(R.id.tv_goods_code)
        TextView mTvGoodsCode;
        @BindView(R.id.tv_goods_unit)
        TextView mTvGoodsUnit;
        @BindView(R.id.bg)
        ImageView bg;
        @BindView(R.id.check)
        ImageView check;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Appends to the current list object, which is the one passed to the constructor or upData, so
     * the caller's list grows too.
     */
    public void addItem(List<GoodsListBean.Data.GoodsDetails> list) {
        mGoodsListBean.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list reference; later addItem calls append to that list.
     */
    public void upData(List<GoodsListBean.Data.GoodsDetails> list) {
        mGoodsListBean = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickItem(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


}
