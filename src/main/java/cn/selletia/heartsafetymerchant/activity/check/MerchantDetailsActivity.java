/*
 * Shows one merchant's record for editing and sends the changes back through MarketPresenter.
 * initView fires two requests, the merchant (code 10) and the area list (code 20).
 * onRequestDataSuccess fills the views and the 17 photo slots from the merchant, then keeps a JSON
 * snapshot of it. Pickers, text boxes, photo uploads (code 40) and child screens started for a
 * result all write into the shared merchant.result, and update() copies the text boxes into it
 * before any save. On back, save() compares the current JSON with the snapshot and either closes
 * or offers to submit it (code 30), while the tab bar and the scroll view are kept in step in both
 * directions.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.activity.market.ContractActivity;
import cn.selletia.heartsafetymerchant.activity.market.HealthyActivity;
import cn.selletia.heartsafetymerchant.activity.market.MerchantQrCodeActivity;
import cn.selletia.heartsafetymerchant.activity.market.ScaleCodingActivity;
import cn.selletia.heartsafetymerchant.activity.market.StaffActivity;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.adapter.check.StaffAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.enum1.AgeType;
import cn.selletia.heartsafetymerchant.enum1.BoothType;
import cn.selletia.heartsafetymerchant.enum1.CredentialsType;
import cn.selletia.heartsafetymerchant.enum1.EducationType;
import cn.selletia.heartsafetymerchant.enum1.FaceType;
import cn.selletia.heartsafetymerchant.enum1.QrType;
import cn.selletia.heartsafetymerchant.enum1.SexType;
import cn.selletia.heartsafetymerchant.enum1.WaterMeterType;
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.Certificates;
import cn.selletia.heartsafetymerchant.model.market.listByItem;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商户详情
 */

public class MerchantDetailsActivity extends MyBaseActivity implements TextWatcher {

    /**
     * Last scroll state reported by the image pager's listener in pager(); it is only read inside
     * that listener's onPageScrolled.
     */
    private int currentPageScrollStatus;
    //获取布局中的内容
    @BindView(R.id.img_title)//商户头像
            ImageView mImgTitle;
    @BindView(R.id.screen_type)//扫码方式
            TextView screen_type;
    @BindView(R.id.yg)//员工往上
            TextView yg;

    /**
     * The seven count labels below show "+n" built from the merchant's lists; they are set on load
     * and refreshed when the matching child screen returns.
     */
    @BindView(R.id.balance_num)//电子秤数量
            TextView balance_num;
    @BindView(R.id.responsibility_num)//责任书数量
            TextView responsibility_num;
    @BindView(R.id.staff_num)//员工数量
            TextView staff_num;
    @BindView(R.id.permit_num)//卫生许可数量
            TextView permit_num;
    @BindView(R.id.health_num)//健康证数量
            TextView health_num;
    @BindView(R.id.lease_num)//租赁合同数量
            TextView lease_num;
    @BindView(R.id.license_num)//营业执照数量
            TextView license_num;

    /*
    商户基础信息
     */
    @BindView(R.id.tv_name)//商户姓名
            TextView mTvName;
    @BindView(R.id.name)//商户姓名
            EditText name;
    @BindView(R.id.tv_phone)//商户电话
            TextView mTvPhone;
    @BindView(R.id.tv_idcode)//商户身份证
            EditText mTvIdcode;
    @BindView(R.id.product)//主营
            EditText product;
    @BindView(R.id.age)//年龄
            TextView age;
    @BindView(R.id.sex)//性别
            TextView sex;
    @BindView(R.id.education)//学历
            TextView education;
    @BindView(R.id.political)//政治面貌
            TextView political;
    @BindView(R.id.socialNumber)//社会信用代码
            EditText socialNumber;
    @BindView(R.id.tv_code)//商户编号
            EditText tv_code;
    @BindView(R.id.tv_area)//区域类型
            TextView mTvArea;
    @BindView(R.id.tv_booth)//档口属性
            TextView mTvBooth;
    @BindView(R.id.booth1)//档口
            TextView booth1;
    @BindView(R.id.booth)//档口
            TextView booth;
    @BindView(R.id.tv_responsibility)//责任书
            TextView mTvResponsibility;
    @BindView(R.id.tv_contract)//合同
            TextView mTvContract;
    /**
     * Seventeen photo grids; index i is one image slot, paired with ups.get(i), selectLists[i] and
     * mCheckGridImageAdapters[i]. Slots 0 and 1 hold idcardUp and idcardDown, 2 to 10 the pictures
     * entries WECHAT, ALIPAY, QR_CODE, UNIONPAY, EVALUATE, ORI, MP, HEALTHY and OTHER, 11
     * individIcon, 12 ppgIcon, 13 headIcon, and 14 to 16 merchantIcon, merchantIcon1 and
     * merchantIcon2. The same mapping is written out in the load, upload and delete switches, so
     * all three must change together.
     */
    @BindViews({R.id.rv_photo1, R.id.rv_photo2, R.id.rv_photo3, R.id.rv_photo4, R.id.rv_photo5, R.id.rv_photo6, R.id.rv_photo7, R.id.rv_photo8, R.id.rv_photo9, R.id.rv_photo10, R.id.rv_photo11, R.id.rv_photo12, R.id.rv_photo13, R.id.rv_photo14, R.id.rv_photo15, R.id.rv_photo16, R.id.rv_photo17})
    List<RecyclerView> rvPhotos;
    @BindView(R.id.rv_photo2_2)
    RecyclerView rv_photo2_2;
    @BindView(R.id.rv_photo3_3)//证照合影
            RecyclerView rv_photo3_3;
    /**
     * Bound to the same view id as rvPhotos.get(2); its grid and adapter are set up through
     * rvPhotos.
     */
    @BindView(R.id.rv_photo3)//支付附方式图片1
            RecyclerView mRvPhoto3;
    /**
     * Bound to the same view id as rvPhotos.get(3); set up through rvPhotos like the other slots.
     */
    @BindView(R.id.rv_photo4)//支付附方式图片2
            RecyclerView mRvPhoto4;
    /**
     * Upload buttons in the same order as rvPhotos; onViewClicked maps upN to album(N-1).
     */
    @BindViews({R.id.up1, R.id.up2, R.id.up3, R.id.up4, R.id.up5, R.id.up6, R.id.up7, R.id.up8, R.id.up9, R.id.up10, R.id.up11, R.id.up12, R.id.up13, R.id.up14, R.id.up15, R.id.up16, R.id.up17})
    List<TextView> ups;

    //员工信息
    private StaffAdapter staffAdapter;

    private CheckGridImageAdapter2 mCheckGridImageAdapter1,
            mCheckGridImageAdapter2,
            mCheckGridImageAdapter3,
            mCheckGridImageAdapter4,
            mCheckGridImageAdapter5,
            mCheckGridImageAdapter6,
            mCheckGridImageAdapter7,
            mCheckGridImageAdapter8,
            mCheckGridImageAdapter9,
            mCheckGridImageAdapter10,
            mCheckGridImageAdapter11,
            mCheckGridImageAdapter12,
            mCheckGridImageAdapter13,
            mCheckGridImageAdapter14,
            mCheckGridImageAdapter15,
            mCheckGridImageAdapter16,
            mCheckGridImageAdapter17;
    /**
     * Adapters indexed like rvPhotos. The array initializer copies fields that are still null at
     * that point, so each slot stays null until initRecy(i) stores a new adapter in it, and
     * nothing may index it before initView's setup loop has run.
     */
    CheckGridImageAdapter2[] mCheckGridImageAdapters = {
            mCheckGridImageAdapter1,
            mCheckGridImageAdapter2,
            mCheckGridImageAdapter3,
            mCheckGridImageAdapter4,
            mCheckGridImageAdapter5,
            mCheckGridImageAdapter6,
            mCheckGridImageAdapter7,
            mCheckGridImageAdapter8,
            mCheckGridImageAdapter9,
            mCheckGridImageAdapter10,
            mCheckGridImageAdapter11,
            mCheckGridImageAdapter12,
            mCheckGridImageAdapter13,
            mCheckGridImageAdapter14,
            mCheckGridImageAdapter15,
            mCheckGridImageAdapter16,
            mCheckGridImageAdapter17};
    /**
     * Media shown for each slot; these seventeen lists are the starting entries of selectLists.
     */
    private List<LocalMedia> selectList1 = new ArrayList<>();
    private List<LocalMedia> selectList2 = new ArrayList<>();
    private List<LocalMedia> selectList3 = new ArrayList<>();
    private List<LocalMedia> selectList4 = new ArrayList<>();
    private List<LocalMedia> selectList5 = new ArrayList<>();
    private List<LocalMedia> selectList6 = new ArrayList<>();
    private List<LocalMedia> selectList7 = new ArrayList<>();
    private List<LocalMedia> selectList8 = new ArrayList<>();
    private List<LocalMedia> selectList9 = new ArrayList<>();
    private List<LocalMedia> selectList10 = new ArrayList<>();
    private List<LocalMedia> selectList11 = new ArrayList<>();
    private List<LocalMedia> selectList12 = new ArrayList<>();
    private List<LocalMedia> selectList13 = new ArrayList<>();
    private List<LocalMedia> selectList14 = new ArrayList<>();
    private List<LocalMedia> selectList15 = new ArrayList<>();
    private List<LocalMedia> selectList16 = new ArrayList<>();
    private List<LocalMedia> selectList17 = new ArrayList<>();
    /**
     * Slot index of the last photo pick. album() sets it, and both the picker result and the
     * upload response (code 40) use it to decide which slot and which merchant field to fill.
     */
    private int current = 0;
    /**
     * Per-slot media lists, indexed like rvPhotos. onActivityResult replaces an entry with the
     * picker's result list, so after a pick selectLists[i] is the list to read rather than the
     * selectListN field it started as.
     */
    List[] selectLists = new ArrayList[]{(ArrayList) selectList1, (ArrayList) selectList2, (ArrayList) selectList3, (ArrayList) selectList4, (ArrayList) selectList5, (ArrayList) selectList6, (ArrayList) selectList7, (ArrayList) selectList8, (ArrayList) selectList9, (ArrayList) selectList10, (ArrayList) selectList11, (ArrayList) selectList12, (ArrayList) selectList13, (ArrayList) selectList14, (ArrayList) selectList15, (ArrayList) selectList16, (ArrayList) selectList17};

    /**
     * Used here for image uploads only; their responses come back to onRequestDataSuccess with
     * code 40.
     */
    private CheckProPresenter checkProPresenter = new CheckProPresenter(MerchantDetailsActivity.this);
    private ArrayList<Merchant.Files> dutyManager = new ArrayList<>();
    /**
     * Area choices filled by request 20; the area picker lists their names and stores the chosen
     * entry's Pkey.
     */
    private ArrayList<listByItem> areas = new ArrayList<>();
    private ArrayList<Merchant.Files> leasingContract = new ArrayList<>();
    private ArrayList<Merchant.Employee> strings = new ArrayList<>();
    //获取数据
    private String pkey;
    /**
     * Null until request 10 succeeds; every click handler reads merchant.result, so they depend
     * on the load having finished first.
     */
    private Result1<Merchant> merchant;
    /**
     * Sends the merchant load (10), the area list (20) and the update (30); created in initView
     * before its first request.
     */
    private MarketPresenter marketPresenter;
    /**
     * JSON snapshot taken right after the merchant loads; save() compares the current merchant
     * against it to decide whether to ask before closing. It stays empty if the load fails, and
     * save() then closes without comparing.
     */
    private String merchantString = "";
    //档口属性
    private int boothType = 0;
    //区域类型
    private int areaType = 0;
    //年龄
    private int merchantAge = 0;
    //性别
    private int merchantSex = 0;
    //学历
    private int merchantEducation = 0;
    //政治面貌
    private int faceType = 0;
    //水电用户码厂家
    private int waterMeterType = 0;
    //角标
    private int tabIndex = 0;
    /**
     * Index of the page currently shown by the image pager built in pager(); set by
     * onPageSelected.
     */
    private int currentImg = 0;
    //是否由滑动引起tab切换  true滑动  false点击
    private boolean scrollviewFlag = false;
    /**
     * Six tabs, one per section anchored by r1 to r6.
     */
    @BindView(R.id.toolbar_tl_tab)
    TabLayout tabLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    /**
     * r1 to r6 are the section headers. Their getTop() values are the offsets that onTabSelected
     * scrolls to and that onScrollChange compares against, so they must stay in increasing top
     * order for the range checks to work.
     */
    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.r2)
    RelativeLayout r2;
    @BindView(R.id.r3)
    RelativeLayout r3;
    @BindView(R.id.r4)
    RelativeLayout r4;
    @BindView(R.id.r5)
    RelativeLayout r5;
    @BindView(R.id.r6)
    RelativeLayout r6;

    //银行信息
    @BindView(R.id.bank)
    EditText bank;
    @BindView(R.id.bank_p)
    EditText bank_p;
    @BindView(R.id.bank_c)
    EditText bank_c;
    @BindView(R.id.bank_c2)
    EditText bank_c2;
    @BindView(R.id.hydropower)//水电用气编码
            EditText hydropower;
    @BindView(R.id.manufactor)//水电用气编码厂家
            TextView manufactor;
    /**
     * Enabled only while isSave() finds the required fields filled; its click submits without the
     * change check the back path uses.
     */
    @BindView(R.id.save)//保存
            Button save;

    /**
     * Rounded-corner options used for the pager images.
     */
    private RequestOptions options;
    /**
     * Circular-crop options with a placeholder and error image, used for the header avatar.
     */
    private RequestOptions options1;
    private boolean isFinish = false;

    @Override
    public int getView() {
        // Layout resource id handed to the base class; the bound views above live in it.
        return R.layout.activity_merchant_details;
    }

    @Override
    protected void initView() {
        title(true, "商户详情");
        // Key of the merchant to show, passed by the caller as the "pkey" extra and sent with
        // request 10.
        pkey = getIntent().getStringExtra("pkey");
        marketPresenter = new MarketPresenter(this);
        // Both requests are answered through onRequestDataSuccess keyed by 10 and 20, so merchant
        // stays null until the first response arrives.
        marketPresenter.getMerchant(MerchantDetailsActivity.this, pkey, zProgressHUD, 10);
        marketPresenter.areaTypeList(MerchantDetailsActivity.this, zProgressHUD, 20);
        //设置圆角
        RoundedCorners roundedCorners = new RoundedCorners(10);
        //通过RequestOptions扩展功能
        RequestOptions options = new RequestOptions();
        // Corners of radius 10 plus full disk caching; stored in the field, while the local
        // options above is not applied.
        this.options = RequestOptions.bitmapTransform(roundedCorners).diskCacheStrategy(DiskCacheStrategy.ALL);
        options1 = new RequestOptions()
                .centerInside()//中心对齐，但不会扯大图片
                .placeholder(R.mipmap.title_hold2)//显示的背景图
                .error(R.mipmap.title_hold2)//错误的时候显示的图片
                .circleCrop()//圆形
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        scroll_view_top();
        // Tabs and scroll sync are wired after the anchors exist, since both listeners read r1 to
        // r6.
        initTab();

        //各种图片
        for (int i = 0; i < ups.size(); i++) {
            // Each slot's adapter is created before setVisibility reads its list; at this point no
            // image is loaded yet, so grids start in the state their empty lists give them.
            initRecy(i);
            setVisibility(i);
        }
        //商户信息输入框监听
        name.addTextChangedListener(this);
        // Only the name and booth boxes drive isSave(); they are two of the four values it checks.
        booth.addTextChangedListener(this);
    }

    /**
     * tab初始化
     */
    private void initTab() {
        // Tab order 0 to 5 must match r1 to r6, because both listeners convert between tab
        // position and section by that order.
        tabLayout.addTab(tabLayout.newTab().setText("商户信息"));
        tabLayout.addTab(tabLayout.newTab().setText("硬件信息"));
        tabLayout.addTab(tabLayout.newTab().setText("银行账号"));
        tabLayout.addTab(tabLayout.newTab().setText("商户档案"));
        tabLayout.addTab(tabLayout.newTab().setText("员工信息"));
        tabLayout.addTab(tabLayout.newTab().setText("经营信息"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When the selection came from onScrollChange the flag is true and no jump
                // happens, so a scroll is not undone by a scrollTo back to the section top.
                if (!scrollviewFlag) {
                    int position = tab.getPosition();
                    // Example: tapping tab 3 scrolls so that r4's top becomes the scroll offset.
                    switch (position) {
                        case 0:
                            scrollView.scrollTo(0, r1.getTop());
                            break;
                        case 1:

                            scrollView.scrollTo(0, r2.getTop());
                            break;
                        case 2:

                            scrollView.scrollTo(0, r3.getTop());
                            break;
                        case 3:

                            scrollView.scrollTo(0, r4.getTop());
                            break;
                        case 4:

                            scrollView.scrollTo(0, r5.getTop());
                            break;
                        case 5:
                            scrollView.scrollTo(0, r6.getTop());
                            break;
                    }
                }
                // Reset so that the next tap on a tab scrolls again.
                scrollviewFlag = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Marks the select() calls below as scroll-driven before changing tabs, which
                // makes onTabSelected skip its own scrolling.
                scrollviewFlag = true;
                // The current tab is read so select() is called only when the section really
                // changed.
                tabIndex = tabLayout.getSelectedTabPosition();
                // Picks the section whose range from rN's top up to r(N+1)'s top contains scrollY;
                // e.g. with r3 at 800 and r4 at 1400, scrollY 1000 selects tab 2, and anything
                // from r6's top down selects tab 5.
                if (scrollY < r2.getTop()) {
                    if (tabIndex != 0) {
                        tabLayout.getTabAt(0).select();
                    }
                } else if (scrollY >= r2.getTop() && scrollY < r3.getTop()) {
                    if (tabIndex != 1) {
                        tabLayout.getTabAt(1).select();
                    }
                } else if (scrollY >= r3.getTop() && scrollY < r4.getTop()) {
                    if (tabIndex != 2) {
                        tabLayout.getTabAt(2).select();
                    }
                } else if (scrollY >= r4.getTop() && scrollY < r5.getTop()) {
                    if (tabIndex != 3) {
                        tabLayout.getTabAt(3).select();
                    }
                } else if (scrollY >= r5.getTop() && scrollY < r6.getTop()) {

                    if (tabIndex != 4) {
                        tabLayout.getTabAt(4).select();
                    }
                } else if (scrollY >= r6.getTop()) {
                    if (tabIndex != 5) {
                        tabLayout.getTabAt(5).select();
                    }
                }
                // Cleared again after the checks, because when no tab changed onTabSelected never
                // runs to reset it.
                scrollviewFlag = false;
            }
        });
    }

    /**
     * 图片初始化
     */
    private void initRecy(final int item) {
        //  图片
        rvPhotos.get(item).setLayoutManager(new GridLayoutManager(MerchantDetailsActivity.this, 4));
        // Adapter for this slot, kept in the shared array so the load, pick and delete paths reach
        // it by index.
        mCheckGridImageAdapters[item] = new CheckGridImageAdapter2((MerchantDetailsActivity.this), null);
        mCheckGridImageAdapters[item].setWidthHeight(40, 40);
        mCheckGridImageAdapters[item].setsmall(true);
        mCheckGridImageAdapters[item].setPhotograph(true);
        // The adapter shows this slot's media list; after a pick, onActivityResult hands it the
        // replacement list.
        mCheckGridImageAdapters[item].setList(selectLists[item]);
        // One image per slot, matching the single merchant field each slot maps to.
        mCheckGridImageAdapters[item].setSelectMax(1);
        rvPhotos.get(item).setAdapter(mCheckGridImageAdapters[item]);
        mCheckGridImageAdapters[item].setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the get(position) below when the slot has no media.
                if (selectLists[item].size() > 0) {
                    LocalMedia media = ((List<LocalMedia>) selectLists[item]).get(position);
                    String pictureType = media.getPictureType();
                    // Only media whose type code from PictureMimeType is 1 opens the zoom viewer,
                    // which then receives the slot's whole list.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        startActivityImage((List<LocalMedia>) selectLists[item]);
                    }
                }
            }
        });
        // Deleting clears the merchant field behind this slot so the next submit carries no image
        // for it; the switch mirrors onRequestDataSuccess case 40, with null in place of a url.
        mCheckGridImageAdapters[item].setOnDelPicClickListener(new CheckGridImageAdapter2.onDelPicClickListener() {
            @Override
            public void onDelPicClick(int position) {
                // Rechecks the slot's list size so the grid is hidden once it has no items.
                setVisibility(item);
                //判断是哪个位置的图片
                switch (item) {
                    case 0:
                        //上传body数据的处理
                        merchant.result.idcardUp = null;
                        break;
                    case 1:
                        //上传body数据的处理
                        merchant.result.idcardDown = null;
                        break;
                    case 2:
                        // Slots 2 to 10 live in merchant.result.pictures; passing null removes the
                        // entry of that type.
                        upPictures(QrType.WECHAT, null);
                        break;
                    case 3:
                        upPictures(QrType.ALIPAY, null);
                        break;
                    case 4:
                        upPictures(QrType.QR_CODE, null);
                        break;
                    case 5:
                        upPictures(QrType.UNIONPAY, null);
                        break;
                    case 6:
                        upPictures(QrType.EVALUATE, null);
                        break;
                    case 7:
                        upPictures(QrType.ORI, null);
                        break;
                    case 8:
                        upPictures(QrType.MP, null);
                        break;
                    case 9:
                        upPictures(QrType.HEALTHY, null);
                        break;
                    case 10:
                        upPictures(QrType.OTHER, null);
                        break;
                    case 11:
                        // Slots 11 to 16 are plain merchant fields, cleared directly.
                        merchant.result.individIcon = null;
                        break;
                    case 12:
                        merchant.result.ppgIcon = null;
                        break;
                    case 13:
                        merchant.result.headIcon = null;
                        break;
                    case 14:
                        merchant.result.merchantIcon = null;
                        break;
                    case 15:
                        merchant.result.merchantIcon1 = null;
                        break;
                    case 16:
                        merchant.result.merchantIcon2 = null;
                        break;
                }
            }
        });

    }

    /**
     * 状态栏变色
     */
    @Override
    protected void setStatusBar() {
        // Status bar drawn translucent over the screen content.
        StatusBarUtil.setTranslucentStatus(this);
    }

    /**
     * 请求成功
     *
     * @param requestCode
     * @param data
     */
    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Dispatch by the code given when the request was sent: 10 merchant, 20 areas, 30 update,
        // 40 image upload.
        switch (requestCode) {
            case 10:
                merchant = (Result1<Merchant>) data;
                if (merchant.success) {
                    if (merchant != null) {
                        // A merchant with an empty qrType gets WECHAT as its default type and
                        // label, so the scan-type label and later submits have a value.
                        if (StringUtil.isEmpty(merchant.result.qrType)) {
                            merchant.result.qrTypes = "WECHAT";
                            merchant.result.qrTypesChinese = "微信";
                            merchant.result.qrType = "一码";
                        }
                        //头像信息
                        mTvBooth.setText(merchant.result.boothTypeName);
                        // Avatar loaded with the circular options; the placeholder shows while
                        // loading or on error.
                        Glide.with(UIUtils.getContext()).load(merchant.result.headIcon).apply(options1).into(mImgTitle);
                        mTvName.setText(merchant.result.name);
                        name.setText(merchant.result.name);
                        booth1.setText(merchant.result.booth);
                        booth.setText(merchant.result.booth);
                        mTvArea.setText(merchant.result.areaTypeName);
                        //商户信息
                        mTvPhone.setText(merchant.result.mobile);
                        mTvIdcode.setText(merchant.result.cardId);
                        product.setText(merchant.result.mainGoods);
                        socialNumber.setText(merchant.result.creditCode);
                        age.setText(merchant.result.merchantAgeName);
                        sex.setText(merchant.result.merchantSexName);
                        education.setText(merchant.result.merchantEducationName);
                        political.setText(merchant.result.faceTypeName);
                        manufactor.setText(merchant.result.waterMeterName);
                        hydropower.setText(merchant.result.waterMeterCode);
                        tv_code.setText(merchant.result.code);
                        //银行信息
                        bank.setText(merchant.result.bank);
                        bank_p.setText(merchant.result.bankMan);
                        bank_c.setText(merchant.result.bankCard);
                        bank_c2.setText(merchant.result.bankCode);
                        //各种图片
                        //身份证
                        MyBitmapUtils.LoadPic(merchant.result.idcardUp, selectLists[0], mCheckGridImageAdapters[0], rvPhotos.get(0));
                        // Slots 0 and 1 take the two ID card images; each LoadPic call gets the
                        // url together with that slot's list, adapter and grid.
                        MyBitmapUtils.LoadPic(merchant.result.idcardDown, selectLists[1], mCheckGridImageAdapters[1], rvPhotos.get(1));
                        //按类型分配的图片
                        for (Merchant.Pictures p : merchant.result.pictures) {
                            // Routes each picture by its type to slots 2 to 10, in the same order
                            // upPictures uses on upload and delete.
                            switch (p.type) {
                                case WECHAT:
                                    MyBitmapUtils.LoadPic(p.url, selectLists[2], mCheckGridImageAdapters[2], rvPhotos.get(2));
                                    break;
                                case ALIPAY:
                                    MyBitmapUtils.LoadPic(p.url, selectLists[3], mCheckGridImageAdapters[3], rvPhotos.get(3));
                                    break;
                                case QR_CODE:
                                    MyBitmapUtils.LoadPic(p.url, selectLists[4], mCheckGridImageAdapters[4], rvPhotos.get(4));
                                    break;
                                case UNIONPAY:
                                    MyBitmapUtils.LoadPic(p.url, selectLists[5], mCheckGridImageAdapters[5], rvPhotos.get(5));
                                    break;
                                case EVALUATE:
                                    MyBitmapUtils.LoadPic(p.url, selectLists[6], mCheckGridImageAdapters[6], rvPhotos.get(6));
                                    break;
                                case ORI:
                                    MyBitmapUtils.LoadPic(p.url, selectLists[7], mCheckGridImageAdapters[7], rvPhotos.get(7));
                                    break;
                                case MP:
                                    MyBitmapUtils.LoadPic(p.url, selectLists[8], mCheckGridImageAdapters[8], rvPhotos.get(8));
                                    break;
                                case HEALTHY:
                                    MyBitmapUtils.LoadPic(p.url, selectLists[9], mCheckGridImageAdapters[9], rvPhotos.get(9));
                                    break;
                                case OTHER:
                                    MyBitmapUtils.LoadPic(p.url, selectLists[10], mCheckGridImageAdapters[10], rvPhotos.get(10));
                                    break;
                            }
                        }
                        //证照照片
                        MyBitmapUtils.LoadPic(merchant.result.individIcon, selectLists[11], mCheckGridImageAdapters[11], rvPhotos.get(11));
                        // Slots 11 and 12 take the two certificate photos.
                        MyBitmapUtils.LoadPic(merchant.result.ppgIcon, selectLists[12], mCheckGridImageAdapters[12], rvPhotos.get(12));

                        //头像
                        MyBitmapUtils.LoadPic(merchant.result.headIcon, selectLists[13], mCheckGridImageAdapters[13], rvPhotos.get(13));
                        //门头照
                        MyBitmapUtils.LoadPic(merchant.result.merchantIcon, selectLists[14], mCheckGridImageAdapters[14], rvPhotos.get(14));
                        // Slots 14 to 16 take the three shopfront images.
                        MyBitmapUtils.LoadPic(merchant.result.merchantIcon1, selectLists[15], mCheckGridImageAdapters[15], rvPhotos.get(15));
                        MyBitmapUtils.LoadPic(merchant.result.merchantIcon2, selectLists[16], mCheckGridImageAdapters[16], rvPhotos.get(16));

                        //文件信息
                        balance_num.setText("+" + (merchant.result.scales != null ? merchant.result.scales.size() : "0"));
                        lease_num.setText("+" + (merchant.result.leasingContract != null ? merchant.result.leasingContract.size() : "0"));
                        responsibility_num.setText("+" + (merchant.result.dutyManager != null ? merchant.result.dutyManager.size() : "0"));
                        // The scan-type label goes through StringUtil.setIsEmpty, so an empty
                        // qrType is still passed through that helper before display.
                        screen_type.setText(StringUtil.setIsEmpty(merchant.result.qrType));
                        staff_num.setText("+" + (merchant.result.clerks != null ? merchant.result.clerks.size() : "0"));
                        // The three certificate counts all come from merchant.result.certs, split
                        // by credentials type.
                        setNum(license_num, CredentialsType.BUSSINESS);
                        setNum(health_num, CredentialsType.HEALTH);
                        setNum(permit_num, CredentialsType.HYGIENE);
                        mTvContract.setText(merchant.result.leasingContractName);

                        // Sets the save button's state now that name, booth, booth type and area
                        // are filled in.
                        isSave();
                        // Copies the trimmed view text back into the merchant before the snapshot,
                        // so an unedited screen serializes to the same JSON in save() and no
                        // prompt appears.
                        update();
                    }
                    // Snapshot of the loaded state that save() compares against.
                    merchantString = MyApplication.gson.toJson(merchant);
                }
                break;
            case 20:
                ResultList1<listByItem> result = (ResultList1<listByItem>) data;
                if (result.success) {
                    // Appended rather than replaced; the area picker's row index maps directly
                    // into this list.
                    areas.addAll(result.result);
                }
                break;
            case 30:
                Result1<String> data1 = (Result1<String>) data;
                if (data1.success) {
                    // Success shows a toast and closes; on failure the screen stays open with its
                    // edits.
                    MyToast.showShort(this, "修改成功！", true, true);
                    finish();
                }
                break;
            case 40:
                Result1<File> fileResult = (Result1<File>) data;
                if (fileResult.success) {
                    // The uploaded file's url goes into the merchant field of slot current; it
                    // reaches the server only with the next update (code 30).
                    String url = fileResult.result.url;
                    // Example: after album(13) and a successful upload, headIcon receives the new
                    // url.
                    switch (current) {
                        case 0:
                            //上传body数据的处理
                            merchant.result.idcardUp = url;
                            break;
                        case 1:
                            merchant.result.idcardDown = url;
                            break;
                        case 2:
                            // Slots 2 to 10 are written through upPictures, which updates or adds
                            // the entry of that type.
                            upPictures(QrType.WECHAT, url);
                            break;
                        case 3:
                            upPictures(QrType.ALIPAY, url);
                            break;
                        case 4:
                            upPictures(QrType.QR_CODE, url);
                            break;
                        case 5:
                            upPictures(QrType.UNIONPAY, url);
                            break;
                        case 6:
                            upPictures(QrType.EVALUATE, url);
                            break;
                        case 7:
                            upPictures(QrType.ORI, url);
                            break;
                        case 8:
                            upPictures(QrType.MP, url);
                            break;
                        case 9:
                            upPictures(QrType.HEALTHY, url);
                            break;
                        case 10:
                            upPictures(QrType.OTHER, url);
                            break;
                        case 11:
                            merchant.result.individIcon = url;
                            break;
                        case 12:
                            merchant.result.ppgIcon = url;
                            break;
                        case 13:
                            merchant.result.headIcon = url;
                            break;
                        case 14:
                            merchant.result.merchantIcon = url;
                            break;
                        case 15:
                            merchant.result.merchantIcon1 = url;
                            break;
                        case 16:
                            merchant.result.merchantIcon2 = url;
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 图片更新
     */
    private void upPictures(QrType qrType, String url) {

        // Updates or removes the first entry of the given type; when pictures is changed only
        // through this method it holds at most one entry per type.
        for (Merchant.Pictures p : merchant.result.pictures) {
            if (p.type == qrType) {
                if (url == null) {
                    // The removal inside the for-each is followed at once by return, so the loop
                    // never steps past the changed list.
                    merchant.result.pictures.remove(p);
                } else {
                    p.url = url;
                }
                return;
            }
        }
        // No entry of this type yet: append one tied to this merchant's pkey in text form, with
        // the type's display name and the url.
        Merchant.Pictures pictures = new Merchant.Pictures();
        pictures.merchant = "" + merchant.result.pkey;
        pictures.type = qrType;
        pictures.typeName = qrType.getName();
        pictures.url = url;
        merchant.result.pictures.add(pictures);

    }

    /**
     * 保存
     */
    private void save() {
        // With nothing loaded there is nothing to compare or submit, so the screen just closes.
        if (merchant == null || merchant.result == null) {
            finish();
            return;
        }
        // Pulls the text boxes into the merchant first, otherwise typed edits would not appear in
        // the JSON comparison.
        update();
        //判断修改内容
        if (!merchantString.equals(MyApplication.gson.toJson(merchant))) {
            MyDialog.Dialog_Two_Color(this, "是否保存已编辑内容？", new MyDialog.OnDialog() {
                @Override
                public void onSuccess() {
                    // First callback closes and drops the edits.
                    finish();
                }

            }, new MyDialog.OnDialog2() {
                @Override
                public void onSuccess() {
                    // Second callback copies the boxes again and submits; the screen closes only
                    // when the update (code 30) succeeds.
                    update();
                    marketPresenter.updMerchant(MerchantDetailsActivity.this, merchant.result, zProgressHUD, 30);
                }
            }, R.color.blue4, "确定");
        } else {
            finish();
        }

    }

    /**
     * Handles the picker rows, the child screens, the save button and the seventeen upload
     * buttons.
     */
    @OnClick({R.id.save, R.id.r_choice1, R.id.r_choice2, R.id.r_choice3, R.id.r_choice4, R.id.r_choice5, R.id.r_choice6,
            R.id.r_choice7, R.id.r_choice8, R.id.r_choice9, R.id.r_choice10, R.id.r_choice11, R.id.r_choice12,
            R.id.r_choice13, R.id.r_choice14, R.id.r_choice15
            ,
            R.id.up1,
            R.id.up2,
            R.id.up3,
            R.id.up4,
            R.id.up5,
            R.id.up6,
            R.id.up7,
            R.id.up8,
            R.id.up9,
            R.id.up10,
            R.id.up11,
            R.id.up12,
            R.id.up13,
            R.id.up14,
            R.id.up15,
            R.id.up16,
            R.id.up17
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.r_choice1://档口属性
                // Booth choices. The chosen index is turned back into BoothType by values()[item],
                // so this list must follow the enum's declaration order.
                ArrayList<String> boothList = new ArrayList<String>() {{
                    add(BoothType.FIXED.getName());
                    add(BoothType.TEMPORARY.getName());
                }};
                MyDialog.Dialog_Picker_One(this, "档口属性", boothList, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int item) {
                        // The index is kept so the picker opens on the same row next time.
                        boothType = item;
                        mTvBooth.setText(BoothType.values()[item].getName());
                        merchant.result.boothType = BoothType.values()[item];
                    }
                }, boothType);
                break;
            case R.id.r_choice2://区域类型
                // Built from the areas of request 20; empty if that response has not arrived yet.
                ArrayList<String> areaList = new ArrayList<String>() {
                };
                for (listByItem i : areas) {
                    areaList.add(i.name);
                }
                MyDialog.Dialog_Picker_One(this, "区域类型", areaList, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int item) {
                        areaType = item;
                        mTvArea.setText(areas.get(areaType).name);
                        // The area is stored as the chosen entry's Pkey in text form; e.g. picking
                        // row 1 stores areas.get(1).Pkey + "".
                        merchant.result.areaType = areas.get(areaType).Pkey + "";
                    }
                }, areaType);
                break;
            case R.id.r_choice3://年龄
                // Same index-to-enum rule as the booth picker: four AgeType names in declaration
                // order.
                ArrayList<String> ageList = new ArrayList<String>() {{
                    add(AgeType.SMALLAGE.getName());
                    add(AgeType.MIDAGE.getName());
                    add(AgeType.LARGEAGE.getName());
                    add(AgeType.XLARGEAGE.getName());
                }};
                MyDialog.Dialog_Picker_One(this, "选择年龄", ageList, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int item) {
                        merchantAge = item;
                        age.setText(AgeType.values()[item].getName());
                        merchant.result.merchantAge = AgeType.values()[item];
                    }
                }, merchantAge);
                break;
            case R.id.r_choice4://性别
                // Three SexType names; values()[item] relies on this order matching the enum's.
                ArrayList<String> sexList = new ArrayList<String>() {{
                    add(SexType.UNKNOW.getName());
                    add(SexType.MALE.getName());
                    add(SexType.FEMALE.getName());
                }};
                MyDialog.Dialog_Picker_One(this, "选择性别", sexList, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int item) {
                        merchantSex = item;
                        sex.setText(SexType.values()[merchantSex].getName());
                        merchant.result.merchantSex = SexType.values()[merchantSex];
                    }
                }, merchantSex);
                break;
            case R.id.r_choice5://学历
                // Five EducationType names, resolved back by values()[item] in the same way.
                ArrayList<String> educationList = new ArrayList<String>() {{
                    add(EducationType.PUPIL.getName());
                    add(EducationType.MIDDLE.getName());
                    add(EducationType.HIGH.getName());
                    add(EducationType.SPECIALTY.getName());
                    add(EducationType.UNDERGRAD.getName());
                }};
                MyDialog.Dialog_Picker_One(this, "选择学历", educationList, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int item) {
                        merchantEducation = item;
                        education.setText(EducationType.values()[merchantEducation].getName());
                        merchant.result.merchantEducation = EducationType.values()[merchantEducation];
                    }
                }, merchantEducation);
                break;
            case R.id.r_choice6://政治面貌
                // Two FaceType names; the chosen index selects the enum constant at that position.
                ArrayList<String> faceList = new ArrayList<String>() {{
                    add(FaceType.MASS.getName());
                    add(FaceType.PARTY_RANK.getName());
                }};
                MyDialog.Dialog_Picker_One(this, "选择政治面貌", faceList, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int item) {
                        faceType = item;
                        political.setText(FaceType.values()[faceType].getName());
                        merchant.result.faceType = FaceType.values()[faceType];
                    }
                }, faceType);
                break;
            case R.id.r_choice7:
                // Child screens receive merchant.result as an extra and send back an edited
                // Merchant; request code 1 tells onActivityResult to refresh the scale count.
                Intent intent = new Intent(MerchantDetailsActivity.this, ScaleCodingActivity.class).putExtra("merchant", merchant.result);
                startActivityForResult(intent, 1);
                break;
            case R.id.r_choice8://水电编码
                // Two WaterMeterType names, resolved back by values()[item].
                ArrayList<String> waterMeterList = new ArrayList<String>() {{
                    add(WaterMeterType.HL.getName());
                    add(WaterMeterType.YY.getName());
                }};
                MyDialog.Dialog_Picker_One(this, "水电用户码厂家", waterMeterList, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int item) {
                        waterMeterType = item;
                        manufactor.setText(WaterMeterType.values()[waterMeterType].getName());
                        merchant.result.waterMeterType = WaterMeterType.values()[waterMeterType];
                    }
                }, waterMeterType);
                break;
            case R.id.r_choice9:
                // ContractActivity serves two lists: type 1 returns under code 6 and refreshes
                // lease_num, type 2 returns under code 7 and refreshes responsibility_num.
                Intent intent1 = new Intent(MerchantDetailsActivity.this, ContractActivity.class).putExtra("type", 1).putExtra("merchant", merchant.result);
                startActivityForResult(intent1, 6);
                break;
            case R.id.r_choice10:
                Intent intent2 = new Intent(MerchantDetailsActivity.this, ContractActivity.class).putExtra("type", 2).putExtra("merchant", merchant.result);
                startActivityForResult(intent2, 7);
                break;
            case R.id.r_choice11://员工
                // Returns under code 2, which refreshes the staff count.
                Intent staff = new Intent(MerchantDetailsActivity.this, StaffActivity.class).putExtra("merchant", merchant.result);
                startActivityForResult(staff, 2);
                break;
            case R.id.r_choice12://营业执照
                // HealthyActivity types 1, 2 and 3 return under codes 3, 4 and 5 and refresh the
                // business licence, health and hygiene counts.
                Intent healthy1 = new Intent(MerchantDetailsActivity.this, HealthyActivity.class).putExtra("type", 1).putExtra("merchant", merchant.result);
                startActivityForResult(healthy1, 3);
                break;
            case R.id.r_choice13://健康证
                Intent healthy2 = new Intent(MerchantDetailsActivity.this, HealthyActivity.class).putExtra("type", 2).putExtra("merchant", merchant.result);
                startActivityForResult(healthy2, 4);
                break;
            case R.id.r_choice14://卫生许可证
                Intent healthy = new Intent(MerchantDetailsActivity.this, HealthyActivity.class).putExtra("type", 3).putExtra("merchant", merchant.result);
                startActivityForResult(healthy, 5);
                break;
            case R.id.r_choice15://扫码方式
                // Returns under code 8, which refreshes the scan-type label.
                Intent merchantQrCode = new Intent(MerchantDetailsActivity.this, MerchantQrCodeActivity.class).putExtra("type", 3).putExtra("merchant", merchant.result);
                startActivityForResult(merchantQrCode, 8);
                break;
            case R.id.save:
                // Submits directly, copying the text boxes first; there is no change check on this
                // path.
                update();
                marketPresenter.updMerchant(MerchantDetailsActivity.this, merchant.result, zProgressHUD, 30);
                break;
            case R.id.up1:
                // Each upload button N opens the picker for slot N-1.
                album(0);
                break;
            case R.id.up2:
                album(1);
                break;
            case R.id.up3:
                album(2);
                break;
            case R.id.up4:
                album(3);
                break;
            case R.id.up5:
                album(4);
                break;
            case R.id.up6:
                album(5);
                break;
            case R.id.up7:
                album(6);
                break;
            case R.id.up8:
                album(7);
                break;
            case R.id.up9:
                album(8);
                break;
            case R.id.up10:
                album(9);
                break;
            case R.id.up11:
                album(10);
                break;
            case R.id.up12:
                album(11);
                break;
            case R.id.up13:
                album(12);
                break;
            case R.id.up14:
                album(13);
                break;
            case R.id.up15:
                album(14);
                break;
            case R.id.up16:
                album(15);
                break;
            case R.id.up17:
                album(16);
                break;
        }
    }

    /**
     * 更改数据
     */
    private void update() {

        // Precondition: merchant and merchant.result are non-null. Copies eleven text boxes, each
        // trimmed, so "  abc " is stored as "abc".
        merchant.result.bank = bank.getText().toString().trim();
        merchant.result.code = tv_code.getText().toString().trim();
        merchant.result.waterMeterCode = hydropower.getText().toString().trim();
        merchant.result.mainGoods = product.getText().toString().trim();
        merchant.result.booth = booth.getText().toString().trim();
        merchant.result.name = name.getText().toString().trim();
        merchant.result.creditCode = socialNumber.getText().toString().trim();
        merchant.result.bankMan = bank_p.getText().toString().trim();
        merchant.result.bankCard = bank_c.getText().toString().trim();
        merchant.result.bankCode = bank_c2.getText().toString().trim();
        merchant.result.cardId = mTvIdcode.getText().toString().trim();

    }

    /**
     * 返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens and pickers leave the merchant unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The returned Merchant replaces merchant.result as a whole, picker choices
                    // and image fields included; text boxes are unaffected because update() reads
                    // them from the views.
                    merchant.result = (Merchant) data.getSerializableExtra("merchant");
                    balance_num.setText("+" + (merchant.result.scales != null ? merchant.result.scales.size() : "0"));
                    break;
                case 2:
                    merchant.result = (Merchant) data.getSerializableExtra("merchant");
                    staff_num.setText("+" + (merchant.result.clerks != null ? merchant.result.clerks.size() : "0"));
                    break;
                case 3:
                    merchant.result = (Merchant) data.getSerializableExtra("merchant");
                    setNum(license_num, CredentialsType.BUSSINESS);
                    break;
                case 4:
                    merchant.result = (Merchant) data.getSerializableExtra("merchant");
                    setNum(health_num, CredentialsType.HEALTH);
                    break;
                case 5:
                    merchant.result = (Merchant) data.getSerializableExtra("merchant");
                    setNum(permit_num, CredentialsType.HYGIENE);
                    break;
                case 6:
                    merchant.result = (Merchant) data.getSerializableExtra("merchant");
                    lease_num.setText("+" + (merchant.result.leasingContract != null ? merchant.result.leasingContract.size() : "0"));
                    break;
                case 7:
                    merchant.result = (Merchant) data.getSerializableExtra("merchant");
                    responsibility_num.setText("+" + (merchant.result.dutyManager != null ? merchant.result.dutyManager.size() : "0"));
                    break;
                case 8:
                    merchant.result = (Merchant) data.getSerializableExtra("merchant");
                    screen_type.setText(StringUtil.setIsEmpty(merchant.result.qrType));
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectLists[current] = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : (List<LocalMedia>) selectLists[current]) {
                        MyLog.d("图片-----》", media.getPath());
                        java.io.File file = new java.io.File(media.getPath());
                        // One upload per picked file; each is answered with code 40 and written to
                        // slot current.
                        checkProPresenter.uploadImage(this, "商户详情", file, zProgressHUD, 40);
                    }
                    mCheckGridImageAdapters[current].setList(selectLists[current]);
                    mCheckGridImageAdapters[current].notifyDataSetChanged();
                    // Shows the grid now that the slot has media.
                    setVisibility(current);
                    break;
            }
        }
    }

    /**
     * 设置数量
     *
     * @param tv
     * @param type
     */
    private void setNum(TextView tv, CredentialsType type) {
        // Counts certs whose credentialsType equals type; e.g. certs typed BUSSINESS, HEALTH,
        // BUSSINESS give "+2" for BUSSINESS and "+1" for HEALTH. certs must be non-null.
        int r = 0;
        for (Certificates c : merchant.result.certs) {
            if (c.credentialsType.equals(type)) {
                r++;
            }
        }
        tv.setText("+" + r);
    }

    /**
     * 判断是否可以保存
     */
    private void isSave() {
        // Save stays disabled while any of name, booth, booth type label or area label is empty
        // after trimming, as judged by StringUtil.isEmpty.
        if (StringUtil.isEmpty(name.getText().toString().trim()) || StringUtil.isEmpty(booth.getText().toString().trim()) || StringUtil.isEmpty(mTvBooth.getText().toString().trim()) || StringUtil.isEmpty(mTvArea.getText().toString().trim())) {
            save.setEnabled(false);
        } else {
            save.setEnabled(true);
        }
    }

    /**
     * 显示隐藏图片
     *
     * @param item 需要隐藏的下标
     */
    private void setVisibility(int item) {
        // Hides the slot's grid when its adapter has no items and shows it otherwise; called after
        // setup, on delete and after each pick.
        if (mCheckGridImageAdapters[item].getList().size() == 0) {
            rvPhotos.get(item).setVisibility(View.GONE);
        } else {
            rvPhotos.get(item).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 相册
     *
     * @param item 下标
     */
    private void album(int item) {
        // Opens the picker with the slot's current list; its result comes back through
        // onActivityResult.
        SelsectPhoto selsectPhoto = new SelsectPhoto(MerchantDetailsActivity.this);
        selsectPhoto.Album3(selectLists[item], 1);
        // Set after launching, which is fine because the picker result arrives later, when current
        // already names this slot.
        current = item;
    }

    /**
     * 放大图片
     */
    private void startActivityImage(List<LocalMedia> selectList) {
        Intent intent = new Intent(MerchantDetailsActivity.this, ZoomImageActivity.class);
        intent.putExtra("type", 2);
        // The viewer receives the slot's whole list as a Serializable extra.
        intent.putExtra("selectList", (Serializable) selectList);
        startActivity(intent);
    }

    @Override
    public void back() {
        // Both exits go through save(), which may prompt instead of closing.
        isFinish = true;
        save();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按的返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same path as the toolbar back.
            isFinish = true;
            save();
            // Returning true consumes the key, so the activity closes only when save() or a dialog
            // callback calls finish().
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit of the name or booth box.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //判断是否可以保存
        isSave();
    }

    /**
     * Shows the first url full screen in a focusable popup over the decor view, and a tap on the
     * image dismisses it; imgUrl must hold at least one entry.
     */
    private void getBitAdvImg(ArrayList<String> imgUrl) {
        DipPx.getScreenWidth(this);
        View popupWindowView = getLayoutInflater().inflate(R.layout.dialog_bitadvimg, null);
        PopupWindow popupImg = new PopupWindow(
                popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //设置窗口焦点
        popupImg.setFocusable(true);
        //显示位置 相对父布局对位置(0,0)
        popupImg.showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER_VERTICAL, 0, 0);
        ImageView imgBitAdv = (ImageView) popupWindowView.findViewById(R.id.img_bitadv);
        imgBitAdv.getLayoutParams();
        // Only index 0 is loaded, whatever the list's size.
        Glide.with(this).load(imgUrl.get(0)).into(imgBitAdv);
        imgBitAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupImg.dismiss();
            }
        });
    }

    /**
     * Pager adapter over views built up front: each ImageView is added to the container when its
     * page is created and removed when destroyed.
     */
    class ImagePager extends PagerAdapter {
        private Context context;//上下文
        private List<ImageView> strDrawables;        //放的图片

        public ImagePager(Context context, List<ImageView> strDrawables) {
            this.context = context;
            this.strDrawables = strDrawables;
        }

        @Override
        public int getCount() {
            return strDrawables.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Returns the view itself as the page key, which is why isViewFromObject compares by
            // identity.
            ImageView imageView = strDrawables.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            //pv含的view与obj含的view是否同一个对象
            return view == object;
        }
    }

    /**
     * Fills viewPager with one image per url, each loaded with the rounded-corner options over a
     * background drawable; tapping any page dismisses popupImg.
     */
    private void pager(ViewPager viewPager, List<String> imageUrls, AlertDialog popupImg) {
        List<ImageView> lists = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            // FIT_XY with adjusted bounds stretches each image to the full width.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setBackground(getResources().getDrawable(R.mipmap.icon_goods_more));
            Glide.with(this).load(imageUrls.get(i)).apply(options).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupImg.dismiss();
                }
            });
            lists.add(imageView);
        }
        //填充图片
        ImagePager mypager = new MerchantDetailsActivity.ImagePager(this, lists);
        // The adapter holds the prebuilt views, so the pager never creates its own.
        viewPager.setAdapter(mypager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (currentImg == 0) {
                    if (positionOffsetPixels == 0) {
                        int status = currentPageScrollStatus;
                    }
                } else if (currentImg == imageUrls.size() - 1 && positionOffsetPixels == 0) {
                    int status = currentPageScrollStatus;
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the shown page for the edge checks in onPageScrolled.
                currentImg = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Stored for onPageScrolled, which reads it at the first and last page.
                currentPageScrollStatus = state;
            }
        });
    }
}
