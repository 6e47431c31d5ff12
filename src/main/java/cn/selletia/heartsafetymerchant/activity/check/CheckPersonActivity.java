/*
 * Home screen for an inspection user: it shows the market, the user's name and a two-column grid
 * of inspection projects, and leads into scanning, project inspection, equipment management or
 * logout. initView sends several presenter requests, each tagged with a request code, and the base
 * activity delivers every reply to onRequestDataSuccess, which switches on that code. Code 20
 * builds the grid, 21 checks for an unfinished inspection, 22 acts on the resume choice, 23 offers
 * an app update and 26 shows the equipment stock count. The chosen project and the market are
 * handed to later screens through SharedPreferences, and the scanner is entered via
 * CaptureActivity's static flagStr. Every route that needs the camera goes through getPermission
 * first.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.adapter.check.CheckProAdapter;
import cn.selletia.heartsafetymerchant.appupdate.AppUpdateService;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.UpdateApkBean;
import cn.selletia.heartsafetymerchant.model.check.CheckOutBean;
import cn.selletia.heartsafetymerchant.model.check.CheckProBean;
import cn.selletia.heartsafetymerchant.model.check.IsCheckBean;
import cn.selletia.heartsafetymerchant.model.check.RepertoryBean;
import cn.selletia.heartsafetymerchant.presenter.UpdateApkPresenter;
import cn.selletia.heartsafetymerchant.presenter.check.CheckPersonPresenter;
import cn.selletia.heartsafetymerchant.presenter.check.FacilityPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.PackageUtils;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.zxing.activity.CaptureActivity;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

public class CheckPersonActivity extends MyBaseActivity {

    @BindView(R.id.rv_checkpro)
    RecyclerView mRvCheckpro;
    @BindView(R.id.tv_bazaar)
    TextView mTvBazaar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_signin)
    ImageView mImgSignin;
    @BindView(R.id.btn_facility)
    TextView mBtnFacility;
    /**
     * Recreated and attached again each time a successful code 20 reply arrives.
     */
    private CheckProAdapter mCheckProAdapter;
    private CheckPersonPresenter mCheckPersonPresenter;
    @BindView(R.id.img_my_head)
    SimpleDraweeView mImgMyHead;

    private UpdateApkPresenter mUpdateApkPresenter; //自动更新
    private FacilityPresenter mFacilityPresenter;

    private String updateContent = "发现新版本，是否更新？";

    @Override
    public int getView() {
        return R.layout.activity_check_person;
    }

    @Override
    protected void initView() {
        //设置状态栏
        StatusBarUtil.setStatusBar(this, R.color.theme, false);

        //实例化巡检人员逻辑层
        mCheckPersonPresenter = new CheckPersonPresenter(this);
        mUpdateApkPresenter=new UpdateApkPresenter(this);
        mFacilityPresenter=new FacilityPresenter(this);

        // Tagged 20; the reply fills the header and the project grid in onRequestDataSuccess.
        mCheckPersonPresenter.getCheckHome(this, zProgressHUD, 20);
        //初始化网格布局管理器,管理Item为2列
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        //初始化网格布局的间隔
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 0);
        mRvCheckpro.addItemDecoration(spaceItemDecoration);
        //关闭RecyclerView的嵌套滑动
        mRvCheckpro.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off so the grid moves with its enclosing layout instead of
        // scrolling by itself.
        mRvCheckpro.setNestedScrollingEnabled(false);
        // Tagged 21; the reply decides whether to offer resuming an unfinished inspection.
        mCheckPersonPresenter.checkOut(this, zProgressHUD, 21);

        Glide.with(UIUtils.getContext()).load("https://www.merchant-host.example/uploads/patrolProject/1.png").into(mImgSignin);

        // Tagged 23; the reply may raise the update dialog handled under case 23.
        mUpdateApkPresenter.getUpdateApkUrl(this,PackageUtils.getVersionCode(this)+"",zProgressHUD,23);
    }

    @OnClick({R.id.img_exit, R.id.relative_signin, R.id.btn_facility})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_exit:
                // Confirming removes the stored utype, stops push delivery, opens the login screen
                // and finishes this one.
                MyDialog.Dialog_Two(this,"确定要退出登录吗？",new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        SharedPreferencesUtils.removeString(UIUtils.getContext(),"utype");
                        JPushInterface.stopPush(MyApplication.getInstance());
                        startActivity(new Intent(CheckPersonActivity.this, LoginActivity.class));
                        finish();
                    }
                });

                break;
            case R.id.relative_signin:
                //获取摄像头权限
                getPermission(new Runnable() {
                    @Override
                    public void run() {
                        //扫码标签
                        CaptureActivity.flagStr = "1";
                        startActivity(new Intent(CheckPersonActivity.this, CaptureActivity.class));
                        // This screen is finished after the scanner opens, so Back from the
                        // scanner does not return here.
                        finish();
                    }
                });
                break;
            case R.id.btn_facility:
                //点击设备管理，跳转到设备管理的界面
                startActivity(new Intent(CheckPersonActivity.this,FacilityActivity.class));
                break;
        }
    }

    //获取巡检人员权限的方法
    // One combined result arrives, true only when every requested permission is granted; granted
    // runs then, otherwise the permission toast is shown.
    public void getPermission(final Runnable granted) {
        RxPermissions rxPermissions = new RxPermissions(CheckPersonActivity.this);
        //请求摄像头和文件读写权限
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean all) throws Exception {
                        if (all) {
                            granted.run();
                        } else {
                            // No retry follows; the user must tap again after granting the
                            // permissions.
                            MyToast.showShort(UIUtils.getContext(), "请开启权限");
                        }
                    }
                });
    }

    //回调请求成功的接口
    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 20:
                //获取巡检项目列表
                CheckProBean checkProBean = (CheckProBean) data;
                // A failed reply leaves the header and grid unchanged.
                if (checkProBean.success) {

                    //老板判断是否有设备
                    if (checkProBean.mData.type.equals("0")){
                        //隐藏
                        mBtnFacility.setVisibility(View.GONE);
                    }else{
                        //显示老板角色的设备管理
                        mFacilityPresenter.getRepertoryNumber(this,zProgressHUD,SharedPreferencesUtils.getString(UIUtils.getContext(),"market",""),26);
                        mBtnFacility.setVisibility(View.VISIBLE);
                    }
                    // Takes the market of the first project, so an empty project list throws an
                    // index exception here.
                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "market", checkProBean.mData.mProTypeList.get(0).market);
                    //设置巡检标题
                    mTvBazaar.setText(checkProBean.mData.marketName);
                    //设置巡检人员姓名
                    mTvName.setText(checkProBean.mData.name);
                    //将网格管理器的必要数据传入进Adapter，进行适配器填充
                    mCheckProAdapter = new CheckProAdapter(checkProBean);
                    mRvCheckpro.setAdapter(mCheckProAdapter);
                    // The click handler captures this reply's checkProBean, so the clicked
                    // position indexes its project list.
                    mCheckProAdapter.setOnItemClickListener(new CheckProAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int postion) {
                            //获取摄像头权限和文件间的读写
                            getPermission(new Runnable() {
                                @Override
                                public void run() {
                                    //将项目的pkey和名称记录到本地
                                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "proPkey", checkProBean.mData.mProTypeList.get(postion).pkey);
                                    SharedPreferencesUtils.saveString(UIUtils.getContext(), "proName", checkProBean.mData.mProTypeList.get(postion).name);
                                    //跳转到隐患巡检界面
                                    startActivity(new Intent(CheckPersonActivity.this, CheckProActivity.class));
                                    finish();
                                }
                            });

                        }
                    });

                }
                break;
            case 21:
                //是否有未完成的巡检请求
                CheckOutBean checkOutBean = (CheckOutBean) data;
                // A failed reply, or an isLast value other than 0, shows nothing.
                if (checkOutBean.success) {
                    // isLast 0 means an inspection was left unfinished; the dialog names the last
                    // place visited.
                    if (checkOutBean.mData.isLast.equals("0")) {
                        MyDialog.Dialog_Two(this, "您有未完成的巡检项目，是否确定继续？\n上一点："+checkOutBean.mData.placeName, new MyDialog.OnDialog() {
                            @Override
                            public void onSuccess() {
                                //点击继续
                                mCheckPersonPresenter.isCheck(CheckPersonActivity.this,"1",zProgressHUD,22);
                            }
                        }, new MyDialog.OnDialog2() {
                            @Override
                            public void onSuccess() {
                                //点击取消（从头开始）
                                SharedPreferencesUtils.saveString(UIUtils.getContext(), "proPkey", checkOutBean.mData.projectPkey);
                                SharedPreferencesUtils.saveString(UIUtils.getContext(), "proName", checkOutBean.mData.projectName);
                                mCheckPersonPresenter.isCheck(CheckPersonActivity.this,"2",zProgressHUD,22);
                            }
                        });
                    }
                }
                break;
            case 22:
                //巡检状态
                IsCheckBean isCheckBean = (IsCheckBean) data;
                if (isCheckBean.success) {
                    // Status 2 opens the project screen and status 1 opens the scanner with
                    // flagStr 1; any other status does nothing.
                    if (isCheckBean.mData.status.equals("2")) {
                        startActivity(new Intent(this, CheckProActivity.class));
                        finish();
                    } else if (isCheckBean.mData.status.equals("1")){
                        CaptureActivity.flagStr = "1";
                        startActivity(new Intent(CheckPersonActivity.this,CaptureActivity.class));
                        finish();
                    }
                }
                break;
            case 23:
                //自动更新
                UpdateApkBean updateApkBean=(UpdateApkBean)data;
                if (updateApkBean.success&&updateApkBean.mResult!=null&&updateApkBean.mResult.URL!=null&&!updateApkBean.mResult.URL.equals("")) {
                    MyDialog.Dialog_Two(this, updateContent, new MyDialog.OnDialog() {
                        @Override
                        public void onSuccess() {
                            // The server's URL is relative and gets the host prepended, so /a.apk
                            // becomes the host followed by /a.apk.
                            AppUpdateService.newInstance(CheckPersonActivity.this).downloadAndInstall("https://www.merchant-host.example"+updateApkBean.mResult.URL);
                        }
                    });
                }
                break;
            case 26:
                // 显示设备管理的库存数量
                RepertoryBean repertoryBean=(RepertoryBean)data;
                // Both the outer and the inner success flags must be true; a remain of 5 sets the
                // button text to the label followed by 5.
                if (repertoryBean.success&&repertoryBean.mResult.success) {
                    mBtnFacility.setText("设备管理  "+repertoryBean.mResult.remain);
                }
                break;
            default:
                break;
        }
    }


}
