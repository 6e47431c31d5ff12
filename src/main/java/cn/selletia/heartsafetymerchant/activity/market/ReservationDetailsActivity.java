/*
 * Shows the details of one entry reservation. initView reads the "pkey" and "type" extras, styles
 * the status label and title colors for type 1 or type 2, sets up the goods list and requests the
 * reservation with request code 10. onRequestDataSuccess passes a successful result to setText,
 * which fills the goods list and the text fields. type1 and color are set in initView and read
 * later by the app bar listener and by setText.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityProcurementDetailsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.ReservationBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.presenter.market.ReservationPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.AppBarStateChangeListener;

import java.util.ArrayList;

public class ReservationDetailsActivity extends MyBaseActivity {
    @BindView(R.id.text_title)
    TextView textView;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.merchant)
    TextView merchant;

    @BindView(R.id.merchant_phone)
    TextView merchantPhone;

    @BindView(R.id.supplier)
    TextView supplier;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.car)
    TextView car;

    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;

    @BindView(R.id.image_back)
    ImageView imgBack;

    @BindView(R.id.order)
    TextView order;

    @BindView(R.id.remarks)
    TextView remarks;

    @BindView(R.id.recyclerView)
    RecyclerView mRv;

    @BindView(R.id.time_r)
    RelativeLayout timeR;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.bg)
    ImageView bg;

    @BindView(R.id.type)
    TextView type;

    @BindView(R.id.num)
    TextView num;

    @BindView(R.id.day)
    TextView day;

    @BindView(R.id.t)
    TextView t;

    /**
     * Created in initView over the empty goodsDetails list and refilled by setText once data
     * arrives.
     */
    private CommodityProcurementDetailsAdapter commodityProcurementDetailsAdapter;

    /**
     * 1 or 2 selects the styling and the date line; any other value, including the default 0 for a
     * missing extra, keeps the layout's styling and leaves day unset.
     */
    private int type1;

    private ReservationPresenter reservationPresenter = new ReservationPresenter(this);

    /**
     * Starts empty, so the list shows nothing until the reservation response arrives.
     */
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();

    /**
     * Background of the title bar while the app bar is expanded. It starts as the theme color and
     * switches to blue7 for type 2, and the app bar listener reads it on every expand.
     */
    private int color = R.color.theme;

    @Override
    public int getView() {
        return R.layout.activity_reservation_details_market;
    }

    @Override
    protected void initView() {
        title(true, "入场预约详情");
        String pkey = getIntent().getStringExtra("pkey");
        type1 = getIntent().getIntExtra("type", 0);
        if (type1 == 1) {
            // Type 1 hides the row holding the time field.
            timeR.setVisibility(View.GONE);
            type.setTextColor(UIUtils.getColor(R.color.text_order));
            type.setText("未入库");
        } else if (type1 == 2) {
            t.setText("入场时间");
            type.setTextColor(UIUtils.getColor(R.color.green1));
            type.setText("已入库");
            color = R.color.blue7;
            // Painted right away because the app bar listener only repaints when the state
            // changes.
            relativeTitle.setBackgroundColor(getResources().getColor(color));
            bg.setBackgroundColor(getResources().getColor(color));
        }
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded shows the colored bar with a white title and the back1 icon. Collapsed
                // shows a white bar with dark text and the back icon. Any other state leaves the
                // current look unchanged.
                if (state == State.EXPANDED) {
                    relativeTitle.setBackgroundColor(getResources().getColor(color));
                    imgBack.setImageResource(R.mipmap.back1);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else if (state == State.COLLAPSED) {
                    relativeTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    imgBack.setImageResource(R.mipmap.back);
                    textView.setTextColor(getResources().getColor(R.color.text1));
                }
            }
        });
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityProcurementDetailsAdapter = new CommodityProcurementDetailsAdapter(goodsDetails);
        commodityProcurementDetailsAdapter.setReservation(true);
        mRv.setAdapter(commodityProcurementDetailsAdapter);
        // Request code 10 is the one onRequestDataSuccess checks for.
        reservationPresenter.reservationGet(this, pkey, zProgressHUD, 10);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Other request codes and unsuccessful results are ignored, which leaves the screen as
        // initView set it up.
        if (requestCode == 10) {
            // Unchecked cast; it relies on the presenter delivering a Result1 of ReservationBean
            // for code 10.
            Result1<ReservationBean> result1 = (Result1<ReservationBean>) data;
            if (result1.success) {
                setText(result1.result);
            }

        }
    }

    private void setText(ReservationBean result) {
        commodityProcurementDetailsAdapter.upData(result.goodsList);
        // The count comes from the adapter's list after upData. For example, 3 goods show "(3)",
        // and an empty list shows nothing.
        if (commodityProcurementDetailsAdapter.getmDataList().size() < 1) {
            num.setText("");
        } else {
            num.setText("(" + commodityProcurementDetailsAdapter.getmDataList().size() + ")");
        }
        // startTime and endTime must be at least 16 characters, or substring throws. Characters 0
        // to 10 of startTime give the date, which is replaced by 今日 when it equals
        // StringUtil.getDate(null, 1). Characters 11 to 16 of each give the clock times, so
        // "08:30" and "10:00" produce "… 08:30~10:00 入场".
        if (type1 == 1) {
            day.setText(
                    (StringUtil.getDate(null, 1).equals(result.startTime.substring(0, 10)) ? "今日" : result.startTime.substring(0, 10))
                            + " " + result.startTime.substring(11, 16) + "~" + result.endTime.substring(11, 16) + " 入场");
        } else if (type1 == 2) {
            // Type 2 builds the same entry line as type 1.
            day.setText(
                    (StringUtil.getDate(null, 1).equals(result.startTime.substring(0, 10)) ? "今日" : result.startTime.substring(0, 10))
                            + " " + result.startTime.substring(11, 16) + "~" + result.endTime.substring(11, 16) + " 入场");
        }
        merchant.setText(StringUtil.setIsEmpty(result.merchantName));
        // The manager name and mobile are joined with no separator, and a missing part counts as
        // "".
        merchantPhone.setText(StringUtil.setIsEmpty(
                StringUtil.setIsEmptyResult(result.merchantManager, "")
                        + StringUtil.setIsEmptyResult(result.merchantMobile, ""))
        );
        time.setText(StringUtil.setIsEmpty(result.updatedTime));
        supplier.setText(StringUtil.setIsEmpty(result.vendorName));
        // The driver name and mobile are joined the same way.
        phone.setText(StringUtil.setIsEmpty(
                StringUtil.setIsEmptyResult(result.driverName, "") + StringUtil.setIsEmptyResult(result.mobile, "")));
        car.setText(StringUtil.setIsEmpty(result.licensePlate));
        order.setText(StringUtil.setIsEmpty(result.source));
        remarks.setText(StringUtil.setIsEmpty(result.remark));
    }

}
