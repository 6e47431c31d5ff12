/*
 * Lists the goods of one category in item_goods_category rows with picture, name, spec, unit,
 * price and status. In normal mode a tap starts GoodsDetailsActivity for the goods' pkey. When
 * isCheck is true, the status is hidden and a check icon is shown instead, and a tap only passes
 * the goods to the onItemClickListener. The icon is drawn from the public goodsDetails selection
 * list, which the screen keeps up to date. upData replaces the rows and addItem appends a page.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Context;
import android.content.Intent;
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
import cn.selletia.heartsafetymerchant.activity.merchant.GoodsDetailsActivity;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of the chosen category. A tap opens the goods details, or, in check mode, hands the goods
 * to the listener, which toggles it in goodsDetails (the screen's selection, matched by pkey).
 */
public class GoodsCategoryAdapter extends RecyclerView.Adapter<GoodsCategoryAdapter.ViewHolder> {
    /**
     * The goods arrives as Object, so the listener must cast it back to
     * GoodsListBean.Data.GoodsDetails.
     */
    public interface onItemClickListener {
        void onItemClick(Object goods);
    }

    private onItemClickListener mOnItemClickListener;
    /**
     * Public and read on every bind and tap; changing it has no effect on rows already drawn until
     * they are rebound.
     */
    public boolean isCheck = false;
    /**
     * Owned and filled by the screen. A row shows as checked only when some entry here has isCheck
     * true and a non-null pkey equal to that row's pkey.
     */
    public ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<GoodsListBean.Data.GoodsDetails>();

    private Context mContext;
    /**
     * Held by reference, so addItem appends into whatever list the constructor or upData last
     * received.
     */
    private List<GoodsListBean.Data.GoodsDetails> mGoodsList;

    public GoodsCategoryAdapter(Context context, List<GoodsListBean.Data.GoodsDetails> goodsList) {
        mContext = context;
        mGoodsList = goodsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GoodsListBean.Data.GoodsDetails goods = mGoodsList.get(position);
        holder.mImgGoods.setImageURI(goods.icon);
        holder.mTvGoodsName.setText(goods.name);
        holder.mTvGoodsNumber.setText("规格：" + StringUtil.setIsEmpty(goods.space));
        holder.mTvGoodsUnit.setText("单位：" + StringUtil.setIsEmpty(goods.uomName));
        // The price is given "0.00" as the second argument to setIsEmptyResult.
        holder.mTvGoodsPrice.setText("￥" + StringUtil.setIsEmptyResult(goods.price, "0.00"));
        holder.mTvGoodsStatus.setText(StringUtil.setIsEmptyResult(goods.statusName, ""));
        if (isCheck) {
            holder.mTvGoodsStatus.setVisibility(View.GONE);
            holder.check.setVisibility(View.VISIBLE);
            // Starts from unchecked so a recycled row never keeps an earlier check. For example,
            // an entry with the same pkey but isCheck false leaves the row unchecked. A null pkey
            // in goodsDetails never matches any row.
            holder.check.setImageResource(R.mipmap.uncheck);
            for (GoodsListBean.Data.GoodsDetails g : goodsDetails) {
                if (g.isCheck && g.pkey != null && g.pkey.equals(goods.pkey)) {
                    holder.check.setImageResource(R.mipmap.check);
                }
            }
        } else {
            holder.mTvGoodsStatus.setVisibility(View.VISIBLE);
            holder.check.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In check mode the adapter neither edits goodsDetails nor redraws the row. The
                // listener has to do both for the icon to change.
                if (isCheck) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(goods);
                    }
                } else {
                    // Starts the details screen with "intenttype" set to false and "goodsid" set
                    // to the goods' pkey.
                    mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("intenttype", false)
                            .putExtra("goodsid", goods.pkey));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGoodsList.size();
    }

    /** Appends a further page. */
    public void addItem(List<GoodsListBean.Data.GoodsDetails> list) {
        // The current list must be mutable, because addAll changes it in place.
        mGoodsList.addAll(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows with the first page. */
    public void upData(List<GoodsListBean.Data.GoodsDetails> list) {
        mGoodsList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickItem(onItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Static, so it holds no reference to the adapter; ButterKnife binds the views once per
     * holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_goods)
        SimpleDraweeView mImgGoods;
        @BindView(R.id.tv_goods_name)
        TextView mTvGoodsName;
        @BindView(R.id.tv_goods_number)
        TextView mTvGoodsNumber;
        @BindView(R.id.tv_goods_unit)
        TextView mTvGoodsUnit;
        @BindView(R.id.tv_goods_price)
        TextView mTvGoodsPrice;
        @BindView(R.id.tv_goods_status)
        TextView mTvGoodsStatus;
        @BindView(R.id.check)
        ImageView check;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
