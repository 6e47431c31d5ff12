/*
 * Collects the fields of a new traceability record and submits them through
 * MarketPresenter.addTraceability. At start it requests the merchant, unit and supplier lists
 * (request codes 20, 30, 40), whose replies fill the lists the pick dialogs show; the commodity is
 * picked in TestingCommodityActivity and comes back through onActivityResult. Each selection and
 * quantity edit calls isSave, which enables Save only when the required fields are set. Save
 * either submits at once or, with a photo, uploads it first (code 60) and then submits with the
 * returned URL. A successful submit (code 10) returns RESULT_OK, which makes the list screen
 * reload.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.Commodity;
import cn.selletia.heartsafetymerchant.model.market.listByItem;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 溯源信息--新增；
 */
public class TraceabilityAddActivity extends MyBaseActivity {
    @BindView(R.id.merchant)
    TextView merchant;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.commodity)
    TextView commodity;
    @BindView(R.id.supplier)
    TextView supplier;
    @BindView(R.id.unit)
    TextView unit;
    @BindView(R.id.price)
    ClearEditText price;
    @BindView(R.id.num)
    ClearEditText num;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.up)
    TextView up;//上传照片
    @BindView(R.id.rv_photo1)
    RecyclerView mRvPhoto1;
    /**
     * Shows selectList as a photo grid; the picker hands back a new list each time, so the adapter
     * is given that list again in onActivityResult.
     */
    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Filled once from the lookups started in initView and shown by the pick dialogs; each stays
     * empty if its lookup fails or returns nothing.
     */
    private ArrayList<Merchant> suppliers = new ArrayList<>();
    private ArrayList<Merchant> merchants = new ArrayList<>();
    private ArrayList<listByItem> listByItems = new ArrayList<>();//计量单位列表；
    /**
     * Current picks; each stays null until chosen, and isSave treats null as missing.
     */
    private Merchant supplier1;//供应商
    private Merchant merchant1;//商户
    private Commodity commodity1;//商品；
    private listByItem uom;//单位；


    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_traceability_add;
    }

    @Override
    protected void initView() {
        title(true, "新增溯源信息");

        // Four columns with at most one photo; the add tile opens the picker through
        // onAddPicClickListener.
        mRvPhoto1.setLayoutManager(new GridLayoutManager(this, 4));
        mCheckGridImageAdapter = new CheckGridImageAdapter2(this, onAddPicClickListener);
        mCheckGridImageAdapter.setsmall(true);
        mCheckGridImageAdapter.setPhotograph(true);
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(1);
        // 设置展示添加的图片内容
        mRvPhoto1.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview opens only when a photo exists and its type maps to an image.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {//看大图；
                        SelsectPhoto.openExternalPreview(TraceabilityAddActivity.this, position, selectList);
                    }
                }
            }
        });
        mCheckGridImageAdapter.setOnDelPicClickListener(new CheckGridImageAdapter2.onDelPicClickListener() {
            @Override
            public void onDelPicClick(int position) {
                // Hides the grid once the last photo is removed and shows it otherwise.
                if (mCheckGridImageAdapter.getList().size() == 0) {
                    mRvPhoto1.setVisibility(View.GONE);
                } else {
                    mRvPhoto1.setVisibility(View.VISIBLE);
                }
            }
        });

        // The trailing numbers are request codes that route each reply to its case in
        // onRequestSuccess.
        marketPresenter.testManageListByMerchant(this, zProgressHUD, 20);//商户列表；
        marketPresenter.uom(this, zProgressHUD, 30);//查询计量单位；
        marketPresenter.vendor(this, zProgressHUD, 40);//供应商

        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A quantity of exactly "0" is cleared, which fires this watcher again with empty
                // text; values such as "00" or "0.5" are kept.
                if (editable.toString().equals("0")) {
                    num.setText("");
                }
                // Quantity is required, so each edit rechecks whether Save can be enabled.
                isSave();
            }
        });
        // The date label is filled before any pick; isSave requires it to be non-empty.
        time.setText(StringUtil.getDate(null, 1));
    }

    /**
     * Opens the album picker with the current selection; the result arrives in onActivityResult
     * under PictureConfig.CHOOSE_REQUEST.
     */
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(TraceabilityAddActivity.this);
            selsectPhoto.Album3(selectList, 1);
        }
    };

    @OnClick({R.id.r_merchant, R.id.r_time, R.id.r_commodity, R.id.r_supplier, R.id.r_unit, R.id.save, R.id.up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.r_merchant:
                Dialogs.Dialog_Merchant(this, merchants, new Dialogs.ItemMerchant() {
                    @Override
                    public void Merchant(Merchant item) {
                        // The commodity screen is opened with the merchant's key, so picking a
                        // different merchant object clears the commodity; picking the same object
                        // again keeps it.
                        if (item != merchant1) {
                            commodity1 = null;
                            commodity.setText("");
                        }
                        merchant1 = item;
                        merchant.setText(merchant1.name);
                        isSave();
                    }
                });
                break;
            case R.id.r_commodity:
                // The commodity screen needs the merchant key, so it stays blocked until a
                // merchant is chosen.
                if (merchant1 == null) {
                    MyToast.showShort(TraceabilityAddActivity.this, "请先选择商户！", true, true);
                    return;
                }
                Intent intent = new Intent(TraceabilityAddActivity.this, TestingCommodityActivity.class);
                intent.putExtra("merchantPkey", merchant1.pkey + "");
                intent.putExtra("name", "溯源商品");
                // Request code 1 brings the chosen Commodity back in onActivityResult.
                startActivityForResult(intent, 1);
                break;

            case R.id.r_supplier:
                // The merchant dialog is reused for suppliers, with its own title, column labels
                // and search hint.
                Dialogs.Dialog_Merchant(this, suppliers, new Dialogs.ItemMerchant() {
                    @Override
                    public void Merchant(Merchant item) {
                        supplier1 = item;
                        supplier.setText(supplier1.name);
                        isSave();
                    }
                }, true, "选择供应商", "供应商名称", "负责人", "联系电话", "请输入关键字进行搜索");
                break;

            case R.id.r_time:
                MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
                    @Override
                    public void Text(String text) {
                        // The first ten characters of the picked text become the date label.
                        time.setText(text.substring(0, 10));
                        isSave();
                    }
                }, new boolean[]{true, true, true, false, false, false}, "选择日期");
                break;
            case R.id.r_unit:
                Dialogs.Dialog_project(this, listByItems, new Dialogs.ItemObject() {
                    @Override
                    public void ItemObject(Object item) {
                        // The dialog hands back Object, so the item is cast to the unit type of
                        // the list it was built from.
                        uom = (listByItem) item;
                        unit.setText(uom.name);
                        isSave();
                    }
                }, "进货单位", "请输入单位名称进行搜索");
                break;

            case R.id.save:
                // Without a photo the record is submitted at once with a null image URL; with one,
                // only the first photo's compressed file is uploaded and submitting waits for the
                // upload reply (code 60).
                if (selectList.size() == 0) {
                    String testTime = time.getText().toString().trim();

                    // merchant1, commodity1, supplier1 and uom are dereferenced here; isSave
                    // enables Save only when all four are set. Keys are sent as strings by
                    // concatenation.
                    marketPresenter.addTraceability(this, null, testTime, merchant1.pkey + "", commodity1.Pkey + "",
                            supplier1.pkey + "", num.getText().toString().trim(), uom.Pkey + "",
                            price.getText().toString().trim(), address.getText().toString().trim(), null, zProgressHUD, 10);
                } else {
                    File file = new File(selectList.get(0).getCompressPath());
                    checkProPresenter.uploadImage(this, "溯源新增", file, zProgressHUD, 60);
                }
                break;

            case R.id.up:
                // Same picker call as the grid's add tile.
                SelsectPhoto selsectPhoto = new SelsectPhoto(this);
                selsectPhoto.Album3(selectList, 1);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1 result1 = (Result1) data;
                // On success the caller gets RESULT_OK and reloads its list; a failed reply keeps
                // the form open with its input.
                if (result1.success) {
                    MyToast.showShort(this, "新增成功", true, true);
                    Intent intent = getIntent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case 20://商户列表查询；
                ResultList1<Merchant> resultList1 = (ResultList1) data;
                if (resultList1.success) {
                    // Each lookup appends to its list; a failed or empty reply leaves the list as
                    // it was. Units (30) and suppliers (40) follow the same rule below.
                    if (resultList1.result != null && resultList1.result.size() != 0) {
                        merchants.addAll(resultList1.result);
                    }
                }
                break;

            case 30://查询单位；
                ResultList1<listByItem> list1 = (ResultList1) data;
                if (list1.success) {
                    if (list1.result != null && list1.result.size() != 0) {
                        listByItems.addAll(list1.result);
                    }
                }
                break;

            case 40://查询供应商
                ResultList1<Merchant> resultsuppliers = (ResultList1) data;
                if (resultsuppliers.success) {
                    if (resultsuppliers.result != null && resultsuppliers.result.size() != 0) {
                        suppliers.addAll(resultsuppliers.result);
                    }
                }
                break;

            case 60:// 图片上传返回地址后新增；
                Result1<cn.selletia.heartsafetymerchant.model.File> f = (Result1) data;
                // Submits with the uploaded URL; the other fields are read now, so edits made
                // while the upload ran are included. A failed upload submits nothing.
                if (f.success) {
                    String testTime = time.getText().toString().trim();
                    String url = f.result.url;
                    marketPresenter.addTraceability(this, null, testTime, merchant1.pkey + "", commodity1.Pkey + "",
                            supplier1.pkey + "", num.getText().toString().trim(), uom.Pkey + "",
                            price.getText().toString().trim(), address.getText().toString().trim(), url, zProgressHUD, 10);
                }
                break;
        }
    }

    private void isSave() {
        // Required: merchant, date, quantity, commodity, supplier and unit; price, address and
        // photo are optional. E.g. with everything set but the unit, Save stays disabled.
        if (merchant1 == null || StringUtil.isEmpty(time.getText().toString().trim()) ||
                StringUtil.isEmpty(num.getText().toString().trim())
                || commodity1 == null || supplier1 == null || uom == null) {
            save.setEnabled(false);
        } else {
            save.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 图片选择结果回调
                    // The picker returns a new list, so the field and the adapter both point to it
                    // before the grid redraws.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia img : selectList) {
                        MyLog.d("图片-----》", img.getPath());
                    }

                    mCheckGridImageAdapter.setList(selectList);
                    mCheckGridImageAdapter.notifyDataSetChanged();
                    // Grid visibility follows whether any photo is selected.
                    if (mCheckGridImageAdapter.getList().size() == 0) {
                        mRvPhoto1.setVisibility(View.GONE);
                    } else {
                        mRvPhoto1.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1://选择商品返回；
                    // The commodity screen returns the pick as a Serializable extra under
                    // "commodity"; any result other than RESULT_OK leaves the current commodity
                    // unchanged.
                    commodity1 = (Commodity) data.getSerializableExtra("commodity");
                    commodity.setText(commodity1.name);
                    isSave();
                    break;
            }
        }
    }
}
