/*
 * Lets a merchant create a new goods item or edit an existing one; the boolean extra "intenttype"
 * picks the mode. Every presenter call passes an integer code, and its result comes back through
 * onRequestDataSuccess, which branches on that code. A picture goes from an album or camera intent
 * to CropActivity, then into a compressed local file stored in picturePath with isUpdateImg set.
 * On save, such a picture is uploaded first (code 60) and the returned url goes into addGoods or
 * upDateGoods (code 24); otherwise the item is saved at once. Form values are copied into string
 * fields that add() and the callbacks share, and isAdd() re-evaluates the save buttons after edits
 * and picker choices.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsAllTworankBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsDetailsBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsUomBean;
import cn.selletia.heartsafetymerchant.model.merchant.ShopsTypeBean;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.merchant.ShopsManagePresenter;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.PhotoUtils;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.photo.ImageUtils;
import cn.selletia.heartsafetymerchant.zxing.activity.CaptureActivity;
import cn.selletia.heartsafetymerchant.zxing.camera.PreviewCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher so the activity can register itself on the name, specification and price
 * fields; each change to any of them re-runs isAdd().
 */
public class GoodsDetailsActivity extends MyBaseActivity implements TextWatcher {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.rightbutton)
    TextView mRightbutton;
    @BindView(R.id.img_goods)
    ImageView mImgGoods;
    @BindView(R.id.img_goods_del)
    ImageView mImgGoodsDel;
    @BindView(R.id.edit_goods_name)
    EditText mEditGoodsName;
    @BindView(R.id.tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.edit_goods_price)
    ClearEditText mEditGoodsPrice;
    @BindView(R.id.edit_unit_number)
    EditText mEditUnitNumber;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.edit_goods_widget)
    EditText mEditGoodsWidget;
    @BindView(R.id.edit_goods_specifications)
    EditText mEditGoodsSpecifications;
    @BindView(R.id.sb_status)
    SwitchButton mSbStatus;
    @BindView(R.id.et_pricetag)
    EditText mEtPricetag;
    @BindView(R.id.relative_price)
    RelativeLayout mRelativePrice;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.relative_price_status)
    TextView relative_price_status;
    @BindView(R.id.relative_price_text)
    RelativeLayout relative_price_text;

    /**
     * True when opened for adding; it chooses the title, which presenter call saves, whether
     * "add_save" is shown and how the add button is coloured.
     */
    private boolean isNew = false;
    private ShopsManagePresenter mShopsManagePresenter;
    private GoodsDetailsBean goodsDetailsBean;
    /**
     * Stays empty for a new item; in edit mode it holds the "goodsid" extra, which is sent with
     * getGoodsDetails and upDateGoods.
     */
    private String goodsId = "";
    /**
     * add() copies the form into these fields, so the upload callback (code 60) can finish the
     * save with the same values after the asynchronous upload returns.
     */
    private String name = "";
    private String type = "";
    private String price = "";
    private String val = "";
    private String uom = "";
    private String weight = "";
    /**
     * The switch keeps this as "EB" when checked and "UNEB" when not; loaded details overwrite it.
     */
    private String status = "EB";
    //商品标签
    private String label = "";
    private String specifications = "";
    private String category = "";

    /**
     * Holds a local compressed file path after a crop, a remote url from loaded details or from a
     * suggested image (code 25), or "" when no picture is set.
     */
    private String picturePath = "";
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);
    /**
     * Shared Glide options for the goods image: centre crop, rounded corners of radius 10, a
     * placeholder while loading, and disk caching of all versions.
     */
    private RequestOptions options = new RequestOptions()
            .centerCrop()
            .transform(new MultiTransformation(new RoundedCorners(10)))
            .placeholder(R.mipmap.icon_goods_more)
            .diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * Written asynchronously by the permission callbacks in getPermission.
     */
    private boolean isPermiss = false;

    private static final String TOOK_PHOTO_NAME = "_temp.jpg";
    private static final String COMPRESSED_PHOTO_NAME = "_saved.jpg";
    /**
     * The three request codes let onActivityResult tell the camera, album and crop results apart.
     */
    protected static final int TAKE_PHOTO = 9997;	//拍照
    protected static final int SELECT_FROM_ALBUMS = 9998;	//从相册选取
    protected static final int CROP_PIC = 9999;	//裁剪

    /**
     * Only becomes true after a crop; together with a non-empty picturePath it makes add() upload
     * the file before saving.
     */
    private boolean isUpdateImg = false;

    /**
     * Parallel to options1Items: the list at index i holds the second-level choices of first-level
     * entry i, filled by the code 30 result.
     */
    ArrayList<ArrayList<ShopsTypeBean.OneRank.TwoRank>> options2Items = new ArrayList<>();
    ArrayList<ShopsTypeBean.OneRank> options1Items = new ArrayList<>();
    @BindView(R.id.add_save)
    TextView addSave;

    /**
     * Set by the "add_save" button, so that a successful add also opens a fresh add screen.
     */
    private boolean bAddSave = false;

    @Override
    public int getView() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; onEvent receives nothing without this
        // registration.
        EventBus.getDefault().register(this);
        mShopsManagePresenter = new ShopsManagePresenter(this);
        // When the extra is missing it defaults to false, so the screen opens in edit mode.
        isNew = getIntent().getBooleanExtra("intenttype", false);
        if (isNew) {
            mTextTitle.setText("商品新增");
            // Called at start so both save buttons begin disabled while the fields are empty.
            isAdd();
        } else {
            mTextTitle.setText("商品编辑");
            goodsId = getIntent().getStringExtra("goodsid");
            MyLog.d("---------goodsid---", goodsId);
            // The details return under code 20, where the form is filled in.
            mShopsManagePresenter.getGoodsDetails(GoodsDetailsActivity.this, goodsId, zProgressHUD, 20);
            // In edit mode only the plain add button stays, shown with white text on the selected
            // background.
            addSave.setVisibility(View.GONE);
            add.setTextColor(getResources().getColor(R.color.white));
            add.setBackgroundResource(R.drawable.add_selected);
        }
        mRightbutton.setText("保存");
        mRightbutton.setTextColor(getResources().getColor(R.color.black));
        // Keeps status in step with the switch; this also fires when loaded details call
        // setChecked.
        mSbStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    status = "EB";
                } else {
                    status = "UNEB";
                }
            }
        });
        // The price-tag row is shown only when the stored "marketPkey" equals "375"; the default
        // "0" hides it.
        if (SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey", "0").equals("375")) {
            mRelativePrice.setVisibility(View.VISIBLE);
        } else {
            mRelativePrice.setVisibility(View.GONE);
            label = "";
        }

        // The code 30 result fills options1Items and options2Items; if the type picker opens
        // before that result arrives, its lists are still empty.
        mShopsManagePresenter.getTypeList(GoodsDetailsActivity.this, zProgressHUD, 30);
        mEditGoodsName.addTextChangedListener(this);
        mEditGoodsSpecifications.addTextChangedListener(this);
        mEditGoodsPrice.addTextChangedListener(this);
        // 设置只能输入8位整数
        mEditGoodsPrice.setIntegerDigits(8);
        // When the name field loses focus and no picture is set yet, the trimmed name is sent to
        // ask for a suggested image (code 25).
        mEditGoodsName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MyLog.e("onFocusChange", "" + hasFocus);
                if (!hasFocus) {
                    if (StringUtil.isEmpty(picturePath))
                        mShopsManagePresenter.getGoodsImg(GoodsDetailsActivity.this, mEditGoodsName.getText().toString().trim(), zProgressHUD, 25);
                }
            }
        });

    }

    /**
     * Goes straight to the album; the camera path is reached only through takePhoto.
     */
    private void getPhoto() {
        selectFromAlbum();
    }

    /**
     * Shows a list dialog; item 0 opens the album, item 1 the camera, and any other index does
     * nothing.
     */
    public void imageChooseItem(CharSequence[] items) {
        AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("上传图片")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            selectFromAlbum();
                        } else if (which == 1) {
                            takePhoto();
                        }
                    }
                }).create();
        imageDialog.show();
    }

    /**
     * 从相册中获取
     */
    public void selectFromAlbum() {
        // resolveActivity returns null when no app handles the intent; the request is then
        // silently skipped rather than throwing ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, SELECT_FROM_ALBUMS);
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Without an available SD card the method returns and no camera opens.
        if (!PhotoUtils.checkSdCardAvailable()) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mImageCaptureUri = null;
        File out = getPhotoTookPath();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mImageCaptureUri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", out);
        } else {
            mImageCaptureUri = Uri.fromFile(out);
        }
        // With EXTRA_OUTPUT the camera writes the full image to this file, which is why
        // onActivityResult reads the photo from getPhotoTookPath instead of from the returned
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    private File getPhotoTookPath() {
        return PhotoUtils.getDiskCachePath(TOOK_PHOTO_NAME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PHOTO) {
                // The capture file has a fixed name, so each new photo overwrites the previous one
                // before it is cropped.
                File out = getPhotoTookPath();
                if (out != null && out.exists()) {
                    cutPhoto(Uri.fromFile(out), ImageUtils.MAX_LIMIT);
                }
            } else if (requestCode == SELECT_FROM_ALBUMS) {
                if (data == null) {
                    return;
                }
                try {
                    Uri originalUri = data.getData();
                    cutPhoto(originalUri, ImageUtils.MAX_LIMIT);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CROP_PIC) {
                // CropActivity returns the path of the cropped file as the "data" extra; without
                // it the result is dropped.
                if (data == null || data.getExtras() == null) {
                    return;
                }

                // Compresses into a new timestamped cache file capped at ImageUtils.MAX_LIMIT;
                // picturePath now points to a local file rather than a url.
                picturePath = ImageUtils.compressNoLargePhoto(GoodsDetailsActivity.this, new File(data.getExtras().getString("data")),
                        getCompressedPhotoPath(), true, ImageUtils.MAX_LIMIT);
                getBitmapByPath(picturePath);

                Glide.with(GoodsDetailsActivity.this).load(picturePath).apply(options).into(mImgGoods);

                // Marks the picture as new, so add() uploads it before saving.
                isUpdateImg = true;
            }
        }
    }

    /**
     * Delegates with null options, so the bitmap is decoded with default settings.
     */
    public static Bitmap getBitmapByPath(String filePath) {
        return getBitmapByPath(filePath, null);
    }

    /**
     * Returns null when the file is missing or decoding runs out of memory; the stream is closed
     * in finally and any error from closing is swallowed.
     */
    public static Bitmap getBitmapByPath(String filePath, BitmapFactory.Options opts) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * Opens CropActivity on the image with ratio 1f and the given size limit; its answer arrives
     * as CROP_PIC.
     */
    public void cutPhoto(Uri uri, int limit) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("ratio", 1f);
        intent.putExtra("limit", limit);
        startActivityForResult(intent, CROP_PIC);
    }

    /**
     * Adding the current time gives each compressed picture its own name, such as "user_photo_" +
     * millis + "_saved.jpg", so earlier files are not overwritten.
     */
    private File getCompressedPhotoPath() {
        String userId = "user_photo_";
        return PhotoUtils.getDiskCachePath(userId + System.currentTimeMillis() + COMPRESSED_PHOTO_NAME);
    }

    /**
     * Scales width and height separately, so the aspect ratio is not kept: a 200x100 bitmap with
     * w=100 and h=100 gets factors 0.5 and 1.0 and becomes 100x100. A null bitmap yields null.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        Bitmap newbmp = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWight = ((float) w / width);
            float scaleHeight = ((float) h / height);
            matrix.postScale(scaleWight, scaleHeight);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return newbmp;
    }

    @OnClick({R.id.image_back, R.id.img_goods, R.id.img_goods_del, R.id.img_sacle, R.id.relative_select_type, R.id.relative_unit, R.id.add, R.id.add_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.add:
                // The flag must be set before add(), because the code 24 handler reads it to
                // decide whether to reopen the add screen.
                bAddSave = false;
                add();
                break;
            case R.id.add_save:
                bAddSave = true;
                add();
                break;
            case R.id.img_goods:
                // The gallery opens only when the camera permission is already granted; the value
                // 0 is PackageManager.PERMISSION_GRANTED. Otherwise the permissions are requested.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0) {
                    getPhoto();
                } else {
                    getPermission();
                }
                break;
            case R.id.img_goods_del:
                // Clearing the path means a later save sends an empty icon, and a later name blur
                // or type picker may fetch a suggested image again.
                picturePath = "";
                mImgGoods.setImageResource(R.mipmap.icon_goods_more);
                mImgGoodsDel.setVisibility(View.GONE);
                break;
            case R.id.img_sacle:
                // Both permissions are asked together and one combined answer arrives; only when
                // all are granted are the static CaptureActivity and PreviewCallback flags set
                // before the scanner starts.
                new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    CaptureActivity.flagStr = "3";
                                    PreviewCallback.isSave = false;
                                    startActivity(new Intent(GoodsDetailsActivity.this, CaptureActivity.class));
                                } else {
                                    MyToast.showShort(GoodsDetailsActivity.this, "请开启权限");
                                }
                            }
                        });
                break;
            case R.id.relative_select_type:
                // The picker answers with a comma-joined string: the part before the comma becomes
                // category, the part after it is shown. For "a,b" the label reads "b" and category
                // is "a".
                MyDialog.pickerTwo(this, options1Items, options2Items, new MyDialog.Text() {
                    @Override
                    public void Text(String string) {
                        String s[] = string.split(",");
                        mTvSelectType.setText(s[1]);
                        category = s[0];
                        // The type label is not a watched EditText, so isAdd() is called here to
                        // refresh the buttons.
                        isAdd();
                    }
                });
                // This runs when the picker opens, not after a choice is made, and only while no
                // picture is set, so a chosen or loaded picture is not replaced.
                if (StringUtil.isEmpty(picturePath))
                    mShopsManagePresenter.getGoodsImg(GoodsDetailsActivity.this, mEditGoodsName.getText().toString().trim(), zProgressHUD, 25);
                break;
            case R.id.relative_unit:
                mShopsManagePresenter.getGoodsUom(GoodsDetailsActivity.this, zProgressHUD, 23);
                break;
        }
    }

    /**
     * Validation stops at the first failure in this order: name, type (the "请选择" placeholder
     * counts as unset), then price. Unit and specification are not checked here, but isAdd() keeps
     * the buttons disabled until they are filled.
     */
    private void add() {
        name = mEditGoodsName.getText().toString().trim();
        type = mTvSelectType.getText().toString().trim();
        price = mEditGoodsPrice.getText().toString().trim();
        val = mEditUnitNumber.getText().toString().trim();
        uom = mTvUnit.getText().toString().trim();
        weight = mEditGoodsWidget.getText().toString().trim();
        specifications = mEditGoodsSpecifications.getText().toString().trim();
        label = mEtPricetag.getText().toString().trim();
        MyLog.e("--参数---", name + ":" + type + ":" + price + ":" + val + ":" + uom + ":" + weight + ":" + status + ":" + goodsId + ":" + picturePath + ":" + category + "::" + label);
        if (TextUtils.isEmpty(name)) {
            MyToast.showShort(GoodsDetailsActivity.this, "名称不可为空");
        } else if (TextUtils.isEmpty(type) || type.equals("请选择")) {
            MyToast.showShort(GoodsDetailsActivity.this, "请选择商品分类");
        } else if (TextUtils.isEmpty(price)) {
            MyToast.showShort(GoodsDetailsActivity.this, "请输入价钱");
        } else if (!"".equals(picturePath) && isUpdateImg) {
            File file = new File(picturePath);
            checkProPresenter.uploadImage(GoodsDetailsActivity.this, "商品新增编辑", new File(picturePath), zProgressHUD, 60);
        } else {
            if (isNew) {
                // A new item saved without upload sends picturePath as is, which is either a
                // suggested url or "".
                mShopsManagePresenter.addGoods(GoodsDetailsActivity.this, name, category, weight, status, picturePath, "", val, uom, price, label, specifications, zProgressHUD, 24);
            } else {
                // In edit mode without a new image, the current picturePath is sent as the icon;
                // it holds the loaded icon, a suggested url, or is empty after deletion.
                String icon = picturePath;
                mShopsManagePresenter.upDateGoods(GoodsDetailsActivity.this, goodsId, name, category, weight, status, icon, "", val, uom, price, label, specifications, zProgressHUD, 24);
            }
        }
    }

    // 定义一个 EventBus接收器，接收推送过来的消息，并更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only messages whose what equals 13397 are used; their text fills the price-tag field on
        // the main thread.
        if (messageEvent.what == 13397) {
            mEtPricetag.setText(messageEvent.msg);
        }
    }

    /**
     * requestEach calls the callback once per permission, each time overwriting isPermiss, so the
     * last answer processed sets the value. The method returns whatever isPermiss holds at call
     * time, and after granting the user taps the image again to open the album.
     */
    public boolean getPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //用户已经同意该权限
                            isPermiss = true;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isPermiss = false;
                        } else {
                            //用户拒绝了该权限，并且选中『不再询问』
                            isPermiss = false;
                        }
                    }
                });
        return isPermiss;
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 60:
                Result1<cn.selletia.heartsafetymerchant.model.File> response = (Result1<cn.selletia.heartsafetymerchant.model.File>) data;
                if (response.success) {
                    String url = response.result.url;
                    if (isNew) {
                        mShopsManagePresenter.addGoods(GoodsDetailsActivity.this, name, category, weight, status, url, "", val, uom, price, label, specifications, zProgressHUD, 24);
                    } else {
                        mShopsManagePresenter.upDateGoods(GoodsDetailsActivity.this, goodsId, name, category, weight, status, url, "", val, uom, price, label, specifications, zProgressHUD, 24);
                    }
                }
                break;
            case 20:
                // Setting text on the watched fields triggers afterTextChanged, which re-runs
                // isAdd() for each of them.
                goodsDetailsBean = (GoodsDetailsBean) data;
                if (goodsDetailsBean.success) {
                    mEditGoodsName.setText(goodsDetailsBean.mData.name);
                    mTvSelectType.setText(goodsDetailsBean.mData.categoryName);
                    mEditGoodsPrice.setText(goodsDetailsBean.mData.price);
                    mEditUnitNumber.setText(goodsDetailsBean.mData.val);
                    mTvUnit.setText(goodsDetailsBean.mData.uom);
                    mEditGoodsWidget.setText(goodsDetailsBean.mData.weight);
                    mEditGoodsSpecifications.setText(goodsDetailsBean.mData.space);
                    mEtPricetag.setText(goodsDetailsBean.mData.label);
                    // status is taken from the server, then setChecked may fire the switch
                    // listener, which rewrites it as "EB" or "UNEB".
                    status = goodsDetailsBean.mData.status;
                    if (goodsDetailsBean.mData.status.equals("EB")) {
                        mSbStatus.setChecked(true);
                    } else {
                        mSbStatus.setChecked(false);
                    }
                    category = goodsDetailsBean.mData.category;
                    // The remote icon url becomes picturePath while isUpdateImg stays false, so an
                    // unchanged picture is saved again as the same url without an upload.
                    picturePath = goodsDetailsBean.mData.icon;
                    Glide.with(GoodsDetailsActivity.this).load(goodsDetailsBean.mData.icon).apply(options).into(mImgGoods);
                    // The price status row is shown only when jMsg is non-empty; otherwise it
                    // keeps its layout visibility.
                    if (goodsDetailsBean.mData.jMsg != null && !goodsDetailsBean.mData.jMsg.equals("")) {
                        relative_price_status.setText(goodsDetailsBean.mData.jMsg);
                        relative_price_text.setVisibility(View.VISIBLE);
                    }
                    // Category and unit labels are not watched, so the buttons are refreshed here
                    // after all fields are filled.
                    isAdd();
                }
                break;
            case 21:
                // The reply is a JSON string; on success its "message" is shown as a toast and the
                // screen closes.
                String str = (String) data;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.optBoolean("success")) {
                        MyToast.showShort(GoodsDetailsActivity.this, jsonObject.optString("message"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 24:
                String str_save = (String) data;
                try {
                    JSONObject jsonObject_save = new JSONObject(str_save);
                    // After a successful add with bAddSave set, a new add screen starts before
                    // this one finishes; after an edit only a toast is shown. On failure the
                    // screen stays open.
                    if (jsonObject_save.optBoolean("success")) {
                        if (isNew) {
                            MyToast.showShort(this, "新增成功");
                            if (bAddSave) {
                                startActivity(new Intent(this, GoodsDetailsActivity.class).putExtra("intenttype", true));
                            }
                        } else {
                            MyToast.showShort(this, "修改成功");
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 22://分类
                // Names and pkeys are built as parallel lists, so the chosen position indexes
                // both: the name is shown and the pkey becomes category.
                GoodsAllTworankBean goodsAllTworankBean = (GoodsAllTworankBean) data;
                if (goodsAllTworankBean.success) {
                    List<String> list = new ArrayList<>();
                    List<String> indexList = new ArrayList<>();
                    for (int i = 0; i < goodsAllTworankBean.mDataList.size(); i++) {
                        list.add(goodsAllTworankBean.mDataList.get(i).name);
                        indexList.add(goodsAllTworankBean.mDataList.get(i).pkey);
                    }
                    getUom("分类选择", list, new ChoosePositionListener() {
                        @Override
                        public void choosePosition(int position, String msg) {
                            mTvSelectType.setText(list.get(position));
                            category = indexList.get(position);
                        }
                    });
                }
                break;
            case 23://单位
                GoodsUomBean goodsUomBean = (GoodsUomBean) data;
                // The chosen unit name is shown, and isAdd() re-runs because the unit label is not
                // watched.
                if (goodsUomBean.success) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < goodsUomBean.mDataList.size(); i++) {
                        list.add(goodsUomBean.mDataList.get(i).uomName);
                    }
                    getUom("单位选择", list, new ChoosePositionListener() {
                        @Override
                        public void choosePosition(int position, String msg) {
                            mTvUnit.setText(msg);
                            isAdd();
                        }
                    });
                }
                break;
            case 25://获取商品图片
                String res = (String) data;
                try {
                    final JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.optBoolean("success")) {
                        // A suggestion is applied only when "result" is non-empty; it is stored in
                        // picturePath as a url, so saving sends it as the icon without an upload.
                        if (!jsonObject.optString("result").equals("")) {
                            picturePath = jsonObject.optString("result");
                            if (!StringUtil.isEmpty(picturePath))
                                Glide.with(this).load(picturePath).apply(options).into(mImgGoods);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 30:
                ShopsTypeBean shopsTypeBean = (ShopsTypeBean) data;
                if (shopsTypeBean.success) {
                    // A first-level entry without a second-level list gets a one-item list
                    // carrying its own value, so every index in options1Items has a matching list
                    // in options2Items.
                    for (ShopsTypeBean.OneRank one : shopsTypeBean.mData.mOneRankList) {
                        ArrayList<ShopsTypeBean.OneRank.TwoRank> CityList = (ArrayList<ShopsTypeBean.OneRank.TwoRank>) one.mTwoRankList;
                        //没有二级列表时，用一级分类的值作为二级选项
                        if (CityList == null) {
                            CityList = new ArrayList<>();
                            ShopsTypeBean.OneRank.TwoRank city = new ShopsTypeBean.OneRank.TwoRank();
                            city.value = one.value;
                            CityList.add(city);
                        }
                        options2Items.add(CityList);
                    }
                    // The first-level list is replaced by the server's list, while options2Items
                    // was appended to above.
                    options1Items = (ArrayList<ShopsTypeBean.OneRank>) shopsTypeBean.mData.mOneRankList;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Enables both buttons only when name, type, unit, specification and price are all non-empty,
     * and returns true in that case. In new mode it also switches the add text colour; unlike
     * add(), it does not reject the "请选择" placeholder.
     */
    private boolean isAdd() {
        String editName = mEditGoodsName.getText().toString().trim();
        String editType = mTvSelectType.getText().toString().trim();
        String editUnit = mTvUnit.getText().toString().trim();
        String editSpecifications = mEditGoodsSpecifications.getText().toString().trim();
        String editEdittext = mEditGoodsPrice.getText().toString().trim();
        if (!StringUtil.isEmpty(editName) && !StringUtil.isEmpty(editType) && !StringUtil.isEmpty(editUnit) && !StringUtil.isEmpty(editSpecifications) && !StringUtil.isEmpty(editEdittext)) {
            add.setEnabled(true);
            addSave.setEnabled(true);

            if (isNew) {
                add.setTextColor(getResources().getColor(R.color.text_order));
            }
            return true;

        } else {
            if (isNew) {
                add.setTextColor(getResources().getColor(R.color.white));
            }
            add.setEnabled(false);
            addSave.setEnabled(false);
        }
        return false;
    }

    /**
     * A generic one-column picker; the listener receives the selected index together with the text
     * at that index in the same list.
     */
    private void getUom(String title, List<String> list, final ChoosePositionListener listener) {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                listener.choosePosition(options1, list.get(options1));
            }
        }).setTitleText(title).build();
        optionsPickerView.setPicker(list);
        optionsPickerView.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        isAdd();
    }

    /**
     * Callback used by getUom to hand back the chosen position and its text.
     */
    public interface ChoosePositionListener {
        void choosePosition(int position, String msg);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
