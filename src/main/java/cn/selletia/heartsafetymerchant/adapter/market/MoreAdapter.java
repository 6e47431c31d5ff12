/*
 * Shows a list of strings as a multi-select list, keeping the chosen items in map with each item
 * as both key and value. Position 0 acts as a reset entry. Tapping it clears the selection and
 * notifies the OnClickItem, and it is drawn as selected whenever map is empty. Tapping any other
 * row toggles that item in map without notifying the listener. hasCheckBox chooses whether a
 * selection is shown by a ticked checkbox or by theme-coloured text. list starts null, so upData
 * must supply it before the list is drawn or setMap or addItem is called.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context context;
    private int[] imges;
    private int[] names;
    public MoreAdapter(Context context){
        this.context=context;
        names=new int[40];
        mLayoutInflater=LayoutInflater.from(context);
    }

    private List<String> list;
    public int selectType=-1;
    private Map<String, String> map = new HashMap<>();
    private boolean hasCheckBox=false; // 是否显示多选框
    /**
     * Read in onCreateViewHolder, so it only affects view holders created after it is set.
     */
    public void setHasCheckBox(boolean b){
        hasCheckBox=b;
    }
    /**
     * Returns the live map, so the caller reads the current selection, and any change the caller
     * makes alters what is drawn on the next bind.
     */
    public Map<String, String> getMap(){
        return map;
    }
    /**
     * Marks as selected each comma-separated key that equals a non-empty list item. Example:
     * "A,,C" with list [All, A, B] gives a map holding only A, because the empty piece is skipped
     * and C is not in the list. A repeated key is stored once.
     */
    public void setMap(String marketPkeys){
        map.clear();
        String[]m=marketPkeys.split(",");
        for (String key : m) {
            for (String market : list) {
                if(key.equals(market)&&!market.equals("")){
                    map.put(market,market);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_market2, parent, false);
        return new MyView(view,hasCheckBox);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView mHolder = (MyView) holder;
        // Resets colour and check state first, because a recycled holder may still show an earlier
        // row's selection.
        mHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text1));
        mHolder.check.setChecked(false);
        int i=position;
        mHolder.tv_name.setText(list.get(i));
        if(map!=null&&map.get(list.get(i))!=null){
            if(hasCheckBox){
                mHolder.check.setChecked(true);
            }else {
                mHolder.tv_name.setTextColor(context.getResources().getColor(R.color.theme));
            }
        }
        // The first row stands for "no selection" and is highlighted when map is empty, in
        // addition to the normal map check above.
        if(position==0){
            if (map == null||map.size()==0) {
                if(hasCheckBox){
                    mHolder.check.setChecked(true);
                }else {
                    mHolder.tv_name.setTextColor(context.getResources().getColor(R.color.theme));
                }
            }
        }
        // The listener is set on the whole row, and each bind makes a new one for the current
        // position.
        mHolder.itemView.setOnClickListener(new MyOnClick(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addItem(List<String> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void upData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    private OnClickItem onClickItem;
    public void setOnClickItem(OnClickItem onClickItem){
        this.onClickItem = onClickItem;}

    class MyOnClick implements View.OnClickListener{
        private int i=0;
        MyOnClick(int i){
            this.i=i;
        }

        @Override
        public void onClick(View view) {
            // No listener means taps neither change the selection nor redraw.
            if (onClickItem != null) {
                if (i == 0) {
                    map.clear();
                    onClickItem.onClickItem(i);
                } else {
                    // Toggles the item. Because the item is the map key, equal strings at
                    // different rows share one selection state.
                    if (map.get(list.get(i)) == null) {
                        map.put(list.get(i), list.get(i));
                    } else {
                        map.remove(list.get(i));
                    }
                }
                // Redraws every row, so the first row's highlight follows whether map is now
                // empty.
                notifyDataSetChanged();
            }
        }
    }
    public static class MyView extends RecyclerView.ViewHolder {
        private TextView tv_name,deb;
        private RelativeLayout relative;
        private CheckBox check;

        public MyView(View itemView,boolean hasCheckBox) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            check=itemView.findViewById(R.id.check);
            // The checkbox is only ever made visible here. Otherwise it keeps the visibility set
            // in item_market2.
            if(hasCheckBox){
                check.setVisibility(View.VISIBLE);
            }
        }
    }

}
