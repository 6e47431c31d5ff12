/*
 * Shows one stored reservation as a purchase order the user can confirm into stock. initView reads
 * the reservation key, vendor and start time from the intent and sends request 10, whose reply
 * fills goodsDetails and the shared reservationBean. save() then decides whether the add button is
 * enabled, and it runs again after goods events, a new date or a new supplier. Pressing add
 * uploads the chosen photo as request 30 when there is one. upData() then writes vendor, date and
 * goods into reservationBean and sends it as request 20, after which the screen returns RESULT_OK
 * and closes.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.ReservationBean;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.merchant.ReservationPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.AppBarStateChangeListener;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReservationConfirmActivity extends MyBaseActivity {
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
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.add1)
    TextView add1;
    @BindView(R.id.add2)
    TextView add2;
    @BindView(R.id.r)
    RelativeLayout r;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);
    /**
     * Caps the photo list at one item, both in the grid adapter and in the album picker, which is
     * why upPic() only reads the first entry.
     */
    private int maxSelectNum = 1;
    private Map<String, GoodsListBean.Data.GoodsDetails> map = new LinkedHashMap<>();
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    private CommodityProcurementAddAdapter commodityProcurementAddAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    /**
     * Starts from the intent's vendor extras and is replaced by the supplier picker's result.
     * save() keeps add disabled while it is null, and upData() parses its vendorPkey with
     * Integer.valueOf, so the key must be numeric text.
     */
    private SupplierBean.VendorInfo vendorInfo = null;
    private ReservationPresenter reservationPresenter=new ReservationPresenter(this);
    /**
     * Stays null until request 10 succeeds; upData() edits this same object and sends it back. add
     * can only be enabled once goods exist, and goods arrive in the same reply that sets this
     * field.
     */
    private ReservationBean reservationBean;
    @Override
    public int getView() {
        return R.layout.activity_commodity_procurement_add2;
    }

    @Override
    protected void initView() {
        title(true, "采购单");
        String pkey=getIntent().getStringExtra("pkey");
        vendorInfo = new SupplierBean.VendorInfo();
        String vendor=getIntent().getStringExtra("vendor");
        String vendorName=getIntent().getStringExtra("vendorName");
        String startTime=getIntent().getStringExtra("startTime");
        vendorInfo.vendorPkey=vendor;
        vendorInfo.vendorName=vendorName;
        merchant.setText(vendorName);
        // startTime must be non-null and at least 10 characters long; only its leading date part
        // is shown, and that text is later sent back as the purchase date.
        time.setText(startTime.substring(0,10));


        // Only the fully expanded and fully collapsed states recolor the title bar, back icon and
        // title text; any other state keeps the last colors.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    relativeTitle.setBackgroundColor(getResources().getColor(R.color.theme));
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
        commodityProcurementAddAdapter = new CommodityProcurementAddAdapter<>(goodsDetails);
        commodityProcurementAddAdapter.setHasDel(false);
        mRv.setAdapter(commodityProcurementAddAdapter);

        // Every item event the adapter reports re-runs save(), so the add button's state is
        // recomputed after each row event.
        commodityProcurementAddAdapter.setOnClickItemListener3(new OnClickItem2() {
            @Override
            public void onClickItem(int position) {
                save();
            }
        });
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 1));
        mCheckGridImageAdapter = new CheckGridImageAdapter2(this, onAddPicClickListener);
        //小图标
        mCheckGridImageAdapter.resId = R.mipmap.icon_xiangji4;
        // The adapter gets the same list object as selectList; onActivityResult later swaps in a
        // new list and passes it again with setList.
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens a preview of the whole list starting at the tapped position, only for
                // media whose pictureToVideo code is 1; taps on an empty list do nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        SelsectPhoto.openExternalPreview(ReservationConfirmActivity.this,
                                position, selectList);
                    }
                }
            }
        });
        // add stays disabled until save() passes after the goods load; add1 and add2 are hidden
        // here and never shown again in this class.
        add.setEnabled(false);
        add2.setVisibility(View.GONE);
        add1.setVisibility(View.GONE);
        r.setVisibility(View.GONE);
        reservationPresenter.reservationGet(this,pkey,zProgressHUD,10);

    }

    /**
     * add starts the upload-then-submit chain, r_date opens a date picker, and r_merchant opens
     * SelectSupplierActivity with the current vendor under request 2, whose answer lands in
     * onActivityResult.
     */
    @OnClick({R.id.add, R.id.r_date, R.id.r_merchant})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.add:
                upPic();
                break;
            case R.id.r_date:
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(StringUtil.getDateById(StringUtil.getDate(null, 1) + " 23:59:59", 0));
                MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
                    @Override
                    public void Text(String content) {
                        // The picked text is cut to its first 10 characters, like startTime, and
                        // save() then re-checks whether add may be enabled.
                        time.setText(content.substring(0,10));
                        save();
                    }
                }, new boolean[]{true, true, true, false, false, false},
                        "选择日期", false, false,
                        true, false, "确认",
                        null, null, calendar1);
                break;
            case R.id.r_merchant:
                Intent intent = new Intent(this, SelectSupplierActivity.class);
                intent.putExtra("vendorInfo", vendorInfo);
                intent.putExtra("isCheck", true);
                startActivityForResult(intent, 2);
                break;

        }
    }


    /**
     * Request codes: 10 is the reservation load, 20 the stock-in submission and 30 the photo
     * upload. Unsuccessful replies are ignored and leave the screen as it was.
     */
    @Override
    public void onRequestDataSuccess(int requestCode, Object json) {

        switch (requestCode) {
            case 10:
                Result1<ReservationBean> reservationBeanResult1 = (Result1<ReservationBean>) json;
                if (reservationBeanResult1.success) {
                    setNum(reservationBeanResult1.result);
                    // setNum works on its argument, and its save() call does not read
                    // reservationBean, so assigning the field afterwards is fine.
                    reservationBean=reservationBeanResult1.result;
                }
                break;
            case 20:
                Result1 result1 = (Result1) json;
                if (result1.success) {
                    MyToast.showShort(UIUtils.getContext(), "入库成功");
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 30:
                Result1<File> resultCheckPic = (Result1<File>) json;
                if (resultCheckPic.success) {
                    String url = resultCheckPic.result.url;
                    // The voucher list is replaced by a one-element list holding the new URL, so
                    // vouchers that came with the reservation are not kept. Only after this does
                    // upData() send the order.
                    reservationBean.voucher = new ArrayList<>();
                    reservationBean.voucher.add(url);
                    upData();
                }
                break;
        }
    }

    private void upData() {
        reservationBean.vendor=Integer.valueOf(vendorInfo.vendorPkey);
        reservationBean.vendorName=vendorInfo.vendorName;
        // The date text gets " 00:00:00" appended, so the purchase time is always the start of the
        // chosen day, whatever time startTime carried.
        reservationBean.purchaseTime=time.getText().toString().trim()+" 00:00:00";
        reservationBean.goodsList=new ArrayList<>();
        // goodsList is replaced by a fresh list of the items as save() last left them, with num
        // and price taken from the adapter inputs.
        reservationBean.goodsList.addAll(goodsDetails);
        reservationPresenter.reservationWarehousing(this,reservationBean,zProgressHUD,20);
    }

    private void upPic() {
//        图片上传
        if (selectList.size() > 0) {

            java.io.File file = new java.io.File(selectList.get(0)
                    .getCompressPath());
            checkProPresenter.uploadImage(this,"预约采购单确认入库",file,zProgressHUD,30);

        }else {
            upData();
        }
    }

    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            SelsectPhoto SelsectPhoto = new SelsectPhoto(ReservationConfirmActivity.this);
            SelsectPhoto.Album3(selectList, maxSelectNum);


        }
    };

    /**
     * Copies each row's typed number and price from the adapter's maps, keyed by the goods id as
     * text, into the item. It returns true and enables add only when every item has a non-empty
     * number, a vendor is set and the date text is not empty. An empty goods list always disables
     * add.
     */
    private boolean save() {
        if (goodsDetails.isEmpty()) {
            add.setEnabled(false);
            return false;
        }
        boolean can = true;
        // Inside the loop the name goodsDetails means the single item, not the list field.
        for (GoodsListBean.Data.GoodsDetails goodsDetails : goodsDetails) {
            goodsDetails.numInput = (String) (commodityProcurementAddAdapter.getNumInputMap().get(goodsDetails.goods + ""));
            goodsDetails.priceInput = (String) (commodityProcurementAddAdapter.getPriceInputMap().get(goodsDetails.goods + ""));
            // First pass: a price from the server seeds the adapter's price map, as for num.
            if (!StringUtil.isEmpty(goodsDetails.price) && goodsDetails.priceInput == null) {
                commodityProcurementAddAdapter.getPriceInputMap().put(goodsDetails.goods + "", goodsDetails.price);
                goodsDetails.priceInput = goodsDetails.price;
            }
            // price then takes the input price, which may be null.
            goodsDetails.price=goodsDetails.priceInput;
            // Worked case: goods 7 arrives with num "3" and no typed value, so the map gets "7" ->
            // "3" and the row counts as filled. If the map later holds "" for "7", numInput is ""
            // rather than null, num becomes "" and can turns false.
            if (!StringUtil.isEmpty(goodsDetails.num) && goodsDetails.numInput == null) {

                commodityProcurementAddAdapter.getNumInputMap().put(goodsDetails.goods + "", goodsDetails.num);
                goodsDetails.numInput = goodsDetails.num;
            } else {
                goodsDetails.num = goodsDetails.numInput;
            }


            if (StringUtil.isEmpty(goodsDetails.numInput)) {
                can = false;
            }
        }
        if (!can) {
            add.setEnabled(false);
            return false;
        }
        if (vendorInfo == null || StringUtil.isEmpty(time.getText().toString().trim())) {
            add.setEnabled(false);
            return false;
        } else {

            add.setEnabled(true);
            return true;
        }


    }

    private void setNum(ReservationBean reservationBean) {

        // Items are appended to the existing list rather than replacing it. save() runs before the
        // refresh, so the maps already hold the server's num and price when the rows redraw.
        goodsDetails.addAll(reservationBean.goodsList);
        save();

        commodityProcurementAddAdapter.notifyDataSetChanged();
        // No items leaves the count blank; three items show "(3)".
        if (goodsDetails.size() < 1) {
            num.setText("");
        } else {
            num.setText("(" + goodsDetails.size() + ")");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The picked vendor replaces the old one, and save() re-checks add with it.
                    vendorInfo = (SupplierBean.VendorInfo) data.getSerializableExtra("vendorInfo");
                    merchant.setText(vendorInfo.vendorName);
                    save();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : selectList) {
                        MyLog.d("巡检点图片-----》", media.getPath());
                    }
                    mCheckGridImageAdapter.setList(selectList);
                    mCheckGridImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
