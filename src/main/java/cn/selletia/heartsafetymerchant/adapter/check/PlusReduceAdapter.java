/*
 * Each row is one chosen scoring item with its signed points, an explanation field and a
 * four-column photo grid. Whatever the user types goes straight into explainMap, so the text
 * survives scrolling and the page can read it back through getExplainMap. Each bind shows the
 * photos from the page's map through a new CheckGridImageAdapter2, capped at one photo per item.
 * clear empties the item list, the explanations and the photo map together.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.MerchantEvaluation2;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商户考评已选的加减分项：每行一个考评项、它的说明和照片。说明按考评项 pkey 记在 explainMap，
 * 照片由页面按 pkey 选好后经 setSelectListMap 交来；点照片格子回调 (行, 照片下标)，添加格子的照片下标为 -1。
 */
public class PlusReduceAdapter extends RecyclerView.Adapter<PlusReduceAdapter.ViewHolder> {
    private ArrayList<MerchantEvaluation2.EvaluationItem> list;
    /**
     * Keyed by pkey, not by row position, so an explanation stays with its item when rows move. An
     * item whose field was never typed in has no entry and shows empty.
     */
    private HashMap<Integer, String> explainMap = new HashMap<>();
    /**
     * setSelectListMap replaces this map as a whole. Since the adapter reads the page's own map,
     * later changes the page makes there appear on the next bind.
     */
    private HashMap<Integer, List<LocalMedia>> selectListMap = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;

    public PlusReduceAdapter(ArrayList<MerchantEvaluation2.EvaluationItem> list) {
        this.list = list;
    }

    public void refresh(ArrayList<MerchantEvaluation2.EvaluationItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<MerchantEvaluation2.EvaluationItem> getStrings() {
        return list;
    }

    public HashMap<Integer, String> getExplainMap() {
        return explainMap;
    }

    /**
     * Does not notify the adapter, so rows show the new photos only when they are next bound.
     */
    public void setSelectListMap(HashMap<Integer, List<LocalMedia>> selectListMap) {
        this.selectListMap = selectListMap;
    }

    public void clear() {
        // This empties the list object itself, which may be the one the page passed in.
        list.clear();
        explainMap.clear();
        // The photo map is replaced with a new one instead of being cleared, so a map the page
        // handed over keeps its entries.
        selectListMap = new HashMap<>();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plus_reduce, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MerchantEvaluation2.EvaluationItem item = list.get(position);
        holder.name.setText(item.typeName);
        // Only the exact string "PLUS" gives "+"; any other value gives "-". For example, PLUS
        // with 3 points shows "+3".
        holder.points.setText(("PLUS".equals(item.plusReduce) ? "+" : "-") + item.points);
        // 行会被复用：先摘掉上一项的监听再填本项的说明
        if (holder.watcher != null) {
            holder.explain.removeTextChangedListener(holder.watcher);
        }
        // setText runs after the old watcher is removed and before the new one is added, so
        // filling the field here never writes back into explainMap.
        holder.explain.setText(explainMap.get(item.pkey));
        // Captures this row's item, so typing always updates the pkey this view is bound to now.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored trimmed; for example, "  dirty floor " becomes "dirty floor".
                explainMap.put(item.pkey, s.toString().trim());
            }
        };
        holder.explain.addTextChangedListener(holder.watcher);

        // Null when no photo has been chosen for this pkey. An empty list is passed instead, so
        // the grid then shows only the add cell.
        List<LocalMedia> photos = selectListMap.get(item.pkey);
        // A new grid adapter is made on every bind, so it carries no state over from the row's
        // previous item.
        CheckGridImageAdapter2 photoAdapter = new CheckGridImageAdapter2(holder.itemView.getContext(), new CheckGridImageAdapter2.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                if (mOnItemClickListener != null) {
                    // -1 marks the add cell, apart from the indexes of real photos.
                    mOnItemClickListener.onItemClick(position, -1);
                }
            }
        });
        photoAdapter.setList(photos == null ? new ArrayList<LocalMedia>() : photos);
        // Caps this item's grid at one photo.
        photoAdapter.setSelectMax(1);
        photoAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int photo, View v) {
                if (mOnItemClickListener != null) {
                    // Reports the row position captured at bind time, together with the index of
                    // the tapped photo.
                    mOnItemClickListener.onItemClick(position, photo);
                }
            }
        });
        holder.photos.setAdapter(photoAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, points;
        EditText explain;
        RecyclerView photos;
        /**
         * Kept on the holder so the next bind can remove exactly this listener before adding a new
         * one.
         */
        TextWatcher watcher;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            points = (TextView) view.findViewById(R.id.tv_points);
            explain = (EditText) view.findViewById(R.id.edit_explain);
            photos = (RecyclerView) view.findViewById(R.id.rv_photo);
            // The layout manager is set once per inflated row; each bind only swaps the adapter.
            photos.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int item, int photo);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
