/*
 * Edits one market's profile: it loads the record with request 10, shows it in the form, and
 * writes edits back into the shared marketInfoResult1 model. Saving uploads the chosen gallery
 * photos first with request 20, then the logo, and then sends the whole record with request 30,
 * all answered through onRequestSuccess. Leaving the screen compares a Gson snapshot of the model
 * with the current form to decide whether to offer saving. Pickers for opening hours, province,
 * city and area, and enum-backed categories write both the label shown and the model field.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.enum1.ManagerStatus;
import cn.selletia.heartsafetymerchant.enum1.MarketType;
import cn.selletia.heartsafetymerchant.enum1.OManagerType;
import cn.selletia.heartsafetymerchant.enum1.TradeMoney;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.MarketInfo;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto2;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.TimePicker.TimePickerBuilder;
import cn.selletia.heartsafetymerchant.widget.TimePicker.TimePickerView;
import cn.selletia.heartsafetymerchant.widget.address.GetJsonDataUtil;
import cn.selletia.heartsafetymerchant.widget.address.JsonBean;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

//市场信息
public class MarketDetailsActivity extends MyBaseActivity {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.managerName)
    TextView managerName;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.address1)
    TextView address1;
    @BindView(R.id.adress2)
    EditText adress2;

    @BindView(R.id.introduce)
    EditText introduce;
    @BindView(R.id.managerStatus)
    TextView managerStatus;
    @BindView(R.id.marketType)
    TextView marketType;
    @BindView(R.id.managerType)
    TextView managerType;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.numTemp)
    EditText numTemp;
    @BindView(R.id.numFixed)
    EditText numFixed;
    @BindView(R.id.tradeType)
    TextView tradeType;
    @BindView(R.id.managerArea)
    EditText managerArea;
    @BindView(R.id.maximumCapacity)
    EditText maximumCapacity;
    @BindView(R.id.linkMan)
    EditText linkMan;

    @BindView(R.id.rv_photo1)
    RecyclerView mRvPhoto1;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.telService)
    EditText telService;
    @BindView(R.id.supervision)
    EditText supervision;
    @BindView(R.id.supervisionTel)
    EditText supervisionTel;
    /**
     * Model shared by every step: filled by request 10, changed by the form and pickers, and sent
     * by request 30; null until the load answers.
     */
    private Result1<MarketInfo> marketInfoResult1;
    /**
     * Gson JSON of the model as last loaded or saved; save() compares it with a fresh
     * serialization to detect edits.
     */
    private String oldMarketInfoResult;

    /**
     * Rebuilt by each call to initNoLinkOptionsPicker, so it always holds the picker for the
     * category that was clicked last.
     */
    private OptionsPickerView pvNoLinkOptions;
    //检查点图片选择
    private int maxSelectNum = 3;
    /**
     * Gallery grid limited to maxSelectNum photos; its list feeds the marketPhoto1 to marketPhoto3
     * slots.
     */
    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    /**
     * Logo grid limited to maxSelectNum1 image; its single entry becomes marketIcon.
     */
    private CheckGridImageAdapter2 mCheckGridImageAdapter1;
    private int maxSelectNum1 = 1;

    /**
     * Replaced on each initTimePicker call; the start-time listener builds the end-time picker
     * into this same field.
     */
    private TimePickerView timePickerView;
    /**
     * 省市区三级联动
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    /**
     * Entry i holds the city names of province i in options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Entry [i][c] holds the area names of city c in province i; the three lists must stay
     * index-aligned for the three-level picker.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> oldSelectList = new ArrayList<>();
    private List<LocalMedia> selectList1 = new ArrayList<>();
    /**
     * Count of gallery upload responses handled so far in the current save; it picks which
     * marketPhoto slot gets the next URL.
     */
    private int second1 = 0;
    /**
     * Number of gallery uploads started by the current save; when second1 reaches it, the logo
     * step or the final update follows.
     */
    private int second = 0;
    /**
     * True while the next upload response (request 20) is the logo rather than a gallery photo.
     */
    private boolean hasLogo = false;
    private Date startDate;
    private Date endDate;
    /**
     * True while the time picker is choosing the opening time, false once it moves on to the
     * closing time.
     */
    private boolean isShow = true;
    private CheckProPresenter checkProPresenter;
    private MarketPresenter marketPresenter;

    @Override
    public int getView() {
        return R.layout.activity_market_details;
    }

    /**
     * Both grids share the same setup: a four-column grid, a listener that opens the photo
     * selector, and item taps that preview only items that PictureMimeType.pictureToVideo reports
     * as type 1. The record load runs before the province data is parsed; its answer arrives later
     * in onRequestSuccess.
     */
    @Override
    protected void initView() {
        title(true, "市场信息");
        marketPresenter = new MarketPresenter(this);
        checkProPresenter = new CheckProPresenter(this);
        //初始化检查项图片
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        mCheckGridImageAdapter = new CheckGridImageAdapter2(this, onAddPicClickListener);
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a tap arriving while the list is empty, so get(position) is not
                // called on an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        //预览图片
                        SelsectPhoto.openExternalPreview(MarketDetailsActivity.this, position, selectList);
                    }
                }
            }
        });

        //初始化检查项图片
        mRvPhoto1.setLayoutManager(new GridLayoutManager(this, 4));
        mCheckGridImageAdapter1 = new CheckGridImageAdapter2(this, onAddPicClickListener1);
        mCheckGridImageAdapter1.setsmall(true);
        mCheckGridImageAdapter1.setList(selectList1);
        mCheckGridImageAdapter1.setSelectMax(maxSelectNum1);
        mRvPhoto1.setAdapter(mCheckGridImageAdapter1);
        mCheckGridImageAdapter1.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList1.size() > 0) {
                    LocalMedia media = selectList1.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        //预览图片
                        SelsectPhoto.openExternalPreview(MarketDetailsActivity.this, position, selectList1);
                    }
                }
            }
        });
        // Request code 10 routes the loaded record to the first case of onRequestSuccess.
        marketPresenter.marketInfo(this, zProgressHUD, 10);
        initJsonData();
    }

    /**
     * Set by the back paths so that a successful update (request 30) closes the screen, and
     * cleared by the save button so that the screen stays open.
     */
    private boolean isFinish = false;

    @Override
    public void back() {
        isFinish = true;
        save();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFinish = true;
            save();
            // Returning true consumes the back key; the screen then closes only through save(),
            // after the dialog or a successful upload.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A load that failed or never returned has nothing to compare, so the screen just closes.
     * Otherwise getData copies the form into the model, and its JSON is compared with the
     * snapshot. When they differ, a dialog offers saving: the first callback finishes without
     * uploading, and the second runs upData, where isFinish (already true) makes a successful
     * update close the screen.
     */
    private void save() {
        if (marketInfoResult1 == null || !marketInfoResult1.success || marketInfoResult1.result == null) {
            finish();
            return;
        }
        getData();
        String newString = MyApplication.gson.toJson(marketInfoResult1);
        if (!oldMarketInfoResult.equals(newString)) {
            MyDialog.Dialog_Two_Color(MarketDetailsActivity.this, "是否保存修改的信息？", new MyDialog.OnDialog() {
                @Override
                public void onSuccess() {
                    finish();
                }
            }, new MyDialog.OnDialog2() {
                @Override
                public void onSuccess() {
                    upData();
                }
            }, R.color.blue4, "确定");
        } else {
            finish();
        }
    }

    /**
     * Copies every editable text field into the model, trimmed; picker-driven fields (type,
     * status, address parts) are already written by their listeners and are not touched here.
     */
    private void getData() {
        marketInfoResult1.result.name = name.getText().toString().trim();
        marketInfoResult1.result.shopHours = tv_time.getText().toString().trim();
        marketInfoResult1.result.adress = adress2.getText().toString().trim();
        marketInfoResult1.result.introduce = introduce.getText().toString().trim();
        marketInfoResult1.result.managerArea = managerArea.getText().toString().trim();
        // Empty or non-numeric text in these four fields keeps the value already stored.
        marketInfoResult1.result.num = parseIntOr(num, marketInfoResult1.result.num);
        marketInfoResult1.result.numFixed = parseIntOr(numFixed, marketInfoResult1.result.numFixed);
        marketInfoResult1.result.numTemp = parseIntOr(numTemp, marketInfoResult1.result.numTemp);
        marketInfoResult1.result.maximumCapacity = parseIntOr(maximumCapacity, marketInfoResult1.result.maximumCapacity);
        marketInfoResult1.result.linkMan = linkMan.getText().toString().trim();
        marketInfoResult1.result.telService = telService.getText().toString().trim();
        marketInfoResult1.result.supervision = supervision.getText().toString().trim();
        marketInfoResult1.result.supervisionTel = supervisionTel.getText().toString().trim();
    }

    /**
     * Integer.parseInt throws NumberFormatException for empty or non-digit text, so such text
     * returns the fallback. For example " 42 " trims to "42" and gives 42, while "" or "4a" gives
     * the fallback, which may itself be null.
     */
    private Integer parseIntOr(EditText editText, Integer fallback) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    //拍照
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(MarketDetailsActivity.this);
            // Opens the photo selector with the current selection and the limit of three; its
            // result returns through onActivityResult under PictureConfig.CHOOSE_REQUEST.
            selsectPhoto.Album3(selectList, maxSelectNum);
        }
    };
    //拍照
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener1 = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto2 selsectPhoto = new SelsectPhoto2(MarketDetailsActivity.this);
            // Opens the logo selector with the current logo selection; onActivityResult handles
            // the result under request code 189.
            selsectPhoto.Album4(selectList1);
        }
    };

    @OnClick({R.id.r_time, R.id.right, R.id.r_address, R.id.r_marketType, R.id.r_managerType, R.id.r_tradeType, R.id.r_business, 2131297021})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.r_time:
                if (startDate == null) {
                    startDate = new Date();
                }
                if (endDate == null) {
                    endDate = new Date();
                }
                // This expects tv_time in the "start~end" form, e.g. "08:00~18:00". Any value
                // without both parts keeps the current dates.
                String[] dates = tv_time.getText().toString().trim().split("~");
                // Fewer than two parts, such as an empty text giving one element, keeps the dates
                // set above or by an earlier load.
                if (dates.length >= 2) {
                    startDate = StringUtil.getDateById(dates[0], 4);
                    endDate = StringUtil.getDateById(dates[1], 4);
                }
                initTimePicker("开始营业时间", startDate);
                // Starts the two-step selection: the first pick sets the opening time and opens
                // the closing-time picker.
                isShow = true;
                timePickerView.show();

                break;
            case R.id.r_address:
                //弹出地址选择
                showPickerView("选择地区");
                break;
            case R.id.r_marketType:
                //市场类型
                initNoLinkOptionsPicker("市场类型", 2);
                // Each category rebuilds the picker before showing it, so the listener's type
                // matches the category clicked.
                pvNoLinkOptions.show();
                break;
            case R.id.r_managerType:
                //经营类型
                initNoLinkOptionsPicker("经营类型", 3);
                pvNoLinkOptions.show();
                break;
            case R.id.r_tradeType:
                //年交易额度
                initNoLinkOptionsPicker("年交易额", 4);
                pvNoLinkOptions.show();
                break;

            case R.id.r_business:
                //经营状态
                initNoLinkOptionsPicker("经营业务", 1);
                pvNoLinkOptions.show();
                break;
            case R.id.right:
                // Does nothing until a record has loaded, since getData and upData write into
                // marketInfoResult1.result.
                if (marketInfoResult1 == null || marketInfoResult1.result == null) {
                    break;
                }
                // Clearing isFinish keeps the screen open after a successful update, even if a
                // back press had set it earlier.
                isFinish = false;
                getData();
                upData();
                break;
        }
    }

    /**
     * Re-reads both lists from the adapters so that removals made in the grids count. The three
     * photo slots are cleared first, so slots without a new upload are sent empty. With no photos
     * and no logo the record is sent at once; with only a logo, that upload runs first; otherwise
     * all photos are requested at once and onRequestSuccess chains the logo and the update after
     * the last photo response.
     */
    private void upData() {
        hasLogo = false;
        selectList = mCheckGridImageAdapter.getList();
        selectList1 = mCheckGridImageAdapter1.getList();
        // Clearing here means a record with two photos is sent with marketPhoto3 empty rather than
        // a stale URL.
        marketInfoResult1.result.marketPhoto1 = "";
        marketInfoResult1.result.marketPhoto2 = "";
        marketInfoResult1.result.marketPhoto3 = "";
        if (selectList.size() == 0) {
            if (selectList1.size() == 0) {
                marketPresenter.marketUpd(this, marketInfoResult1.result, zProgressHUD, 30);
            } else {
                hasLogo = true;
                // The compressed file is uploaded, not the original path.
                File file = new File(selectList1.get(0).getCompressPath());
                checkProPresenter.uploadImage(this, "市场信息", file, zProgressHUD, 20);
            }
        } else {
            // Resets the response counter; second is the target it must reach, for example 3 when
            // three photos are selected.
            second1 = 0;
            second = selectList.size();
            for (LocalMedia media : selectList) {
                MyLog.d("巡检点图片-----》", media.getPath());
                File file = new File(media.getCompressPath());
                checkProPresenter.uploadImage(this, "市场信息", file, zProgressHUD, 20);
            }
        }
    }

    /**
     * Builds the three picker levels from the bundled province.json: options1Items takes the
     * provinces, and for each province one list of city names and one list of area lists are
     * appended, so index i stays aligned across all three lists.
     */
    private void initJsonData() {//解析数据
        /**
         * 关键逻辑在于循环体
         *
         * */
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the areas into a new list rather than keeping the bean's own list.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

    }

    /**
     * Parses a JSON array one object at a time with Gson. Any exception stops parsing and returns
     * the entries read so far, which may be an empty list, so the pickers then have nothing to
     * show.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * The listener gets one index per level; each lookup is guarded, so an empty level gives ""
     * instead of throwing.
     */
    private void showPickerView(String date) {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                // The middle check tests options2Items for size but then reads options3Items; both
                // lists are filled together in initJsonData, so they have the same size.
                String opt3tx = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                // The three parts are stored separately on the model and shown joined with no
                // separator, the same way the load case fills address1.
                String tx = opt1tx + opt2tx + opt3tx;
                marketInfoResult1.result.pro = opt1tx;
                marketInfoResult1.result.city = opt2tx;
                marketInfoResult1.result.area = opt3tx;
                address1.setText(tx);
            }
        })

                .setTitleText(date)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(16)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Builds the hour-and-minute picker, starting at the given date, and restyles its dialog to
     * slide in at the bottom of the screen. The same listener handles both steps, and isShow tells
     * whether this pick is the opening or the closing time.
     */
    private void initTimePicker(String text, Date date) {//Dialog 模式下，在底部弹出

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Minute values 0, 1, 2 and 3 become 0, 15, 30 and 45; any other value is kept as
                // it is.
                switch (date.getMinutes()) {
                    case 0:
                        date.setMinutes(0);
                        break;
                    case 1:
                        date.setMinutes(15);
                        break;
                    case 2:
                        date.setMinutes(30);
                        break;
                    case 3:
                        date.setMinutes(45);
                        break;
                }
                Log.e("TimePickerBuilder", date.getHours() + " " + date.getMinutes());
                if (isShow) {
                    // Picking the opening time builds and shows the closing-time picker starting
                    // at endDate, then stores the pick into startDate in place.
                    initTimePicker("结束营业时间", endDate);
                    timePickerView.show();
                    startDate.setTime(date.getTime());
                } else {
                    // A closing time earlier than the opening time swaps them. For example,
                    // opening 18:00 and closing 08:00 become 08:00 and 18:00, shown as
                    // "08:00~18:00" in the StringUtil format 4.
                    if (startDate.getTime() > date.getTime()) {
                        endDate.setTime(startDate.getTime());
                        startDate.setTime(date.getTime());
                    } else {
                        endDate.setTime(date.getTime());
                    }
                    tv_time.setText(StringUtil.getDate(startDate, 4) + "~" + StringUtil.getDate(endDate, 4));
                }

                // Cleared after either step, so the next pick on the rebuilt picker is taken as
                // the closing time.
                isShow = false;

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling ends the two-step sequence; clicking the time row sets isShow
                        // to true again.
                        isShow = false;
                    }
                })
                .setItemVisibleCount(3) //若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2.0f) //设置两横线之间的间隔倍数
                .isAlphaGradient(true) //透明度
                .setType(new boolean[]{false, false, false, true, true, false})
                .setTitleText(text)
                .setDate(cal)
                .build();

        // The dialog may be null, so the layout and window changes are applied only when it
        // exists.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Fills one column with the display names of the enum chosen by type: 1 ManagerStatus, 2
     * MarketType, 3 OManagerType, 4 TradeMoney. The callers pass only these four values.
     */
    private void initNoLinkOptionsPicker(String text, int type) {//不联动的多级选项

        List<String> strings = null;
        switch (type) {
            //经营业务
            case 1:
                strings = new ArrayList<>();
                for (ManagerStatus c : ManagerStatus.values())
                    strings.add(c.getName());
                break;
            case 2:
                strings = new ArrayList<>();
                for (MarketType c : MarketType.values())
                    strings.add(c.getName());
                break;
            case 3:
                strings = new ArrayList<>();
                for (OManagerType c : OManagerType.values())
                    strings.add(c.getName());
                break;
            case 4:
                strings = new ArrayList<>();
                for (TradeMoney c : TradeMoney.values())
                    strings.add(c.getName());
                break;
        }
        // Effectively-final copy, so the anonymous listener can read the list built in the switch.
        List<String> finalStrings = strings;
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each pick shows the chosen name and turns it back into the enum through getEnum
                // on that name, so the model holds the enum and not the label.
                switch (type) {
                    case 1:
                        managerStatus.setText(finalStrings.get(options1));
                        marketInfoResult1.result.managerStatus = ManagerStatus.getEnum(finalStrings.get(options1));
                        break;
                    case 2:
                        marketType.setText(finalStrings.get(options1));
                        marketInfoResult1.result.marketType = MarketType.getEnum(finalStrings.get(options1));
                        break;
                    case 3:
                        managerType.setText(finalStrings.get(options1));
                        marketInfoResult1.result.managerType = OManagerType.getEnum(finalStrings.get(options1));
                        break;
                    case 4:
                        tradeType.setText(finalStrings.get(options1));
                        marketInfoResult1.result.tradeType = TradeMoney.getEnum(finalStrings.get(options1));
                        break;
                }
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })

                .setTitleText(text)
                .setItemVisibleCount(5)//最大显示数量
                .build();


        // Only the first column has data; the other two levels are passed as null.
        pvNoLinkOptions.setNPicker(strings, null, null);
        pvNoLinkOptions.setSelectOptions(0, 1, 1);
    }

    /**
     * Request codes route the answers: 10 is the loaded record, 20 one uploaded image, 30 the
     * result of the record update.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                marketInfoResult1 = (Result1<MarketInfo>) data;

                // A provisional snapshot taken even when the load failed; it is replaced below
                // once the form has been filled.
                oldMarketInfoResult = MyApplication.gson.toJson(marketInfoResult1);

                if (marketInfoResult1.success) {
                    name.setText(marketInfoResult1.result.name);
                    managerName.setText(marketInfoResult1.result.managerName);
                    mobile.setText(marketInfoResult1.result.mobile);
                    tv_time.setText(marketInfoResult1.result.shopHours);
                    address1.setText(marketInfoResult1.result.pro + marketInfoResult1.result.city + marketInfoResult1.result.area);
                    adress2.setText(marketInfoResult1.result.adress);
                    introduce.setText(marketInfoResult1.result.introduce);

                    RequestOptions requestOptions = new RequestOptions().placeholder(R.color.hint).diskCacheStrategy(DiskCacheStrategy.ALL);
                    // The logo fills the one-item grid, and the three photo URLs are added to the
                    // gallery grid one after another.
                    MyBitmapUtils.LoadPic(marketInfoResult1.result.marketIcon,selectList1,mCheckGridImageAdapter1);
                    MyBitmapUtils.LoadPic(marketInfoResult1.result.marketPhoto1,selectList,mCheckGridImageAdapter);
                    MyBitmapUtils.LoadPic(marketInfoResult1.result.marketPhoto2,selectList,mCheckGridImageAdapter);
                    MyBitmapUtils.LoadPic(marketInfoResult1.result.marketPhoto3,selectList,mCheckGridImageAdapter);

                    managerStatus.setText(marketInfoResult1.result.managerStatus.getName());
                    marketType.setText(marketInfoResult1.result.marketType.getName());
                    managerType.setText(marketInfoResult1.result.managerType.getName());
                    num.setText(marketInfoResult1.result.num + "");
                    numFixed.setText(marketInfoResult1.result.numFixed + "");
                    numTemp.setText(marketInfoResult1.result.numTemp + "");
                    managerArea.setText(marketInfoResult1.result.managerArea);
                    tradeType.setText(marketInfoResult1.result.tradeType.getName());
                    maximumCapacity.setText(marketInfoResult1.result.maximumCapacity + "");
                    linkMan.setText(marketInfoResult1.result.linkMan);
                    telService.setText(marketInfoResult1.result.telService);
                    supervision.setText(marketInfoResult1.result.supervision);
                    supervisionTel.setText(marketInfoResult1.result.supervisionTel);
                    // shopHours has the form "start~end". A value that is empty, or without both
                    // parts, leaves startDate and endDate unset.
                    if (!StringUtil.isEmpty(marketInfoResult1.result.shopHours) && !marketInfoResult1.result.shopHours.equals("~")) {

                        String[] time = marketInfoResult1.result.shopHours.split("~");
                        if (time.length >= 2) {
                            startDate = StringUtil.getDateById(time[0], 4);
                            endDate = StringUtil.getDateById(time[1], 4);
                        }
                    }
                    // The form values are copied back and the snapshot is retaken, so normalising
                    // by the form, such as trimming an introduce of " abc " to "abc", does not
                    // count as a change when leaving without edits.
                    getData();
                    oldMarketInfoResult = MyApplication.gson.toJson(marketInfoResult1);
                }
                break;
            case 20:
                Result1<cn.selletia.heartsafetymerchant.model.File> fileResult = (Result1<cn.selletia.heartsafetymerchant.model.File>) data;
                if (fileResult.success) {
                    String url = fileResult.result.url;
                    // The logo is always uploaded last, so its response leads straight to the
                    // record update.
                    if (hasLogo) {
                        marketInfoResult1.result.marketIcon = url;
                        marketPresenter.marketUpd(this, marketInfoResult1.result, zProgressHUD, 30);
                    } else {
                        // Slots are filled in the order the responses arrive, not the order of the
                        // grid list; second1 values 0, 1 and 2 map to marketPhoto1 to
                        // marketPhoto3.
                        if (second1 == 0) {
                            marketInfoResult1.result.marketPhoto1 = url;
                        }
                        if (second1 == 1) {
                            marketInfoResult1.result.marketPhoto2 = url;
                        }
                        if (second1 == 2) {
                            marketInfoResult1.result.marketPhoto3 = url;
                        }
                        second1 += 1;
                        // After the last photo response (for example the third of three) the logo
                        // upload starts if one is chosen, otherwise the record is sent. A response
                        // with success false does not advance second1, so this point is not
                        // reached for that save.
                        if (second1 == second) {
                            if (selectList1.size() == 0) {
                                marketPresenter.marketUpd(this, marketInfoResult1.result, zProgressHUD, 30);
                            } else {
                                hasLogo = true;
                                File file = new File(selectList1.get(0).getCompressPath());
                                checkProPresenter.uploadImage(this, "市场信息", file, zProgressHUD, 20);
                            }
                        }
                    }
                }
                break;
            case 30:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "修改成功");
                    // A save started by back or the dialog closes the screen; a save started by
                    // the save button retakes the snapshot so that a later back press sees no
                    // changes.
                    if (isFinish) {
                        finish();
                    } else {
                        String newString = MyApplication.gson.toJson(marketInfoResult1);
                        oldMarketInfoResult = newString;
                    }
                    // Stores the saved market name in shared preferences under the key
                    // "marketName".
                    SharedPreferencesUtils.saveString(MarketDetailsActivity.this, "marketName", marketInfoResult1.result.name);
                }
                // Reset whatever the outcome, so the next save starts with gallery uploads.
                hasLogo = false;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections return another result code and leave both grids unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        MyLog.d("巡检点图片-----》", media.getPath());
                    }
                    mCheckGridImageAdapter.setList(selectList);
                    mCheckGridImageAdapter.notifyDataSetChanged();
                    break;

                case 189:
                    // 图片选择结果回调
                    selectList1 = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList1) {
                        MyLog.d("图片-----》", media.getPath());
                    }
                    mCheckGridImageAdapter1.setList(selectList1);
                    mCheckGridImageAdapter1.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }
}
