/*
 * Lists evaluation items as selectable rows, each showing the item name, a signed score and, when
 * bondEnable is set, a deposit amount. Tapping a row flips that item's choice flag and refreshes
 * the whole list, so the selection lives in the data rather than in the views. The list passed to
 * the constructor is used directly: add appends into it, and refresh replaces the reference.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.MerchantEvaluation2;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bumptech.glide.request.RequestOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlusReduceAdapter2 extends RecyclerView.Adapter<PlusReduceAdapter2.ViewHolder>implements View.OnClickListener {
    private ArrayList<MerchantEvaluation2.EvaluationItem> mGradeBean = new ArrayList<>();
    private Map<String,MerchantEvaluation2.EvaluationItem> choice = new HashMap<>();
    private  OnItemClickListener mOnItemClickListener;
    private  RequestOptions options;
    private boolean opened = true;
    private boolean bondEnable;

    /**
     * Stores the given list itself, so the caller sees appended items and toggled choice flags.
     * bondEnable stays fixed for the adapter's life.
     */
    public PlusReduceAdapter2(ArrayList<MerchantEvaluation2.EvaluationItem> strings, boolean bondEnable) {
        mGradeBean = strings;
        this.bondEnable = bondEnable;
    }

    /**
     * Returns the live list, including choice flags that taps have flipped.
     */
    public ArrayList<MerchantEvaluation2.EvaluationItem> getStrings() {
        return mGradeBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_plusreduce_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {//填充数据
        // Read back as the position by onClick.
        holder.itemView.setTag(position);
        holder.mTvGradeName.setText(mGradeBean.get(position).typeName);
        // plusReduce must be non-null because equals is called on it. "PLUS" with 3 points shows
        // "+3分", and any other value shows "-3分".
        holder.mTvGrade.setText(mGradeBean.get(position).plusReduce.equals("PLUS")?"+"+mGradeBean.get(position).points+"分":"-"+mGradeBean.get(position).points+"分");
        // "NO_SCORE" overrides the text above with an unsigned score, for example "3分".
        if(mGradeBean.get(position).plusReduce.equals("NO_SCORE")){
            holder.mTvGrade.setText(mGradeBean.get(position).points+"分");
        }
        // Selected rows show the gou2 mark with text1 colours; unselected rows show bg8 with
        // text3.
        if(mGradeBean.get(position).choice){
            holder.mImgSelect.setBackgroundResource(R.mipmap.gou2);
            holder.mTvGrade.setTextColor(UIUtils.getColor(R.color.text1));
            holder.mTvGradeName.setTextColor(UIUtils.getColor(R.color.text1));
            holder.mTvAmt.setTextColor(UIUtils.getColor(R.color.text1));
        }else {
            holder.mImgSelect.setBackgroundResource(R.drawable.bg8);
            holder.mTvGrade.setTextColor(UIUtils.getColor(R.color.text3));
            holder.mTvGradeName.setTextColor(UIUtils.getColor(R.color.text3));
            holder.mTvAmt.setTextColor(UIUtils.getColor(R.color.text3));
        }
        // A new listener is made on each bind and holds the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGradeBean.get(position).choice = !mGradeBean.get(position).choice;
                if(mGradeBean.get(position).choice){
                    holder.mImgSelect.setBackgroundResource(R.drawable.bg8);
                    holder.mTvGrade.setTextColor(UIUtils.getColor(R.color.text3));
                    holder.mTvGradeName.setTextColor(UIUtils.getColor(R.color.text3));
                    holder.mTvAmt.setTextColor(UIUtils.getColor(R.color.text3));
                }else {
                    holder.mImgSelect.setBackgroundResource(R.mipmap.gou2);
                    holder.mTvGrade.setTextColor(UIUtils.getColor(R.color.text1));
                    holder.mTvGradeName.setTextColor(UIUtils.getColor(R.color.text1));
                    holder.mTvAmt.setTextColor(UIUtils.getColor(R.color.text1));
                }
                // Rebinds every visible row, so each row's final look comes from the flipped
                // choice flag through the branch at the top of onBindViewHolder.
                notifyDataSetChanged();
            }
        });
        if(bondEnable){
            holder.mTvAmt.setVisibility(View.VISIBLE);
            // An amount is normalised through BigDecimal, passing amt with the fallback "0". For
            // example, "5.00" strips to "5", and "100" strips to 1E+2, which toPlainString prints
            // as "100". A "REWARD" deposit then shows "+5元", and any other deposit shows "5元".
            String amt = new BigDecimal(StringUtil.setIsEmptyResult(mGradeBean.get(position).amt,"0")).stripTrailingZeros().toPlainString();
            if(amt.equals("0")){
                holder.mTvAmt.setText("0元");
            }else {
                holder.mTvAmt.setText(("REWARD".equals(mGradeBean.get(position).deposit)?"+"+amt:amt)+"元");
            }
        }else {
            // INVISIBLE rather than GONE keeps the amount's space in the row layout.
            holder.mTvAmt.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return mGradeBean.size();
    }
    /**
     * Fields are filled by ButterKnife.bind through PlusReduceAdapter2$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_select)
        ImageView mImgSelect;
        @BindView(R.id.tv_grade_name)
        TextView mTvGradeName;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.tv_amt)
        TextView mTvAmt;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public void onClick(View v) {
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * Appends into the same list the constructor received, so the caller's list grows too.
     */
    public void add(ArrayList<MerchantEvaluation2.EvaluationItem> strings){
        mGradeBean.addAll(strings);
        notifyDataSetChanged();
    }
    /**
     * Swaps in a new list reference; later add calls append to that list.
     */
    public void refresh(ArrayList<MerchantEvaluation2.EvaluationItem> strings){
        mGradeBean = strings;
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    public  interface OnItemClickListener{
        void onItemClick(int position);
    }
}
