/*
 * Shows one assignment order fetched through SupervisionPresenter and drives its workflow by
 * stage: an unprocessed order is handed to a handling screen, and an order in the feedback stage
 * lets the user pick photos per process, then uploads them and commits the feedback. Every request
 * result comes back through onRequestDataSuccess, keyed by request code: 10 for the detail, 30 for
 * each image upload and 40 for the feedback commit. setBg derives `type` from the loaded detail,
 * and `type` decides what the add button does. upAllPic and the code-30 branch share upDataNum,
 * upPicNum and upPicNumReal to upload the processes one after another. The upData flag records
 * that a handling screen returned RESULT_OK, so leaving this screen passes RESULT_OK on to its
 * caller.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.SupervisionAssign;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.SupervisionPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignDetailsActivity extends MyBaseActivity {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.time2)
    TextView time2;
    @BindView(R.id.violation_num)
    TextView violation_num;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.add)
    TextView add;
    private DataAdapter dataAdapter;
    /**
     * Read from the launching intent in initView and passed to every presenter call and child
     * screen.
     */
    public String appid, assignPkey;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.b_r)
    RelativeLayout b_r;
    @BindView(R.id.bg)
    RelativeLayout bg;
    @BindView(R.id.feedback_l)
    LinearLayout feedback_l;
    @BindView(R.id.l_feedback)
    LinearLayout l_feedback;
    private DataAdapter dataAdapter2;
    /**
     * Index of the process row whose photo picker was opened last; the picker result in
     * onActivityResult is stored on this row.
     */
    private int position = 0;
    /**
     * Set by setBg: 0 unprocessed, 1 feedback, 2 complete, 4 withdrawn. Only 0 and 1 make the add
     * button act.
     */
    private int type = 0;
    private SupervisionPresenter supervisionPresenter=new SupervisionPresenter(this);
    private CheckProPresenter checkProPresenter=new CheckProPresenter(this);
    /**
     * Index of the process whose photos are being uploaded; upAllPic and the code-30 callback
     * advance it.
     */
    private int upDataNum = 0;
    /**
     * Number of photos selected for the current process, so the number of upload responses to wait
     * for.
     */
    private int upPicNum = 0;
    /**
     * Successful uploads so far for the current process; reset to zero before each group starts.
     */
    private int upPicNumReal = 0;
    /**
     * Latest detail response, set only when the code-10 request returns. The add button, the photo
     * callbacks and upAllPic all read it.
     */
    private Result1<SupervisionAssign> assignResult1;
    /**
     * True while the violation list is expanded and its arrow is drawn turned by 180 degrees.
     */
    private boolean isRotate = false;
    @BindView(R.id.t_violation)
    TextView t_violation;
    @BindView(R.id.look)
    TextView look;
    /**
     * Set once a handling result comes back, so back() and onKeyDown report RESULT_OK to the
     * caller.
     */
    private boolean upData = false;
    @BindView(R.id.feedback_complete)
    LinearLayout feedback_complete;

    @Override
    public int getView() {
        return R.layout.activity_assign_details;
    }

    @Override
    protected void initView() {
        title(true, "交办单详情");
        // Both keys come from the launching intent and are null when the extra is absent.
        appid = getIntent().getStringExtra("appid");
        assignPkey = getIntent().getStringExtra("assignPkey");
        // With nested scrolling off, each list hands its scrolling to the enclosing layout instead
        // of scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        rv2.setNestedScrollingEnabled(false);

    }

    @Override
    public void initData() {
        rv.setLayoutManager(new LinearLayoutManager(AssignDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        // Starts with an empty list and is filled by upData once the code-10 detail arrives.
        dataAdapter = new DataAdapter(AssignDetailsActivity.this, new ArrayList<>(), 22);
        rv.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int position, int photoIndex, List<LocalMedia> selectList) {
                // Only image entries open the preview, because pictureToVideo returns 1 for images
                // and other values for video or audio.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(photoIndex);

                    String pictureType = media.getPictureType();
                    int i2 = PictureMimeType.pictureToVideo(pictureType);
                    //图片、视频、音频
                    if (i2 == 1) {
                        SelsectPhoto.openExternalPreview(AssignDetailsActivity.this,photoIndex,selectList);
                    }

                }
            }
        });
        // Request code 10; the response is handled in onRequestDataSuccess.
        supervisionPresenter.assignDetail(AssignDetailsActivity.this,assignPkey,appid,zProgressHUD,10);
        // The list starts collapsed with the arrow unrotated, which matches isRotate = false.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.down3);
        Matrix matrix = new Matrix();
        matrix.preRotate(0f);
        rv.setVisibility(View.GONE);
        violation_num.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(getResources(), Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false)), null);
    }

    @OnClick({R.id.add, R.id.look, R.id.r_supervision_look, R.id.r_violation_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.look:
                startActivity(new Intent(AssignDetailsActivity.this, AssignfeedbackWordListActivity.class)
                        .putExtra("appid", appid)
                        .putExtra("assignPkey", assignPkey)
                );
                break;
            case R.id.add:
                switch (type) {
                    case 0:
                        // Collects each violation's subCate name and maps it to its photos. A
                        // repeated subCate appears twice in the list, but the map keeps only the
                        // last photos for it.
                        ArrayList<String> violations=new ArrayList<>();
                        Map<String,ArrayList<String>> map=new HashMap<>();
                        ArrayList<SupervisionAssign.Line> lines = (ArrayList<SupervisionAssign.Line>) dataAdapter.getData();
                        for (SupervisionAssign.Line line : lines) {
                            violations.add(line.subCate);
                            map.put(line.subCate,line.photos);
                        }
                        // Collections.min needs Line to be Comparable and the list to be
                        // non-empty; with no lines no time is passed on.
                        SupervisionAssign.Line min = lines.isEmpty() ? null : (SupervisionAssign.Line) Collections.min(dataAdapter.getData());
                        // Request code 1; a RESULT_OK from the handling screen reloads the detail
                        // in onActivityResult.
                        startActivityForResult(new Intent(AssignDetailsActivity.this, AssignHandleActivity.class)
                                .putExtra("time",min==null?null:min.superviseTime)
                                .putExtra("appid",""+appid)
                                .putExtra("violations",violations)
                                .putExtra("pic",(Serializable)map)
                                .putExtra("assignPkey",assignPkey),1);
                        break;
                    case 1:
                        // The default warning says no feedback photos were chosen. The loop
                        // switches to the shorter message as soon as any process has a selection.
                        String s="处理公示图片为空，\n交办单处理仅能提交一次，\n是否确认提交？";
                        for (SupervisionAssign.Processes processes : assignResult1.result.processes) {
                            if (processes.selectList.size()>0){
                                s="交办单处理仅能提交一次， 是否确认提交？";
                                break;
                            }
                        }
                        MyDialog.Dialog_Two(AssignDetailsActivity.this, s, new MyDialog.OnDialog() {
                            @Override
                            public void onSuccess() {
                                // Uploading always restarts from the first process.
                                upDataNum = 0;
                                upAllPic();
                            }
                        }, R.color.blue4);
                        break;
                    case 2:
                        break;
                }
                break;
            case R.id.r_violation_num:
                // Toggles the list. While collapsed, the arrow is turned 180 degrees and the list
                // is shown; while expanded, both go back.
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.down3);
                Matrix matrix = new Matrix();
                if (isRotate) {
                    matrix.preRotate(0f);
                    rv.setVisibility(View.GONE);
                } else {
                    matrix.preRotate(180f);
                    rv.setVisibility(View.VISIBLE);
                }
                isRotate = !isRotate;
                // The arrow is rebuilt from the resource each time, so the rotation is absolute
                // and not added to the previous one.
                Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
                violation_num.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(getResources(), newbm), null);
                break;
            case R.id.r_supervision_look:
                startActivity(new Intent(AssignDetailsActivity.this,AssignWordActivity.class)
                        .putExtra("appid", appid)
                        .putExtra("assignPkey", assignPkey)
                );
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int what, Object data) {
        switch (what) {
            case 10:
                assignResult1 = (Result1<SupervisionAssign>) data;
                if (assignResult1.success) {
                    time.setText("处理期限："+assignResult1.result.startTime+" 至 "+assignResult1.result.endTime);
                    code.setText("交办单编号："+assignResult1.result.code);
                    unit.setText(assignResult1.result.unit);
                    time2.setText(assignResult1.result.createdTime);
                    // For example, three lines give "共3项".
                    violation_num.setText("共" + assignResult1.result.lines.size() + "项");
                    dataAdapter.upData(assignResult1.result.lines);
                    // Runs after the fields are filled, because setBg reads assignResult1 and
                    // needs it already set.
                    setBg(assignResult1.result.status, assignResult1.result.stage,assignResult1.result.statusName, assignResult1.result.stageName);
                }
                break;
            case 30:
                Result1<File> f=(Result1<File>)data;
                if (f.success){
                    // Only successful uploads are counted; the group ends when the count reaches
                    // upPicNum.
                    upPicNumReal++;
                    String url = f.result.url;
                    // URLs are appended to the current process's photos2 in the order the
                    // responses arrive.
                    assignResult1.result.processes.get(upDataNum).photos2.add(url);
                    if (upPicNumReal==upPicNum){
                        //一组图片上传完成
                        if (dataAdapter2.getData().size()==upDataNum+1){
                            supervisionPresenter.assignFeedbackCommit(AssignDetailsActivity.this,assignResult1.result.processes,zProgressHUD,40);
                        }else{
                            upDataNum++;
                            upAllPic();
                        }
                    }
                }
                break;
            case 40:
                Result1 result1 = (Result1) data;
                // After a successful commit, the caller gets RESULT_OK and the screen closes.
                if (result1.success){
                    MyToast.showShort(AssignDetailsActivity.this, "提交成功！",true, true);
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Reloads the detail so the new stage is shown, and marks that the caller must
                    // refresh.
                    supervisionPresenter.assignDetail(AssignDetailsActivity.this,assignPkey,appid,zProgressHUD,10);
                    upData=true;
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Stores the picked photos on the row remembered in `position`, then redraws
                    // the feedback list.
                    assignResult1.result.processes.get(position).selectList = selectList;
                    dataAdapter2.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void back() {
        Intent intent = getIntent();
        // The caller gets RESULT_OK only when a handling result arrived while this screen was
        // open.
        if (upData){
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the back key code; this matches back() so the result is reported the same way.
        if (keyCode == 4) {
            Intent intent = getIntent();
            if (upData){
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Walks the processes starting at upDataNum. A process with photos starts one upload per photo
     * and waits for the code-30 callbacks to move on. A process without photos is skipped by
     * recursing. After the last process, the commit runs with code 40. For example, with photo
     * counts [2, 0, 1]: two uploads run, the callback moves to index 1, it is skipped, index 2
     * uploads one photo, then the commit runs.
     */
    private void upAllPic() {
        // With no processes, nothing is uploaded or committed.
        if (assignResult1.result.processes==null||assignResult1.result.processes.size()<=0)return;
        if (assignResult1.result.processes.get(upDataNum).selectList != null && assignResult1.result.processes.get(upDataNum).selectList.size() > 0) {
            upPicNum = assignResult1.result.processes.get(upDataNum).selectList.size();
            upPicNumReal=0;
            // photos2 is cleared first, so a repeated upload of this process does not append its
            // URLs twice.
            assignResult1.result.processes.get(upDataNum).photos2.clear();
            for (LocalMedia localMedia : assignResult1.result.processes.get(upDataNum).selectList) {
                // Uploads the compressed file, not the original picture.
                java.io.File file = new java.io.File(localMedia.getCompressPath());
                checkProPresenter.uploadImage(AssignDetailsActivity.this, "交办单反馈", file, zProgressHUD, 30);
            }
        } else {
            // The end is detected with dataAdapter2's size, which is built from the same processes
            // list.
            if (dataAdapter2.getData().size()==upDataNum+1){
                supervisionPresenter.assignFeedbackCommit(AssignDetailsActivity.this,assignResult1.result.processes,zProgressHUD,40);
            }else{
                upDataNum++;
                upAllPic();
            }
        }
    }

    /**
     * The stage sets `type`, the button label, the background and which sections show. The status
     * is applied afterwards, so a withdrawn order overrides the stage display and a timed-out one
     * adds a marker.
     */
    private void setBg(String status2, String stage, String statusName,String stageName) {
        //处理阶段
        if (stage!=null) {
            switch (stage) {
                case "UN_PROCESS":
                    type=0;
                    add.setText("处理");
                    status.setText(stageName);
                    bg.setBackground(getResources().getDrawable(R.mipmap.assign_bg2));
                    // Reports the order as read, with request code 50.
                    supervisionPresenter.assigninsRead(AssignDetailsActivity.this,appid,assignPkey,zProgressHUD,50);
                    break;
                case "PROCESS_FEEDBACK":
                    type=1;
                    add.setText("提交反馈");
                    status.setText(stageName);
                    bg.setBackground(getResources().getDrawable(R.mipmap.assign_bg));
                    feedback_l.setVisibility(View.VISIBLE);
                    //反馈
                    rv2.setLayoutManager(new LinearLayoutManager(AssignDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                    // The adapter is given the processes list itself, so selectList changes made
                    // through assignResult1 show up in it.
                    dataAdapter2 = new DataAdapter(AssignDetailsActivity.this, assignResult1.result.processes, 24);
                    rv2.setAdapter(dataAdapter2);
                    dataAdapter2.setOnItemClickItem(new DataAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            startActivity(new Intent(AssignDetailsActivity.this, AssignfeedbackWordActivity.class)
                                    .putExtra("pkey", assignResult1.result.processes.get(position).pkey));
                        }
                    });
                    dataAdapter2.setOnItemClickListener(new DataAdapter.OnItemClickListener1() {
                        @Override
                        public void onItemClick(int position, int photoIndex, List<LocalMedia> selectList) {
                            // Remembered so onActivityResult knows which row the picked photos
                            // belong to.
                            AssignDetailsActivity.this.position = position;
                            // photoIndex -1 opens the album, passing in the current selection; any
                            // other index previews that photo if it is an image.
                            if (photoIndex == -1) {
                                SelsectPhoto p = new SelsectPhoto(AssignDetailsActivity.this);
                                p.Album(assignResult1.result.processes.get(position).selectList, 2);
                            } else {
                                if (assignResult1.result.processes.get(position).selectList.size() > 0) {
                                    LocalMedia media = assignResult1.result.processes.get(position).selectList.get(photoIndex);
                                    String pictureType = media.getPictureType();
                                    int i2 = PictureMimeType.pictureToVideo(pictureType);
                                    //图片、视频、音频
                                    if (i2 == 1) {
                                        SelsectPhoto.openExternalPreview(AssignDetailsActivity.this,photoIndex,assignResult1.result.processes.get(position).selectList);
                                    }
                                }
                            }

                        }
                    });
                    break;
                case "COMPLETE":
                    b_r.setVisibility(View.GONE);
                    type=2;
                    status.setText(stageName);
                    bg.setBackground(getResources().getDrawable(R.mipmap.assign_bg4));
                    feedback_complete.setVisibility(View.VISIBLE);
                    break;
            }
        }
        //状态
        switch (status2) {
            case "ALREADY_WITHDRAW":
                b_r.setVisibility(View.GONE);
                type=4;
                status.setText(statusName);
                bg.setBackground(getResources().getDrawable(R.mipmap.assign_bg5));
                time.setText("撤销时间："+assignResult1.result.rollbackDate);
                feedback_l.setVisibility(View.GONE);

                break;
            case "ALREADY_TIME_OUT":
                // A timeout changes the display only while the order is still unprocessed or in
                // feedback; the stage name is shown in small text after the status.
                if (stage.equals("UN_PROCESS")||stage.equals("PROCESS_FEEDBACK")){
                    status.setText(Html.fromHtml(statusName+" · <font><small>"+stageName+"</small></font>"));
                    bg.setBackground(getResources().getDrawable(R.mipmap.assign_bg3));
                }
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentStatus(AssignDetailsActivity.this);
    }
}
