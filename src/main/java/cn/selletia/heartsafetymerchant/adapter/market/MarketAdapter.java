/*
 * Shows a fixed menu of 13 tiles, pairing each image in imges with the label at the same index in
 * names. Taps pass the tile's position to the OnClickItem given to setOnClickItem. Two tiles can
 * show a red dot: the one at position 4 and the one at position 8. Each shows the dot when its
 * time in the Unread object is later than a millisecond value stored in shared preferences.
 * setUnread swaps in new Unread data and rebinds every tile so the dots are recomputed.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.market.Unread;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context context;
    private int[] imges;
    private String[] names;
    public MarketAdapter(Context context){
        this.context=context;
        // The two arrays are matched by index and getItemCount uses this array's length, so imges
        // and names must keep the same length and order.
        imges=new int[]{R.mipmap.market1,R.mipmap.market2,R.mipmap.market3,R.mipmap.market4,R.mipmap.market5,R.mipmap.market6,R.mipmap.market9,R.mipmap.market12, R.mipmap.market13,R.mipmap.market14,R.mipmap.market22,R.mipmap.market23,R.mipmap.market16};
        names=new String[]{"市场信息","商户信息","交易明细","巡检记录","报修记录","检测管理","重要商品采价","溯源管理","评价管理","设备在线汇总","入场预约","商户账单","设置"};
        mLayoutInflater=LayoutInflater.from(context);
    }
    /**
     * Starts as a fresh Unread so that binding before setUnread has an object to read instead of a
     * null reference.
     */
    private Unread unread=new Unread();
    public void setUnread(Unread unread){
        this.unread=unread;
        this.notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_market, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView mHolder = (MyView) holder;
        mHolder.tv_name.setText(names[position]);
        mHolder.img.setImageResource(imges[position]);
        // A new listener is made on each bind so that it captures the position this recycled
        // holder now shows.
        mHolder.linearLayout.setOnClickListener(new MyOnClick(position));
        switch (position){
            case 4:
                // The stored value defaults to "0", so any non-null epair time after zero shows
                // the dot. A stored value that is not a whole number makes Long.valueOf throw.
                long localTime1= Long.valueOf(SharedPreferencesUtils.getString(UIUtils.getContext(), "epair", "0"));
                // Example: a stored 1000 and an epair time of 1500 show the dot, while a time of
                // 1000 or a null epair hides it.
                if(unread.epair!=null&&unread.epair.getTime()>localTime1){
                    mHolder.red.setVisibility(View.VISIBLE);
                }else{
                    mHolder.red.setVisibility(View.GONE);
                }
                break;
            case 8:
                long localTime2= Long.valueOf(SharedPreferencesUtils.getString(UIUtils.getContext(), "evaluation", "0"));
                if(unread.evaluation!=null&&unread.evaluation.getTime()>localTime2){
                    mHolder.red.setVisibility(View.VISIBLE);
                }else{
                    mHolder.red.setVisibility(View.GONE);
                }
                break;
            // Every other tile hides the dot explicitly, because a recycled holder may still show
            // one from position 4 or 8.
            default:
                mHolder.red.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return imges.length;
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
            if (onClickItem != null) {
                onClickItem.onClickItem(i);
            }
        }
    }
    public static class MyView extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private SimpleDraweeView img;
        private LinearLayout linearLayout;
        private ImageView red;

        public MyView(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv);
            img =  itemView.findViewById(R.id.img);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            red = (ImageView) itemView.findViewById(R.id.red);
        }
    }

}
