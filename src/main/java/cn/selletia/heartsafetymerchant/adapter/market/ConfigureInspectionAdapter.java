/*
 * Displays a list of ClassificationAndIndexOne groups, each row holding the group's name, an
 * on/off switch and a nested RecyclerView of its children run by a ConfigureInspectionItemAdapter.
 * A group whose isOpened flag is true hides the switch and shows its child area only when the
 * child list has entries; a closed group hides the children and shows a greyed switch. Taps on a
 * row, a child or the switch are passed out through two listener interfaces as a (position, child
 * position) pair, with -1 meaning the group itself. The callbacks call both listeners with no null
 * check, so they must be set before a user can tap a row.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.market.ClassificationAndIndexOne;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bumptech.glide.request.RequestOptions;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConfigureInspectionAdapter extends RecyclerView.Adapter<ConfigureInspectionAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Replaced by the constructor argument; getStrings, add, remove and the click callbacks all
     * work on this same object.
     */
    private ArrayList<ClassificationAndIndexOne> strings = new ArrayList<>();
    private RequestOptions options;
    private Map<String, ClassificationAndIndexOne> choice = new HashMap<>();
    private boolean opened = true;

    public ArrayList<ClassificationAndIndexOne> getStrings() {
        return strings;
    }

    public ConfigureInspectionAdapter(ArrayList<ClassificationAndIndexOne> strings) {
        this.strings = strings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_configure_inspection_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        holder.name.setText(strings.get(position).name);
        if (strings.get(position).isOpened) {
            // A null child list and an empty one both collapse the child area, so an open group
            // with no children shows just its name.
            if (strings.get(position).arrayList != null) {
                if (strings.get(position).arrayList.size() > 0) {
                    holder.r.setVisibility(View.VISIBLE);
                } else {
                    holder.r.setVisibility(View.GONE);
                }
            } else {
                holder.r.setVisibility(View.GONE);
            }
            holder.check.setVisibility(View.GONE);
            holder.name.setTextColor(UIUtils.getColor(R.color.text1));
            holder.down.setBackgroundColor(UIUtils.getColor(R.color.blue4));
        } else {
            holder.r.setVisibility(View.GONE);
            holder.check.setVisibility(View.VISIBLE);
            // Inside this branch isOpened is false, so the switch is always shown unchecked.
            holder.check.setChecked(strings.get(position).isOpened);
            holder.name.setTextColor(UIUtils.getColor(R.color.text4));
            holder.down.setBackgroundColor(UIUtils.getColor(R.color.text4));
        }
        // A fresh layout manager and child adapter are made on every bind, so a recycled row never
        // keeps another group's children.
        holder.mRv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext(), LinearLayoutManager.VERTICAL, false));//创建布局管理

        // A null child list is swapped for an empty one so the child adapter always gets a list;
        // the group's own field stays null.
        ConfigureInspectionItemAdapter adapter = new ConfigureInspectionItemAdapter(strings.get(position).arrayList == null ? new ArrayList() : strings.get(position).arrayList);
        holder.mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConfigureInspectionItemAdapter.OnItemClickListener() {//设置点击事件点击事件
            @Override
            public void onItemClick(int postion) {
                // position is the group index captured at bind time and postion the child index,
                // so a tap on child 2 of group 0 reports (0, 2).
                mOnItemClickListener.onItemClick(position, postion);
            }
        });
        adapter.setOnCheck(new ConfigureInspectionItemAdapter.OnCheck() {
            @Override
            public void onCheck(int postionSon) {
                // Same pairing as the click callback: toggling child 3 of group 1 reports (1, 3).
                onCheck.onCheck(position, postionSon);
            }
        });
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchButton c = (SwitchButton) v;
                c.isChecked();
                // -1 as the child index marks the group's own switch, so the switch of group 4
                // reports (4, -1).
                onCheck.onCheck(position, -1);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed groups ignore row taps; open ones report (position, -1).
                if (strings.get(position).isOpened) {//如果是展开的才可点
                    mOnItemClickListener.onItemClick(position, -1);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.recyclerView)
        RecyclerView mRv;
        @BindView(R.id.sb)
        SwitchButton check;
        @BindView(R.id.r)
        RelativeLayout r;
        @BindView(R.id.down)
        ImageView down;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    private ConfigureInspectionAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Receives both group switch toggles, with child index -1, and child toggles.
     */
    private ConfigureInspectionAdapter.OnCheck onCheck;

    @Override
    public void onClick(View v) {//这里好像没用到
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) v.getTag(), -1);
            // Flips the tapped group's opened field and then redraws only that row.
            strings.get((Integer) v.getTag()).opened = !strings.get((Integer) v.getTag()).opened;
            notifyItemChanged((Integer) v.getTag());//刷新item
        }
    }

    // 添加
    public void add(ArrayList<ClassificationAndIndexOne> strings) {
        // Appends into the held list, which is the caller's list, so the caller sees the new
        // groups too.
        this.strings.addAll(strings);
        notifyDataSetChanged();
    }

    // 删除某一项
    public void remove(int position) {
        // With 6 groups, removing index 2 leaves 5, then notifies a removal at 3 and a change of 3
        // items starting at 3.
        strings.remove(position);
        notifyItemRemoved(position + 1); //notifyItemRemoved(int position)which 只是刷新了删除的那一个，后面的并没有刷新
        notifyItemRangeChanged(position + 1, strings.size() - position);
    }

    // 删除某一项
    public void remove(int position, int childPosition) {
        // Drops one child from the group's list, which throws if that list is null or the index is
        // out of range.
        strings.get(position).arrayList.remove(childPosition);
        notifyItemChanged(position + 1);
    }

    // 刷新
    public void refresh(ArrayList<ClassificationAndIndexOne> strings) {
        // Takes the caller's list without copying; later add and remove calls act on it.
        this.strings = strings;
        notifyDataSetChanged();
    }

    //设置接口的回调监听
    public void setOnItemClickListener(ConfigureInspectionAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnCheck(ConfigureInspectionAdapter.OnCheck listener) {
        this.onCheck = listener;
    }

    /**
     * sonPosition is -1 when the group row itself was tapped rather than one of its children.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int sonPosition);
    }

    public interface OnCheck {
        void onCheck(int position, int sonPosition);
    }
}
