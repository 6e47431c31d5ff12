/*
 * Shows notice rows in a RecyclerView in one of three modes fixed at construction: type 1 binds
 * Notice rows, while types 2 and 3 bind NoticeWarning rows that also carry a coloured status
 * badge. Type 2 uses the item_notice2 layout; types 1 and 3 use item_notice. Each bind stores the
 * row position as the view's tag, and the adapter, acting as the single click listener, reads it
 * back to report the tapped position to OnClickItem. Rows arrive through add, which appends, or
 * upData, which replaces the list; both then refresh every row.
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
import cn.selletia.heartsafetymerchant.model.market.Notice;
import cn.selletia.heartsafetymerchant.model.market.NoticeWarning;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import java.util.ArrayList;

/**
 * Generic over the row type, but onBindViewHolder casts rows to Notice when type is 1 and to
 * NoticeWarning when type is 2 or 3, so the list must hold the matching class.
 */
public class NoticeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private LayoutInflater mLayoutInflater;
    private OnClickItem onClickItem;
    private Context context;
    /**
     * Never changed after the constructor, so one mode decides both the holder built in
     * onCreateViewHolder and the row class cast in onBindViewHolder.
     */
    private int type;

    private String[] names = {"任务协同", "预警通知", "督查交办", "系统消息", "检测预约"};
    /**
     * Icons for warning types: setImg uses all seven entries, indices 0 to 6, in its own order
     * rather than array order.
     */
    private int[] abnormals = {R.mipmap.abnormal1, R.mipmap.abnormal2, R.mipmap.abnormal3, R.mipmap.abnormal4
            , R.mipmap.abnormal5, R.mipmap.abnormal6,R.mipmap.abnormal7};
    /**
     * Icons for notice modules: setNoticeImg reaches only indices 0 to 4 of these seven entries.
     */
    private int[] imges = {R.mipmap.notice1, R.mipmap.notice2, R.mipmap.notice3, R.mipmap.notice4
            , R.mipmap.notice5,R.mipmap.notice6,R.mipmap.notice7};

    /**
     * Starts empty, but upData swaps in the caller's list, so later add calls append to that same
     * object.
     */
    private ArrayList<T> list = new ArrayList<>();

    public NoticeAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder vh = null;
        if (type == 1) {
            view = mLayoutInflater.inflate(R.layout.item_notice, parent, false);
            vh = new MyView1(view);
        } else if (type == 2) {
            view = mLayoutInflater.inflate(R.layout.item_notice2, parent, false);
            vh = new MyView2(view);
        } else if (type == 3) {
            view = mLayoutInflater.inflate(R.layout.item_notice, parent, false);
            vh = new MyView2(view);
        }
        // One listener instance serves every row; the row is told apart by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set on every bind so that a recycled view reports its current position; onClick casts
        // this tag back to Integer.
        holder.itemView.setTag(position);
        if (type == 1) {
            Notice notice = (Notice) list.get(position);
            MyView1 mHolder = ((MyView1) holder);
            mHolder.tv_name.setText(notice.moduleName);
            mHolder.content.setText(notice.content);
            mHolder.time.setText(notice.createTime);
            setNoticeImg(mHolder.img, notice.moduleId);
            // The red marker is shown when readStatus is true and hidden when it is false.
            if (notice.readStatus) {
                mHolder.red.setVisibility(View.VISIBLE);
            } else {
                mHolder.red.setVisibility(View.GONE);
            }
        } else if (type == 2 || type == 3) {
            NoticeWarning noticeWarning = (NoticeWarning) list.get(position);
            MyView2 mHolder = ((MyView2) holder);
            mHolder.tv_name.setText(noticeWarning.typeName);
            mHolder.time.setText(noticeWarning.createdTime);
            // For warnings, the content line shows the organisation name rather than a message
            // body.
            mHolder.content.setText(noticeWarning.orgName);
            mHolder.status.setText(noticeWarning.statusName);
            setTaskColor(mHolder.status, noticeWarning.status);
            setImg(mHolder.img, noticeWarning.type);
            if (noticeWarning.readStatus) {
                mHolder.red.setVisibility(View.VISIBLE);
            } else {
                mHolder.red.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps moduleId to an index and then to a drawable; for example, "NOTICE_SUPERVISE" gives c =
     * 2 and imges[2]. An unknown id leaves c at -1, so no case runs and the view keeps its
     * previous drawable. A null moduleId throws NullPointerException, because it is a switch on a
     * String.
     */
    private void setNoticeImg(ImageView img, String moduleId) {
        int c = -1;
        switch (moduleId) {
            case "NOTICE_TASK":
                c = 0;
                break;
            case "NOTICE_WARING":
                c = 1;
                break;
            case "NOTICE_SUPERVISE":
                c = 2;
                break;
            case "NOTICE_SYS":
                c = 3;
                break;
            case "NOTICE_TESTAPPOINT":
                c = 4;
                break;
        }
        switch (c) {
            case 0:
                img.setImageDrawable(UIUtils.getResources().getDrawable(imges[0]));
                break;
            case 1:
                img.setImageDrawable(UIUtils.getResources().getDrawable(imges[1]));
                break;
            case 2:
                img.setImageDrawable(UIUtils.getResources().getDrawable(imges[2]));
                break;
            case 3:
                img.setImageDrawable(UIUtils.getResources().getDrawable(imges[3]));
                break;
            case 4:
                img.setImageDrawable(UIUtils.getResources().getDrawable(imges[4]));
                break;
        }
    }

    /**
     * Picks an icon straight from the warning type; for example, "EXPIRED_LICENSE" uses
     * abnormals[3]. An unmatched type leaves the image unchanged, and a null type throws
     * NullPointerException in the String switch.
     */
    private void setImg(ImageView img, String warnType) {
        switch (warnType) {
            case "EXPIRED_LICENSE":
                img.setImageDrawable(UIUtils.getResources().getDrawable(abnormals[3]));
                break;
            case "PASSENGER_FLOW":
                img.setImageDrawable(UIUtils.getResources().getDrawable(abnormals[0]));
                break;
            case "PRICE_WARN":
                img.setImageDrawable(UIUtils.getResources().getDrawable(abnormals[4]));
                break;
            case "DEVICE_ABNORMAL":
                img.setImageDrawable(UIUtils.getResources().getDrawable(abnormals[1]));
                break;
            case "EVALUATION":
                img.setImageDrawable(UIUtils.getResources().getDrawable(abnormals[2]));
                break;
            case "BEHAVIOR":
                img.setImageDrawable(UIUtils.getResources().getDrawable(abnormals[5]));
                break;
            case "NUCLEIC_ACID_TEST":
                img.setImageDrawable(UIUtils.getResources().getDrawable(abnormals[6]));
                break;
        }
    }

    /**
     * "INIT" gives red3 text on bg32, and "FINISH" gives green1 text on bg33. Any other status
     * matches no case and keeps the colour and background the view already had.
     */
    private void setTaskColor(TextView task_status, String status) {
        int c = -1;
        switch (status) {
            case "INIT":
                c = 0;
                break;
            case "FINISH":
                c = 1;
                break;
        }
        switch (c) {
            case 0:
                task_status.setTextColor(UIUtils.getColor(R.color.red3));
                task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg32));
                break;
            case 1:
                task_status.setTextColor(UIUtils.getColor(R.color.green1));
                task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg33));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        if (onClickItem != null) {
            onClickItem.onClickItem((Integer) v.getTag());
        }
    }

    /**
     * Holder for type 1, looking up the name, time, content, icon and red-marker views by id.
     */
    public static class MyView1 extends RecyclerView.ViewHolder {
        private ImageView red;
        private ImageView img;
        private TextView tv_name, time, content;
        private LinearLayout linearLayout;

        public MyView1(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            img = (ImageView) itemView.findViewById(R.id.img);
            red = (ImageView) itemView.findViewById(R.id.red);
        }
    }

    /**
     * Used with both item_notice2 (type 2) and item_notice (type 3), so each of those layouts must
     * provide R.id.status as well as the ids that MyView1 uses.
     */
    public static class MyView2 extends RecyclerView.ViewHolder {
        private ImageView red;
        private ImageView img;
        private TextView status;
        private TextView tv_name, time, content;
        private LinearLayout linearLayout;

        public MyView2(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            img = (ImageView) itemView.findViewById(R.id.img);
            red = (ImageView) itemView.findViewById(R.id.red);
            status = (TextView) itemView.findViewById(R.id.status);
        }
    }

    /**
     * Appends to the current list, so with upData in effect it also grows the caller's list, and
     * then rebinds all rows.
     */
    public void add(ArrayList<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public void upData(ArrayList<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list.
     */
    public ArrayList<T> getData() {
        return list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Reports a fixed index given at construction instead of reading a view tag.
     */
    class MyOnClick implements View.OnClickListener {
        private int i;

        MyOnClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            if (onClickItem != null) {
                onClickItem.onClickItem(i);
            }
        }
    }
}
