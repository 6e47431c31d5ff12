/*
 * Collects one traceability ledger entry (goods, supplier, unit, quantity, location, date and an
 * optional voucher photo) and submits it through TracePresenter, either as a new entry (type 1) or
 * as an edit of an entry passed in as JSON (type 2). Every network reply returns through
 * onRequestDataSuccess, keyed by the integer code given to the presenter: 30 prefills supplier and
 * location, 40 sets a default unit, 10 opens the unit picker, 60 is the image upload, and 20 and
 * 50 are the add and edit replies. When a new photo was chosen, submitting takes two steps: the
 * image is uploaded first, and the add or edit call is sent from the code 60 reply with the
 * returned URL. Goods and supplier come back from TraceInfoActivity as activity results 2184 and
 * 1638. Camera, gallery and crop results are each compressed into a cache file whose path is kept
 * in picturePath.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.TraceBean;
import cn.selletia.heartsafetymerchant.model.merchant.TraceUitBean;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.merchant.TracePresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.PhotoUtils;
import cn.selletia.heartsafetymerchant.widget.photo.ImageUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceAddActivity extends MyBaseActivity {
    @BindView(R.id.edit_goods_address)
    EditText mEditGoodsAddress;
    @BindView(R.id.tv_select_time)
    TextView mTvSelectTime;
    @BindView(R.id.tv_select_name)
    TextView mTvSelectName;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.edit_unit_number)
    EditText mEditUnitNumber;
    @BindView(R.id.img_add)
    ImageView mImgAdd;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_select_supplier)
    TextView mTvSelectSupplier;
    private TracePresenter mTracePresenter;//溯源台账P
    /**
     * Lower and upper bounds for the date picker, set again each time the picker is opened.
     */
    private Calendar date1;
    private Calendar date2;
    /**
     * Today's year, zero-based month and day, captured once in initData and used as the latest
     * date the picker allows.
     */
    private int newyear, newmonth, newday;
    /**
     * Request codes for camera, gallery and crop results; they must stay distinct from 2184 and
     * 1638, which onActivityResult uses for goods and supplier selection.
     */
    protected static final int TAKE_PHOTO = 9997;
    protected static final int SELECT_FROM_ALBUMS = 9998;
    protected static final int CROP_PIC = 9999;
    /**
     * The camera always writes to this one cache file name, so each capture replaces the previous
     * one.
     */
    private static final String TOOK_PHOTO_NAME = "_temp.jpg";
    /**
     * Suffix for compressed copies; getCompressedPhotoPath puts a timestamp in front so each
     * compression gets its own file.
     */
    private static final String COMPRESSED_PHOTO_NAME = "_saved.jpg";
    /**
     * Stays empty until a photo result has been compressed.
     */
    private String picturePath = "";//压缩后的图片路径
    /**
     * Becomes true only after a photo result is handled; the submit button reads it to choose
     * between uploading first and submitting directly.
     */
    private boolean isPhoto = false;//是否上传图片
    private int type;//1新增 2修改
    /**
     * Only set in edit mode; supplies the entry's pkey and its existing voucher URL to the edit
     * calls.
     */
    private TraceBean.Data.Inner dayLists;
    /**
     * An empty string means nothing has been chosen yet, and the submit button refuses to send
     * while any of these three ids is empty.
     */
    private String goodsPkey = "";
    private String supplierPkey = "";
    private String uitPkey = "";
    /**
     * Upload replies arrive at onRequestDataSuccess with code 60.
     */
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);//图片上传P

    @Override
    public int getView() {
        return R.layout.activity_trace_add;
    }

    @Override
    protected void initView() {
        mTextTitle.setText("新增溯源台账");
        mTracePresenter = new TracePresenter(this);
        date1 = Calendar.getInstance();
        date2 = Calendar.getInstance();
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initData() {
        // One is subtracted from the month because Calendar months start at zero: a formatted
        // month of "03" becomes 2.
        newyear = Integer.parseInt(getNewTime(2));
        newmonth = Integer.parseInt(getNewTime(3)) - 1;
        newday = Integer.parseInt(getNewTime(4));
        mTvSelectTime.setTextColor(getResources().getColor(R.color.text1));
        mTvSelectTime.setText(getNewTime(1));
        // Only a new entry asks for the last entry (reply code 30), so that its supplier and
        // location can be prefilled.
        if (type == 1) {
            mTracePresenter.getLastTrace(TraceAddActivity.this, zProgressHUD, 30);
        }
        // Units are fetched in both modes, but the code 40 handler applies the default only when
        // type is 1, so an edited entry keeps its own unit.
        mTracePresenter.getTraceUit(TraceAddActivity.this, zProgressHUD, 40);
        if (type == 2) {
            mTextTitle.setText("修改溯源台账");
            // The extra named "date" carries the whole entry as JSON; createdTime is cut to its
            // first ten characters to match the yyyy-MM-dd text used elsewhere on this screen.
            String s = getIntent().getStringExtra("date");
            dayLists = MyApplication.gson.fromJson(s, new TypeToken<TraceBean.Data.Inner>() {}.getType());
            mTvSelectTime.setText(dayLists.createdTime.substring(0, 10));
            mEditGoodsAddress.setText(dayLists.location);
            mTvSelectName.setText(dayLists.qtyGoodsName);
            mTvSelectSupplier.setText(dayLists.vendorName);
            mEditUnitNumber.setText(dayLists.qty);
            // Concatenating with an empty string turns the ids into the strings that the submit
            // checks and presenter calls expect.
            supplierPkey = dayLists.vendor + "";
            goodsPkey = dayLists.merchantGoods + "";
            uitPkey = dayLists.uom + "";
            mTvUnit.setText(dayLists.uomName);
            // The existing voucher is only shown; isPhoto stays false, so submitting without a new
            // photo sends dayLists.voucher back unchanged.
            if (dayLists.voucher != null && !dayLists.voucher.equals("")) {
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.hint)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(TraceAddActivity.this).load(dayLists.voucher)
                        .apply(options).into(mImgAdd);
            }
        }
    }

    @OnClick({R.id.image_back, R.id.btn_trace_enqure, R.id.relative_select_name, R.id.relative_select_supplier, R.id.relative_select_time, R.id.relative_unit, R.id.img_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_trace_enqure:
                // The checks run in order (goods, supplier, unit, quantity), and the first one
                // that fails shows its toast and stops; location and photo are optional.
                if (goodsPkey.equals("")) {
                    MyToast.showShort(TraceAddActivity.this, "请选择商品名称");
                    return;
                }
                if (supplierPkey.equals("")) {
                    MyToast.showShort(TraceAddActivity.this, "请选择供应商");
                    return;
                }
                if (uitPkey.equals("")) {
                    MyToast.showShort(TraceAddActivity.this, "请选择单位");
                    return;
                }
                if (mEditUnitNumber.getText().toString().trim().equals("")) {
                    MyToast.showShort(TraceAddActivity.this, "请输入进货数量");
                    return;
                }
                File file = null;
                // A file is built only when a compressed path exists and a photo was picked in
                // this session.
                if (!"".equals(picturePath) && isPhoto) {
                    file = new File(picturePath);
                }
                if (type == 1) {
                    // With a new photo, nothing is saved yet; the code 60 upload reply carries on
                    // with addTrace and the uploaded URL.
                    if (isPhoto) {
                        checkProPresenter.uploadImage(TraceAddActivity.this, "溯源台账", file, zProgressHUD, 60);
                    } else {
                        // Without a photo the entry is added with an empty voucher URL, and the
                        // reply comes back as code 20.
                        mTracePresenter.addTrace(TraceAddActivity.this, isPhoto, goodsPkey,
                                mTvSelectName.getText().toString().trim(), supplierPkey, mEditUnitNumber.getText().toString().trim(), uitPkey,
                                mEditGoodsAddress.getText().toString().trim(), "", mTvSelectTime.getText().toString().trim(), zProgressHUD, 20);
                    }
                } else if (type == 2) {
                    if (isPhoto) {
                        checkProPresenter.uploadImage(TraceAddActivity.this, "溯源台账", file, zProgressHUD, 60);
                    } else {
                        // Editing without a new photo passes the entry's current voucher URL and
                        // its pkey; file is null on this path because isPhoto is false. The reply
                        // comes back as code 50.
                        mTracePresenter.upPic(TraceAddActivity.this, 1, dayLists.voucher, dayLists.pkey, goodsPkey,
                                mTvSelectName.getText().toString().trim(), supplierPkey,
                                mEditUnitNumber.getText().toString().trim(), uitPkey,
                                mEditGoodsAddress.getText().toString().trim(), file,
                                mTvSelectTime.getText().toString().trim(), zProgressHUD, 50);
                    }
                }
                break;
            case R.id.relative_select_name:
                // The isGoods extra tells TraceInfoActivity which list to show; the choice returns
                // through onActivityResult under 2184 for goods or 1638 for suppliers.
                startActivityForResult(new Intent(TraceAddActivity.this, TraceInfoActivity.class).putExtra("isGoods", true), 2184);
                break;
            case R.id.relative_select_supplier:
                startActivityForResult(new Intent(TraceAddActivity.this, TraceInfoActivity.class).putExtra("isGoods", false), 1638);
                break;
            case R.id.relative_select_time:
                // The picker runs from the fixed lower bound set here up to today and opens on
                // today, so a future date cannot be chosen.
                date1.set(2018, 0, 1);
                date2.set(newyear, newmonth, newday);
                TimePickerView timePickerView = new TimePickerBuilder(TraceAddActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Uses the same yyyy-MM-dd format as the initial text, because this text
                        // is submitted as the date.
                        mTvSelectTime.setText(getTime(1, date));
                    }
                }).setDate(date2).setRangDate(date1, date2).build();
                timePickerView.show();
                break;
            case R.id.relative_unit:
                // Each tap fetches the unit list again with code 10, and the picker opens only
                // once that reply arrives.
                mTracePresenter.getTraceUit(TraceAddActivity.this, zProgressHUD, 10);
                break;
            case R.id.img_add:
                getPermission();
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                final TraceUitBean traceUitBean = (TraceUitBean) data;
                if (traceUitBean.success) {
                    // The name list follows the order of mResultList, so the picker index can be
                    // used to look up the chosen unit's pkey.
                    List<String> stringList = new ArrayList<>();
                    for (int i = 0; i < traceUitBean.mResultList.size(); i++) {
                        stringList.add(traceUitBean.mResultList.get(i).name);
                    }
                    getUom("单位选择", stringList, new ChoosePositionListener() {
                        @Override
                        public void choosePosition(int position, String s) {
                            mTvUnit.setText(traceUitBean.mResultList.get(position).name);
                            uitPkey = traceUitBean.mResultList.get(position).pkey;
                        }
                    });
                }
                break;
            case 20:
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    if (jsonObject.optBoolean("success")) {
                        // The first callback closes the screen. The second clears goods, quantity
                        // and photo for another entry, and keeps supplier, unit, location and
                        // date.
                        MyDialog.Dialog_Trace(TraceAddActivity.this, "新增成功",
                                new MyDialog.OnDialog() {
                                    @Override
                                    public void onSuccess() {
                                        finish();
                                    }
                                },
                                new MyDialog.OnDialog2() {
                                    @Override
                                    public void onSuccess() {
                                        goodsPkey = "";
                                        mTvSelectName.setText("请选择");
                                        mTvSelectName.setTextColor(getResources().getColor(R.color.text3));
                                        mEditUnitNumber.setText("");
                                        mImgAdd.setImageResource(R.mipmap.trace_add);
                                        isPhoto = false;
                                    }
                                });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 30:
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    if (jsonObject.optBoolean("success")) {
                        // The result is read as a nested JSON object string; an empty object means
                        // there is no earlier entry, and then nothing is prefilled.
                        JSONObject result = new JSONObject(jsonObject.optString("result"));
                        if (result.length() != 0) {
                            mTvSelectSupplier.setTextColor(getResources().getColor(R.color.text1));
                            mTvSelectSupplier.setText(result.optString("vendorName"));
                            supplierPkey = result.optString("vendor");
                            // The isNull check keeps a JSON null location from showing up as the
                            // text "null", which is what optString returns for it in Android's
                            // org.json.
                            mEditGoodsAddress.setText(result.isNull("location") ? "" : result.optString("location"));
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 40:
                TraceUitBean traceUitBean1 = (TraceUitBean) data;
                if (traceUitBean1.success) {
                    // The first unit becomes the default only when adding and only when the list
                    // is non-empty; an empty list leaves uitPkey empty, and submitting then asks
                    // for a unit.
                    if (type == 1 && traceUitBean1.mResultList != null && !traceUitBean1.mResultList.isEmpty()) {
                        mTvUnit.setTextColor(getResources().getColor(R.color.text1));
                        mTvUnit.setText(traceUitBean1.mResultList.get(0).name);
                        uitPkey = traceUitBean1.mResultList.get(0).pkey;
                    }
                }
                break;
            case 50:
                try {
                    JSONObject jsonObject = new JSONObject((String) data);
                    if (jsonObject.optBoolean("success")) {
                        // A successful edit closes the screen; on an unsuccessful reply the screen
                        // simply stays open.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 60:
                // The uploaded file's URL becomes the voucher. The edit call gets null as its file
                // because the image is already on the server. If the upload fails, no add or edit
                // call is made.
                Result1<cn.selletia.heartsafetymerchant.model.File> f = (Result1<cn.selletia.heartsafetymerchant.model.File>) data;
                if (f.success) {
                    String url = f.result.url;
                    if (type == 1) {
                        mTracePresenter.addTrace(TraceAddActivity.this, isPhoto, goodsPkey,
                                mTvSelectName.getText().toString().trim(), supplierPkey, mEditUnitNumber.getText().toString().trim(), uitPkey,
                                mEditGoodsAddress.getText().toString().trim(), url, mTvSelectTime.getText().toString().trim(), zProgressHUD, 20);
                    } else if (type == 2) {
                        mTracePresenter.upPic(TraceAddActivity.this, 1, url, dayLists.pkey, goodsPkey,
                                mTvSelectName.getText().toString().trim(), supplierPkey,
                                mEditUnitNumber.getText().toString().trim(), uitPkey,
                                mEditGoodsAddress.getText().toString().trim(), null,
                                mTvSelectTime.getText().toString().trim(), zProgressHUD, 50);
                    }
                }
                break;
        }

    }

    /*
     * 单位选择 滚轮
     * */
    private void getUom(String s, final List<String> data, final ChoosePositionListener listener) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(TraceAddActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = data.get(options1);
                listener.choosePosition(options1, tx);
            }
        }).setTitleText(s).build();
        pickerView.setPicker(data);
        pickerView.show();
    }


    public interface ChoosePositionListener {
        void choosePosition(int position, String s);
    }

    /**
     * Formats the current time: 1 gives yyyy-MM-dd, 2 the year, 3 the two-digit month and 4 the
     * day; only these four types are handled.
     */
    private String getNewTime(int type) {
        SimpleDateFormat sdf = null;
        switch (type) {
            case 1:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 2:
                sdf = new SimpleDateFormat("yyyy");
                break;
            case 3:
                sdf = new SimpleDateFormat("MM");
                break;
            case 4:
                sdf = new SimpleDateFormat("dd");
                break;
        }
        return sdf.format(System.currentTimeMillis());

    }

    /**
     * Same format mapping as getNewTime but applied to the given date; only type 1 is used here,
     * for the picker result.
     */
    private String getTime(int type, Date date) {
        SimpleDateFormat sdf = null;
        switch (type) {
            case 1:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 2:
                sdf = new SimpleDateFormat("yyyy");
                break;
            case 3:
                sdf = new SimpleDateFormat("MM");
                break;
            case 4:
                sdf = new SimpleDateFormat("dd");
                break;

        }

        return sdf.format(date);

    }

    /*
     * 获取相片权限
     * */
    public void getPermission() {
        // Requests camera and storage together; one combined result arrives, and the photo
        // picker opens only when both are granted.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(new Consumer<Boolean>() {           // 打开相机和存储权限
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            getPhoto();
                        } else {
                            MyToast.showShort(TraceAddActivity.this, "请开启权限");
                        }
                    }
                });
    }

    /**
     * 获取图片
     */
    private void getPhoto() {
        // The item order matters: index 0 is the album and index 1 is the camera, which matches
        // the which checks in imageChooseItem.
        CharSequence[] requestItems = new CharSequence[]{
                getString(R.string.img_from_album), // 相册选图
                getString(R.string.img_from_camera), // 拍照
        };
        imageChooseItem(requestItems);
    }

    /**
     * 选择图片对话框
     *
     * @param items CharSequence 数据
     */
    public void imageChooseItem(CharSequence[] items) {
        AlertDialog imageDialog = new AlertDialog.Builder(TraceAddActivity.this).setTitle("上传图片").setItems(items, new DialogInterface.OnClickListener() {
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
     * 从相册获取
     */
    public void selectFromAlbum() {
        // Asks any app that returns content of type image; if none can handle the intent, nothing
        // happens.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, SELECT_FROM_ALBUMS);
        }
    }

    /**
     * 调用相机拍照
     */
    public void takePhoto() {
        // The camera opens only when external storage is available, because the photo is written
        // to a file in the disk cache.
        if (PhotoUtils.checkSdCardAvailable()) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoPath = getPhotoTookPath();
            Uri mImageCaptureUri;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                mImageCaptureUri = FileProvider.getUriForFile(this, getApplication().getPackageName() + ".provider", photoPath);
            } else {
                mImageCaptureUri = Uri.fromFile(photoPath);
            }
            // With EXTRA_OUTPUT set, the camera writes into that file, so the result handler reads
            // the file back from getPhotoTookPath instead of from the returned intent.
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, TAKE_PHOTO);
            }
        }
    }

    /**
     * 获取拍照图片保存地址
     */
    private File getPhotoTookPath() {
        // Returns the same path on every call, which is how onActivityResult finds the file the
        // camera wrote.
        return PhotoUtils.getDiskCachePath(TOOK_PHOTO_NAME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO) {
                File photoPath = getPhotoTookPath();
                // If the capture file is there, a compressed copy goes to a new timestamped file,
                // the preview loads from that copy, and isPhoto marks it for upload.
                if (photoPath != null && photoPath.exists()) {
                    picturePath = ImageUtils.compressNoLargePhoto(this,
                            photoPath, getCompressedPhotoPath(), true, ImageUtils.MAX_LIMIT);
                    getBitmapByPath(picturePath);//转成bitmap
                    RequestOptions options = new RequestOptions().centerCrop()
                            .placeholder(R.color.hint)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this).load(picturePath).apply(options).into(mImgAdd);
                    isPhoto = true;
                }
            } else if (requestCode == SELECT_FROM_ALBUMS) {
                Uri uri;
                // The gallery URI is turned into a file path before compressing; any exception on
                // the way is printed, and the previous photo state is kept.
                if (data == null) {
                    return;
                }
                try {
                    uri = data.getData();
                    picturePath = ImageUtils.compressNoLargePhoto(this,
                            new File(PhotoUtils.getPathFromUri(this, uri)), getCompressedPhotoPath(), true, ImageUtils.MAX_LIMIT);
                    getBitmapByPath(picturePath);//转成bitmap
                    RequestOptions options = new RequestOptions().centerCrop()
                            .placeholder(R.color.hint)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this).load(picturePath).apply(options)
                            .into(mImgAdd);
                    isPhoto = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CROP_PIC) {
                // A crop result is expected to carry a file path in the extra named "data";
                // without extras nothing changes.
                if (data == null || data.getExtras() == null) {
                    return;
                }
                picturePath = ImageUtils.compressNoLargePhoto(this,
                        new File(data.getExtras().getString("data")), getCompressedPhotoPath(), true, ImageUtils.MAX_LIMIT);

                getBitmapByPath(picturePath);//转成bitmap
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.hint)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(picturePath).apply(options)
                        .into(mImgAdd);
                isPhoto = true;
            } else if (requestCode == 2184) {
                mTvSelectName.setTextColor(getResources().getColor(R.color.text1));
                mTvSelectName.setText(data.getStringExtra("goodsname"));
                goodsPkey = data.getStringExtra("goodsid");
            } else if (requestCode == 1638) {
                mTvSelectSupplier.setTextColor(getResources().getColor(R.color.text1));
                mTvSelectSupplier.setText(data.getStringExtra("suppliername"));
                supplierPkey = data.getStringExtra("supplierid");
            }
        }
    }

    /**
     * 将路径 转成 bitmap
     */
    public static Bitmap getBitmapByPath(String filePath) {
        // Decodes with default options, so the image is loaded at full size.
        return getBitmapByPath(filePath, null);
    }

    /**
     * 将路径 转成 bitmap
     */
    public static Bitmap getBitmapByPath(String filePath,
                                         BitmapFactory.Options opts) {
        // Returns null when the file cannot be opened or decoding runs out of memory; the close in
        // finally swallows every exception, including the one thrown when fis was never opened.
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return bitmap;

    }

    /**
     * 剪切图片
     *
     * @param limit 大小限制
     */
    public void cutPhoto(Uri uri, int limit) {
        // Opens CropActivity with a square ratio of 1.0 and the given size limit; its result comes
        // back under CROP_PIC.
        Intent intent = new Intent(this, CropActivity.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("ratio", 1.0f);
        intent.putExtra("limit", limit);
        startActivityForResult(intent, CROP_PIC);
    }

    /**
     * 获取压缩后的图片保存地址
     */
    private File getCompressedPhotoPath() {
        // The name includes the current time in milliseconds, so each compression writes a new
        // file and never overwrites an earlier copy.
        String photoName = "user" + "_" + "photo_" + System.currentTimeMillis() + COMPRESSED_PHOTO_NAME;
        return PhotoUtils.getDiskCachePath(photoName);
    }

}
