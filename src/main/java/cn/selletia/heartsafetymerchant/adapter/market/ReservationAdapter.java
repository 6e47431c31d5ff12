/*
 * Renders market-side entry reservations from ReservationBean, filling each row with merchant and
 * phone, status, entry time range, license plate and driver. Data lives in the mDataList inherited
 * from BaseAdapter, which this class only reads by position. Row clicks go through BaseAdapter's
 * MyOnClick, which is given the bound position.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.model.market.ReservationBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.List;

/**
 * 市场端入场预约列表：商户、状态、入场时间、车牌与司机，点击行看详情
 */
public class ReservationAdapter extends BaseAdapter<ReservationBean> {

    public ReservationAdapter(List<ReservationBean> list) {
        // Keeps the caller's list as the inherited mDataList without copying it.
        mDataList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_reservation, parent, false));
    }

    @Override
    protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder = (ViewHolder) holder1;
        ReservationBean bean = mDataList.get(position);
        // The merchant phone is given an empty-string fallback, while the name goes through
        // StringUtil.setIsEmpty with that method's own default.
        holder.merchantName.setText(StringUtil.setIsEmpty(bean.merchantName) + "  " + StringUtil.setIsEmptyResult(bean.merchantMobile, ""));
        holder.status.setText(StringUtil.setIsEmpty(bean.statusName));
        // The "~" and end time are appended only when StringUtil.isEmpty(endTime) is false. With
        // endTime "10:00" the text ends in "~10:00"; otherwise only the start part follows the
        // label.
        holder.time.setText("入场时间：" + StringUtil.setIsEmpty(bean.startTime) + (StringUtil.isEmpty(bean.endTime) ? "" : "~" + bean.endTime));
        holder.licensePlate.setText("车牌号：" + StringUtil.setIsEmpty(bean.licensePlate));
        // Driver name and mobile each get an empty-string fallback and are joined by a single
        // space.
        holder.driver.setText("司机：" + StringUtil.setIsEmptyResult(bean.driverName, "") + " " + StringUtil.setIsEmptyResult(bean.mobile, ""));
        holder.itemView.setOnClickListener(new MyOnClick(position));
    }

    class ViewHolder extends BaseViewHolder {
        TextView merchantName, status, time, licensePlate, driver;

        ViewHolder(View view) {
            super(view);
            merchantName = view.findViewById(R.id.merchant_name);
            status = view.findViewById(R.id.status);
            time = view.findViewById(R.id.time);
            licensePlate = view.findViewById(R.id.license_plate);
            driver = view.findViewById(R.id.driver);
        }
    }
}
