/*
 * Builds the screen for adding a vehicle entry reservation: the user picks goods, a supplier, a
 * date with start and end times, and enters driver name, phone, licence plate and a remark. Every
 * input change funnels into save(), which copies quantities from the goods adapter into the goods
 * list and enables the submit button only when all required fields are filled. Goods and supplier
 * come back from other screens through onActivityResult under request codes 1 and 2. Submitting
 * copies the form into one ReservationBean and sends it through ReservationPresenter with tag 10;
 * onRequestDataSuccess closes the screen with RESULT_OK when the result reports success.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem2;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityProcurementAddAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.ReservationBean;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ReservationPresenter;
import cn.selletia.heartsafetymerchant.utils.CarNoDealer;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.AppBarStateChangeListener;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wang.relish.widget.vehicleedittext.VehicleKeyboardHelper;

/**
 * cn.selletia.heartsafetymerchant.activity.merchant.ReservationAddActivity
 * 新增预约
 */
public class ReservationAddActivity extends MyBaseActivity implements TextWatcher {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.image_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textView;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.add1)
    TextView add1;
    @BindView(R.id.add2)
    TextView add2;
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.car)
    EditText car;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.time)
    TextView time;

    //适配器
    private CommodityProcurementAddAdapter commodityProcurementAddAdapter;

    //商品
    private Map<String, GoodsListBean.Data.GoodsDetails> map = new LinkedHashMap<>();
    /**
     * Goods currently on the reservation; it backs the adapter and save(), and is replaced as a
     * whole when the goods picker returns.
     */
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();

    /**
     * Holds media chosen through onAddPicClickListener; the album picker receives it together with
     * maxSelectNum.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Stays null until a supplier is picked; save() keeps the submit button disabled while it is
     * null, so the submit branch can read it.
     */
    private SupplierBean.VendorInfo vendorInfo = null;

    /**
     * Reused across submit attempts, so its lines are cleared before they are rebuilt.
     */
    private ReservationBean reservationBean = new ReservationBean();

    /**
     * Both stay empty until the end time dialog is confirmed; they are then set as "yyyy-MM-dd
     * HH:mm:00".
     */
    private String sTime = "", eTime = "";

    private ReservationPresenter reservationPresenter = new ReservationPresenter(this);


    @Override
    public int getView() {
        return R.layout.activity_reservation_add;
    }

    @Override
    protected void initView() {
        title(true, "新增入场预约");
        // Swaps title bar colours and the back icon as the app bar expands or collapses, so the
        // title stays readable on either background.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        relativeTitle.setBackgroundColor(getResources().getColor(R.color.theme));
                        imgBack.setImageResource(R.mipmap.back1);
                        textView.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case COLLAPSED:
                        relativeTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        imgBack.setImageResource(R.mipmap.back);
                        textView.setTextColor(getResources().getColor(R.color.text1));
                        break;
                }
            }
        });
        //设置item间距
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        //添加、绑定适配器
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityProcurementAddAdapter = new CommodityProcurementAddAdapter(goodsDetails);
        commodityProcurementAddAdapter.setReservation(true);
        mRv.setAdapter(commodityProcurementAddAdapter);
        commodityProcurementAddAdapter.setOnClickItemListener2(new OnClickItem2() {
            @Override
            public void onClickItem(int item) {
                //删除
                MyDialog.Dialog_Two(ReservationAddActivity.this, "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // Removes by adapter position; save() then recomputes button state and
                        // setNum() refreshes the count label.
                        goodsDetails.remove(item);
                        commodityProcurementAddAdapter.notifyDataSetChanged();
                        save();
                        setNum();
                    }
                }, R.color.theme);
            }
        });
        // Called by the adapter on a row event, most likely a quantity or price edit, so the
        // submit state follows the typed values.
        commodityProcurementAddAdapter.setOnClickItemListener3(new OnClickItem2() {
            @Override
            public void onClickItem(int item) {
                save();
            }
        });

        // Submit starts disabled and the second add button hidden, because the goods list is empty
        // until the picker returns; save() switches between add1 and add2 from then on.
        add.setEnabled(false);
        add2.setVisibility(View.GONE);

        mEtContent.addTextChangedListener(new TextWatcher() {//备注
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark length against a limit of 200, e.g. 35 characters gives
                // "35/200".
                mTvSize.setText(mEtContent.getText().length() + "/200");
            }
        });
        // The activity itself is the watcher for these three fields, so each edit reruns save()
        // through afterTextChanged.
        name.addTextChangedListener(this);
        phone.addTextChangedListener(this);
        car.addTextChangedListener(this);
        //车牌键盘
        VehicleKeyboardHelper.bind(car);
    }

    /**
     * add1 and add2 both open the goods picker; r_date opens the first of three chained pickers:
     * date, then start time, then end time.
     */
    @OnClick({R.id.add1, R.id.add2, R.id.add, R.id.r_merchant, R.id.r_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add1:
            case R.id.add2:
                startActivity();
                break;
            case R.id.r_merchant:
                Intent intent1 = new Intent(ReservationAddActivity.this, SelectSupplierActivity.class);
                intent1.putExtra("vendorInfo", vendorInfo);
                intent1.putExtra("isCheck", true);
                startActivityForResult(intent1, 2);
                break;
            case R.id.r_date:
                // Only the year, month and day columns are enabled here; the chosen text is passed
                // on as the date for startTime.
                MyDialog.Dialog_Date_Time(ReservationAddActivity.this, new MyDialog.Text() {
                    @Override
                    public void Text(String txt) {
                        startTime(txt);
                    }
                }, new boolean[]{true, true, true, false, false, false}, "选择日期",
                        true, false, true, true, "下一步");
                break;
            case R.id.add:
                CarNoDealer carNoDealer = new CarNoDealer();
                // The plate is checked by converting it with CarNoDealer; an empty result means it
                // was not accepted, and the request is not sent.
                String plateNo = carNoDealer.convert(car.getText().toString().trim());
                if (StringUtil.isEmpty(plateNo)) {
                    MyToast.showShort(this, "请输入正确的车牌号！", true, true);
                } else {
                    reservationBean.driverName = this.name.getText().toString().trim();
                    reservationBean.endTime = eTime;
                    reservationBean.licensePlate = this.car.getText().toString().trim();
                    reservationBean.mobile = this.phone.getText().toString().trim();
                    reservationBean.remark = this.mEtContent.getText().toString().trim();
                    reservationBean.startTime = sTime;
                    // vendorInfo is non-null here because save() only enables the add button after
                    // a supplier is chosen.
                    reservationBean.vendor = Integer.valueOf(vendorInfo.vendorPkey);
                    reservationBean.vendorName = vendorInfo.vendorName;
                    // 重新提交时不重复添加商品行
                    if (reservationBean.lines != null)
                        reservationBean.lines.clear();
                    // One line per good, with both num and space set from the quantity typed into
                    // the adapter and copied in by save().
                    for (GoodsListBean.Data.GoodsDetails good : goodsDetails) {
                        ReservationBean.Lines lines = new ReservationBean.Lines();
                        lines.goods = Integer.valueOf(good.pkey);
                        lines.goodsName = good.name;
                        lines.num = good.numInput;
                        lines.space = good.numInput;
                        reservationBean.lines.add(lines);
                    }
                    // Tag 10 is the one onRequestDataSuccess checks for this request.
                    reservationPresenter.reservationAdd(this, reservationBean, zProgressHUD, 10);
                }
                break;
        }
    }

    /**
     * Opens the hour and minute picker; the full date string from the first dialog is passed on to
     * endTime.
     */
    private void startTime(String date) {
        MyDialog.Dialog_Date_Time(ReservationAddActivity.this, new MyDialog.Text() {
            @Override
            public void Text(String txt) {
                //确定按钮回调
                Calendar calendar = Calendar.getInstance();
                Calendar calendar1 = Calendar.getInstance();
                // calendar1 is the picked start, calendar2 the last second of that day, and
                // calendar the default end two hours after the start, capped at calendar2.
                calendar1.setTime(StringUtil.getDateById(txt, 0));
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(StringUtil.getDateById(txt.substring(0, 10) + " 23:59:59", 0));
                calendar.setTimeInMillis(StringUtil.getDateById(txt, 0).getTime() + 120 * 60 * 1000);
                // Example: a 09:00 start gives an 11:00 default end, while a 22:30 start would
                // give 00:30 the next day, which is later than 23:59:59 and so is replaced by
                // calendar2.
                if (calendar.getTimeInMillis() > calendar2.getTimeInMillis())
                    calendar = calendar2;
                endTime(calendar1, date, txt, calendar, calendar2);
            }
        }, new boolean[]{false, false, false, true, true, false}, "开始时间",
                true, false, true, true, "下一步");
    }

    private void endTime(Calendar calendar1, String date, String txt, Calendar calendar, Calendar calendar2) {
        // The extra Calendar arguments seed the end picker with the default end, the start and the
        // day's end.
        MyDialog.Dialog_Date_Time(ReservationAddActivity.this, new MyDialog.Text() {
            @Override
            public void Text(String txt1) {
                // An end before the start shows a toast and reopens the same dialog with the same
                // arguments, so the user stays in the end time step until a valid time is chosen.
                if (calendar1.getTimeInMillis() > StringUtil.getDateById(txt1, 0).getTime()) {
                    MyToast.showShort(ReservationAddActivity.this, "结束时间不能小于开始时间！", true, true);
                    endTime(calendar1, date, txt, calendar, calendar2);
                    return;
                }
                // The date part comes from the first dialog; substring(11, 16) keeps only "HH:mm"
                // from each picked time, e.g. "2024-05-01" plus "09:30" gives "2024-05-01
                // 09:30:00".
                sTime = date.substring(0, 10) + " " + txt.substring(11, 16) + ":00";
                eTime = date.substring(0, 10) + " " + txt1.substring(11, 16) + ":00";
                // The label shows one date followed by both times, e.g. "2024-05-01 09:30~11:30";
                // save() needs it to be non-empty.
                time.setText(date.substring(0, 10) + " " + txt.substring(11, 16) + "~" + txt1.substring(11, 16));
                save();
            }
        }, new boolean[]{false, false, false, true, true, false}, "结束时间",
                false, false, true, false, "确认", calendar, calendar1, calendar2);
    }

    @Override
    public void onRequestDataSuccess(int Tag, Object object) {
        // Only the add request is handled; when success is false the screen stays open and the
        // form is unchanged.
        if (Tag == 10) {
            Result1 result1 = (Result1) object;
            if (result1.success) {
                MyToast.showShort(this, "新增成功！", true, true);
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Sends the current goods list to the picker; its result comes back in onActivityResult under
     * request code 1.
     */
    private void startActivity() {
        Intent intent1 = new Intent(this, ShopsManageActivity.class);
        intent1.putExtra("goodsDetails", goodsDetails);
        intent1.putExtra("isCheck", true);
        startActivityForResult(intent1, 1);
    }

    /**
     * Returns true and enables submit only when there is at least one good, every good has a
     * quantity, a supplier is set, the time label is filled, and name, phone and plate are
     * non-empty.
     */
    private boolean save() {
        // With no goods only add1 is shown; once goods exist add2 takes its place.
        if (goodsDetails.isEmpty()) {
            add2.setVisibility(View.GONE);
            add1.setVisibility(View.VISIBLE);
            add.setEnabled(false);
            return false;
        } else {
            add1.setVisibility(View.GONE);
            add2.setVisibility(View.VISIBLE);
        }
        boolean allQuantitiesFilled = true;
        for (GoodsListBean.Data.GoodsDetails goods : goodsDetails) {
            // The adapter's input maps are keyed by the numeric pkey as a string, so a pkey of
            // "007" is read under "7".
            goods.goods = Integer.valueOf(goods.pkey);
            goods.numInput = (String) commodityProcurementAddAdapter.getNumInputMap().get(goods.goods + "");
            goods.priceInput = (String) commodityProcurementAddAdapter.getPriceInputMap().get(goods.goods + "");
            goods.num = goods.numInput;
            // One missing quantity is enough to keep submit disabled.
            if (StringUtil.isEmpty(goods.numInput))
                allQuantitiesFilled = false;

        }
        if (!allQuantitiesFilled) {
            add.setEnabled(false);
            return false;
        }
        String name = this.name.getText().toString().trim();
        String phone = this.phone.getText().toString().trim();
        String car = this.car.getText().toString().trim();
        if (vendorInfo == null || StringUtil.isEmpty(time.getText().toString().trim()) || StringUtil.isEmpty(name) || StringUtil.isEmpty(phone) || StringUtil.isEmpty(car)) {
            add.setEnabled(false);
            return false;
        }
        add.setEnabled(true);
        return true;
    }

    /**
     * An empty list clears the label; three goods show "(3)".
     */
    private void setNum() {
        if (goodsDetails.size() < 1)
            num.setText("");
        else num.setText("(" + goodsDetails.size() + ")");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The returned list replaces the field, so later deletes and save() calls work
                    // on the picker's list; the adapter gets it through upData.
                    goodsDetails = (ArrayList<GoodsListBean.Data.GoodsDetails>) data.getSerializableExtra("goodsDetails");
                    save();
                    commodityProcurementAddAdapter.upData(goodsDetails);
                    setNum();
                    break;
                case 2:
                    // Shows the supplier name, then reruns save() because a supplier is one of the
                    // required fields.
                    vendorInfo = (SupplierBean.VendorInfo) data.getSerializableExtra("vendorInfo");
                    merchant.setText(vendorInfo.vendorName);
                    save();
                    break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reruns the validity check after every edit to name, phone or plate.
     */
    @Override
    public void afterTextChanged(Editable s) {
        save();
    }

    //照片、视频
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(ReservationAddActivity.this);
            selsectPhoto.Album3(selectList, maxSelectNum);
        }
    };

    /**
     * Limit of 3 passed to the album picker; it is read when the picker opens, not when the
     * listener is created.
     */
    private int maxSelectNum = 3;

}
