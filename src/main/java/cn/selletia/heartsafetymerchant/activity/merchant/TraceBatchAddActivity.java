/*
 * Lets the user pick up to five images, shows them in a three-column grid, uploads each one on OK
 * and then submits the uploaded URLs as one trace batch. Picking goes through an album screen
 * whose result arrives in onActivityResult and replaces selectList. On OK, one upload per image
 * goes through the check presenter with request code 60. Each successful reply comes back through
 * onRequestDataSuccess, which counts it and collects its URL. When the count reaches the number of
 * selected images, the trace presenter submits the list with code 10. A successful code 10 reply
 * closes the screen. selectList, list, photoNum and photoNum1 are shared between the click handler
 * and these callbacks.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.GridImageAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.merchant.TracePresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto2;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceBatchAddActivity extends MyBaseActivity {
    @BindView(R.id.text_title)
    TextView      mTextTitle;
    @BindView(R.id.rv_photo)
    RecyclerView  mRvPhoto;
    private TracePresenter mTracePresenter;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Written from inside the permission subscriber, once for each permission result. Each result
     * overwrites it, so it reflects whichever of the two results was handled last.
     */
    private boolean isPermiss = false;
    private List<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum=5;  // 图片最大可选择数量
    private CheckProPresenter checkProPresenter=new CheckProPresenter(this);//上传图片用的presenter
    /**
     * Set to the selection size when OK is pressed. Case 60 compares the success count against it
     * to decide when to submit.
     */
    private int photoNum=0; //添加的图片张数
    /**
     * Counts only successful uploads, so a single failed upload means the batch is never
     * submitted. It is reset on each OK press.
     */
    private int photoNum1=0; //已上传成功的图片张数
    @Override
    public int getView() {
        return R.layout.activity_batch_add;
    }

    @Override
    protected void initView() {
        mTextTitle.setText("批量上传");
        mTracePresenter=new TracePresenter(this);
        // Three columns, so five images fill one full row and part of a second.
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // The toast shows only when the flag returned at check time is false, and a second request
        // is then made.
        if (!getPermission()) {
            getPermission();
            MyToast.showShort(this, "请开启权限");
        }

    }

    @Override
    public void initData() {
        // The adapter gets the add-picture listener and the same selectList instance. Any later
        // replacement of selectList must be passed in again through setList.
        mGridImageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mGridImageAdapter.setType(2);
        mGridImageAdapter.setList(selectList);
        mGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes selectList directly; the size check only keeps an empty
                // list from being read.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Cases follow the preview comments: 1 is image, 2 is video and 3 is audio.
                    // Any other value previews nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            SelsectPhoto.openExternalPreview(TraceBatchAddActivity.this, position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(TraceBatchAddActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(TraceBatchAddActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }
    /**
     * Requests camera and external storage through RxPermissions, with each per-permission result
     * updating isPermiss. It returns isPermiss as it stands when the subscribe call returns.
     */
    public boolean getPermission(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {

                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            isPermiss = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            isPermiss = false;
                        } else {
                            isPermiss = false;
                        }
                    }
                });


        return isPermiss;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to CHOOSE_REQUEST is handled. A cancelled pick leaves selectList
        // and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for(LocalMedia l:selectList){
                        MyLog.d("图片-----》",l.getPath());

                    }
                    mGridImageAdapter.setList(selectList);
                    mGridImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
    // 点击添加图片
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            SelsectPhoto2 selsectPhoto2 = new SelsectPhoto2(TraceBatchAddActivity.this);
            selsectPhoto2.Album2(selectList);
        }
    };


    @OnClick({R.id.image_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_ok:
                // With nothing selected, only a toast is shown and no upload starts.
                if(selectList.size()==0){
                    MyToast.showShort(this,"请选择图片");
                }else{
                    List<File> files = new ArrayList<>();
                    // Worked example: with three images, photoNum becomes 3, and the third
                    // successful code 60 reply raises photoNum1 to 3 and triggers the submit.
                    photoNum = selectList.size();
                    photoNum1 = 0;
                    list.clear();
                    for(LocalMedia l:selectList){
                        files.add(new File(l.getCompressPath()));
                        // Each upload reports back through onRequestDataSuccess with request code 60.
                        // Results may arrive in any order, so the URL order in list follows
                        // completion, not selection.
                        checkProPresenter.uploadImage(this, "溯源台账", new File(l.getCompressPath()), zProgressHUD, 60);
                    }

                }
                break;
        }
    }
    /**
     * Holds the uploaded image URLs for the batch submit. It is cleared on each OK press.
     */
    private ArrayList  list=new ArrayList();
    @Override
    public void onRequestDataSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case 10:
                try {
                    // The code 10 reply is a JSON string. Only a true "success" field closes the
                    // screen. A false field, or malformed JSON whose exception is just printed,
                    // leaves the screen open.
                    JSONObject jsonObject=new JSONObject((String)object);
                    boolean success=jsonObject.optBoolean("success");
                    if(success){
                        MyToast.showShort(this,"新增成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 60:
                // The code 60 reply arrives as a Result1 wrapping the model File type, not
                // java.io.File, hence the fully qualified name.
                Result1<cn.selletia.heartsafetymerchant.model.File> data5 = (Result1<cn.selletia.heartsafetymerchant.model.File>) object;
                if (data5.success) {
                    // The URL from the upload result is what goes into the batch, not the local
                    // path.
                    String bpPkey=data5.result.url;
                    photoNum1++;
                    list.add(bpPkey);
                    // The equality test fires the submit once per batch, on the reply that brings
                    // the count up to photoNum.
                    if (photoNum1==photoNum) {
                        mTracePresenter.submitTraceBatchAdd(this, list, zProgressHUD, 10);
                    }
                }
                break;


        }
    }
}
