/*
 * Shows an editable list of Merchant.Scale entries in a RecyclerView, one row per item, where a
 * row's type is picked from a dialog, its key is typed into a text field, or the row is deleted.
 * Each such change is written straight into the items list and then reported through
 * OnItemClickListener, as is a tap on the whole row. Each row's position is stored in its view tag
 * at bind time, and the listeners read that tag to find their item. The owner must call
 * setOnItemClickListener before the user picks, edits or deletes, because those paths call it
 * without a null check.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.enum1.ScaleType;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.utils.MyDialog;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * 秤编码
 */
public class ScaleCodingAdapter extends RecyclerView.Adapter<ScaleCodingAdapter.ViewHolder> implements View.OnClickListener {

    private RequestOptions options;

    private OnItemClickListener mOnItemClickListener;

    private ArrayList<Merchant.Scale> items = new ArrayList<>();
    private ArrayList<Merchant.Scale> scales = new ArrayList<>();
    private Activity activity;
    public String name = "";
    /**
     * items is kept by reference, not copied, so row edits and deletions also change the caller's
     * list.
     */
    public ScaleCodingAdapter( ArrayList<Merchant.Scale> items, Activity activity,ArrayList<Merchant.Scale> s) {

        this.items = items;
        this.activity = activity;
        this.scales = s;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_scale_coding_item, parent, false));
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row-level onClick and the listeners below read this tag to find the item.
        holder.itemView.setTag(position);

        // Rows are numbered from 1, so position 0 gets label 1.
        holder.no.setText("称编码" + (position + 1));
        holder.t2.setText(items.get(position).scaleTypenName);
        holder.r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback maps the picked index through ScaleType.values(), so entry i here
                // must name the i-th declared constant.
                ArrayList<String> list = new ArrayList() {{
                    add(ScaleType.VOICE.getName());
                    add(ScaleType.BLUETOOTH.getName());
                    add(ScaleType.TWOSIDED.getName());
                    add(ScaleType.DISTINGUISH.getName());
                    add(ScaleType.ORDINARY.getName());
                }};

                MyDialog.Dialog_Picker_One(activity, "选择秤类型", list, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int position) {
                        holder.t2.setText(ScaleType.values()[position].getName());
                        // Both the enum value and its display name are stored, so a later bind can
                        // show scaleTypenName directly.
                        items.get((Integer) holder.itemView.getTag()).scaleType = ScaleType.values()[position];
                        items.get((Integer) holder.itemView.getTag()).scaleTypenName = ScaleType.values()[position].getName();
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition());   //回掉接口
                    }
                });
            }
        });

        // The watcher from the previous bind is removed first, so the setText below is not handled
        // as a user edit that rewrites the item and fires the callback; on the first bind it is
        // still null.
        if (holder.watcher != null) {
            holder.e3.removeTextChangedListener(holder.watcher);
        }
        holder.e3.setText(items.get(position).scalePkey);
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each keystroke overwrites scalePkey with the full current text, at the position
                // read from the tag.
                items.get((Integer) holder.itemView.getTag()).scalePkey = editable.toString();
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());   //回掉接口
            }
        };
        holder.e3.addTextChangedListener(holder.watcher);

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) holder.itemView.getTag();
                items.remove(index);
                // A full refresh rebinds every row, so tags and numbered labels shift down: after
                // deleting position 0 of three rows, the former second row shows 1.
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());   //回掉接口
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onClick(View v) {
        // Only this path checks for a missing listener; the tag read here is the position set in
        // onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * Appends to whatever list is held, which may be the caller's own list from the constructor or
     * from refresh.
     */
    public void add(ArrayList<Merchant.Scale> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Swaps the held reference, so later edits go to the new list.
     */
    public void refresh(ArrayList<Merchant.Scale> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, which holds every edit made in the rows.
     */
    public ArrayList<Merchant.Scale> getList() {
        return items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.r2)
        RelativeLayout r2;
        @BindView(R.id.t2)
        TextView t2;
        @BindView(R.id.e3)
        EditText e3;
        /**
         * The watcher currently on e3, kept so the next bind can detach it before adding a new
         * one.
         */
        TextWatcher watcher;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * 声明自定义的接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * 定义方法并传给外面的使用者
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
