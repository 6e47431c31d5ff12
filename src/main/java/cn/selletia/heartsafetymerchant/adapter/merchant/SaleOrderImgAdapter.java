/*
 * Shows images, one row for each string in the held list, each loaded into a SimpleDraweeView by
 * its URI. addItem appends to the held list and upData swaps it for another. Both then refresh
 * every row.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleOrderImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnClickItem onClickItem;

    private Map<String, String> map = new HashMap<>();
    private List<String> list;
    private LayoutInflater mLayoutInflater;
    private Context context;

    public SaleOrderImgAdapter(Context context, List<String> maternalDiets) {
        mLayoutInflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, so the caller's list and this adapter share
        // entries.
        list = maternalDiets;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_sale_order_img, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView mHolder = (MyView) holder;
        // Each string is passed to setImageURI as it is, so it must be a URI that the image view
        // can load.
        mHolder.img_my_head.setImageURI(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义添加数据
    public void addItem(List<String> list) {

        // Appends into whatever list is held, which after construction is the caller's own list,
        // then redraws all rows.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void upData(List<String> list) {

        // Only the reference is replaced, so later addItem calls append to this new list.
        this.list =list;
        notifyDataSetChanged();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    static public class MyView extends RecyclerView.ViewHolder {
        private TextView CompletedOrderid, status, num, time, money;
        private SimpleDraweeView img_my_head;
        private RecyclerView recyclerView;


        public MyView(View itemView) {
            super(itemView);
            img_my_head = (SimpleDraweeView) itemView.findViewById(R.id.img_my_head);

        }
    }


    class MyOnClick implements View.OnClickListener {
        Intent intent = null;
        private int i;

        MyOnClick(int i) {
            this.i = i;

        }

        @Override
        public void onClick(View v) {
            if (onClickItem != null) {
                onClickItem.onClickItem(i);
            }
          switch (v.getId()){
          }

        }
    }



}
