/*
 * Shows an editable list of Merchant.Employee entries in a RecyclerView, where each row has four
 * text fields for name, mobile, card id and remark, plus a delete button. Each holder gets its
 * four MyTextWatcher objects once, when it is created; binding detaches them, fills the fields
 * from the item and reattaches them, so only user typing writes back into the list. Each edit,
 * deletion and row tap is then reported through OnItemClickListener, which must be set before the
 * user edits or deletes.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.Merchant;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * 员工 编辑
 */
public class StaffAdapter extends RecyclerView.Adapter<StaffAdapter.ViewHolder> implements View.OnClickListener {

    private RequestOptions options;

    private OnItemClickListener mOnItemClickListener;

    private ArrayList<Merchant.Employee> items = new ArrayList<>();
    private Activity activity;
    public String name = "";
    /**
     * The list is held by reference, so edits and deletions made here change the caller's list.
     */
    public StaffAdapter(ArrayList<Merchant.Employee> items, Activity activity) {

        this.items = items;
        this.activity = activity;
    }

    /**
     * Returns the same live list as getList.
     */
    public ArrayList<Merchant.Employee> getStrings() {
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = (LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_staff_edit_item, parent, false));
        view.setOnClickListener(this);
        // Watchers are made once per holder and reused across binds; each one is tied to a single
        // field, whose id later picks the item property it writes.
        ViewHolder holder = new ViewHolder(view);
        holder.w1 = new MyTextWatcher(holder, holder.e1);
        holder.w2 = new MyTextWatcher(holder, holder.e2);
        holder.w3 = new MyTextWatcher(holder, holder.e3);
        holder.w4 = new MyTextWatcher(holder, holder.e4);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // MyTextWatcher reads this tag when the text changes, so a recycled holder writes into the
        // item it now shows.
        holder.itemView.setTag(position);

        // Rows are numbered from 1, so position 0 gets label 1.
        holder.no.setText("员工" + (position + 1));

        // The fields are filled while the holder's watchers are detached, so these setText calls
        // are not treated as edits by them.
        holder.e1.removeTextChangedListener(holder.w1);
        holder.e2.removeTextChangedListener(holder.w2);
        holder.e3.removeTextChangedListener(holder.w3);
        holder.e4.removeTextChangedListener(holder.w4);
        holder.e1.setText(items.get(position).name);
        holder.e2.setText(items.get(position).mobile);
        holder.e3.setText(items.get(position).cardId);
        holder.e4.setText(items.get(position).remark);

        holder.e1.addTextChangedListener(holder.w1);
        holder.e2.addTextChangedListener(holder.w2);
        holder.e3.addTextChangedListener(holder.w3);
        holder.e4.addTextChangedListener(holder.w4);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one this row was bound with; notifyDataSetChanged rebinds every
                // visible row, which replaces this listener with one carrying the shifted
                // position.
                int index = position;
                items.remove(index);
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
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    /**
     * Appends to the held list, which may be the caller's own list.
     */
    public void add(ArrayList<Merchant.Employee> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Swaps the held reference, so later edits go to the new list.
     */
    public void refresh(ArrayList<Merchant.Employee> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<Merchant.Employee> getList() {
        return items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.e3)
        EditText e3;
        @BindView(R.id.e1)
        EditText e1;
        @BindView(R.id.e2)
        EditText e2;
        @BindView(R.id.e4)
        EditText e4;
        /**
         * One watcher per field, created in onCreateViewHolder and kept for the holder's whole
         * life.
         */
        MyTextWatcher w1, w2, w3, w4;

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

    /**
     * A single watcher class serves all four fields; the EditText given at construction decides
     * which Employee property each change updates.
     */
    class MyTextWatcher implements TextWatcher {
        private EditText e;
        private ViewHolder holder;

        MyTextWatcher(ViewHolder holder, EditText e) {
            this.holder = holder;
            this.e = e;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // For example, the watcher built with e2 stores the full text into mobile, at the
                // tag's position, on every change.
                switch (e.getId()) {
                    case R.id.e1:
                        items.get((Integer) holder.itemView.getTag()).name = editable.toString();
                        break;
                    case R.id.e2:
                        items.get((Integer) holder.itemView.getTag()).mobile = editable.toString();
                        break;
                    case R.id.e3:
                        items.get((Integer) holder.itemView.getTag()).cardId = editable.toString();
                        break;
                    case R.id.e4:
                        items.get((Integer) holder.itemView.getTag()).remark = editable.toString();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every change, even when the write above failed.
            mOnItemClickListener.onItemClick(holder.getAdapterPosition());   //回掉接口
        }
    }
}
