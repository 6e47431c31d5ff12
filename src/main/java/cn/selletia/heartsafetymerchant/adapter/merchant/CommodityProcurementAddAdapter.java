/*
 * Lets the user type a quantity and a price for each GoodsListBean.Data.GoodsDetails row. Both are
 * kept in two maps keyed by the goods id as a string, so typed values outlive row recycling and
 * can be read back through getNumInputMap and getPriceInputMap. Each bind restores a row's inputs
 * from the maps, then attaches fresh TextWatchers that write edits back and report the row to
 * onClickItem3. The delete button reports its position to onClickItem2, and hasDel and
 * isReservation can hide the delete button and the price block.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem2;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * 商品采购添加adapter
 */

public class CommodityProcurementAddAdapter<T> extends BaseAdapter {
    /**
     * Maps goods id (as goods + "") to the quantity text last typed. A row with no entry gets null
     * text, which a TextView shows as empty.
     */
    private HashMap<String, String> numInputMap = new HashMap<>();
    private HashMap<String, String> priceInputMap = new HashMap<>();
    private boolean hasDel = true;
    private boolean isReservation = false;


    public void setReservation(boolean reservation) {
        isReservation = reservation;
    }

    public void setHasDel(boolean hasDel) {
        this.hasDel = hasDel;
    }

    /**
     * Returns the live map, not a copy, so callers see later edits, and changes they make show on
     * the next bind.
     */
    public HashMap<String, String> getNumInputMap() {
        return numInputMap;
    }

    public HashMap<String, String> getPriceInputMap() {
        return priceInputMap;
    }

    public CommodityProcurementAddAdapter(List<T> list) {
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_commodity_procurement_add, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        // The tag holds this bind's position; the watchers read it to find which goods item an
        // edit belongs to.
        holder.itemView.setTag(position);
        GoodsListBean.Data.GoodsDetails goodsDetails = (GoodsListBean.Data.GoodsDetails) mDataList.get(position);
        holder.no.setText("商品" + (position + 1));
        // Falls back to uom when uomName is empty, and below to name when goodsName is empty.
        holder.unit.setText("单位：" + (StringUtil.isEmpty(goodsDetails.uomName) ? goodsDetails.uom : goodsDetails.uomName));
        holder.pic.setImageURI(goodsDetails.icon);
        holder.name.setText(StringUtil.isEmpty(goodsDetails.goodsName) ? goodsDetails.name : goodsDetails.goodsName);
        holder.specs.setText("规格：" + StringUtil.setIsEmpty(goodsDetails.space));
        // The watchers of the previous bind of this holder are taken off first, so writing this
        // text fires none of them.
        holder.num.removeTextChangedListener(holder.numWatcher);
        holder.price.removeTextChangedListener(holder.priceWatcher);
        // Text is looked up by goods id, so a recycled holder shows the values of its new item
        // rather than those of the item it showed before.
        holder.num.setText(numInputMap.get(goodsDetails.goods + ""));
        holder.price.setText(priceInputMap.get(goodsDetails.goods + ""));
        // The click passes the position this row was bound at to onClickItem2; nothing is removed
        // from the list here.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem2 != null) {
                    onClickItem2.onClickItem(position);
                }
            }
        });

        // The same hasDel value applies to every row; it defaults to true, so the button shows
        // unless turned off.
        if (hasDel) {
            holder.del.setVisibility(View.VISIBLE);
        } else {
            holder.del.setVisibility(View.GONE);
        }
        if (isReservation) {
            holder.priceR.setVisibility(View.GONE);
        }
        // A new watcher is added on every bind in place of the one taken off above. It reads the
        // row from the tag rather than from the position it captured, so it writes to the current
        // row.
        holder.num.addTextChangedListener(holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole current text under the goods id of the row named by the tag. It
                // then reports the holder's adapter position, which is RecyclerView.NO_POSITION
                // while the row has no settled position.
                numInputMap.put(((GoodsListBean.Data.GoodsDetails) mDataList.get((int) holder.itemView.getTag())).goods + "", holder.num.getText().toString());
                if (onClickItem3 != null) {
                    onClickItem3.onClickItem(holder.getAdapterPosition());
                }
            }
        });
        holder.price.addTextChangedListener(holder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the quantity watcher but writes priceInputMap; both watchers report to
                // the same onClickItem3.
                priceInputMap.put(((GoodsListBean.Data.GoodsDetails) mDataList.get((int) holder.itemView.getTag())).goods + "", holder.price.getText().toString());
                if (onClickItem3 != null) {
                    onClickItem3.onClickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    private OnClickItem onClickItem;

    public void setOnClickItemListener(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    private OnClickItem2 onClickItem2;

    public void setOnClickItemListener2(OnClickItem2 onClickItem2) {
        this.onClickItem2 = onClickItem2;
    }

    /**
     * Called after each quantity or price edit with the row's adapter position.
     */
    private OnClickItem2 onClickItem3;

    public void setOnClickItemListener3(OnClickItem2 onClickItem3) {
        this.onClickItem3 = onClickItem3;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.r)
        RelativeLayout r;
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.pic)
        SimpleDraweeView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.unit)
        TextView unit;
        @BindView(R.id.specs)
        TextView specs;
        @BindView(R.id.num)
        ClearEditText num;
        @BindView(R.id.price)
        ClearEditText price;
        @BindView(R.id.price_r)
        RelativeLayout priceR;
        /**
         * Hold the watchers added by the last bind, so the next bind can remove them before adding
         * new ones.
         */
        TextWatcher numWatcher, priceWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Quantity gets limits of 8 integer and 3 decimal digits; price gets only the 8-digit
            // integer limit here.
            num.setDecimalDigits(3);
            num.setIntegerDigits(8);
            price.setIntegerDigits(8);
        }
    }
}
