/*
 * Shows a paged list of trace ledger records and uploads a picked or captured image for a record.
 * Pull-to-refresh and load-more both ask TracePresenter for the current page, with page size 10
 * and request key 10. onRequestDataSuccess then replaces or appends rows and advances page, and
 * mInnerList mirrors the loaded rows so clicks can be resolved by position. Tapping a row stores
 * its index and pkey and opens TraceAddActivity in mode 2 with the row as JSON; the add views open
 * it in mode 1. The image path compresses the photo into a cache file, and upPic sends it under
 * request key 20 with the pkey of the last tapped row.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.TraceAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.TraceBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.TracePresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.PhotoUtils;
import cn.selletia.heartsafetymerchant.widget.photo.ImageUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

//溯源台账首页
public class TraceActivity extends MyBaseActivity {


    /**
     * Pull-to-refresh list whose loading callbacks drive paging; refreshComplete and
     * loadMoreComplete must be called on each response or its spinners keep running.
     */
    @BindView(R.id.rv_trace)
    XRecyclerView mRvTrace;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.btn_trace_add)
    Button mBtnTraceAdd;
    @BindView(R.id.tv_trace_add)
    TextView mTvTraceAdd;

    private TracePresenter mTracePresenter;
    /**
     * Empty means no compressed image yet, which makes upPic send a null file.
     */
    private String picturePath = "";//本地图片地址转换格式后

    private String goodsPkey = "";

    private String supplierPkey = "";

    /**
     * Stays empty in the shown code.
     */
    private String uitPkey = ""; //库房的pkey

    private TraceAdapter mTraceAdapter;


    /**
     * Overwritten by each permission result delivered to getPermission's subscriber.
     */
    private boolean isPermiss = false;


    /**
     * Next page index to request; starts at 0 and is reset to 0 on refresh and on restart.
     */
    private int page = 0;
    /**
     * Copy of every row loaded so far, in display order, so a clicked position indexes the same
     * record the adapter shows.
     */
    private List<TraceBean.Data.Inner> mInnerList = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_trace;


    }

    @Override
    protected void initView() {
        mTextTitle.setText("溯源台账");
        mTvTraceAdd.setText(Html.fromHtml("暂无溯源台账，<font color='#73A1BD'>去新增</font>"));
        mTracePresenter = new TracePresenter(this);
        mRvTrace.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public void initData() {

        mTraceAdapter = new TraceAdapter(mInnerList);
        mRvTrace.setAdapter(mTraceAdapter);
        // Both callbacks send the same request; only onRefresh first resets page, so loading more
        // requests whatever page the last success advanced to.
        mRvTrace.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉
                page = 0;
                mTracePresenter.getTraceList(TraceActivity.this, page + "", "10", zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                mTracePresenter.getTraceList(TraceActivity.this, page + "", "10", zProgressHUD, 10);
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the screen is set up.
        mRvTrace.refresh();


        mTraceAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int position) {
                MyLog.d("图片-----》", position + "");
                // The index and pkey are kept so a later image upload and getItemView target this
                // row.
                item = position;

                pkey = mInnerList.get(item).pkey;

                Intent intent = new Intent(TraceActivity.this, TraceAddActivity.class);
                // Mode 2 passes the existing record as JSON under the "date" key; the add buttons
                // use mode 1 with no record.
                intent.putExtra("type", 2);
                intent.putExtra("date", MyApplication.gson.toJson(mInnerList.get(position)));
                startActivity(intent);


            }
        });

    }

    @Override
    protected void onRestart() {
        // Reloads from page 0 when the user comes back, so edits made in TraceAddActivity show up
        // in the list.
        page = 0;
        mTracePresenter.getTraceList(TraceActivity.this, page + "", "10", zProgressHUD, 10);
        super.onRestart();


    }

    @OnClick({R.id.image_back, R.id.btn_trace_add, R.id.tv_trace_add, R.id.btn_batch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back://返回
                finish();
                break;
            case R.id.btn_trace_add:
            case R.id.tv_trace_add://新增溯源台账
                Intent intent = new Intent(TraceActivity.this, TraceAddActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

                break;
            case R.id.btn_batch://批次新增
                Intent intent2 = new Intent(TraceActivity.this, TraceBatchAddActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int key, Object object) {
        // Only request key 10 (the list) is handled; the upload's key 20 response gets no handling
        // here.
        if (key==10){
            TraceBean bean= (TraceBean) object;
            if (bean.success){
                // allCount 0 swaps the add button for the "none yet, add one" text and leaves page
                // unchanged.
                if (bean.mData.allCount==0){//没有数据
                    mBtnTraceAdd.setVisibility(View.GONE);
                    mTvTraceAdd.setVisibility(View.VISIBLE);
                    mRvTrace.refreshComplete();
                }else {
                    mBtnTraceAdd.setVisibility(View.VISIBLE);
                    mTvTraceAdd.setVisibility(View.GONE);
                    if (bean.mData.mInnerList!=null&&bean.mData.mInnerList.size()!=0){

                        // page 0 means this answers a refresh. Example: refresh requests "0", rows
                        // replace the list and page becomes 1; load-more then requests "1",
                        // appends, and page becomes 2.
                        if (page==0){//下拉
                            // Cleared before the addAll below so the mirror list holds only the
                            // new first page.
                            mInnerList.clear();
                            mRvTrace.refreshComplete();

                            mTraceAdapter.refresh(bean.mData.mInnerList);
                        }else {
                            mRvTrace.loadMoreComplete();

                            mTraceAdapter.add(bean.mData.mInnerList);
                        }
                        // A last page disables further load-more; pull-to-refresh still works.
                        if (bean.mData.last){
                            mRvTrace.setNoMore(true);

                        }

                        mInnerList.addAll(bean.mData.mInnerList);
                    }else {
                        // An empty page with a nonzero total also stops load-more, and page is
                        // still advanced below.
                        mRvTrace.refreshComplete();
                        mRvTrace.setNoMore(true);
                    }
                    page++;

                }
            }
        }
    }

    /**
     * Request codes that tell apart the results arriving in onActivityResult.
     */
    protected static final int SELECT_FROM_ALBUMS = 9998;//选择文件
    protected static final int TAKE_PHOTO = 9997;//拍照
    protected static final int CROP_PIC = 9999;// 裁剪
    /**
     * Fixed name, so each camera capture overwrites the previous temp file.
     */
    private static final String TOOK_PHOTO_NAME = "_temp.jpg";
    private static final String COMPRESSED_PHOTO_NAME = "_saved.jpg";

    private boolean isPhoto = false;


    /**
     * Index and pkey of the last tapped row, set in the item click listener.
     */
    private int item;
    private int pkey;

    /**
     * 获取图片
     */
    private void getPhoto() {
        // The order matters: index 0 is the album and index 1 is the camera, as imageChooseItem
        // expects.
        CharSequence[] items = new CharSequence[]{getString(R.string.img_from_album), getString(R.string.img_from_camera)};

        imageChooseItem(items);

    }

    /**
     * 图片选择对话框
     */
    public void imageChooseItem(CharSequence[] items) {
        AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("上传图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        if (item == 0) {
                            selectFromAlbum();
                        } else if (item == 1) {
                            takePhoto();
                        }
                    }
                }).create();
        imageDialog.show();

    }

    /**
     * 打开相册选择图片
     */
    public void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*"); // 查看类
        // Starts the picker only when some app can handle image content, so a device without one
        // simply does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, SELECT_FROM_ALBUMS);
        }
    }

    /**
     * 打开相机拍摄图片
     */
    public void takePhoto() {
        // Does nothing when PhotoUtils reports the SD card unavailable.
        if (PhotoUtils.checkSdCardAvailable()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri mImageCaptureUri;
            File temPhoto = getPhotoTookPath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                mImageCaptureUri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", temPhoto);
            } else {
                mImageCaptureUri = Uri.fromFile(temPhoto);

            }
            // The camera writes the full-size image into the temp file, which the TAKE_PHOTO
            // branch of onActivityResult reads back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, TAKE_PHOTO);
            }
        }
    }

    /**
     * 获取拍照后的图片路径
     *
     * @return
     */
    private File getPhotoTookPath() {
        return PhotoUtils.getDiskCachePath(TOOK_PHOTO_NAME);
    }

    /**
     * 获取压缩图的图片保存路径
     *
     * @return
     */
    private File getCompressedPhotoPath() {
        // The millisecond timestamp gives each compressed copy its own name, e.g.
        // user_photo_<millis>_saved.jpg.
        return PhotoUtils.getDiskCachePath("user_photo_" + System.currentTimeMillis() + COMPRESSED_PHOTO_NAME);
    }

    /**
     * 权限的申请
     */
    public boolean getPermission() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        // requestEach delivers one Permission result per requested permission to the subscriber
        // below.
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            isPermiss = true;
                            // 用户已经同意该权限
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isPermiss = false;
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            isPermiss = false;
                        }
                    }
                });
        // Returns whatever isPermiss holds at this moment; each delivered result overwrites it.
        return isPermiss;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.d("-----新增溯源台账----", "fds11");

        // Cancelled or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            // All three branches share one pattern: compress the source into a new cache file, set
            // isPhoto, then upload.
            if (requestCode == TAKE_PHOTO) {// 判断是否来自相机
                File temPhoto = getPhotoTookPath();
                if (temPhoto != null && temPhoto.exists()) {
                    // 把图成压缩图
                    picturePath = ImageUtils.compressNoLargePhoto(this, temPhoto,
                            getCompressedPhotoPath(), true, ImageUtils.MAX_LIMIT);
                    Bitmap bitmap = TraceActivity.getBitmapByPath(picturePath);

                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.hint)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    isPhoto = true;
                    upPic();

                }

            } else if (requestCode == SELECT_FROM_ALBUMS) {
                // A successful album pick without data leaves picturePath unchanged and uploads
                // nothing.
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = data.getData();
                    // 把图成压缩图
                    picturePath = ImageUtils.compressNoLargePhoto(this, new File(PhotoUtils.getPathFromUri(this, uri)),
                            getCompressedPhotoPath(), true, ImageUtils.MAX_LIMIT);
                    Bitmap bitmap = TraceActivity.getBitmapByPath(picturePath);

                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.hint)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    isPhoto = true;
                    upPic();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == CROP_PIC) {
                // 取得裁剪后的图片
                if (data != null && data.getExtras() != null) {
                    // 把图成压缩图
                    picturePath = ImageUtils.compressNoLargePhoto(this, new File(data.getExtras().getString("data")),
                            getCompressedPhotoPath(), true, ImageUtils.MAX_LIMIT);
                    Bitmap bitmap = TraceActivity.getBitmapByPath(picturePath);
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.hint)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    isPhoto = true;
                    upPic();

                }
            }
        }

    }


    /**
     * 上传溯源台账图片
     */
    private void upPic() {
        MyLog.d("-----新增溯源台账----", "fds");

        File file = null;
        // The file is sent only when a compressed path exists and isPhoto is set, and every branch
        // of onActivityResult sets isPhoto before calling.
        if (!"".equals(picturePath)) {

            if (isPhoto) {
                file = new File(picturePath);
            }

        }
        // Uploads for the last tapped row's pkey with type 2; the response comes back under key
        // 20.
        mTracePresenter.upPic(this, 2, "", pkey, "", "", "", "", "", "", file, "", zProgressHUD, 20);
    }

    /**
     * 在当前选中条目的图片控件上显示图片
     */
    private void getItemView(Bitmap bitmap) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvTrace.getLayoutManager();
        // findViewByPosition returns null for a row that is not currently laid out, in which case
        // nothing is updated.
        View item_view = layoutManager.findViewByPosition(item);

        if (item_view != null) {
            SimpleDraweeView mImageView = item_view.findViewById(R.id.answer_img);//得到图片控件

            //刷新UI界面上的图片
            mImageView.setImageBitmap(bitmap);
        }

    }

    /**
     * Decodes with default options.
     */
    public static Bitmap getBitmapByPath(String imgPath) {
        return getBitmapByPath(imgPath, null);
    }

    public static Bitmap getBitmapByPath(String imgPath,
                                         BitmapFactory.Options opts) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            File file = new File(imgPath);
            fis = new FileInputStream(file);
            // Returns null when the file is missing or decoding runs out of memory; catching
            // OutOfMemoryError keeps an oversized image from crashing the screen.
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        } finally {
            try {
                // Close failures are swallowed, including when the stream never opened.
                fis.close();
            } catch (Exception e) {
            }
        }

        return bitmap;
    }

}
