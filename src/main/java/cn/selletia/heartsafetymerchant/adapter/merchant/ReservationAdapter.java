/*
 * Lists vehicle entry reservations by filling the BaseAdapter hooks onCreateView and onBindView
 * over mDataList. Each row shows the vendor, status, entry time window, licence plate and driver.
 * The confirm and delete buttons appear only when status is "NOT_WAREHOUSING" and the reservation
 * is not read-only. Taps go three ways, each receiving the row position: the whole row through
 * MyOnClick, confirm through onClickItem and delete through onClickItem2.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.merchant.ReservationBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 入场预约：未入库且可操作的预约可确认入库或删除
 */

public class ReservationAdapter<T> extends BaseAdapter<T> {
    /** 确认入库 */
    private OnClickItem onClickItem;
    /** 删除 */
    private OnClickItem onClickItem2;

    public ReservationAdapter(List<T> list) {
        // Rows are cast to ReservationBean when bound, so every element must be a ReservationBean
        // whatever T is declared as.
        mDataList = list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public void setOnClickItem2(OnClickItem onClickItem2) {
        this.onClickItem2 = onClickItem2;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        ViewHolder holder = (ViewHolder) holder1;
        ReservationBean bean = (ReservationBean) mDataList.get(position);
        holder.vendorName.setText(StringUtil.setIsEmpty(bean.vendorName));
        holder.status.setText(StringUtil.setIsEmpty(bean.statusName));
        // Start "08:00" with end "10:00" reads "入场时间：08:00~10:00"; an empty end time leaves only
        // the start, with no tilde.
        holder.time.setText("入场时间：" + StringUtil.setIsEmpty(bean.startTime) + (StringUtil.isEmpty(bean.endTime) ? "" : "~" + bean.endTime));
        holder.licensePlate.setText("车牌号：" + StringUtil.setIsEmpty(bean.licensePlate));
        // Driver name and mobile each have "" as their alternative and are always separated by one
        // space.
        holder.driver.setText("司机：" + StringUtil.setIsEmptyResult(bean.driverName, "") + " " + StringUtil.setIsEmptyResult(bean.mobile, ""));
        // Both conditions must hold: status "NOT_WAREHOUSING" with readOnly true still hides the
        // buttons. Visibility is set in both directions on every bind, so a recycled row cannot
        // keep buttons from an earlier reservation.
        int actions = "NOT_WAREHOUSING".equals(bean.status) && !bean.readOnly ? View.VISIBLE : View.GONE;
        holder.confirm.setVisibility(actions);
        holder.del.setVisibility(actions);
        holder.itemView.setOnClickListener(new MyOnClick(position));
        // The listeners are attached even when the buttons are GONE; a GONE view receives no taps,
        // so they fire only on actionable rows.
        holder.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    onClickItem.onClickItem(position);
                }
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem2 != null) {
                    onClickItem2.onClickItem(position);
                }
            }
        });
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.vendor_name)
        TextView vendorName;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.license_plate)
        TextView licensePlate;
        @BindView(R.id.driver)
        TextView driver;
        @BindView(R.id.confirm)
        TextView confirm;
        @BindView(R.id.del)
        TextView del;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; it must run before onBindView reads any of
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
