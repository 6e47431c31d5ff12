/*
 * Loads one reservation by key with request 10 and fills the header and goods list from it. The
 * type extra (0, 1 or 2, default 0) picks the variant: 1 hides the delete button, while 2 relabels
 * the time row, turns the title and background blue and hides the add area. Delete asks for
 * confirmation, sends request 20, then returns RESULT_OK and closes. Add hands the reservation's
 * key, vendor and start time to ReservationConfirmActivity. reservationBean stays null until the
 * load succeeds, and both actions check for that.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityProcurementDetailsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.ReservationBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ReservationPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.AppBarStateChangeListener;

import java.util.ArrayList;

public class ReservationDetailsActivity extends MyBaseActivity {
    @BindView(R.id.image_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textView;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.remarks)
    TextView remarks;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.add_l)
    LinearLayout addL;
    @BindView(R.id.del)
    TextView del;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.car)
    TextView car;
    @BindView(R.id.order)
    TextView order;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.t)
    TextView t;
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    private CommodityProcurementDetailsAdapter commodityProcurementDetailsAdapter;
    private ReservationPresenter reservationPresenter = new ReservationPresenter(this);
    private ReservationBean reservationBean;
    private boolean isDel;
    //    0、1、2
    private int type;
    /**
     * Background of the expanded title bar. Type 2 sets it to blue7, so expanding again restores
     * blue instead of the theme color.
     */
    private int color = R.color.theme;

    @Override
    public int getView() {
        return R.layout.activity_reservation_details;
    }

    @Override
    protected void initView() {
        title(true, "入场预约详情");
        String pkey = getIntent().getStringExtra("pkey");
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:


                break;
            case 1:
                del.setVisibility(View.GONE);
                break;
            case 2:
                t.setText("入场时间");
                color = R.color.blue7;
                addL.setVisibility(View.GONE);
                // Sets the starting colors once; the app bar listener below repaints the title bar
                // on each expand or collapse.
                relativeTitle.setBackgroundColor(getResources().getColor(color));
                bg.setBackgroundColor(getResources().getColor(color));
                break;
        }

        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully expanded and fully collapsed states recolor; the expanded state
                // uses the per-type color field.
                if (state == State.EXPANDED) {
                    //展开状态
                    relativeTitle.setBackgroundColor(getResources().getColor(color));
                    imgBack.setImageResource(R.mipmap.back1);
                    textView.setTextColor(getResources().getColor(R.color.white));

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    relativeTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    imgBack.setImageResource(R.mipmap.back);
                    textView.setTextColor(getResources().getColor(R.color.text1));

                }

            }
        });
        //        数据

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        commodityProcurementDetailsAdapter = new CommodityProcurementDetailsAdapter<>(goodsDetails);
        commodityProcurementDetailsAdapter.setReservation(true);

        mRv.setAdapter(commodityProcurementDetailsAdapter);
        // The reply arrives in onRequestDataSuccess under code 10 and fills every text view
        // through setText.
        reservationPresenter.reservationGet(this, pkey, zProgressHUD, 10);

    }


    @OnClick({R.id.del, R.id.add})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.del:
                MyDialog.Dialog_Two(this, "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // reservationBean is null until request 10 succeeds; nothing is deleted
                        // before then.
                        if (reservationBean == null) {
                            return;
                        }
                        reservationPresenter.reservationDel(ReservationDetailsActivity.this, reservationBean.pkey, zProgressHUD, 20);
                    }
                });

                break;
            case R.id.add:
                // A tap before the reservation has loaded is ignored.
                if (reservationBean == null) {
                    break;
                }
                Intent intent1 = new Intent(this, ReservationConfirmActivity.class);
                intent1.putExtra("pkey", reservationBean.pkey);
                // vendor is sent as text; ReservationConfirmActivity parses it back with
                // Integer.valueOf.
                intent1.putExtra("vendor", reservationBean.vendor + "");
                intent1.putExtra("vendorName", reservationBean.vendorName);
                // ReservationConfirmActivity cuts this to its first 10 characters, so it must be
                // at least that long.
                intent1.putExtra("startTime", reservationBean.startTime);
                // Starts confirmation in this screen's place and closes this screen at once. The
                // confirm result is forwarded to the caller, whose list reloads on RESULT_OK.
                intent1.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent1);
                finish();

                break;
        }
    }

    /**
     * Code 10 is the load and code 20 the delete; unsuccessful replies are ignored.
     */
    @Override
    public void onRequestDataSuccess(int requestCode, Object json) {

        switch (requestCode) {
            case 10:
                Result1<ReservationBean> reservationBeanResult1 = (Result1<ReservationBean>) json;
                if (reservationBeanResult1.success) {
                    setText(reservationBeanResult1.result);
                    // setText uses its parameter, so filling the views before assigning the field
                    // is fine.
                    reservationBean = reservationBeanResult1.result;
                }
                break;
            case 20:
                Result1 result1 = (Result1) json;
                if (result1.success) {
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private void setText(ReservationBean reservationBean) {

        commodityProcurementDetailsAdapter.upData(reservationBean.goodsList);
        // The count comes from the adapter's list after upData: blank when empty, otherwise for
        // example "(2)".
        if (commodityProcurementDetailsAdapter.getmDataList().size() < 1) {
            num.setText("");
        } else {
            num.setText("(" + commodityProcurementDetailsAdapter.getmDataList().size() + ")");

        }
        // Shows "今日" when startTime's first 10 characters equal StringUtil.getDate(null, 1),
        // otherwise those 10 characters. Then come the five characters from index 11 of startTime
        // and of endTime, joined by "~"; for example "08:30" and "10:00" give "今日 08:30~10:00 入场".
        // Types 0 and 1 build the same text, and type 2 drops " 入场". Both times must be at least
        // 16 characters long; any other type leaves day unchanged.
        switch (type) {
            case 0:
                day.setText((StringUtil.getDate(null, 1).equals(reservationBean.startTime.substring(0, 10)) ? "今日" : reservationBean.startTime.substring(0, 10)) + " " + reservationBean.startTime.substring(11, 16) + "~" + reservationBean.endTime.substring(11, 16) + " 入场");
                break;
            case 1:
                day.setText((StringUtil.getDate(null, 1).equals(reservationBean.startTime.substring(0, 10)) ? "今日" : reservationBean.startTime.substring(0, 10)) + " " + reservationBean.startTime.substring(11, 16) + "~" + reservationBean.endTime.substring(11, 16) + " 入场");
                break;
            case 2:
                day.setText((StringUtil.getDate(null, 1).equals(reservationBean.startTime.substring(0, 10)) ? "今日" : reservationBean.startTime.substring(0, 10)) + " " + reservationBean.startTime.substring(11, 16) + "~" + reservationBean.endTime.substring(11, 16));

                break;
        }

        merchant.setText(reservationBean.vendorName);
        // Driver name and mobile are joined with no separator before StringUtil.setIsEmpty handles
        // the combined text.
        phone.setText(StringUtil.setIsEmpty((StringUtil.setIsEmptyResult(reservationBean.driverName, "") + StringUtil.setIsEmptyResult(reservationBean.mobile, ""))));
        car.setText(reservationBean.licensePlate);
        order.setText(reservationBean.source);
        remarks.setText(StringUtil.setIsEmpty(reservationBean.remark));
    }


}
