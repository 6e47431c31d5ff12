/*
 * Shows a list of evaluation items with a toggleable check mark per row. The selection is kept in
 * a boolean array indexed by position, which the adapter shares by reference with whoever passed
 * it in. Binding reads each item and its array slot. Clicks flip the slot and rebind the row.
 * getSelectItemId and getSelectItem walk the list and report the checked items, while
 * getSelectStatus hands out a copy of the array.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.MerchantEvaluation;
import cn.selletia.heartsafetymerchant.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter2 extends RecyclerView.Adapter<GradeAdapter2.ViewHolder> {
    private ArrayList<MerchantEvaluation.EvaluationItem> mGradeBean;
    /**
     * The list is used directly, not wrapped; the array length must be at least the list size, or
     * binding and the report methods index past its end.
     */
    public GradeAdapter2(ArrayList<MerchantEvaluation.EvaluationItem> gradeBean, boolean[] select) { mGradeBean = gradeBean;
        this.select = select;
    }

    @Override
    public GradeAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grade, null);
        return new GradeAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GradeAdapter2.ViewHolder holder, int position) {

        holder.mTvGradeName.setText(mGradeBean.get(position).typeName);
        // Only plusReduce "PLUS" gives a plus sign; any other value gives a minus. For example,
        // "PLUS" with points 3 shows "+3分". plusReduce must be non-null.
        holder.mTvGrade.setText((mGradeBean.get(position).plusReduce.equals("PLUS") ? "+"
                : "-") +  mGradeBean.get(position).points + "分");


        // The array is the source of truth: each bind copies it into mSelect, while
        // getSelectItemId and getSelectItem read the array for every item.
        if (select[position]) {
            setItemSelect(position, true);
            holder.mImgSelect.setImageResource(R.mipmap.icon_select_gou);
        } else {
            setItemSelect(position, false);
            holder.mImgSelect.setImageResource(R.mipmap.icon_unselect_gou);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read from the array, not from the icon, so the toggle stays correct
                // even after the view has been recycled. notifyItemChanged redraws the row from
                // the updated slot.
                if (isItemSelect(position)) {
                    setItemSelect(position, false);
                    holder.mImgSelect.setImageResource(R.mipmap.icon_unselect_gou);
                    select[position] = false;
                } else {
                    setItemSelect(position, true);
                    holder.mImgSelect.setImageResource(R.mipmap.icon_select_gou);
                    select[position] = true;
                }
                notifyItemChanged(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mGradeBean.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_grade_name)
        TextView mTvGradeName;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.img_select)
        ImageView mImgSelect;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private SparseBooleanArray mSelect = new SparseBooleanArray();
    private boolean[] select;

    private void setItemSelect(int position, boolean isSelect) {
        mSelect.put(position, isSelect);
    }

    private boolean isItemSelect(int position) {
        return select[position];
    }

    /**
     * Each checked item's pkey is appended followed by a comma, so keys 4 and 9 give "4,9,", and
     * an empty selection gives an empty string.
     */
    public String getSelectItemId() {
        String number = "";
        for (int i = 0; i < mGradeBean.size(); i++) {
            if (isItemSelect(i)) {
                number = number + mGradeBean.get(i).pkey + ",";
            }
        }
        return number;
    }

    /**
     * Each label matches the row text, e.g. a typeName followed by "+1分" for a "PLUS" item with
     * points 1; only checked items are included, in list order.
     */
    public List<String> getSelectItem() {
        List<String> select = new ArrayList<>();
        for (int i = 0; i < mGradeBean.size(); i++) {
            if (isItemSelect(i)) {
                select.add(new StringBuilder().append(mGradeBean.get(i).typeName)
                        .append((mGradeBean.get(i).plusReduce.equals("PLUS") ? "+" : "-"))
                        .append(mGradeBean.get(i).points)
                        .append("分").toString());
            }
        }

        return select;
    }

    /**
     * The clone keeps later clicks from changing the returned snapshot, and edits to the snapshot
     * from reaching the adapter; every element is logged along the way.
     */
    public boolean[] getSelectStatus() {
        boolean[] copy = select.clone();
        for (int i = 0; i < copy.length; i++) {
            MyLog.d("----->", copy.length + "::" + copy[i] + ":" + i);
        }
        return copy;
    }

    /**
     * Takes both the new list and the caller's array by reference, logs the array and refreshes
     * every row; the array length must cover the new list.
     */
    public void upData(ArrayList<MerchantEvaluation.EvaluationItem> gradeBean, boolean[] select) {
        mGradeBean = gradeBean;
        this.select = select;
        for (int i = 0; i < select.length; i++) {
            MyLog.d("---3-->", select.length + "::" + select[i] + ":" + i);
        }

        notifyDataSetChanged();
    }
}
