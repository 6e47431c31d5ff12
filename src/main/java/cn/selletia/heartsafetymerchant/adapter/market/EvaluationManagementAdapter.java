/*
 * Shows three kinds of evaluation lists in one layout, the kind fixed by type at construction.
 * Types 1 and 2 read Evaluation objects: type 1 shows the review count and opens details on row
 * tap, and type 2 shows the creation time with no row action. Type 3 reads
 * EvaluationDetails.Details and shows handling state, with a 处理 button on unhandled items. Every
 * row builds a fresh horizontal photo strip whose taps go to OnItemClickListener1. refresh
 * replaces the list and add appends to it.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.model.market.Evaluation;
import cn.selletia.heartsafetymerchant.model.market.EvaluationDetails;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价管理列表。type 1：线下评价（Evaluation，点击行看该商户的评价详情）；
 * type 2：线上评价（Evaluation，只看照片）；type 3：某商户的评价明细（EvaluationDetails.Details，
 * 未处理的可点"处理"）。照片点击经 OnItemClickListener1 交给页面预览。
 */
public class EvaluationManagementAdapter extends RecyclerView.Adapter<EvaluationManagementAdapter.ViewHolder> {
    /**
     * Raw list whose element type must match type: Details for type 3, Evaluation otherwise. A
     * mismatch throws ClassCastException on bind.
     */
    private List list;
    private final int type;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener1 onItemClickListener1;

    public EvaluationManagementAdapter(List list, int type) {
        this.list = list;
        this.type = type;
    }

    public List getList() {
        return list;
    }

    public void refresh(List newList) {
        list = newList;
        notifyDataSetChanged();
    }

    public void add(List addList) {
        // Appends to whatever list was passed in last, so that list must accept addAll. The caller
        // sees the new items in its own reference too.
        list.addAll(addList);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    /**
     * Receives the row position, the tapped photo's index in the strip, and the LocalMedia list
     * built for that row.
     */
    public interface OnItemClickListener1 {
        void onItemClick(int item, int photo, List<LocalMedia> selectList);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * An overload chosen by the listener's type. The two listeners are stored separately and can
     * both be set.
     */
    public void setOnItemClickListener(OnItemClickListener1 listener) {
        onItemClickListener1 = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation_management, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Raw ArrayList, so both model types' photo fields can be passed on to LoadPics.
        ArrayList photos;
        if (type == 3) {
            EvaluationDetails.Details d = (EvaluationDetails.Details) list.get(position);
            holder.name.setText("用户：" + StringUtil.setIsEmpty(d.customer));
            holder.info.setText(StringUtil.setIsEmpty(d.commentTime));
            holder.xing.setRating(d.score);
            holder.descp.setText(StringUtil.setIsEmpty(d.result) + "  " + StringUtil.setIsEmptyResult(d.descp, ""));
            // A row counts as handled when operator is non-empty as judged by StringUtil.isEmpty.
            // Example: operator X gives "处理结果：<handleStatus>（X）" and hides the button; an empty
            // operator shows "未处理" and the button.
            boolean handled = !StringUtil.isEmpty(d.operator);
            holder.state.setText(handled ? "处理结果：" + StringUtil.setIsEmpty(d.handleStatus) + "（" + d.operator + "）" : "未处理");
            holder.handle.setVisibility(handled ? View.GONE : View.VISIBLE);
            // The listener is attached even when the button is GONE; a hidden view takes no taps.
            holder.handle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            photos = d.photos;
        } else {
            Evaluation e = (Evaluation) list.get(position);
            holder.name.setText("【" + StringUtil.setIsEmpty(e.merchantBooth) + "】" + StringUtil.setIsEmpty(e.merchantName));
            // Example: num 3 in type 1 gives "评价次数：3人次". Type 2 shows the creation time instead.
            holder.info.setText(type == 1 ? "评价次数：" + e.num + "人次" : StringUtil.setIsEmpty(e.createdTime));
            holder.xing.setRating((float) e.avgScore);
            holder.descp.setText(StringUtil.setIsEmptyResult(e.descp, ""));
            // Because type is fixed per adapter, every row takes this branch, so state and handle
            // never need to be made visible again here.
            holder.state.setVisibility(View.GONE);
            holder.handle.setVisibility(View.GONE);
            if (type == 1) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
            }
            photos = e.photos;
        }
        // A new layout manager and image adapter on each bind mean a recycled row never shows the
        // previous row's photos. The cost is fresh objects and a photo reload every time the row
        // is bound.
        holder.rv.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        CheckGridImageAdapter2 imageAdapter = new CheckGridImageAdapter2(holder.itemView.getContext(), null);
        imageAdapter.setPhotograph(false);
        // Declared final so the click callback hands over the same list that LoadPics fills for
        // this row.
        final List<LocalMedia> selectList = new ArrayList<>();
        imageAdapter.setList(selectList);
        imageAdapter.setsmall(true);
        holder.rv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int photo, View v) {
                if (onItemClickListener1 != null) {
                    onItemClickListener1.onItemClick(position, photo, selectList);
                }
            }
        });
        // Runs after the strip adapter is attached and wired up. It is given selectList to fill
        // from this row's photo data.
        MyBitmapUtils.LoadPics(photos, selectList, imageAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, info, descp, state, handle;
        RatingBar xing;
        RecyclerView rv;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            info = view.findViewById(R.id.info);
            descp = view.findViewById(R.id.descp);
            state = view.findViewById(R.id.state);
            handle = view.findViewById(R.id.handle);
            xing = view.findViewById(R.id.xing);
            rv = view.findViewById(R.id.rv);
        }
    }
}
