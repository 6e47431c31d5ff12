/*
 * An Android screen that records the result of one inspection point. It reads the scanned point
 * key, a screenshot path, the point id and the point name from shared preferences. It asks the
 * presenter for merchant data and grade items, and re-queries the point name on each resume. The
 * user marks good or bad, types a note, attaches up to four photos, and may pick grade items and a
 * merchant in bottom popups. "Next" submits with flag 1 and "finish" with flag 2; the answers
 * arrive in onRequestDataSuccess by request code 20 to 23, and a successful submit clears
 * preference keys before moving on.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter;
import cn.selletia.heartsafetymerchant.adapter.check.GradeAdapter;
import cn.selletia.heartsafetymerchant.adapter.check.StoreAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.check.CheckQRBean;
import cn.selletia.heartsafetymerchant.model.check.GradeBean;
import cn.selletia.heartsafetymerchant.model.check.StoreBean;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.FlowLayout;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;
import cn.selletia.heartsafetymerchant.zxing.activity.CaptureActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检点
 */

public class CheckProActivity extends MyBaseActivity {

    @BindView(R.id.tv_result_ok)
    TextView mTvResultOk;
    @BindView(R.id.tv_result_no)
    TextView mTvResultNo;
    @BindView(R.id.edit_explain)
    EditText mEditExplain; //描述
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto; //照片列表
    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.text_title)
    TextView mTextTitle; //title
    @BindView(R.id.tv_address)
    TextView mTvAddress; //巡检点名称
    @BindView(R.id.img_scan)
    ImageView mImgScan;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;

    /**
     * Each presenter call gets this activity and a request code; codes 21, 22 and 23 are answered
     * in onRequestDataSuccess.
     */
    private CheckProPresenter mCheckProPresenter;

    /**
     * A new popup is built on every selectStore call, and the popup's touch listener sets this
     * back to null.
     */
    private PopupWindow popupStore;
    /**
     * Stays null until the request-23 answer arrives; selectGrade checks it before building its
     * list.
     */
    private GradeBean mGradeBean;
    /**
     * Stays null until the request-22 answer arrives; selectStore checks it and its success flag
     * before use.
     */
    private StoreBean storeBean;
    @BindView(R.id.flow_grade)
    FlowLayout mFlowGrade;

    /**
     * Raw string from "scanResult", sent unchanged in every submit; onResume parses it into key.
     */
    private String placePkey = "";                      //二维码地址  "scanResult"
    private String checkName = "";                      //巡检点名称
    private String proPkey = "";                        //巡检点ID
    /**
     * Shared with the photo adapter and the preview. onActivityResult replaces it with a new list,
     * so the adapter's setList must be called again there.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private CheckGridImageAdapter mCheckGridImageAdapter;
    /**
     * Passed to the adapter as the photo limit.
     */
    private int maxSelectNum = 4;            //图片张数
    /**
     * When non-empty, this screenshot becomes the first file of every upload list.
     */
    private String screenImgPath = "";            //二维码截图
    /**
     * "1" for good and "0" for bad, changed only by the two result buttons; it starts as good.
     */
    private String status = "1";                  //状况1-好,0-坏
    /**
     * Set just before a submit and read again in case 21 to choose where to go after success.
     */
    private String flag = "1";                    //1-下一项 ,2-确定(完成)
    /**
     * Parsed form of placePkey, with -1 blocking both submit buttons. For example, "abc" gives -1,
     * while an empty placePkey skips parsing, so key stays 0 and submit is allowed.
     */
    private int key = 0;
    /**
     * Comma-joined pkeys of the chosen grade items, with no trailing separator. When empty, a
     * submit needs no merchant.
     */
    private String gradekey = "";
    /**
     * Last confirmed grade selection, used to pre-check items when the grade popup opens again.
     */
    private String oldgradekey = "";
    /**
     * "0" means no merchant has been picked yet; it is required only when gradekey is non-empty.
     */
    private String merchantPkey = "0";

    /**
     * A message with what 2 must carry a CheckQRBean in obj; it shows the place name exactly as
     * case 20 does.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                CheckQRBean checkQRBean = (CheckQRBean) msg.obj;
                mTvAddress.setVisibility(View.VISIBLE);
                mImgScan.setVisibility(View.GONE);
                mTvHint.setVisibility(View.GONE);
                mTvAddress.setText(checkQRBean.mData.placeName);
            }
        }
    };

    @Override
    public int getView() {
        return R.layout.activity_check_pro;
    }

    @Override
    protected void initView() {
        mCheckProPresenter = new CheckProPresenter(this);
        EventBus.getDefault().register(this);
        // The four keys are read once here with empty defaults; later scans update only the first
        // two, through onEvent.
        placePkey = SharedPreferencesUtils.getString(UIUtils.getContext(), "scanResult", "");
        screenImgPath = SharedPreferencesUtils.getString(UIUtils.getContext(), "screenImagePath", "");
        proPkey = SharedPreferencesUtils.getString(UIUtils.getContext(), "proPkey", "");
        checkName = SharedPreferencesUtils.getString(UIUtils.getContext(), "proName", "");
        mTextTitle.setText(checkName);
        // These two loads fill storeBean and mGradeBean, which the merchant and grade popups use.
        // Each popup shows a failure toast if its load has not arrived.
        mCheckProPresenter.getStoreInfo(this,zProgressHUD,22);
        mCheckProPresenter.getGrade(this,zProgressHUD,23);
        // isBlack is set to true in case 21 after a "next" submit, so a screen reached that way
        // hides the back arrow; a "finish" submit sets it back to false.
        if (MyApplication.isBlack == true) {
            mImageBack.setVisibility(View.GONE);
        } else {
            mImageBack.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void initData() {
        //加载recyclerView
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter calls onAddPicClickListener for its add cell and is given the same
        // selectList object until a pick result replaces it.
        mCheckGridImageAdapter = new CheckGridImageAdapter(this, onAddPicClickListener);
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Taps are ignored while no photo is chosen. Only media type 1 opens the external
                // preview at the tapped position.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        // 预览图片
                        SelsectPhoto.openExternalPreview(CheckProActivity.this, position, selectList);
                    }
                }
            }
        });
    }

    /**
     * 事件总线
     *
     * @Subscribe(threadMode = ThreadMode.MAIN) ：表示方法在UI线程执行
     * MessageEvent ：表示传递过来的JavaBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Event 1383 only re-reads the scan key and screenshot path. key and the shown name change
        // on the next onResume.
        if (1383 == messageEvent.what) {
            placePkey = SharedPreferencesUtils.getString(UIUtils.getContext(), "scanResult", "");
            screenImgPath = SharedPreferencesUtils.getString(UIUtils.getContext(), "screenImagePath", "");
            MyLog.d("---巡检-placePkey", placePkey + ":" + ":" + screenImgPath);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so a returning scan result is looked up again. The lookup sends
        // the parsed int, not the raw string: "007" is sent as "7", and text that does not parse
        // is sent as "-1".
        if (!placePkey.equals("")) {
            try {
                key = Integer.parseInt(placePkey);
            } catch (Exception e) {
                key = -1;
                e.printStackTrace();
            }
            getQRInfo(key + "", zProgressHUD, 20);
        }
        super.onResume();
    }

    /**
     * 第一个参数是requestCode，这个是请求码是我们之前startActivityForResult传递进来的请求码
     * 第二个参数是resultCode是结果码，有个两个值，分别是RESULT_OK和RESULT_CANCEL
     * 第三个参数Intent data是启动的Activity传回来的Intent
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful CHOOSE_REQUEST changes the photos; a cancelled pick keeps the previous
        // list.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The picker's result replaces the whole selection rather than adding to it, so
                // removing a photo in the picker removes it here too.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    MyLog.d("巡检点图片-----》", media.getPath());
                }
                mCheckGridImageAdapter.setList(selectList);
                mCheckGridImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the album through SelsectPhoto and passes the current selection.
     */
    private CheckGridImageAdapter.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto mSelsectPhoto = new SelsectPhoto(CheckProActivity.this);
            mSelsectPhoto.Album(selectList);
        }
    };

    @OnClick({R.id.image_back, R.id.relative_circle, R.id.tv_result_ok, R.id.tv_result_no, R.id.tv_finish, R.id.tv_next,R.id.relative_grade,R.id.relative_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                // Removes the four keys read in initView, so the next entry into this screen
                // starts without a stale point, then goes to CheckPersonActivity.
                SharedPreferencesUtils.removeString(UIUtils.getContext(), "proName");
                SharedPreferencesUtils.removeString(UIUtils.getContext(), "proPkey");
                SharedPreferencesUtils.removeString(UIUtils.getContext(), "scanResult");
                SharedPreferencesUtils.removeString(UIUtils.getContext(), "screenImagePath");
                startActivity(new Intent(CheckProActivity.this, CheckPersonActivity.class));
                finish();
                break;
            case R.id.relative_circle: //重新扫描
                // CaptureActivity.flagStr must be set before the scanner starts. This screen
                // finishes so that a new instance reads the fresh preferences.
                CaptureActivity.flagStr = "2";
                startActivity(new Intent(this, CaptureActivity.class));
                finish();
                break;
            case R.id.tv_result_ok: //好
                // Sets the status value and swaps the highlight between the two result buttons;
                // the "bad" branch mirrors it.
                status = "1";
                mTvResultOk.setTextColor(getResources().getColor(R.color.color_check_organe));
                mTvResultNo.setTextColor(getResources().getColor(R.color.color_tv1));
                mTvResultOk.setBackgroundResource(R.drawable.bg_tv_organ);
                mTvResultNo.setBackgroundResource(R.drawable.bg_tv_black);
                break;
            case R.id.tv_result_no: //坏
                status = "0";
                mTvResultOk.setTextColor(getResources().getColor(R.color.color_tv1));
                mTvResultNo.setTextColor(getResources().getColor(R.color.color_check_organe));
                mTvResultOk.setBackgroundResource(R.drawable.bg_tv_black);
                mTvResultNo.setBackgroundResource(R.drawable.bg_tv_organ);
                break;
            case R.id.tv_next: //下一项
                // -1 comes only from a parse failure in onResume.
                if (key == -1) {
                    MyToast.showShort(UIUtils.getContext(), "请扫描正确的巡检码");
                } else {
                    flag = "1";
                    // The upload order is the screenshot first, then each chosen photo's
                    // compressed file.
                    List<File> imgpath = new ArrayList<>();
                    if (!screenImgPath.equals("")) {
                        imgpath.add(new File(screenImgPath));
                    }

                    for (LocalMedia media : selectList) {
                        imgpath.add(new File(media.getCompressPath()));
                    }

                    // A merchant is needed only when grade items are chosen. For example, gradekey
                    // "3,5" with merchantPkey "0" shows a toast and sends nothing, while gradekey
                    // "" submits with merchantPkey "0".
                    if(!gradekey.equals("")){
                        if (merchantPkey.equals("0")) {
                            MyToast.showShort(this, "请选择所属商户");
                        }else {
                            mCheckProPresenter.checkPro(this, merchantPkey, gradekey, mEditExplain.getText().toString().trim(), flag, placePkey, proPkey, status, imgpath, zProgressHUD, 21);
                        }
                    }else {
                        mCheckProPresenter.checkPro(this, merchantPkey, gradekey, mEditExplain.getText().toString().trim(), flag, placePkey, proPkey, status, imgpath, zProgressHUD, 21);
                    }

                }
                break;
            case R.id.tv_finish: //确定
                if (key == -1) {
                    MyToast.showShort(UIUtils.getContext(), "请扫描正确的巡检码");
                } else {
                    //弹出确定对话框
                    MyDialog.Dialog_Two(this, "您确定巡检完成吗？", new MyDialog.OnDialog() {
                        @Override
                        public void onSuccess() {
                            // flag becomes 2 only after the user confirms the dialog. The upload
                            // list and merchant rule match the next-item branch, so only the flag
                            // read in case 21 differs.
                            flag = "2";
                            List<File> imgpath = new ArrayList<>();
                            if (!screenImgPath.equals("")) {
                                imgpath.add(new File(screenImgPath));
                            }

                            for (LocalMedia media : selectList) {
                                imgpath.add(new File(media.getCompressPath()));
                            }

                            if(!gradekey.equals("")){
                                if (merchantPkey.equals("0")) {
                                    MyToast.showShort(CheckProActivity.this, "请选择所属商户");
                                }else {
                                    mCheckProPresenter.checkPro(CheckProActivity.this, merchantPkey, gradekey, mEditExplain.getText().toString().trim(), flag, placePkey, proPkey, status, imgpath, zProgressHUD, 21);
                                }
                            }else {
                                mCheckProPresenter.checkPro(CheckProActivity.this, merchantPkey, gradekey, mEditExplain.getText().toString().trim(), flag, placePkey, proPkey, status, imgpath, zProgressHUD, 21);
                            }

                        }
                    });
                }
                break;
            case R.id.relative_grade:
                selectGrade();
                break;

            case R.id.relative_store: //选择商户
                selectStore();
                break;

        }
    }


    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            // Fills the same views as getQRInfo's own callback, but only when the answer reports
            // success.
            case 20: //获得巡检点名称
                CheckQRBean checkQRBean = (CheckQRBean) data;
                // mData is read without a null check whenever success is not false.
                if (checkQRBean.success != false) {
                    mTvAddress.setVisibility(View.VISIBLE);
                    mImgScan.setVisibility(View.GONE);
                    mTvHint.setVisibility(View.GONE);
                    mTvAddress.setText(checkQRBean.mData.placeName);
                }
                break;
            case 21: //巡检提交
                // The submit answer is a raw JSON string of which only "success" is read. A
                // missing field counts as false, and then the screen stays open with no message.
                String json = (String) data;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // This local boolean hides the field of the same name, so this.flag below
                    // reads the submit type.
                    boolean flag = false;
                    flag = jsonObject.optBoolean("success");
                    if (flag) {
                        MyToast.showShort(this, "确定成功");
                        // After "next", the point id and name stay in preferences while the scan
                        // keys are cleared. A fresh instance of this screen then waits for the
                        // next scan, with its back arrow hidden.
                        if (this.flag.equals("1")) { //跳转巡检点
                            MyApplication.isBlack = true;
                            SharedPreferencesUtils.removeString(UIUtils.getContext(), "scanResult");
                            SharedPreferencesUtils.removeString(UIUtils.getContext(), "screenImagePath");
                            startActivity(new Intent(CheckProActivity.this, CheckProActivity.class));
                        } else if (this.flag.equals("2")) { //跳回人员界面
                            // After "finish", every key of this flow is removed and control
                            // returns to the person screen.
                            MyApplication.isBlack = false;
                            SharedPreferencesUtils.removeString(UIUtils.getContext(), "proName");
                            SharedPreferencesUtils.removeString(UIUtils.getContext(), "proPkey");
                            SharedPreferencesUtils.removeString(UIUtils.getContext(), "scanResult");
                            SharedPreferencesUtils.removeString(UIUtils.getContext(), "screenImagePath");
                            startActivity(new Intent(CheckProActivity.this, CheckPersonActivity.class));
                        }
                        // The screen finishes on any successful submit, whichever branch ran.
                        finish();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged and the screen stays as it was.
                    e.printStackTrace();
                }
                break;
            case 22: //获得商户信息
                    // Stored even when it reports failure; selectStore checks its success flag.
                    storeBean = (StoreBean) data;
                break;
            case 23: //获得加减分项
                // Stored as received; selectGrade checks its success flag before use.
                mGradeBean = (GradeBean) data;
                break;

        }
    }


    /**
     * 销毁注册
     */
    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 返回清空sp,防止再此进入sp中还有值
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the flow's keys and opens the person screen like the back arrow
        // does; the default handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferencesUtils.removeString(UIUtils.getContext(), "proName");
            SharedPreferencesUtils.removeString(UIUtils.getContext(), "proPkey");
            SharedPreferencesUtils.removeString(UIUtils.getContext(), "scanResult");
            SharedPreferencesUtils.removeString(UIUtils.getContext(), "screenImagePath");
            startActivity(new Intent(CheckProActivity.this, CheckPersonActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取扫描的二维码信息
     *
     * @param qrKey
     * @param zProgressHUD
     * @param method
     */
    public void getQRInfo(String qrKey, ZProgressHUD zProgressHUD, final int method) {
        // Sends the point key as "placePkey" to Constants.checkQRInfo. The callback below updates
        // the views directly, whatever onRequestDataSuccess does for this code.
        Map<String, String> map = new HashMap<String, String>();
        map.put("placePkey", qrKey);
        HttpUtil.getInstance().post(this, Constants.checkQRInfo, map, zProgressHUD, method, true, new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode, String response) {
                MyLog.d("---------获取巡检地点------", response);
                try {
                    // Parse errors are only logged. On failure the scan icon and hint stay
                    // visible.
                    CheckQRBean checkQRBean = (CheckQRBean) new CheckQRBean().toBean(response);
                    if (checkQRBean.success != false) {
                        mTvAddress.setVisibility(View.VISIBLE);
                        mImgScan.setVisibility(View.GONE);
                        mTvHint.setVisibility(View.GONE);
                        mTvAddress.setText(checkQRBean.mData.placeName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, so the scan prompt simply stays on screen.
            @Override
            public void error(String response) {

            }
        });
    }


    /**
     * 选择商户
     */
    private void selectStore() {
        //PopupWindow浮动下拉框布局
        final View popupWindowView = getLayoutInflater().inflate(R.layout.popup_store, null);
        // Full width and wrap-content height; a new window is created on every call.
        popupStore = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a transparent background, so the back key and outside touches can close
        // it.
        popupStore.setFocusable(true);
        //设置动画效果
        popupStore.setAnimationStyle(R.style.AnimationBottomFade);
        //响应返回键必须的语句。
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        popupStore.setBackgroundDrawable(cd);
        //在父View的什么位置显示，这里是显示在parent的Bottom的中间位置
        View parent = getWindow().getDecorView();
        popupStore.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity window to half opacity; popupDismissListener brings it back to 1 on
        // any dismissal.
        backgroundAlpha(0.5f);
        popupStore.setOnDismissListener(new popupDismissListener());
        // A touch on the popup's root view closes it and clears the field. Returning false lets
        // the touch continue to other handlers.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupStore != null && popupStore.isShowing()) {
                    popupStore.dismiss();
                    popupStore = null;
                }
                return false;
            }
        });

        //获取控件
        RecyclerView rvStore = (RecyclerView) popupWindowView.findViewById(R.id.rv_store);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvStore.setLayoutManager(linearLayoutManager);
        // storeBean is set only when the request-code 22 response arrives. If the popup is opened
        // before that, the failure toast is shown.
        if (storeBean != null && storeBean.success != false) {
            // The adapter is set only when the merchant data loaded successfully; otherwise the
            // list stays empty and a toast explains why.
            StoreAdapter storeAdapter = new StoreAdapter(storeBean);
            rvStore.setAdapter(storeAdapter);
            storeAdapter.setOnItemClickItem(new StoreAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The shown name and merchantPkey both come from the same index of
                    // mStoreInfos.
                    popupStore.dismiss();
                    mTvStoreName.setText(storeBean.mStoreInfos.get(position).name);
                    merchantPkey = storeBean.mStoreInfos.get(position).pkey;
                }
            });
        } else {
            MyToast.showShort(this, "获取商户数据失败");
        }

        //取消
        popupWindowView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup without changing the chosen merchant.
                popupStore.dismiss();
            }
        });
    }


    /**
     * 选择项
     */
    private PopupWindow popupGrade;
    /**
     * Adapter of the most recent grade popup; it stays null until grade data has loaded at least
     * once.
     */
    private GradeAdapter gradeAdapter;
    /**
     * Checked state per grade item, rebuilt from oldgradekey each time the popup opens.
     */
    private boolean[] selectStatus;

    /**
     * Builds the grade popup in the same way as selectStore, then restores the earlier choices and
     * turns the confirmed selection into chips under the form.
     */
    private void selectGrade() {
        //PopupWindow浮动下拉框布局
        final View popupWindowView = getLayoutInflater().inflate(R.layout.popup_grade, null);
        // Like the merchant popup, this window is rebuilt on every open.
        popupGrade = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupGrade.setFocusable(true);

        //设置动画效果
        popupGrade.setAnimationStyle(R.style.AnimationBottomFade);
        //响应返回键必须的语句。
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        popupGrade.setBackgroundDrawable(cd);
        //在父View的什么位置显示，这里是显示在parent的Bottom的中间位置
        View parent = getWindow().getDecorView();
        popupGrade.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Same dimming as the merchant popup, undone on dismiss by popupDismissListener.
        backgroundAlpha(0.5f);
        popupGrade.setOnDismissListener(new popupDismissListener());
        // A touch on the root view closes the popup and clears the field, as in selectStore.
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupGrade != null && popupGrade.isShowing()) {
                    popupGrade.dismiss();
                    popupGrade = null;
                }
                return false;
            }
        });

        //获取控件
        RecyclerView rvGrade = (RecyclerView) popupWindowView.findViewById(R.id.rv_grade);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvGrade.setLayoutManager(linearLayoutManager);

        // mGradeBean is filled asynchronously by request 23. Opening the popup before that arrives
        // shows the failure toast.
        if (mGradeBean != null && mGradeBean.success != false) {
            //加载rv
            boolean[] select = new boolean[mGradeBean.mGradeInfos.size()];
            // The adapter starts with nothing checked.
            gradeAdapter = new GradeAdapter(mGradeBean, select);
            rvGrade.setAdapter(gradeAdapter);
            //装入已选择项
            if (!oldgradekey.equals("")) {
                // Re-checks each item whose pkey appears in the last confirmed selection. For
                // example, oldgradekey "4,9" with item pkeys 2, 4 and 9 gives false, true, true.
                selectStatus = new boolean[mGradeBean.mGradeInfos.size()];
                String[] pkeys = oldgradekey.split(",");
                for (int i = 0; i < mGradeBean.mGradeInfos.size(); i++) {
                    for (int j = 0; j < pkeys.length; j++) {
                        if (mGradeBean.mGradeInfos.get(i).pkey.equals(pkeys[j])) {
                            selectStatus[i] = true;
                        }
                    }
                }
                // The adapter is handed the restored array in place of the all-false one.
                gradeAdapter.upData(mGradeBean, selectStatus);
            }
        } else {
            // Without grade data no adapter is set, so a confirm tap on an unloaded list does
            // nothing.
            MyToast.showShort(this, "获取分项失败");
        }

        //取消
        popupWindowView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button commits the selection; it returns early while grade data has never
                // loaded.
                if (gradeAdapter == null) {
                    return;
                }
                // The adapter's string ends each pkey with a separator, and an empty string means
                // nothing is checked.
                gradekey = gradeAdapter.getSelectItemId();
                MyLog.d("----------------------->>", gradekey);
                // With nothing checked the popup stays open and gradekey is now empty. oldgradekey
                // and the chips keep the previous selection.
                if (gradekey.equals("")) {
                    MyToast.showShort(CheckProActivity.this, "请选择加减分项");
                } else {
                    // Drops the trailing separator, so "4,9," becomes "4,9", the form that
                    // split(",") and the submit expect.
                    gradekey = gradekey.substring(0, gradekey.length() - 1); //去除最后的分隔符
                    oldgradekey = gradekey;
                    mFlowGrade.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins and padding are raw pixel values.
                    layoutParams.setMargins(30, 0, 30, 40);
                    // 每次点进来都需要清空FlowLayout
                    if (mFlowGrade != null) {
                        mFlowGrade.removeAllViews();
                    }
                    // Each checked item's name becomes one single-line chip of at most ten ems,
                    // added after the old chips are removed.
                    for (int i = 0; i < gradeAdapter.getSelectItem().size(); i++) {
                        TextView textView = new TextView(CheckProActivity.this);
                        textView.setPadding(30, 10, 30, 10);
                        textView.setText((CharSequence) gradeAdapter.getSelectItem().get(i));
                        textView.setMaxEms(10);
                        textView.setSingleLine();
                        textView.setBackgroundResource(R.drawable.bg_grade_imaginary);
                        textView.setLayoutParams(layoutParams);
                        //将TextView加入到FlowLayout中
                        mFlowGrade.addView(textView, layoutParams);
                    }
                    // The popup closes only after a non-empty selection is committed.
                    popupGrade.dismiss();
                }
            }
        });
    }



    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the activity window's alpha: 0.5 dims it while a popup is open, and 1 restores it.
        WindowManager.LayoutParams lp = CheckProActivity.this.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        CheckProActivity.this.getWindow().setAttributes(lp);
    }

    /**
     * Shared by both popups, so either way of closing them restores full window opacity.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}
