/*
 * Shows goods as RecyclerView rows, each with an image, name plus value and unit, price, an on/off
 * switch, a sort number or an edit box for it, a scale code and a selection mark. The goods list
 * and the Boolean selection list are shared with the caller by reference and indexed by the same
 * position. User actions write back into those shared objects. The switch updates status and calls
 * OnCheckedChangeListener, the edit box updates sortNumberEdit, and the mark flips its flag and
 * posts an EventBus MessageEvent. setEdit swaps the sort-number text for the edit box, and taps on
 * image, name or price report the row position to the item click listener.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsManageAdapter extends RecyclerView.Adapter<GoodsManageAdapter.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private List<GoodsListBean.Data.GoodsDetails> mGoodsListBean;
    /**
     * Typed with the listener interface declared in GoodsAdapter, not the same-named one below;
     * setOnItemClickItem takes that same type.
     */
    private GoodsAdapter.onItemClickListener mOnItemClickListener;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Selection flag per goods position, owned by the caller; it needs an entry for every position
     * that gets bound.
     */
    public List<Boolean> mBooleanList;

    private boolean isEdit = false;

    public GoodsManageAdapter(Context context, List<GoodsListBean.Data.GoodsDetails> mGoodsListBean, List<Boolean> mBooleanList) {
        mContext = context;
        this.mGoodsListBean = mGoodsListBean;
        this.mBooleanList = mBooleanList;
    }

    /**
     * Entering edit mode seeds each sortNumberEdit from sortNumber, so the boxes start from the
     * saved values. Leaving it keeps whatever was typed. notifyDataSetChanged rebinds every row so
     * each one switches between text view and edit box.
     */
    public void setEdit(boolean isEdit){
        this.isEdit = isEdit;
        if (isEdit){
            for (GoodsListBean.Data.GoodsDetails item : mGoodsListBean){
                item.sortNumberEdit = item.sortNumber;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_selete_goods,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The TextWatcher reads the position from this tag rather than capturing it, so a recycled
        // holder writes to the row it currently shows.
        holder.itemView.setTag(position);

        if (isEdit){
            holder.mTvGoodsCode.setVisibility(View.GONE);
            holder.edit.setVisibility(View.VISIBLE);
        }else{
            holder.edit.setVisibility(View.GONE);
            holder.mTvGoodsCode.setVisibility(View.VISIBLE);
        }

        // Each bind adds one more watcher to the same EditText. Because the tag was already
        // updated above, the watchers from earlier binds also write this setText value back into
        // the current row.
        holder.edit.setText(mGoodsListBean.get(position).sortNumberEdit);
        holder.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mGoodsListBean.get((Integer) holder.itemView.getTag()).sortNumberEdit = s.toString();
            }
        });

        // An icon that contains "http" is used as is. Anything else is appended to the image host,
        // so "/g/1.png" loads host + "/g/1.png".
        if (!StringUtil.isEmpty(mGoodsListBean.get(position).icon) && mGoodsListBean.get(position).icon.contains("http")){
            holder.mImgGoods.setImageURI(mGoodsListBean.get(position).icon);
        }else{
            holder.mImgGoods.setImageURI("https://www.shop-images.example" + mGoodsListBean.get(position).icon);
        }

        String valueText;
        // For example, val "500" with uomName "g" makes the name "Apple500g"; an empty val leaves
        // just the name.
        if (StringUtil.isEmpty(mGoodsListBean.get(position).val)){
            valueText = "";
        }else{
            valueText = mGoodsListBean.get(position).val + mGoodsListBean.get(position).uomName;
        }

        holder.mTvGoodsName.setText(mGoodsListBean.get(position).name + valueText);
        // Html.fromHtml renders the ￥ sign in small type ahead of the price.
        holder.mTvGoodsPrice.setText(Html.fromHtml("<font><small>￥</small></font>" + mGoodsListBean.get(position).price));
        // Only "EB" and "UNEB" set the switch. Any other status leaves the checked state this
        // recycled holder had from its previous row.
        if (mGoodsListBean.get(position).status.equals("EB")) {
            holder.sb_status.setChecked(true);
        } else if (mGoodsListBean.get(position).status.equals("UNEB")) {
            holder.sb_status.setChecked(false);
        }
        //开关的点击事件
        holder.sb_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the switch has already toggled, so isChecked is the new
                // state. position is the one captured at bind time. onCheckedChangeListener is
                // called without a null check, so it must be set before any switch is tapped.
                SwitchButton s = (SwitchButton) v;
                if (s.isChecked()) {
                    mGoodsListBean.get(position).status = "EB";
                } else {
                    mGoodsListBean.get(position).status = "UNEB";
                }
                onCheckedChangeListener.onCheckedChanged(position, s.isChecked());
            }
        });
        holder.mTvGoodsCode.setText(mGoodsListBean.get(position).sortNumber);
        holder.tv_scale_code.setText("#" + mGoodsListBean.get(position).scaleCode);
        // gou2 marks a selected row and bg8 an unselected one.
        if (mBooleanList.get(position)) {
            holder.mImgSelectGoods.setBackgroundResource(R.mipmap.gou2);
        } else {
            holder.mImgSelectGoods.setBackgroundResource(R.drawable.bg8);
        }
        holder.mImgSelectGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and repaints only this mark, without rebinding. It then posts
                // code 1077 with the new state so EventBus subscribers can react.
                if (mBooleanList.get(position)) {
                    mBooleanList.set(position, false);
                    holder.mImgSelectGoods.setBackgroundResource(R.drawable.bg8);
                    EventBus.getDefault().post(new MessageEvent(1077, false));
                } else {
                    mBooleanList.set(position, true);
                    holder.mImgSelectGoods.setBackgroundResource(R.mipmap.gou2);
                    EventBus.getDefault().post(new MessageEvent(1077, true));
                }
            }
        });

        // These three views share the adapter's onClick, and their tags carry the position it
        // reports.
        holder.mImgGoods.setOnClickListener(this);
        holder.mImgGoods.setTag(position);
        holder.mTvGoodsPrice.setOnClickListener(this);
        holder.mTvGoodsPrice.setTag(position);
        holder.mTvGoodsName.setOnClickListener(this);
        holder.mTvGoodsName.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mGoodsListBean.size();
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until setOnItemClickItem has supplied a listener.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * Fields are filled by ButterKnife.bind through GoodsManageAdapter$ViewHolder_ViewBinding,
     * which fails if any annotated id is missing from rv_item_selete_goods.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_select_goods)
        ImageView mImgSelectGoods;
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
        @BindView(R.id.sb_status)
        SwitchButton sb_status;
        @BindView(R.id.edit)
        EditText edit;
        @BindView(R.id.tv_scale_code)
        TextView tv_scale_code;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Appends to the shared goods list but not to mBooleanList, so the caller must add matching
     * flags before the new rows are bound.
     */
    public void addItem(List<GoodsListBean.Data.GoodsDetails> goodsDetailsdetailsList) {
        this.mGoodsListBean.addAll(goodsDetailsdetailsList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference, so later addItem calls append to this new list; selection flags
     * are again the caller's to keep in step.
     */
    public void upData(List<GoodsListBean.Data.GoodsDetails> weekDiet) {
        this.mGoodsListBean = weekDiet;
        notifyDataSetChanged();
    }
    /**
     * Called after the row's status field has already been updated to match the switch.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean status);
    }


    public interface onItemClickListener {
        void onItemClick(int position);
    }


    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnItemClickItem(GoodsAdapter.onItemClickListener onItemClickItem) {
        this.mOnItemClickListener = onItemClickItem;
    }
}
