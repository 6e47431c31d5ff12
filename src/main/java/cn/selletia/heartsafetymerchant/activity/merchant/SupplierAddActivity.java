/*
 * Lets a user create a supplier or, when launched with the intent extra "type" equal to 2, edit or
 * delete one passed in as the serializable "data" extra. The numeric supplier type code (1 to 5)
 * is the shared state. It is set from the existing record's code, from the option picker, or by
 * the reset after an add, and is later sent as a string or mapped to a VendorType constant.
 * Requests go through SupplierPresenter with tags 10 (add), 30 (fetch before edit), 20 (update)
 * and 40 (delete), and onRequestDataSuccess routes each reply by its tag. An edit takes two steps:
 * the confirm button only fetches the record, and the fetch reply then triggers the update.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.enum1.VendorType;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean2;
import cn.selletia.heartsafetymerchant.presenter.merchant.SupplierPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierAddActivity extends MyBaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.edit_supplier)
    EditText editsupplier;
    @BindView(R.id.relative_select)
    RelativeLayout relativeselect;
    @BindView(R.id.tv_type)
    TextView tvtype;
    @BindView(R.id.edit_name)
    EditText editname;
    @BindView(R.id.edit_phone)
    EditText editphone;
    @BindView(R.id.edit_address)
    EditText editaddress;
    @BindView(R.id.del)
    TextView del;

    /**
     * Type code from 1 to 5, equal to the typeList index plus one; it starts at 1 so a new
     * supplier matches the first entry that initData shows.
     */
    private int type = 1;
    private List<String> typeList = new ArrayList<>();

    private SupplierPresenter supplierPresenter;
    /**
     * Screen mode read from the launch intent: 1 (the default) adds, and 2 edits; any other value
     * takes the fetch branch of the confirm button but skips the edit setup in initData.
     */
    private int type1;
    /**
     * Record being edited, replaced in initData from the intent; its vendorPkey is the key that
     * delete and fetch send.
     */
    SupplierBean.VendorInfo supplier = new SupplierBean.VendorInfo();


    @Override
    public int getView() {
        return R.layout.activity_supplier_add;
    }


    @Override
    protected void initView() {
        mTextTitle.setText("新增供应商");
        supplierPresenter = new SupplierPresenter(this);
        // When the extra is absent the mode is 1, so the screen opens as an add form.
        type1 = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initData() {
        //场内批发商、场外配送商、企业、自产自营、专业合作社
        typeList.add("场内批发商");
        typeList.add("场外配送商");
        typeList.add("企业");
        typeList.add("自产自营");
        typeList.add("专业合作社");
        // Shows the first option to match the default type of 1; in edit mode the record's
        // typeName overwrites this label.
        tvtype.setText(typeList.get(0));
        if (type1 == 2) {
            mTextTitle.setText("修改供应商");
            del.setVisibility(View.VISIBLE);

            supplier = (SupplierBean.VendorInfo) getIntent().getSerializableExtra("data");
            editsupplier.setText(supplier.vendorName);
            String type = supplier.type == null ? "" : supplier.type;
            // Maps the record's code to a list index; an unrecognized code leaves -1, which
            // matches no case below, so type keeps its earlier value (1 on first load).
            int position = -1;
            // A null supplier type is read as an unknown code.
            if (type.equals("CNPF")) {
                position = 0;
            } else if (type.equals("CWPS")) {
                position = 1;
            } else if (type.equals("QY")) {
                position = 2;
            } else if (type.equals("ZCZY")) {
                position = 3;
            } else if (type.equals("ZYHZ")) {
                position = 4;
            }
            // Index to type code is index plus one, the same rule the picker uses; for example,
            // code "QY" gives index 2 and type 3.
            switch (position) {
                case 0:
                    //场内批发商
                    this.type = 1;
                    break;
                case 1:
                    //场外配送商
                    this.type = 2;
                    break;
                case 2:
                    //企业
                    this.type = 3;
                    break;
                case 3:
                    //自产自营
                    this.type = 4;
                    break;
                case 4:
                    //专业合作社
                    this.type = 5;
                    break;
            }
            // The label is the record's own typeName, not an entry from typeList.
            tvtype.setText(supplier.typeName);
            editname.setText(supplier.manager);
            editphone.setText(supplier.tel);
            editaddress.setText(supplier.address);
        }

    }

    @OnClick({R.id.image_back, R.id.relative_select, R.id.btn_enqure, R.id.del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.del:
                MyDialog.Dialog_Two(SupplierAddActivity.this, "是否删除该供应商？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // The key is turned into a string by concatenation, and the reply comes
                        // back as tag 40.
                        supplierPresenter.vendordel(SupplierAddActivity.this, supplier.vendorPkey + "", zProgressHUD, 40);
                    }
                }, R.color.theme);
                break;
            case R.id.relative_select:
                // Hides the keyboard first so it does not cover the picker.
                hideSoftKeyboard(SupplierAddActivity.this);
                getUom("供应商类型", typeList, new SupplierAddActivity.ChoosePositionListener() {
                    @Override
                    public void choosePosition(int position, String s) {
                        tvtype.setText(s);
                        // Picker positions start at 0 while type codes start at 1, so picking the
                        // fourth entry stores 4.
                        type = position + 1;
                    }
                });
                break;
            case R.id.btn_enqure:
                // Only the supplier name is checked; contact name, phone and address may be empty.
                if (editsupplier.getText().toString().equals("")) {
                    MyToast.showShort(this, "请输入供应商名称");
                } else {
                    if (type1 == 1) {
                        supplierPresenter.addSupplier(SupplierAddActivity.this, editsupplier.getText().toString(), type + "", editname.getText().toString(), editphone.getText().toString(), editaddress.getText().toString()
                                , zProgressHUD, 10);
                    } else {
                        // Edit does not send the form directly: it fetches the stored record under
                        // tag 30, and that reply handler copies the form onto the record before
                        // updating.
                        supplierPresenter.vendorget(SupplierAddActivity.this, supplier.vendorPkey + "", zProgressHUD, 30);
                    }

                }
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestType, Object o) {
        switch (requestType) {
            case 10:
                try {
                    // Add and update replies arrive as raw JSON strings; a missing "success" field
                    // reads as false, and a parse error is only printed, so the screen stays open
                    // in both cases.
                    JSONObject jsonObject = new JSONObject((String) o);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        MyDialog.Dialog_Trace(SupplierAddActivity.this, "新增成功", new MyDialog.OnDialog() {
                            @Override
                            public void onSuccess() {
                                // The first dialog choice returns RESULT_OK with the launching
                                // intent and closes the screen; the second keeps it open and
                                // clears the form for another entry, resetting type to 1 to match
                                // the first label.
                                Intent intent = getIntent();
                                // 设置结果，并进行传送
                                setResult(Activity.RESULT_OK, intent);
                                SupplierAddActivity.this.finish();
                            }
                        }, new MyDialog.OnDialog2() {
                            @Override
                            public void onSuccess() {
                                editsupplier.setText("");
                                tvtype.setText(typeList.get(0));
                                type = 1;
                                editname.setText("");
                                editphone.setText("");
                                editaddress.setText("");
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 20:
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 30:
                // The fetch reply is a parsed SupplierBean2, not a string like the replies for
                // tags 10 and 20.
                SupplierBean2 supplierBean = (SupplierBean2) o;
                if (supplierBean.success) {
                    // A type from 1 to 5 selects the VendorType constant at index type minus 1, by
                    // declaration order, and its name becomes the code sent; for example, type 3
                    // picks the third constant. Form fields overwrite the fetched values, and
                    // other fetched fields are sent as returned.
                    supplierBean.mData.type = VendorType.values()[Integer.parseInt(type + "") - 1].name();
                    supplierBean.mData.vendorName = editsupplier.getText().toString();
                    supplierBean.mData.manager = editname.getText().toString();
                    supplierBean.mData.tel = editphone.getText().toString();
                    supplierBean.mData.address = editaddress.getText().toString();
                    supplierPresenter.updSupplier(SupplierAddActivity.this, supplierBean.mData, zProgressHUD, 20);
                }
                break;
            case 40:
                // Delete replies arrive as Result1; on success a toast is shown and the screen
                // closes without setting a result code.
                Result1 result1 = (Result1) o;
                if (result1.success) {
                    MyToast.showShort(SupplierAddActivity.this, "删除成功！", true, true);
                    finish();
                }
                break;
        }
    }

    /**
     * Callback from getUom with the zero-based picked index and its label.
     */
    public interface ChoosePositionListener {
        void choosePosition(int position, String s);
    }

    /**
     * Builds and shows a single-column picker over titles, headed by str; the listener gets the
     * first wheel's index and the matching entry, and the other two indices are ignored.
     */
    private void getUom(String str, List<String> titles, final SupplierAddActivity.ChoosePositionListener listener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                listener.choosePosition(options1, titles.get(options1));
            }
        })
                .setTitleText(str)
                .build();
        pvOptions.setPicker(titles);
        pvOptions.show();
    }

    /**
     * Does nothing when no view has focus, because the window token needed to hide the keyboard
     * comes from the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
