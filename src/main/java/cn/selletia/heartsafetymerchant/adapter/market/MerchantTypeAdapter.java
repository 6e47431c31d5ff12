/*
 * Shows a list of AreaType names as a single-choice list. The chosen row, held as an index in
 * select, gets blue4 text and a blue4 indicator view, and the other rows get text2 text and a
 * white indicator. A tap runs only when an OnClickItem is set: it reports the row index, then
 * moves the selection and redraws the list. Without a listener, taps change nothing.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.market.AreaType;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchantTypeAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    /**
     * The constructor always replaces this initial list, so the adapter works on the caller's list
     * directly.
     */
    private List<AreaType> list = new ArrayList<>();

    public MerchantTypeAdapter(ArrayList<AreaType> list) {
        // Held by reference, so addItem also grows the caller's list.
        this.list = list;
        // Inflates with the context from UIUtils rather than the parent's context.
        mLayoutInflater = LayoutInflater.from(UIUtils.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_merchant_type, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView mHolder = (MyView) holder;
        mHolder.name.setText(list.get(position).name);
        // Both branches set both colours, because recycled holders would otherwise keep the
        // highlight from another row.
        if(select==position){
            mHolder.name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.blue4));
            mHolder.view.setBackgroundColor(UIUtils.getContext().getResources().getColor(R.color.blue4));

        }else{
            mHolder.name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.text2));
            mHolder.view.setBackgroundColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }
        mHolder.relativeLayout.setOnClickListener(new MyOnClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addItem(List<AreaType> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * select is left unchanged, so the row at the same index stays highlighted after new data
     * arrives.
     */
    public void upData(List<AreaType> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    private OnClickItem onClickItem;

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int select=0;
    class MyOnClick implements View.OnClickListener {
        private int i = 0;

        MyOnClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View view) {
            if (onClickItem != null) {
                // The listener runs before select changes, so inside the callback the adapter
                // still holds the previous selection.
                onClickItem.onClickItem(i);
                select=i;
                notifyDataSetChanged();
            }
        }
    }
    public static class MyView extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;
        private View view;
        private  TextView name;
        public MyView(View itemView) {
            super(itemView);
            view=itemView.findViewById(R.id.view);
            name=itemView.findViewById(R.id.name);
            relativeLayout=itemView.findViewById(R.id.relativeLayout);
        }
    }
}
