/*
 * Runs a site inspection screen: a QR scan loads a place whose points fill a horizontal list, and
 * each point gets a form fragment for compliance, remark and photos, with its sub-items in a
 * vertical list. Results from the presenter come back through onRequestDataSuccess, keyed by
 * request code: 10 loads the place, 20 returns one uploaded image, 30 confirms a submitted record
 * batch and 40 reloads a point's sub-items. Submitting the current point sends one record; leaving
 * by back or by rescanning offers to save every point whose compliance is chosen. In that batch,
 * points are saved one after another, each point's photo uploads finishing before the next point
 * starts, and all records go out in one final request. The counters, the current record and the
 * upAll flag are shared between the click handlers and the callbacks, so each flow resets them
 * before it starts.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckAdapter;
import cn.selletia.heartsafetymerchant.adapter.check.CheckPerSpotAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.check.ChectProFragment;
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.PartolRecords;
import cn.selletia.heartsafetymerchant.model.check.Project;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.zxing.activity.CaptureActivity;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 巡检
 */
public class CheckProActivity2 extends MyBaseActivity {

    @BindView(R.id.rv_merchant)
    RecyclerView mRvMerchant;
    @BindView(R.id.relative_circle)
    RelativeLayout mRelativeCircle;
    @BindView(R.id.rv_spot)
    RecyclerView rv_spot;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_next)
    TextView tv_next;


    private CheckAdapter checkAdapter;
    private ArrayList<String> strings = new ArrayList<>();
    private CheckProPresenter checkProPresenter;
    /**
     * Replaced on every code 10 response; its point list is the source for the adapters, the
     * fragment array and the item keys of each record.
     */
    private Result1<Project> projectResult1 = new Result1<>();//巡检点
    private CheckPerSpotAdapter checkPersonAdapter;
    /**
     * One slot per point of the loaded place. Slot 0 is created when the place loads, and other
     * slots only when their point is first tapped, so a point never opened stays null.
     */
    private ChectProFragment[] fragments;
    private PartolRecords.PartolRecord partolRecord;
    private PartolRecords partolRecords;
    private boolean isFirst = true;
    private int second = 0;//图片上传的长度
    private int upSave = 0;//需要保存的个数
    private int upSecond = 0;//有图片的巡检项个数
    private int postion = 0;
    private int second1 = 0;//当前巡检项已上传的图片数量
    private int upSave1 = 0;//已处理完的需保存巡检项个数
    private int upSecond1 = 0;//已上传完图片的巡检项个数
    /**
     * Fragment indices whose compliance is chosen, in list order; upSave1 is the read position
     * into it during a batch save.
     */
    private ArrayList<Integer> saves = new ArrayList<>();
    /**
     * Read after saving or declining: true finishes the activity, false opens the scanner again.
     */
    private boolean isFinish=true;//默认是按返回回退
    /**
     * Replaced by each scan result and sent along when a point's sub-items are reloaded under code
     * 40.
     */
    private String rawResult="000000000010";//所选的地址
/**
 * Chooses which branch handles codes 20 and 30: batch save of all points when true, the current
 * point only when false.
 */
private   boolean upAll=false;//默认不上传所有
    @Override
    public int getView() {
        return R.layout.activity_check_pro2;
    }

    @Override
    protected void initView() {
        title(true, "巡检");
        checkProPresenter = new CheckProPresenter(this);
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");
        strings.add("");

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0);
        mRvMerchant.addItemDecoration(spaceItemDecoration);

        mRvMerchant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        checkAdapter = new CheckAdapter(new ArrayList<>());
        mRvMerchant.setAdapter(checkAdapter);
        checkAdapter.setOnItemClickListener(new CheckAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion1) {
                // Switching points shows that point's sub-items and submit label, then shows its
                // fragment. postion and fragmentTag both end up at postion1, so later submissions
                // read the same point's form and key.
                checkPersonAdapter.refresh(projectResult1.result.itemPoint.get(postion1).itemPoint);
                tv_next.setText("提交" + projectResult1.result.itemPoint.get(postion1).name);
                if (fragments[postion1] == null) {
                    fragments[postion1] = new ChectProFragment();
                    fragments[postion1].setPoint(projectResult1.result.itemPoint.get(postion1));
                }
                postion = postion1;
                switchContent(fragments[postion1], "" + postion1);

            }
        });

        rv_spot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        checkPersonAdapter = new CheckPerSpotAdapter(new ArrayList<>());
        rv_spot.setAdapter(checkPersonAdapter);



        // Nothing is loaded yet, so the click reaches judgeSave with fragments null and isFinish
        // false, which opens the scanner at once.
        mRelativeCircle.performClick();//默认扫描二维码
    }

    private void setDefaultFragment() {
        // The old place's forms go in the same transaction that adds the new place's first one.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            transaction.remove(f);
        }

        // The array is sized to the new point count. Tag "0" equals the index, which lets
        // Integer.parseInt(fragmentTag) pick the visible fragment out of the array.
        fragments = new ChectProFragment[projectResult1.result.itemPoint.size()];
        fragmentTag="0";
        fragments[0] = new ChectProFragment();
        fragments[0].setPoint(projectResult1.result.itemPoint.get(0));
        transaction.add(R.id.fl_home, fragments[0],fragmentTag);
        transaction.commit();
    }


    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Each case is the request code given to the presenter call that produced data.
        switch (requestCode) {
            case 10://扫描二维码
                projectResult1 = (Result1<Project>) data;
                if (projectResult1.success) {
                    tv_address.setText(projectResult1.result.name);
                    // The first point becomes current to match the fragment that
                    // setDefaultFragment shows.
                    postion = 0;
                    // With no points, the lists and fragments from the previous place are left as
                    // they are.
                    if (projectResult1.result.itemPoint == null || projectResult1.result.itemPoint.size() == 0) {
                    } else {
                        checkAdapter.refresh(projectResult1.result.itemPoint);//巡检点定位
                        tv_next.setText("提交" + projectResult1.result.itemPoint.get(0).name);
                        if (projectResult1.result.itemPoint.get(0) == null || projectResult1.result.itemPoint.get(0).itemPoint.size() == 0) {
                            checkPersonAdapter.refresh(new ArrayList<>());
                        } else {
                            checkPersonAdapter.refresh(projectResult1.result.itemPoint.get(0).itemPoint);
                        }

                        setDefaultFragment();
                    }

                } else {
                    checkAdapter.refresh(new ArrayList<>());
                }
                break;
            case 20://每一项上传图片
                // Each upload response fills image1 on the first response and image2 on the
                // second. A third or later URL only advances the count, so a record always
                // completes when second1 reaches second.
                Result1<File> f = (Result1<File>) data;
                if (f.success) {
                    if(upAll){
                        String url = f.result.url;
                        if (second1 == 0) {
                            partolRecord.image1 = url;
                        }
                        if (second1 == 1) {
                            partolRecord.image2 = url;
                        }
                        second1++;//自加1
                        // One point is finished. Example: saves=[0,2] with upSave=2; after point 0
                        // completes upSave1 is 1, so point 2 starts; after point 2 completes
                        // upSave1 is 2 and the batch is sent.
                        if (second1 == second) {//上传提交所有的巡检点
                            upSave1++;
                            partolRecords.recordItems.add(partolRecord);
                            upSecond1++;
                            if(upSave1==upSave){//上传了所有数据
                                checkProPresenter.addPartolRecord(this,partolRecords, zProgressHUD, 30);
                            }else {
                                upAllData(fragments[saves.get(upSave1)],saves.get(upSave1));
                            }
                        }

                    }else {
                        String url = f.result.url;
                        if (second1 == 0) {
                            partolRecord.image1 = url;
                        }
                        if (second1 == 1) {
                            partolRecord.image2 = url;
                        }
                        second1++;//自加1
                        // Single-point mode: the batch holds only this point's record.
                        if (second1 == second) {//只对当前页面提交
                            partolRecords.recordItems.add(partolRecord);
                            checkProPresenter.addPartolRecord(this,partolRecords, zProgressHUD, 30);
                        }
                    }

                }

                break;
            case 30://提交巡检项
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "巡检提交成功");
                    // After a batch save, the choice made when leaving is carried out. After a
                    // single submit, the form is cleared and the submitted point's sub-items are
                    // reloaded under code 40.
                    if(upAll){
                        if(isFinish){//按回退退出
                            finish();
                        }else {//点击巡检二维码
                            Intent intent = new Intent(this, CaptureActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }else {
                        fragments[Integer.parseInt(fragmentTag)].clear();
                        // The batch holds one record here, so get(0).item is the submitted point's
                        // key.
                        checkProPresenter.getRecordItemPoints(this,""+partolRecords.recordItems.get(0).item,rawResult,zProgressHUD,40);
                    }
                }

                break;


            case 40:
                Result1<Project.Point> point = (Result1) data;
                if (point.success) {
                    if (point.result.itemPoint == null || point.result.itemPoint.size() == 0) {
                        checkPersonAdapter.refresh(new ArrayList<>());
                    } else {
                        // The fresh sub-items are copied into the matching point of the loaded
                        // place, so tapping that point again shows the reloaded list.
                        for (Project.Point p : projectResult1.result.itemPoint) {
                            if (point.result.pkey == p.pkey) {
                                p.itemPoint.clear();
                                p.itemPoint.addAll(point.result.itemPoint);
                            }
                        }
                        checkPersonAdapter.refresh(point.result.itemPoint);
                    }
                }

                break;
        }
    }


    @OnClick({R.id.tv_next, R.id.relative_circle, R.id.reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_circle://扫描二维码
                // judgeSave still runs first, so unsaved forms can be submitted before the rescan.
                isFinish=false;
                judgeSave();
                break;
            case R.id.tv_next://提交当前点位
                // Set before the uploads start, so the callbacks for codes 20 and 30 take the
                // single-point branches.
                upAll=false;
                // No place has been loaded yet, so there is no form to read.
                if(fragments==null){
                    return;
                }
                String status = fragments[Integer.parseInt(fragmentTag)].getStatus();
                String s = fragments[Integer.parseInt(fragmentTag)].getEdit();
                List<LocalMedia> selectList = fragments[Integer.parseInt(fragmentTag)].getImage();
                // A null status means compliance was never chosen, and nothing is sent.
                if (status == null) {
                    MyDialog.Dialog_One(this, "未选是否合规，请先做选择");
                } else {
                    partolRecords = new PartolRecords();
                    partolRecord = new PartolRecords.PartolRecord();
                    // The status string is parsed as an integer.
                    partolRecord.compliance = Integer.parseInt(status);
                    partolRecord.item = projectResult1.result.itemPoint.get(postion).pkey;
                    partolRecord.point = projectResult1.result.point;
                    partolRecord.remark = s;
                    if (selectList.size() == 0) {//没有图片
                        partolRecords.recordItems.add(partolRecord);
                        checkProPresenter.addPartolRecord(this,partolRecords, zProgressHUD, 30);
                    } else {

                        // The response counter restarts at zero and the target is the photo count.
                        // All uploads are sent at once, and the record is submitted from the code
                        // 20 callback after the last response.
                        second1 = 0;
                        second = selectList.size();
                        for (LocalMedia media : selectList) {
                            MyLog.d("巡检点图片-----》", media.getPath());
                            java.io.File file = new java.io.File(media.getCompressPath());
                            checkProPresenter.uploadImage(this, "巡检", file, zProgressHUD, 20);
                        }
                    }

                }

                break;
        }
    }

    @Override
    public void back() {
        isFinish=true;
        judgeSave();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key goes to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFinish=true;
            judgeSave();
            return true;
        }
        // judgeSave may already have called finish or shown a dialog; the back key is consumed
        // and does not reach the default handler.
        return super.onKeyDown(keyCode, event);
    }

    //判断是否有保存的巡检项信息
    public void judgeSave() {
        // Resets all batch counters and switches to batch mode, so that leftover values from an
        // earlier submission do not end a batch early.
        second1=0;
        upSave1=0;
        upSecond1=0;
        upAll=true;
        saves.clear();
        upSave = 0;//需要保存的个数
        upSecond = 0;//有图片的巡检项个数
        second = 0;//图片上传的长度

        // No place has been loaded, so there is nothing to save and the chosen exit happens at
        // once.
        if(fragments==null||fragments.length==0){
            if(isFinish){
                finish();
            }else {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 1);
            }
            return;
        }

        // A null slot is a point never opened and is skipped. A form with a status is queued. A
        // form with a remark or photos but no status stops everything with a dialog, and no exit
        // happens.
        for (int i = 0; i < fragments.length; i++) {
            ChectProFragment chectProFragment = fragments[i];
            if (chectProFragment != null) {
                String status = chectProFragment.getStatus();
                String s = chectProFragment.getEdit();
                List<LocalMedia> selectList = chectProFragment.getImage();
                if (status != null) {
                    upSave++;
                    saves.add(i);
                } else {
                    if (!StringUtil.isEmpty(s) || selectList.size() != 0) {
                        MyDialog.Dialog_One(this, "有项目未选是否合规，请先做选择");
                        return;
                    }
                }

                if (selectList.size() != 0) {
                    upSecond++;
                }

            }
            // The decision waits until the last index, after every form has been checked. Example:
            // three points where only point 0 has a status, point 1 was never opened and point 2
            // is empty gives upSave=1, so the save dialog appears.
            if (i == fragments.length - 1) {//遍历到最后一个地址了
                if (upSave != 0) {
                    // The first callback leaves without uploading. The second starts the batch in
                    // a fresh record container.
                    MyDialog.Dialog_Two(this, "是否保存当前巡检内容", new MyDialog.OnDialog() {
                        @Override
                        public void onSuccess() {
                            if(isFinish) {//按回退退出
                                finish();
                            }else {
                                Intent intent = new Intent(CheckProActivity2.this, CaptureActivity.class);
                                startActivityForResult(intent, 1);
                            }

                        }
                    }, new MyDialog.OnDialog2() {
                        @Override
                        public void onSuccess() {
                            partolRecords = new PartolRecords();//所有上传提交的点位
                            // upSave1 is still 0 here, so both arguments point at the first queued
                            // fragment.
                            upAllData(fragments[saves.get(0)],saves.get(upSave1));
                        }
                    });

                } else {
                    if(isFinish) {
                        finish();
                    }else {
                        Intent intent = new Intent(CheckProActivity2.this, CaptureActivity.class);
                        startActivityForResult(intent, 1);
                    }
                }
            }

        }
    }

    /**
     * Builds the record for the fragment at fragment index postion. A form without photos is added
     * at once and the chain moves on by recursion. A form with photos sends its uploads, and the
     * chain resumes from the code 20 callback. Returns true when uploads were started. Example:
     * saves=[0,2] with no photos on point 0 and two on point 2: point 0 is added, then point 2's
     * two uploads go out, and the second response sends both records.
     */
    private  boolean upAllData(ChectProFragment chectProFragment,int postion){
        second1 = 0;//图片长度记录从0开始
        String status = chectProFragment.getStatus();
        String s = chectProFragment.getEdit();
        List<LocalMedia> selectList = chectProFragment.getImage();
        partolRecord = new PartolRecords.PartolRecord();
        partolRecord.compliance = Integer.parseInt(status);
        partolRecord.item = projectResult1.result.itemPoint.get(postion).pkey;
        partolRecord.point = projectResult1.result.point;
        partolRecord.remark = s;
        if (selectList.size() == 0) {//没有图片
            upSave1++;
            partolRecords.recordItems.add(partolRecord);
            if(upSave1==upSave){//上传了所有数据
                checkProPresenter.addPartolRecord(this,partolRecords, zProgressHUD, 30);
            }else {
                upAllData(fragments[saves.get(upSave1)],saves.get(upSave1));
            }
            return false;
        } else {
            second = selectList.size();
            for (LocalMedia media : selectList) {
                MyLog.d("巡检点图片-----》", media.getPath());
                java.io.File file = new java.io.File(media.getCompressPath());
                checkProPresenter.uploadImage(this, "巡检", file, zProgressHUD, 20);
            }
            return true;
        }
    }

    /**
     * Tag of the visible fragment, which is also its index in fragments.
     */
    private String fragmentTag = "0";

    /**
     * 切换fragment
     */
    public void switchContent(Fragment f, String tag) {
        // The fragment under the old tag is hidden, and f is added on first use or shown again if
        // already added, so each point's form keeps its input while others are visible.
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        FragmentTransaction transaction = fm.beginTransaction();
        if (!f.isAdded()) {    // 先判断是否被add过
            transaction.hide(fragment).add(R.id.fl_home, f, tag).commitAllowingStateLoss();
        } else {
            transaction.hide(fragment).show(f).commitAllowingStateLoss();
        }
        // Updated after the commit so the next switch hides this fragment.
        fragmentTag = tag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://扫码成功
                    // On the first scan only, an empty result closes the screen after a 200 ms
                    // delay. Later empty results do not close it.
                    rawResult = data.getStringExtra("rawResult");
                    if(StringUtil.isEmpty(rawResult)&&isFirst){
                        new Handler().postDelayed(new Runnable() {//这里是为了延长一下退出等待
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                    isFirst=false;
                    // The scanned code loads the place, and its response arrives as code 10.
                    checkProPresenter.getPlace(this, rawResult, zProgressHUD, 10);
                    break;
                // Image picker results are passed to the fragment under the current tag, that is,
                // the visible point's form.
                case PictureConfig.CHOOSE_REQUEST://图片选择
                    //刷新那一页面
                    if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
                        FragmentManager fm = getSupportFragmentManager();
                        Fragment f = fm.findFragmentByTag(fragmentTag);
                        f.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                default:
                    break;

            }

        }

    }
}
