/*
 * Shows a list of goods as editable sale-entry rows, each with quantity and price inputs and a
 * live subtotal. Typed values are kept in two maps keyed by the goods id as text rather than in
 * the rows, so they survive view recycling and can be read back through the getters. Each bind
 * fills a row from its GoodsDetails item and those maps. It then attaches fresh text watchers that
 * write edits back, recompute the subtotal and report the row to the third listener. The delete
 * label reports the bound position to the second listener.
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
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class SaleAddAdapter<T> extends BaseAdapter {
    private OnClickItem onClickItem;
    /**
     * Holds the quantity text for each goods id, so goods 1024 is stored under "1024". Rows read
     * it on bind and the quantity watcher writes it on each edit; priceInputMap holds price text
     * the same way.
     */
    private HashMap<String, String> numInputMap = new HashMap<>();
    private HashMap<String, String> priceInputMap = new HashMap<>();

    private OnClickItem2 onClickItem2, onClickItem3;


    public SaleAddAdapter(List<T> list) {
        mDataList = list;
    }

    /**
     * Returns the map itself, not a copy, so the caller reads the entered quantities and any
     * change it makes shows up on the next bind.
     */
    public HashMap<String, String> getNumInputMap() {
        return numInputMap;
    }

    public HashMap<String, String> getPriceInputMap() {
        return priceInputMap;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_sale_add, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder baseHolder, final int position) {
        final SaleAddAdapter<T>.ViewHolder holder = (SaleAddAdapter<T>.ViewHolder) baseHolder;
        // The tag keeps this bind's position on the row view, and the watchers read it back when
        // they fire to find the item this row shows.
        holder.itemView.setTag(position);
        final GoodsListBean.Data.GoodsDetails details = (GoodsListBean.Data.GoodsDetails) mDataList.get(position);
        // Rows are labelled by one-based position, so the first row reads 商品1.
        holder.no.setText("商品" + (position + 1));
        holder.unit.setText("单位：" + details.uomName);
        holder.pic.setImageURI(details.icon);
        holder.name.setText(details.name);
        holder.specs.setText("规格：" + details.space);
        // The watchers of the previous bind of this recycled holder are taken off first, so
        // setting the text here fires none of them.
        holder.num.removeTextChangedListener(holder.numWatcher);
        holder.price.removeTextChangedListener(holder.priceWatcher);
        // A missing entry gives null, which leaves the field empty, so an item that was never
        // edited shows blank inputs.
        holder.num.setText(numInputMap.get(details.goods + ""));
        holder.price.setText(priceInputMap.get(details.goods + ""));
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem2 != null) {
                    onClickItem2.onClickItem(position);
                }
            }
        });
        // The subtotal is quantity times price, with empty or missing text counted as 0. For
        // quantity "2" and price "3.5", the product 7.0 goes to BigDecimalUtils.decimalFormat.
        // Non-empty text must parse as a double.
        double num = StringUtil.isEmpty(numInputMap.get(details.goods + "")) ? 0 : Double.valueOf(numInputMap.get(details.goods + ""));
        double price = StringUtil.isEmpty(priceInputMap.get(details.goods + "")) ? 0 : Double.valueOf(priceInputMap.get(details.goods + ""));
        holder.subtotal.setText(BigDecimalUtils.decimalFormat(num * price)  + "");

        // Each bind adds its own watchers in place of the ones taken off above, so an edit runs one
        // watcher per field.
        holder.num.addTextChangedListener(holder.numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Looks up the item from the tag on every edit and stores the new text under its
                // goods id before recomputing, so the product uses the value just typed.
                String code = ((GoodsListBean.Data.GoodsDetails) mDataList.get((int) holder.itemView.getTag())).goods + "";
                numInputMap.put(code + "", holder.num.getText().toString());
                double num = StringUtil.isEmpty(numInputMap.get(code + "")) ? 0 : Double.valueOf(numInputMap.get(code + ""));
                double price = StringUtil.isEmpty(priceInputMap.get(code + "")) ? 0 : Double.valueOf(priceInputMap.get(code + ""));
                holder.subtotal.setText(BigDecimalUtils.decimalFormat(num * price) + "");
                // Reports the row's current adapter position after each change, so the listener
                // hears of every quantity edit.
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
                // Mirrors the quantity watcher but stores the price text, and the subtotal is
                // computed the same way from both maps.
                String code = ((GoodsListBean.Data.GoodsDetails) mDataList.get((int) holder.itemView.getTag())).goods + "";
                priceInputMap.put(code + "", holder.price.getText().toString());
                double num = StringUtil.isEmpty(numInputMap.get(code + "")) ? 0 : Double.valueOf(numInputMap.get(code + ""));
                double price = StringUtil.isEmpty(priceInputMap.get(code + "")) ? 0 : Double.valueOf(priceInputMap.get(code + ""));
                holder.subtotal.setText(BigDecimalUtils.decimalFormat(num * price) + "");
                if (onClickItem3 != null) {
                    onClickItem3.onClickItem(holder.getAdapterPosition());
                }

            }
        });
    }

    public void setOnClickItemListener(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public void setOnClickItemListener2(OnClickItem2 onClickItem) {
        this.onClickItem2 = onClickItem;
    }

    /**
     * The third listener gets the row position after every quantity or price edit. The second, set
     * above, is told of delete clicks.
     */
    public void setOnClickItemListener3(OnClickItem2 onClickItem) {
        this.onClickItem3 = onClickItem;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.r)
        RelativeLayout r;
        @BindView(R.id.price_r)
        RelativeLayout priceR;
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
        @BindView(R.id.subtotal)
        TextView subtotal;
        /**
         * The watchers attached by the latest bind, kept so the next bind of this holder can
         * detach them before it sets new text.
         */
        TextWatcher numWatcher, priceWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Settings on ClearEditText: quantity allows up to 8 integer digits, and price also
            // allows 8. The setDecimalDigits(3) call is passed through as written.
            num.setDecimalDigits(3);
            num.setIntegerDigits(8);
            price.setIntegerDigits(8);
        }
    }
}
