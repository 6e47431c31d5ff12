/*
 * Generic RecyclerView adapter base that holds rows in mDataList and hands view creation and
 * binding to the subclass's onCreateView and onBindView. The row count is the list size. upData
 * swaps in a new list and add appends, and both redraw every row. It also offers a zebra
 * background helper, an item-click callback reached through the inner MyOnClick, and a holder that
 * can collapse its row.
 */
package cn.selletia.heartsafetymerchant.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getmDataList returns this exact object, not a copy; after upData it points to a different
     * list than earlier callers got.
     */
    public List<T> mDataList = new ArrayList<>();//每一项显示的内容


    protected abstract RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType);
    protected abstract void onBindView(@NonNull RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateView(parent, viewType);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    public void upData(ArrayList list) {
        // Keeps the caller's list itself, so later edits to that list show up on the next notify.
        mDataList = list;
        notifyDataSetChanged();
    }

    public void add(ArrayList list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getmDataList() {
        return mDataList;
    }

    public T getmDataListItem(int i) {
        return mDataList.get(i);
    }

    //设置背景
    public void setColor(View linear, int position) {
        // Even positions get white and odd ones the other colour, e.g. rows 0, 2 and 4 are white.
        if (position % 2 == 0) {
            linear.setBackgroundColor(UIUtils.getResources().getColor(R.color.white));
        } else {
            linear.setBackgroundColor(UIUtils.getResources().getColor(R.color.hui6));
        }
    }

    //暴露接口
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void ItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    //点击事件
    public class MyOnClick implements View.OnClickListener {
        private TextView num;
        private int i;

        public MyOnClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.ItemClick(i);
            }
        }
    }



    //ViewHolder基类
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * 设置View显示或隐藏
         */
        public void setVisibility(boolean isVisible) {
            // The cast needs the item view's params to be RecyclerView.LayoutParams; hiding uses
            // size 0 plus INVISIBLE so the row takes no space, and showing restores wrap_content.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.INVISIBLE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }

    }


}
