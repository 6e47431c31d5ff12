/*
 * Builds the editable list for a new loss record. Each row shows one goods item with picture,
 * name, spec and unit, plus inputs for lost quantity and reason. Typed text is stored outside the
 * rows in two maps keyed by the string form of goods, and the getters expose both maps. Each
 * holder attaches its two TextWatchers once, and the bound field tells them which goods the text
 * belongs to. Delete taps go to the listener from setOnClickItemListener2, and every stored edit
 * is reported to the one from setOnClickItemListener3.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem2;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

/**
 * 新增商品损耗adapter：每行商品的损耗数量和原因输入
 */

public class CommodityLossAddAdapter<T> extends BaseAdapter {
    /**
     * 损耗数量和原因，按商品id保存，行复用或删除后输入不丢
     */
    private HashMap<String, String> numInputMap = new HashMap<>();
    /**
     * Uses the same keys as numInputMap. A goods item with a typed quantity but no reason has no
     * entry here, so get returns null for it.
     */
    private HashMap<String, String> remarksInputMap = new HashMap<>();

    /**
     * Both getters return the live maps, not copies, so callers see every later edit.
     */
    public HashMap<String, String> getNumInputMap() {
        return numInputMap;
    }

    public HashMap<String, String> getRemarksInputMap() {
        return remarksInputMap;
    }

    public CommodityLossAddAdapter(List<T> list) {
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commodity_loss_add, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        GoodsListBean.Data.GoodsDetails goodsDetails = (GoodsListBean.Data.GoodsDetails) mDataList.get(position);
        // Clearing bound before the setText calls keeps a recycled row from storing under the
        // goods it showed before. For example, if a holder moves from goods 12 to goods 7 with
        // bound still 12, writing goods 7's saved "3" into num would store "3" under "12".
        holder.bound = null;
        holder.no.setText("商品" + (position + 1));
        holder.pic.setImageURI(goodsDetails.icon);
        // goodsName is preferred and name is used when StringUtil.isEmpty reports goodsName empty.
        // The unit line likewise prefers uomName over uom.
        holder.name.setText(StringUtil.isEmpty(goodsDetails.goodsName) ? goodsDetails.name : goodsDetails.goodsName);
        holder.specs.setText("规格：" + StringUtil.setIsEmpty(goodsDetails.space));
        holder.unit.setText("单位：" + (StringUtil.isEmpty(goodsDetails.uomName) ? StringUtil.setIsEmpty(goodsDetails.uom) : goodsDetails.uomName));
        // When the goods has no entry, get returns null and TextView.setText(null) shows empty
        // text. That clears what the recycled row showed before.
        holder.num.setText(numInputMap.get(goodsDetails.goods + ""));
        holder.remarks.setText(remarksInputMap.get(goodsDetails.goods + ""));
        // bound is set only after both inputs are refilled, so from here on only user edits reach
        // the maps.
        holder.bound = goodsDetails;
        // The adapter removes nothing itself; it only reports the position captured at this bind
        // to onClickItem2.
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem2 != null) {
                    onClickItem2.onClickItem(position);
                }
            }
        });
    }

    private OnClickItem2 onClickItem2;

    public void setOnClickItemListener2(OnClickItem2 onClickItem2) {
        this.onClickItem2 = onClickItem2;
    }

    /**
     * Notified after each edit has been stored in a map. It is never notified for the text set
     * during binding.
     */
    private OnClickItem2 onClickItem3;

    public void setOnClickItemListener3(OnClickItem2 onClickItem3) {
        this.onClickItem3 = onClickItem3;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.pic)
        SimpleDraweeView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.specs)
        TextView specs;
        @BindView(R.id.unit)
        TextView unit;
        @BindView(R.id.num)
        ClearEditText num;
        @BindView(R.id.remarks)
        EditText remarks;
        /** 当前绑定的商品；绑定过程中为空，避免回填文字时误存 */
        GoodsListBean.Data.GoodsDetails bound;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These calls and the watchers are added once per holder, so a holder keeps exactly
            // two watchers however often it is rebound.
            num.setDecimalDigits(3);
            num.setIntegerDigits(8);
            num.addTextChangedListener(new Watcher(numInputMap));
            remarks.addTextChangedListener(new Watcher(remarksInputMap));
        }

        /** 把输入存进 map，并通知页面重新检查提交按钮 */
        class Watcher implements TextWatcher {
            private final HashMap<String, String> map;

            Watcher(HashMap<String, String> map) {
                this.map = map;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null only between the start and end of onBindView, so changes caused by
                // refilling the inputs are ignored.
                if (bound == null) {
                    return;
                }
                // Cleared text is stored as "" rather than removing the key.
                map.put(bound.goods + "", s.toString());
                if (onClickItem3 != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
                    // no current adapter position, and that value is passed on as it is.
                    onClickItem3.onClickItem(getAdapterPosition());
                }
            }
        }
    }
}
