/*
 * Runs one screen through the stages of a market sample record: creating a sample (type 1),
 * entering its detection (type 2), recording how a result is handled (type 4), and the read-only
 * views (types 3 and 5). The type field is set from the launching intent, from a scan reply or by
 * moving forward a stage. It decides which sections (l2, l3) are visible and which controls stay
 * editable, and onViewClicked, isSave, Submit and onRequestSuccess all branch on it. Server calls
 * go through the two presenters with a numeric request code, and each reply comes back through
 * onRequestSuccess under that code. Media is picked with the picture selector and uploaded one
 * file per request, and the collected URLs are posted once both photos and videos report done.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.KeyNameType;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.Commodity;
import cn.selletia.heartsafetymerchant.model.market.TestManage;
import cn.selletia.heartsafetymerchant.model.market.listByItem;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.RadioGroupUtil;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.Dialogs;
import cn.selletia.heartsafetymerchant.zxing.activity.CaptureActivity;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
测试新增 1 -2
 */
public class TestingAddActivity1 extends MyBaseActivity {

    /**
     * Left button. Its label and action depend on type: save the sample and leave in type 1, and
     * cancel in types 2 and 4.
     */
    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.ok)
    TextView ok;

    @BindView(R.id.rg_method)
    RadioGroup rg_method;
    /**
     * Set when the page moves on to a later stage in place, from sampling to detection or from
     * detection to handling. back() then returns RESULT_OK to the caller even though the page was
     * not closed by a final submit.
     */
    private boolean isrefresh = false;//判断取消按钮是否返回刷新
    /**
     * Id of the detection record. It is filled by the detection add reply (90) or the detection
     * query (40), and it is the key the handling submission is sent against.
     */
    private String detectionPkey;
    /**
     * Starts as the intent extra. The sample query reply (110) replaces it with the sample's
     * detectionPkey, and the follow-up detection and handling queries use that value.
     */
    private String pkey = "";
    /**
     * Sample code. It comes from the intent, a scan or the sampling add reply, and samplingGet and
     * detectionAdd are keyed by it.
     */
    private String code = "";
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    //商户列表
    private ArrayList<Merchant> merchants = new ArrayList<>();
    //检测项目列表
    private ArrayList<listByItem> listByItems = new ArrayList<>();
    //商户要使用的
    private Merchant merchant1;
    //商品要使用的
    private Commodity commodity1;
    //检测要使用的
    private listByItem listByItem;
    /**
     * Detection result options loaded by request 130. testResult indexes into this list both for
     * the result sheet labels and for the option sent by detectionAdd.
     */
    private ArrayList<KeyNameType> keyNameTypeArrayList = new ArrayList<>();
    //初始化相册，视频
    private List<LocalMedia> selectListphoto = new ArrayList<>();
    /**
     * Handling-stage photos; selectListvideo4 below holds the handling-stage videos. Both are
     * filled by the picker or by the handling query (70).
     */
    private List<LocalMedia> selectListphoto3 = new ArrayList<>();
    private List<LocalMedia> selectListvideo = new ArrayList<>();
    private List<LocalMedia> selectListvideo4 = new ArrayList<>();
    /**
     * Cap shared by all four grids and by every picker call, so each media list holds at most
     * three items.
     */
    private int maxSelectNum = 3;
    private CheckGridImageAdapter2 mCheckGridImageAdapter;//照片
    private CheckGridImageAdapter2 mCheckGridImageAdapter2;//视频
    private CheckGridImageAdapter2 mCheckGridImageAdapter3;//处理结果 照片
    private CheckGridImageAdapter2 mCheckGridImageAdapter4;//处理结果 视频
    /**
     * Shown here only for uploads: photos go through uploadImage with reply code 50 and videos
     * through uploadFile with reply code 60.
     */
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);
    /*界面类型 1，新增*/
    private int type = 1;
    /*控件初始化*/
    @BindView(R.id.sao)
    TextView sao;
    @BindView(R.id.merchant_right)
    ImageView merchant_right;
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.qr_t)
    TextView qr_t;
    @BindView(R.id.commodity)
    TextView commodity;
    @BindView(R.id.commodity_right)
    ImageView commodity_right;
    @BindView(R.id.project_sample)
    TextView project_sample;
    @BindView(R.id.project_sample_right)
    ImageView project_sample_right;
    @BindView(R.id.time_sample)
    TextView time_sample;
    @BindView(R.id.time_sample_right)
    ImageView time_sample_right;
    @BindView(R.id.project)
    TextView project;
    @BindView(R.id.project_right)
    ImageView project_right;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.result_right)
    ImageView result_right;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_right)
    ImageView time_right;
    @BindView(R.id.button_l)
    LinearLayout button_l;
    @BindView(R.id.l2)
    LinearLayout l2;
    @BindView(R.id.l3)
    LinearLayout l3;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.rv_photo_handle)
    RecyclerView rv_photo_handle;
    @BindView(R.id.rv_videohandle)
    RecyclerView rv_videohandle;
    @BindView(R.id.time_handle)
    TextView time_handle;
    @BindView(R.id.content_handle)
    EditText content_handle;
    @BindView(R.id.time_handle_right)
    ImageView time_handle_right;
    @BindView(R.id.name_handle)
    EditText name_handle;
    @BindView(R.id.quantity)
    ClearEditText quantity;
    @BindView(R.id.testDevice)
    EditText testDevice;
    @BindView(R.id.testAccording)
    EditText testAccording;
    @BindView(R.id.testBasis)
    EditText testBasis;
    @BindView(R.id.testValue)
    ClearEditText testValue;

    /**
     * Bookkeeping for one upData round. upData resets the counters per list, and each successful
     * upload reply moves a counter toward its target.
     */
    private int uploadedPhotos = 0;//已上传的图片数
    private int photosToUpload = 0;//需上传的图片数
    private int uploadedVideos = 0;//已上传的视频数
    private int videosToUpload = 0;//需上传的视频数
    /**
     * A list's flag turns true when its uploads are all back, or at once when the list is empty.
     * Submit posts only when both flags are true.
     */
    private boolean upPhotoFlish = false;
    private boolean upVideoFlish = false;
    /**
     * Server URLs collected from the upload replies in the order they arrive. They are handed to
     * samplingAdd or detectionhandleAdd.
     */
    private ArrayList<String> upphoto = new ArrayList<>();
    private ArrayList<String> upvideo = new ArrayList<>();
    /**
     * Read only by the sampling reply handler (80), which either finishes the page or switches it
     * to detection.
     */
    private boolean isFilsh = false;//选择关闭的时候   true  回退关闭页面   false继续检测
    /**
     * Index into keyNameTypeArrayList chosen in the result sheet. It stays 0 until the user picks
     * an option.
     */
    private int testResult;
    @Override
    public int getView() {
        return R.layout.activity_testing_add1;
    }

    @Override
    protected void initView() {
        title(true, "新增检测");
        // With no extra the page opens as a new sample (type 1). pkey and code may then be null,
        // and only types 2 to 5 send them to samplingGet.
        type = getIntent().getIntExtra("type", 1);
        pkey = getIntent().getStringExtra("pkey");
        code = getIntent().getStringExtra("code");
        // The 60 wheel labels must be in mOptionsItems before initView1 gives the list to the
        // wheel adapter.
        initList();
        initView1();
        //查询商户列表
        marketPresenter.testManageListByMerchant(this, zProgressHUD, 20);
        //获取商户下的所有项目
        marketPresenter.testManageListByItem(this, zProgressHUD, 30);
        //查询所有检测结果  常量
        marketPresenter.testResultList(this, zProgressHUD, 130);
        // The four adapters must exist before init(). type2 through type5 call lockSampleSection,
        // which uses the sample adapters, and type5 also uses the handling adapters.
        photoAvideo();
        // Preselects the first handling method, so a new handling form starts with a method
        // checked.
        rg_method.check(R.id.rb_method1);
        init();
    }

    /**
     * 根据界面类型初始化界面
     */
    private void init() {
        // Types 2 to 5 reload the stored sample through reply 110. That handler then fetches the
        // detection and handling records each type needs. Type 1 starts with an empty form. init
        // runs again after a scan reply (120) with the new type.
        switch (type) {
            case 1:
                type1();
                break;
            case 2:
                type2();
                marketPresenter.samplingGet(this, pkey, code, zProgressHUD, 110);
                break;
            case 3:
                type3();
                marketPresenter.samplingGet(this, pkey, code, zProgressHUD, 110);
                break;
            case 4:
                type4();
                marketPresenter.samplingGet(this, pkey, code, zProgressHUD, 110);
                break;
            case 5:
                type5();
                marketPresenter.samplingGet(this, pkey, code, zProgressHUD, 110);
                break;
        }

    }

    /**
     * 监听点击事件
     */
    @OnClick({R.id.close, R.id.sao, R.id.ok, R.id.r_time, R.id.r_project_sample, R.id.r_project, R.id.r_result
            , R.id.r_merchant, R.id.r_commodity, R.id.r_time_sample, R.id.r_time_handle, R.id.qr_b})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Type 1 checks the form, uploads the sample media and marks the page to close
                // when the sampling reply (80) succeeds. Types 2 and 4 simply close the page.
                // Types 3 and 5 have no case here.
                switch (type) {
                    case 1://采样保存
                        if (!isSave()) return;
                        upData(selectListphoto, selectListvideo);
                        isFilsh = true;//结束页面
                        break;
                    case 2://关闭页面
                        finish();
                        break;
                    case 4://处理结果关闭页面
                        finish();
                        break;
                }
                break;
            case R.id.ok:
                // Type 1 saves the sample and then moves on to detection instead of closing. Type
                // 2 posts the detection directly, with no media. Type 4 uploads the handling media
                // before posting.
                switch (type) {
                    case 1://采样继续检测
                        if (!isSave()) return;
                        upData(selectListphoto, selectListvideo);
                        isFilsh = false;//继续检测
                        break;
                    case 2://完成检测
                        if (!isSave()) return;
                        // Sends the KeyNameType at testResult rather than the label on screen.
                        // Reply 90 then either finishes the page or offers handling.
                        marketPresenter.detectionAdd(this, code, listByItem, testAccording.getText().toString(),
                                testBasis.getText().toString(), testDevice.getText().toString(), testValue.getText().toString(),
                                time.getText().toString(), keyNameTypeArrayList.get(testResult), zProgressHUD, 90);
                        break;
                    case 4://完成处理结果
                        if (!isSave()) return;
                        upData(selectListphoto3, selectListvideo4);
                        break;
                }
                break;
            case R.id.qr_b: //显示二维码  判空
                // A code is only present after a scan, a sampling reply or a loaded record, so an
                // empty label opens no dialog.
                if (StringUtil.isEmpty(qr_t.getText().toString())) return;
                MyDialog.Dialog_Qr(this, qr_t.getText().toString());
                break;
            case R.id.r_merchant: //选择已有商户  仅采样
                // Sample fields can only be changed while a sample is being created (type 1).
                if (type != 1) return;
                Dialogs.Dialog_Merchant(this, merchants, new Dialogs.ItemMerchant() {
                    @Override
                    public void Merchant(Merchant merSelect) {
                        // Picking a different merchant clears the commodity, because the commodity
                        // screen lists goods for merchant1.pkey. The check compares object
                        // references, so picking the same list entry again keeps the commodity.
                        if (merSelect != merchant1) {
                            commodity1 = null;
                            commodity.setText("");
                        }
                        merchant1 = merSelect;
                        merchant.setText(merchant1.name + "-" + merchant1.booth);
                    }
                });
                break;
            case R.id.r_commodity: //选择商品  先判断商户是否为空
                if (type != 1) return;
                // Commodities are chosen per merchant, so a merchant is required first. The pick
                // comes back through onActivityResult under request 1.
                if (merchant1 == null) {
                    MyToast.showShort(this, "请先选择商户！", true, true);
                } else {
                    Intent intent = new Intent(this, TestingCommodityActivity.class);
                    intent.putExtra("merchantPkey", "" + merchant1.pkey);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.r_project_sample:
                if (type != 1) return;
                // Writes to listByItem, the same field the detection project dialog writes to. The
                // sampling and detection submissions both send whichever project was chosen last.
                Dialogs.Dialog_project(this, listByItems, new Dialogs.ItemObject() {
                    @Override
                    public void ItemObject(Object ob) {
                        listByItem = (listByItem) ob;
                        project_sample.setText(listByItem.name);
                    }
                });
                break;
            case R.id.r_time_sample:
                if (type != 1) return;
                MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
                    @Override
                    public void Text(String time) {
                        time_sample.setText(time);
                    }
                });
                break;
            case R.id.r_project:
                // Detection fields can only be edited in type 2.
                if (type != 2) return;
                Dialogs.Dialog_project(this, listByItems, new Dialogs.ItemObject() {
                    @Override
                    public void ItemObject(Object ob) {
                        listByItem = (listByItem) ob;
                        project.setText(listByItem.name);
                    }
                });
                break;
            case R.id.r_result:
                if (type != 2) return;
                // Builds the sheet labels from the loaded result options. If reply 130 has not
                // arrived yet, the sheet has no entries.
                String[] strings = new String[keyNameTypeArrayList.size()];
                for (int i = 0; i < keyNameTypeArrayList.size(); i++) {
                    strings[i] = keyNameTypeArrayList.get(i).name;
                }
                MyDialog.Dialog_ActionSheet1(this, 0, strings, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int ss) {
                        result.setText(strings[ss]);
                        // The index is kept so that detectionAdd can send the matching KeyNameType
                        // object, not only the label.
                        testResult = ss;
                    }
                });
                break;
            case R.id.r_time: //选择时间
                if (type != 2) return;
                MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
                    @Override
                    public void Text(String time) {
                        // Qualified with the outer class because the callback parameter is also
                        // named time.
                        TestingAddActivity1.this.time.setText(time);
                    }
                });
                break;

            case R.id.r_time_handle: //选择时间
                // The handling time stays pickable in every type except 5, the read-only handling
                // view.
                if (type == 5) return;
                MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
                    @Override
                    public void Text(String time) {
                        time_handle.setText(time);
                    }
                });
                break;
            case R.id.sao:
                if (type != 1) return;
                // The scan result comes back under request 2. It is then looked up on the server
                // (120), and the reply can switch the page to another type.
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 2);
                break;
        }
    }

    //判断图片和视频是否为空 若不为空 就要进行上传 ，都为空进行提交
    private void upData(List<LocalMedia> picture, List<LocalMedia> video) {
        // Flags and URL lists from any earlier round are cleared first, so leftover state cannot
        // let Submit post old URLs. Example: two photos and no videos give photosToUpload = 2 and
        // upVideoFlish = true, and the post happens when the second photo reply arrives.
        upPhotoFlish = false;
        upVideoFlish = false;
        upphoto.clear();
        upvideo.clear();
        //上传照片
        if (picture.size() == 0) {
            upPhotoFlish = true;
        } else {
            uploadedPhotos = 0;
            photosToUpload = picture.size();
            for (LocalMedia file : picture) {
                MyLog.d("商品检测-----》", file.getPath());
                // Photos upload the compressed copy, while the videos below upload the original
                // file path.
                File f1 = new File(file.getCompressPath());
                // One request per file, all tagged 50. The replies are counted in
                // onRequestSuccess.
                checkProPresenter.uploadImage(this, "商品检测", f1, zProgressHUD, 50);
            }
        }
        //上传视频
        if (video.size() == 0) {
            upVideoFlish = true;
        } else {
            uploadedVideos = 0;
            videosToUpload = video.size();
            for (LocalMedia file : video) {
                MyLog.d("商品检测-----》", file.getPath());
                File f1 = new File(file.getPath());
                checkProPresenter.uploadFile(this, "商品检测", f1, zProgressHUD, 60);
            }
        }
        // Covers the case where both lists are empty: both flags are already true, so the record
        // is posted immediately. If any upload is pending, nothing is posted here, and the last
        // upload reply calls Submit instead.
        Submit();
    }

    //判断视频和照片是否都完毕，都完毕提交内容
    private void Submit() {
        // Called from upData and from the last reply of each upload batch, and does nothing until
        // both media kinds are done. Only types 1 and 4 carry media, so only they post here.
        if (upPhotoFlish && upVideoFlish) {
            switch (type) {
                case 1: //采样提交内容
                    // Posts the chosen merchant, commodity, project and sampling time with the
                    // uploaded URLs. Reply 80 decides what happens next.
                    marketPresenter.samplingAdd(this, merchant1, commodity1, listByItem, time_sample.getText().toString(),
                            upphoto, upvideo, zProgressHUD, 80);
                    break;
                case 4: //处理结果提交内容
                    // Uses detectionPkey from reply 90 or 40, the checked index of rg_method and
                    // the handling form fields, along with the uploaded handling media.
                    marketPresenter.detectionhandleAdd(this, detectionPkey, RadioGroupUtil.getRadioGroup(rg_method),
                            quantity.getText().toString(), name_handle.getText().toString(), time_handle.getText().toString(),
                            content_handle.getText().toString(), upphoto, upvideo, zProgressHUD, 100);
                    break;
            }
        }
    }

    /**
     * 请求成功回调
     */
    @Override
    public void onRequestSuccess(int requestCode, Object object) {
        // Each case casts object to the reply type that its request code was issued with. A code
        // must therefore stay paired with the presenter call that uses it.
        switch (requestCode) {
            case 10://保存成功
                Result1 result10 = (Result1) object;
                if (result10.success) {
                    MyToast.showShort(this, "保存成功！", true, true);
                    Intent intent1 = getIntent();
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                }
                break;
            case 130://查询所有检测结果  常量
                ResultList1<KeyNameType> KeyNames = (ResultList1<KeyNameType>) object;
                if (KeyNames.success) {
                    // Options are appended to the list rather than replacing it.
                    keyNameTypeArrayList.addAll(KeyNames.result);
                }
                break;
            case 80://采样提交信息成功，成功之后的话，判断是否继续检测，是的话,切换成检测界面点击完成就可以，；不是的话,结束活动
                Result1<String> samplingResult = (Result1<String>) object;
                if (samplingResult.success) {
                    // isFilsh was set by the button pressed: the save button finishes the page,
                    // and the continue button turns the same page into the detection form.
                    if (isFilsh) {
                        Intent intent1 = getIntent();
                        setResult(Activity.RESULT_OK, intent1);
                        finish();
                    } else {
                        qr_t.setText(samplingResult.result);
                        // The returned sample code becomes the current code, so the detection
                        // submitted next is attached to this new sample. type2 then locks the
                        // sample section and shows the detection section.
                        code = samplingResult.result;
                        type2();
                        isrefresh=true;
                    }
                }
                break;
            case 100://处理结果提交成功  关闭界面
                Result1<String> result1 = (Result1<String>) object;
                if (result1.success) {
                    Intent intent1 = getIntent();
                    setResult(Activity.RESULT_OK, intent1);
                    finish();
                }
                break;
            case 20: //获取商户列表
                ResultList1<Merchant> resultMerchants = (ResultList1<Merchant>) object;
                if (resultMerchants.success) {
                    // A null or empty list leaves merchants as it was.
                    if (resultMerchants.result != null && resultMerchants.result.size() != 0)
                        merchants.addAll(resultMerchants.result);
                }
                break;
            case 30://获取商户下的所有项目
                ResultList1<listByItem> listByItemsitem11 = (ResultList1<listByItem>) object;
                if (listByItemsitem11.success) {
                    if (listByItemsitem11.result != null && listByItemsitem11.result.size() != 0)
                        listByItems.addAll(listByItemsitem11.result);
                }
                break;
            case 90://检测提交成功
                Result1<Integer> integer = (Result1<Integer>) object;
                if (integer.success) {
                    // Kept so the handling form can be submitted against this detection if the
                    // user chooses to handle it now.
                    detectionPkey = "" + String.valueOf(integer.result);//保存回执单号 检测id
                    // A result whose key is CHKOUT ends the page with RESULT_OK. Any other result
                    // opens a two-button dialog: the first callback finishes with RESULT_OK, and
                    // the second turns the page into the handling form (type 4).
                    if (keyNameTypeArrayList.get(testResult).pkey.equals("CHKOUT")) {
                        Intent intent1 = getIntent();
                        setResult(Activity.RESULT_OK, intent1);
                        finish();
                    } else {
                        MyDialog.Dialog_Two(this, "当前商品检测结果为不合格，是否立即处理", new MyDialog.OnDialog() {
                            @Override
                            public void onSuccess() {
                                Intent intent1 = getIntent();
                                setResult(Activity.RESULT_OK, intent1);
                                finish();
                            }
                        }, new MyDialog.OnDialog2() {
                            @Override
                            public void onSuccess() {
                                // Set so that backing out of the handling form still tells the
                                // caller to refresh.
                                isrefresh=true;
                                type4();
                            }
                        }, "稍后处理","立即处理");
                    }
                }
                break;
            case 110: //查询采样详情，再按界面类型查询检测和处理记录
                Result1<TestManage.Content> Content = (Result1<TestManage.Content>) object;
                if (Content.success) {
                    // pkey now holds the sample's detectionPkey, which is the key for the
                    // detection and handling queries issued below.
                    pkey = Content.result.detectionPkey;
                    qr_t.setText(Content.result.code);
                    merchant.setText(Content.result.merchantName + "-" + Content.result.booth);
                    commodity.setText(Content.result.goodsName);
                    project_sample.setText(Content.result.testName);
                    time_sample.setText(Content.result.samplingDate);
                    //加载采样图片
                    ArrayList<String> arrayList = new ArrayList<>();
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    // Three picture fields and three video fields of the sample are handed to the
                    // loaders, which fill the sample lists and their grids.
                    arrayList.add(Content.result.picture);
                    arrayList.add(Content.result.picture2);
                    arrayList.add(Content.result.picture3);
                    arrayList2.add(Content.result.video);
                    arrayList2.add(Content.result.video2);
                    arrayList2.add(Content.result.video3);
                    MyBitmapUtils.LoadPics(arrayList, selectListphoto, mCheckGridImageAdapter);
                    MyBitmapUtils.LoadVideos(arrayList2, selectListvideo, mCheckGridImageAdapter2);
                    // Type 2 has no detection record yet. Types 3 and 4 load the detection record,
                    // and type 5 loads both the detection and the handling records.
                    switch (type) {
                        case 3://查询对应检测记录
                            marketPresenter.detectionGet(this, pkey, zProgressHUD, 40);
                            break;

                        case 5://查询对应检测记录和处理记录
                            marketPresenter.detectionGet(this, pkey, zProgressHUD, 40);
                            marketPresenter.detectionhandleGet(this, pkey, zProgressHUD, 70);
                            break;
                        case 4: //查询对应检测记录
                            marketPresenter.detectionGet(this, pkey, zProgressHUD, 40);
                            break;
                    }
                }
                break;
            case 120://扫码之后判断商品状态，
                Result1<Integer> integer1 = (Result1<Integer>) object;
                if (integer1.success) {
                    // Maps the scan status to a page type: 1 becomes 3, 2 stays 2, 3 becomes 4 and
                    // 4 becomes 5. Any other value keeps the current type.
                    switch (integer1.result) {
                        case 1:
                            type = 3;
                            break;
                        case 2:
                            type = 2;
                            break;
                        case 3:
                            type = 4;
                            break;
                        case 4:
                            type = 5;
                            break;
                    }
                    // All four media lists are emptied before init reloads the record, so the
                    // grids do not keep items from the screen before the scan.
                    selectListphoto.clear();
                    selectListvideo.clear();
                    selectListphoto3.clear();
                    selectListvideo4.clear();
                    init();
                }
                break;
            //查询检测详情
            case 40:
                Result1<TestManage.Content> detectionGet = (Result1<TestManage.Content>) object;
                if (detectionGet.success) {
                    // The detectionPkey from this query is the one a type 4 handling submission is
                    // sent against.
                    detectionPkey = detectionGet.result.pkey;
                    project.setText(detectionGet.result.testName);
                    time.setText(detectionGet.result.testTime1);
                    result.setText(detectionGet.result.resultName);
                    testAccording.setText(StringUtil.setIsEmpty(detectionGet.result.testAccording));
                    testBasis.setText(StringUtil.setIsEmpty(detectionGet.result.testBasis));
                    testDevice.setText(StringUtil.setIsEmpty(detectionGet.result.testDevice));
                    testValue.setText(StringUtil.setIsEmpty(detectionGet.result.testValue));
                }
                break;

            //查询处理详情
            case 70:
                Result1<TestManage.Content> detectionhandleGet = (Result1<TestManage.Content>) object;
                if (detectionhandleGet.success) {
                    // The server's handling mode string selects radio index 0, 1 or 2. A mode that
                    // matches none of the three leaves the group as it was.
                    switch (detectionhandleGet.result.handleMode){
                        case "HARMLESS":
                            RadioGroupUtil.setRadioGroup(rg_method,0);
                            break;
                        case "REGISTER":
                            RadioGroupUtil.setRadioGroup(rg_method,1);
                            break;
                        case "REVIEW":
                            RadioGroupUtil.setRadioGroup(rg_method,2);
                            break;
                    }
                    // Concatenated with an empty string so handleNum is shown as text whatever its
                    // type.
                    quantity.setText(""+detectionhandleGet.result.handleNum);
                    name_handle.setText(detectionhandleGet.result.handleMan);
                    time_handle.setText(detectionhandleGet.result.handleDate);
                    content_handle.setText(StringUtil.setIsEmpty(detectionhandleGet.result.rem));
                    //加载处理图片和视频
                    ArrayList<String> arrayList = new ArrayList<>();
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    arrayList.add(detectionhandleGet.result.picture);
                    arrayList.add(detectionhandleGet.result.picture2);
                    arrayList.add(detectionhandleGet.result.picture3);
                    arrayList2.add(detectionhandleGet.result.video);
                    arrayList2.add(detectionhandleGet.result.video2);
                    arrayList2.add(detectionhandleGet.result.video3);
                    MyBitmapUtils.LoadPics(arrayList, selectListphoto3, mCheckGridImageAdapter3);
                    MyBitmapUtils.LoadVideos(arrayList2, selectListvideo4, mCheckGridImageAdapter4);
                }
                break;

            case 50://照片上传成功
                Result1<cn.selletia.heartsafetymerchant.model.File> file4 = (Result1<cn.selletia.heartsafetymerchant.model.File>) object;
                if (file4.success) {
                    // The URL is appended in the order the replies arrive.
                    String path = file4.result.url;
                    upphoto.add(path);
                    // Counts finished photo uploads. Only the success branch increments it, so one
                    // failed upload leaves uploadedPhotos below photosToUpload and the photo flag
                    // never turns true for this round. Example: three photos give
                    // photosToUpload = 3, and only after the third success is uploadedPhotos == 3,
                    // so Submit runs.
                    uploadedPhotos++;
                    if (uploadedPhotos == photosToUpload) {
                        upPhotoFlish = true;
                        Submit();
                    }
                }
                break;
            case 60: //视频上传成功
                Result1<cn.selletia.heartsafetymerchant.model.File> file50 = (Result1<cn.selletia.heartsafetymerchant.model.File>) object;
                if (file50.success) {
                    String path = file50.result.url;
                    upvideo.add(path);
                    // Mirrors the photo counter for videos. uploadedVideos must reach
                    // videosToUpload, the number queued in upData, before the video flag is set
                    // and Submit gets another chance to run.
                    uploadedVideos++;
                    if (uploadedVideos == videosToUpload) {
                        upVideoFlish = true;
                        Submit();
                    }
                }
                break;

        }
    }

    /**
     * 选择照片和视频
     */
    private void photoAvideo() {
        // Four grids of four columns each share one adapter class. Each grid gets its own list,
        // the three-item cap and an add listener that opens the matching picker.
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        mCheckGridImageAdapter = new CheckGridImageAdapter2(this, onAddPicClickListener);
        mCheckGridImageAdapter.setList(selectListphoto);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Tapping a photo previews the list from that position. Items of other media kinds
                // are ignored.
                if (selectListphoto.size() > 0) {
                    LocalMedia media = selectListphoto.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            SelsectPhoto.openExternalPreview(TestingAddActivity1.this, position, selectListphoto);
                            break;
                    }
                }
            }
        });

        rv_video.setLayoutManager(new GridLayoutManager(this, 4));
        mCheckGridImageAdapter2 = new CheckGridImageAdapter2(this, onAddPicClickListener2);
        // The video grids are given a different add-tile icon through resId.
        mCheckGridImageAdapter2.resId = R.mipmap.icon_xiangji3;
        mCheckGridImageAdapter2.setList(selectListvideo);
        mCheckGridImageAdapter2.setSelectMax(maxSelectNum);
        rv_video.setAdapter(mCheckGridImageAdapter2);
        mCheckGridImageAdapter2.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                if (selectListvideo.size() > 0) {
                    // The sample video grid can preview either an image or a video, depending on
                    // the media kind of the tapped item.
                    LocalMedia media = selectListvideo.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            SelsectPhoto.openExternalPreview(TestingAddActivity1.this, position, selectListvideo);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(TestingAddActivity1.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });

        rv_photo_handle.setLayoutManager(new GridLayoutManager(this, 4));
        mCheckGridImageAdapter3 = new CheckGridImageAdapter2(this, onAddPicClickListener3);
        mCheckGridImageAdapter3.setList(selectListphoto3);
        mCheckGridImageAdapter3.setSelectMax(maxSelectNum);
        rv_photo_handle.setAdapter(mCheckGridImageAdapter3);
        mCheckGridImageAdapter3.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                if (selectListphoto3.size() > 0) {
                    LocalMedia media = selectListphoto3.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            SelsectPhoto.openExternalPreview(TestingAddActivity1.this, position, selectListphoto3);
                            break;
                    }
                }
            }
        });


        rv_videohandle.setLayoutManager(new GridLayoutManager(this, 4));
        mCheckGridImageAdapter4 = new CheckGridImageAdapter2(this, onAddPicClickListener4);
        mCheckGridImageAdapter4.resId = R.mipmap.icon_xiangji3;
        mCheckGridImageAdapter4.setList(selectListvideo4);
        mCheckGridImageAdapter4.setSelectMax(maxSelectNum);
        rv_videohandle.setAdapter(mCheckGridImageAdapter4);
        mCheckGridImageAdapter4.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                if (selectListvideo4.size() > 0) {
                    LocalMedia media = selectListvideo4.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        // The handling video grid only previews items whose media kind is video.
                        case 2:
                            // 预览视频
                            PictureSelector.create(TestingAddActivity1.this).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
    }


    /**
     * The add-tile listeners open the picker on the list their grid shows. The sample photo
     * listener passes no request code, and the others pass 189, 190 and 191, the codes
     * onActivityResult switches on.
     */
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(TestingAddActivity1.this);
            selsectPhoto.Album3(selectListphoto, maxSelectNum);
        }
    };
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener2 = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(TestingAddActivity1.this);
            selsectPhoto.Album3(selectListvideo, maxSelectNum, PictureMimeType.ofVideo(), 189);
        }
    };
    /**
     * 选择图片处理
     */
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener3 = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(TestingAddActivity1.this);
            selsectPhoto.Album3(selectListphoto3, maxSelectNum, PictureMimeType.ofImage(), 190);
        }
    };
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener4 = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(TestingAddActivity1.this);
            selsectPhoto.Album3(selectListvideo4, maxSelectNum, PictureMimeType.ofVideo(), 191);
        }
    };

    /**
     * 二次回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片选择结果回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://检测照片
                    // The picker result replaces the whole list instead of appending to it. The
                    // adapter is then given the new list before it is refreshed.
                    selectListphoto = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia file : selectListphoto) {
                        MyLog.d("巡检点图片-----》", file.getPath());
                    }
                    mCheckGridImageAdapter.setList(selectListphoto);
                    mCheckGridImageAdapter.notifyDataSetChanged();
                    break;
                case 189://检测视频
                    selectListvideo = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia file : selectListvideo) {
                        MyLog.d("图片-----》", file.getPath());
                    }
                    mCheckGridImageAdapter2.setList(selectListvideo);
                    mCheckGridImageAdapter2.notifyDataSetChanged();
                    break;
                case 190://处理结果照片
                    selectListphoto3 = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia file : selectListphoto3) {
                        MyLog.d("巡检点图片-----》", file.getPath());
                    }
                    mCheckGridImageAdapter3.setList(selectListphoto3);
                    mCheckGridImageAdapter3.notifyDataSetChanged();
                    break;
                case 191://处理结果视频
                    selectListvideo4 = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia file : selectListvideo4) {
                        MyLog.d("图片-----》", file.getPath());
                    }
                    mCheckGridImageAdapter4.setList(selectListvideo4);
                    mCheckGridImageAdapter4.notifyDataSetChanged();
                    break;
                case 1: //选择商品返回
                    // The commodity screen returns a serialized Commodity under the extra
                    // commodity.
                    commodity1 = (Commodity) data.getSerializableExtra("commodity");
                    commodity.setText(commodity1.name);
                    break;
                case 2: //扫码返回
                    // The raw scan text becomes the sample code and is looked up on the server.
                    // Reply 120 may then switch the page to another type.
                    code = data.getStringExtra("rawResult");
                    marketPresenter.samplingScan(this, code, zProgressHUD, 120);
                    break;
            }
        }
    }

    /*
    校验必填信息是否为空
     */
    private boolean isSave() {
        // Each editable type has its own required fields. Any other type returns false without a
        // toast.
        if (type == 1) {
            // A sample needs a merchant, a commodity, a sampling time and a project. The text is
            // trimmed, so whitespace-only text counts as empty.
            if (merchant1 == null || StringUtil.isEmpty(time_sample.getText().toString().trim()) || StringUtil.isEmpty(project_sample.getText().toString().trim())
                    || commodity1 == null) {
                MyToast.showShort(this, "请填写完整信息！", true, true);
                return false;
            } else {
                return true;
            }
            //r_merchant r_commodity  r_time_sample r_project_sample
        } else if (type == 2) {
            // A detection needs a project, a time and a result label.
            if (StringUtil.isEmpty(project.getText().toString().trim()) ||
                    StringUtil.isEmpty(time.getText().toString().trim()) ||
                    StringUtil.isEmpty(result.getText().toString().trim())) {
                //r_project r_time r_result
                MyToast.showShort(this, "请填写完整信息！", true, true);
                return false;
            } else {
                return true;
            }
        } else if (type == 4) {
            // A getRadioGroup value of -1 counts as no method chosen. Quantity, handler name and
            // handling time are required, while the note is optional.
            if (RadioGroupUtil.getRadioGroup(rg_method)==-1||StringUtil.isEmpty(quantity.getText().toString().trim()) ||
                    StringUtil.isEmpty(name_handle.getText().toString().trim()) ||
                    StringUtil.isEmpty(time_handle.getText().toString().trim())) {
                MyToast.showShort(this, "请填写完整信息！", true, true);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //采样 对应editText 非禁用
    private void type1() {
        // Only the sample section is shown, and the two buttons are relabeled as save-and-leave
        // and continue-to-detection.
        l2.setVisibility(View.GONE);
        l3.setVisibility(View.GONE);
        close.setText("采样保存");
        ok.setText("继续检测");
        title(true, "新增采样");
    }

    //保存 由采样到检测  采样加上左边的检测
    private void type2() {
        // Sets type itself because it is also reached from reply 80 while the page is open, not
        // only through init.
        type = 2;
        close.setText("取消");
        ok.setText("提交");
        l2.setVisibility(View.VISIBLE);
        l3.setVisibility(View.GONE);
        title(true, "样品检测");
        // The sample's data is fixed once the sample exists.
        lockSampleSection();
    }

    //完成 检测+采样界面
    private void type3() {
        type = 3;
        close.setText("取消");
        ok.setText("提交");
        l2.setVisibility(View.VISIBLE);
        l3.setVisibility(View.GONE);
        // Read-only detail view: the button bar is hidden and both sections are locked.
        button_l.setVisibility(View.GONE);
        lockSampleSection();
        lockDetectionSection();
        title(true, "样品检测详情");
    }

    //跳转--- 处理  检测+采样界面
    private void type4() {
        type = 4;
        close.setText("取消");
        ok.setText("提交");
        title(true, "样品检测处理");
        // The result is shown in red in the handling stage.
        result.setTextColor(getResources().getColor(R.color.red));
        l2.setVisibility(View.VISIBLE);
        l3.setVisibility(View.VISIBLE);
        lockSampleSection();
        lockDetectionSection();
        // The upload bookkeeping is reset because type4 can follow the detection step on the same
        // page, after a sampling upload round.
        uploadedPhotos = 0;
        photosToUpload = 0;
        uploadedVideos = 0;
        videosToUpload = 0;
        upPhotoFlish = false;
        upVideoFlish = false;
        upvideo.clear();
        upphoto.clear();
    }

    //类型5  跳转完成 检测+处理
    private void type5() {
        type = 5;
        lockSampleSection();
        lockDetectionSection();
        title(true, "样品检测详情");
        result.setTextColor(getResources().getColor(R.color.red));
        l2.setVisibility(View.VISIBLE);
        l3.setVisibility(View.VISIBLE);
        button_l.setVisibility(View.GONE);
        // The handling view is read-only: the time arrow is hidden, the fields and the radio group
        // are disabled, and the handling grids get setPhotograph(false), the same switch
        // lockSampleSection uses on the sample grids.
        time_handle_right.setVisibility(View.GONE);
        quantity.setEnabled(false);
        name_handle.setEnabled(false);
        content_handle.setEnabled(false);
        RadioGroupUtil.disableRadioGroup(rg_method);
        mCheckGridImageAdapter3.setPhotograph(false);
        mCheckGridImageAdapter4.setPhotograph(false);
        mCheckGridImageAdapter3.notifyDataSetChanged();
        mCheckGridImageAdapter4.notifyDataSetChanged();
        // The handling lists are emptied here. They are filled later by reply 70, because the
        // handling query is only issued from reply 110, after init has run this method.
        selectListphoto3.clear();
        selectListvideo4.clear();
    }

    //禁用检测部分控件
    private void lockDetectionSection() {
        // Hides the arrows and disables the detection fields. Empty fields are shown as a dash.
        // When reached through init, this runs before reply 40, whose values then replace the
        // dashes.
        project_right.setVisibility(View.GONE);
        time_right.setVisibility(View.GONE);
        result_right.setVisibility(View.GONE);
        testDevice.setEnabled(false);
        testAccording.setEnabled(false);
        testBasis.setEnabled(false);
        testValue.setEnabled(false);
        testDevice.setText(StringUtil.isEmpty(testDevice.getText().toString()) ? "-" : testDevice.getText().toString());
        testAccording.setText(StringUtil.isEmpty(testAccording.getText().toString()) ? "-" : testAccording.getText().toString());
        testBasis.setText(StringUtil.isEmpty(testBasis.getText().toString()) ? "-" : testBasis.getText().toString());
        testValue.setText(!StringUtil.isEmpty(testValue.getText().toString()) ? testValue.getText().toString() : "-");
    }

    //禁用采样部分控件
    private void lockSampleSection() {
        // Hides the scan entry and the selection arrows. Taps on those rows are already ignored
        // outside type 1.
        sao.setVisibility(View.GONE);
        merchant_right.setVisibility(View.GONE);
        commodity_right.setVisibility(View.GONE);
        project_sample_right.setVisibility(View.GONE);
        time_sample_right.setVisibility(View.GONE);
        mCheckGridImageAdapter.setPhotograph(false);
        mCheckGridImageAdapter.notifyDataSetChanged();
        mCheckGridImageAdapter2.setPhotograph(false);
        mCheckGridImageAdapter2.notifyDataSetChanged();
    }


    //**************************************
    /*秒选择器**/
    @BindView(R.id.wheelview1)
    WheelView wheelView1;
    private List<String> mOptionsItems = new ArrayList<>();

    //初始化转轮
    @SuppressLint("ClickableViewAccessibility")
    private void initView1() {
        // Set up as a cyclic wheel showing three rows, with a fully transparent divider.
        wheelView1 = findViewById(R.id.wheelview1);
        wheelView1.setCyclic(true);
        wheelView1.setItemsVisibleCount(3);
        wheelView1.setLineSpacingMultiplier(1f);
        wheelView1.setDividerColor(Color.parseColor("#00000000"));
        setWheelView(wheelView1);
        // A touch turns the text red, and selecting an item turns it back to text1 in
        // setWheelView. Returning false lets the wheel still handle the touch itself.
        wheelView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    wheelView1.setTextColorOut(TestingAddActivity1.this.getResources().getColor(R.color.red));
                    wheelView1.setTextColorCenter(TestingAddActivity1.this.getResources().getColor(R.color.red));
                }
                return false;
            }
        });

    }

    private void initList() {
        // Labels 0 through 59, stored as strings for the wheel adapter.
        for (int i = 0; i < 60; i++) {
            mOptionsItems.add(i + "");
        }
    }

    /*设置转轮*/
    private void setWheelView(WheelView wheel) {
        wheel.setAdapter(new ArrayWheelAdapter<String>(mOptionsItems));
        // The selection handler undoes the red color set by the touch listener in initView1.
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 设置颜色
                wheel.setTextColorOut(TestingAddActivity1.this.getResources().getColor(R.color.text1));
                wheel.setTextColorCenter(TestingAddActivity1.this.getResources().getColor(R.color.text1));
                //重新绘制,防止 UI 显示异常
                wheel.invalidate();
            }
        });
    }
//返回刷新数据


    @Override
    public void back() {
        // When isrefresh is true, the caller gets RESULT_OK with the launching intent. Otherwise
        // the page just finishes with whatever result was set before.
        if (isrefresh){
            Intent intent1 = getIntent();
            setResult(Activity.RESULT_OK, intent1);
            finish();
        }else {
            finish();
        }

    }

    //监听用户点击手机返回按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so a refresh is reported, and the super call still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);

    }
}
