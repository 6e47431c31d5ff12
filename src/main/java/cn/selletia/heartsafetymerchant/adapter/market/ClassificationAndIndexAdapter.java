/*
 * Shows a two-level checklist of categories and their indicators as one flat list. Every call to
 * getItemCount rebuilds the flat rows list from the shared data, so expand state, the search
 * filter (isShow) and checks all live on the model objects. A click only flips a flag and calls
 * notifyDataSetChanged. Checking a top row copies its state to all of its children; toggling a
 * child makes the parent checked exactly when every child is checked. Callers read the result from
 * isChoice on the list they passed in.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.ClassificationAndIndexOne;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级多选列表（分类/指标）：一级项可展开收起（opened），勾选一级项即勾选或取消它的全部二级项，
 * 二级项全被勾上时一级项也勾上。isShow 为 false 的项（搜索未命中）不列出。选择写在数据的 isChoice 上。
 */
public class ClassificationAndIndexAdapter extends RecyclerView.Adapter<ClassificationAndIndexAdapter.ViewHolder> {

    /**
     * Shared with the caller: the adapter writes isChoice and opened straight into these objects.
     */
    private final ArrayList<ClassificationAndIndexOne> list;
    /**
     * 当前显示的行：ClassificationAndIndexOne 或 ClassificationAndIndexTwo，每次取行数时按数据重排
     */
    private final List<Object> rows = new ArrayList<>();

    public ClassificationAndIndexAdapter(ArrayList<ClassificationAndIndexOne> list) {
        this.list = list;
    }

    /**
     * Rows come out in order: each visible top item, then its visible children only if it is
     * opened. Example: A (opened, child a1 shown, a2 hidden) and B (closed) give rows [A, a1, B].
     */
    private void buildRows() {
        rows.clear();
        for (ClassificationAndIndexOne one : list) {
            if (!one.isShow) {
                continue;
            }
            rows.add(one);
            if (one.opened && one.arrayList != null) {
                for (ClassificationAndIndexOne.ClassificationAndIndexTwo two : one.arrayList) {
                    if (two.isShow) {
                        rows.add(two);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Rebuilding here keeps rows in step with the data after any change. getItemViewType and
        // onBindViewHolder index into the rows built by the latest call.
        buildRows();
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a top-level row and 1 for a child. Both use the same layout; the type only
        // keeps holders of each kind in separate pools.
        return rows.get(position) instanceof ClassificationAndIndexOne ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object row = rows.get(position);
        // Converts 16dp to pixels. Children are indented by twice this.
        int padding = (int) (16 * holder.itemView.getResources().getDisplayMetrics().density);
        if (row instanceof ClassificationAndIndexOne) {
            final ClassificationAndIndexOne one = (ClassificationAndIndexOne) row;
            holder.itemView.setPadding(0, 0, 0, 0);
            holder.name.setText(one.name);
            holder.name.setTextColor(holder.itemView.getResources().getColor(R.color.text1));
            holder.check.setChecked(one.isChoice);
            boolean hasChildren = one.arrayList != null && !one.arrayList.isEmpty();
            // INVISIBLE rather than GONE keeps the arrow's space, so names line up whether or not
            // an item has children.
            holder.open.setVisibility(hasChildren ? View.VISIBLE : View.INVISIBLE);
            holder.open.setImageResource(one.opened ? R.mipmap.icon_open : R.mipmap.icon_close);
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cascade also reaches children hidden by isShow, so a child filtered out
                    // by search gets the same check state.
                    one.isChoice = !one.isChoice;
                    if (one.arrayList != null) {
                        for (ClassificationAndIndexOne.ClassificationAndIndexTwo two : one.arrayList) {
                            two.isChoice = one.isChoice;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere else on the row expands or collapses it. The next
                    // getItemCount call adds or drops its children.
                    one.opened = !one.opened;
                    notifyDataSetChanged();
                }
            });
        } else {
            final ClassificationAndIndexOne.ClassificationAndIndexTwo two = (ClassificationAndIndexOne.ClassificationAndIndexTwo) row;
            // Found by a linear scan over all top items on each bind.
            final ClassificationAndIndexOne parent = parentOf(two);
            holder.itemView.setPadding(padding * 2, 0, 0, 0);
            holder.name.setText(two.name);
            holder.name.setTextColor(holder.itemView.getResources().getColor(R.color.text2));
            holder.check.setChecked(two.isChoice);
            holder.open.setVisibility(View.GONE);
            View.OnClickListener toggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    two.isChoice = !two.isChoice;
                    // When parent is found, its arrayList is non-null, because parentOf found the
                    // child in it. All children count, hidden ones included. Example: with
                    // children a (checked) and b (unchecked), tapping b makes all true and checks
                    // the parent; tapping a afterwards unchecks it again.
                    if (parent != null) {
                        boolean all = true;
                        for (ClassificationAndIndexOne.ClassificationAndIndexTwo t : parent.arrayList) {
                            all &= t.isChoice;
                        }
                        parent.isChoice = all;
                    }
                    notifyDataSetChanged();
                }
            };
            holder.check.setOnClickListener(toggle);
            holder.itemView.setOnClickListener(toggle);
        }
    }

    /**
     * Returns the first top item whose child list contains this child, compared by equals, or null
     * if no top item holds it.
     */
    private ClassificationAndIndexOne parentOf(ClassificationAndIndexOne.ClassificationAndIndexTwo two) {
        for (ClassificationAndIndexOne one : list) {
            if (one.arrayList != null && one.arrayList.contains(two)) {
                return one;
            }
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView name;
        ImageView open;

        ViewHolder(View view) {
            super(view);
            check = (CheckBox) view.findViewById(R.id.check);
            name = (TextView) view.findViewById(R.id.tv_name);
            open = (ImageView) view.findViewById(R.id.img_open);
        }
    }
}
