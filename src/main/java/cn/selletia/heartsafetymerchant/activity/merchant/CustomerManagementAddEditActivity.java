/*
 * A form that creates a customer, or edits one passed in as a serialized extra, with company and
 * personal invoice tabs. initView reads the mode, fills the fields in edit mode, attaches watchers
 * to the required fields and then settles the save button. Each change to those fields and each
 * tab switch rechecks the button through isSave. On save, a bank card number is validated if
 * present, every input is copied into customerBean, and customerPut is sent with tag 10. A
 * successful reply returns RESULT_OK, which the list and detail screens use to reload.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CustomerManagementPresenter;
import cn.selletia.heartsafetymerchant.utils.BankcardValidateTest;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

/**
 * 客户管理新增/编辑
 */

public class CustomerManagementAddEditActivity extends MyBaseActivity implements TextWatcher {
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.contacts)
    EditText contacts;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.sex)
    SingleChooseView sex;
    @BindView(R.id.text1)
    TextView tvCompany;
    @BindView(R.id.text2)
    TextView tvPersonal;
    @BindView(R.id.v1)
    View viewCompany;
    @BindView(R.id.v2)
    View viewPersonal;
    @BindView(R.id.company_l)
    LinearLayout companyL;
    @BindView(R.id.personal_l)
    LinearLayout personalL;
    @BindView(R.id.header)
    EditText header;
    @BindView(R.id.tax)
    EditText tax;
    @BindView(R.id.business_address)
    EditText businessAddress;
    @BindView(R.id.business_phone)
    EditText businessPhone;
    @BindView(R.id.bank)
    EditText bank;
    @BindView(R.id.bank_no)
    EditText bankNo;
    @BindView(R.id.header2)
    EditText header2;
    /**
     * Selected invoice tab, 0 for company and 1 for personal; it decides which fields isSave
     * requires.
     */
    private int type = 0;
    /**
     * Read from the isAdd extra; a caller that omits the extra gets add mode.
     */
    private boolean isAdd = true;
    private CustomerManagementPresenter customerManagementPresenter = new CustomerManagementPresenter(this);
    /**
     * In add mode this blank instance is filled and sent. In edit mode it is replaced by the
     * passed-in bean, so fields this form never sets, such as pkey, go back as they were received.
     */
    private CustomerBean customerBean = new CustomerBean();

    @Override
    public int getView() {
        return R.layout.activity_customer_management_add;
    }

    @Override
    protected void initView() {
        isAdd = getIntent().getBooleanExtra("isAdd", true);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark length against 200; for example, 45 characters reads 45/200.
                mTvSize.setText(mEtContent.getText().length() + "/200");
            }
        });
        if (isAdd)
            title(true, "新增客户");
        else {
            title(true, "编辑客户");
            // The detail screen puts the bean under this key.
            customerBean = (CustomerBean) getIntent().getSerializableExtra("customerBean");
            setText(customerBean);
        }

        sex.setSize(2, null);
        sex.setText("男", "女", "");

        // Watchers go only on the fields that isSave reads. They are attached after setText, so
        // filling the form in edit mode does not fire them.
        name.addTextChangedListener(this);
        header.addTextChangedListener(this);
        tax.addTextChangedListener(this);
        header2.addTextChangedListener(this);

        // This call is needed because setText's clickType(0) ran isSave before header and tax were
        // filled, while no watchers were attached yet; it settles the button from the final field
        // values.
        isSave();
    }

    @OnClick({R.id.add, R.id.text1, R.id.text2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // An empty card number skips validation and is saved empty. A non-empty one must pass
            // BankcardValidateTest.support, or the save stops at the toast.
            case R.id.add:
                //校验银行卡号
                if (!StringUtil.isEmpty(bankNo.getText().toString().trim()) && !BankcardValidateTest.support(bankNo.getText().toString().trim()))
                    MyToast.showShort(this, "请输入正确的银行卡号！", true, true);
                else {
                    //赋值
                    customerBean.bank = bank.getText().toString().trim();
                    // Fields of both tabs are copied whichever tab is shown, so values typed into
                    // the hidden tab are saved too.
                    customerBean.bankcard = bankNo.getText().toString().trim();
                    customerBean.contacts = contacts.getText().toString().trim();
                    customerBean.dutyParagraph = tax.getText().toString().trim();
                    customerBean.enterpriseAddr = businessAddress.getText().toString().trim();
                    customerBean.enterpriseMobile = businessPhone.getText().toString().trim();
                    customerBean.invoiceHeader = header.getText().toString().trim();
                    customerBean.mobile = phone.getText().toString().trim();
                    customerBean.name = name.getText().toString().trim();
                    customerBean.personalInvoiceHeader = header2.getText().toString().trim();
                    customerBean.remark = mEtContent.getText().toString().trim();
                    // The chooser index maps -1, 0 and 1 to UNKNOW, MALE and FEMALE. Any other
                    // index keeps the bean's earlier sex, which in edit mode is the stored one.
                    switch (sex.choose) {
                        case -1:
                            customerBean.sex = "UNKNOW";
                            break;
                        case 0:
                            customerBean.sex = "MALE";
                            break;
                        case 1:
                            customerBean.sex = "FEMALE";
                            break;
                    }
                    // One call serves both add and edit; tag 10 routes the reply to
                    // onRequestDataSuccess.
                    customerManagementPresenter.customerPut(this, customerBean, zProgressHUD, 10);
                }
                break;
            case R.id.text1:
                clickType(0);
                break;
            case R.id.text2:
                clickType(1);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for name, header, tax and header2, the only fields registered with this watcher.
        isSave();
    }

    @Override
    public void onRequestDataSuccess(int what, Object object) {
        switch (what) {
            case 10:
                Result1<CustomerBean> customerPut = (Result1<CustomerBean>) object;
                // A failed reply does nothing here, so the form stays open for another try.
                if (customerPut.success) {
                    if (isAdd)
                        MyToast.showShort(this, "新增成功！", true, true);
                    else
                        MyToast.showShort(this, "修改成功！", true, true);
                    // Returns the launching intent as data; the callers shown check only the
                    // result code.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * 保存按钮的保存与否
     */
    private boolean isSave() {
        // The name is always required. The company tab also needs header and tax, while the
        // personal tab needs only header2. Example: with name and header filled but tax blank,
        // type 0 disables the button; switching to type 1 with header2 filled enables it.
        String n = name.getText().toString().trim();
        if (!StringUtil.isEmpty(n)) {
            if (type == 0) {
                String h = header.getText().toString().trim();
                String t = tax.getText().toString().trim();
                if (!StringUtil.isEmpty(h) && !StringUtil.isEmpty(t)) {
                    add.setEnabled(true);
                    return true;
                }
            } else {
                String h = header2.getText().toString().trim();
                if (!StringUtil.isEmpty(h)) {
                    add.setEnabled(true);
                    return true;
                }
            }
        }
        // Reached whenever any field required for the current tab is blank.
        add.setEnabled(false);
        return false;
    }

    private void setText(CustomerBean customerBean) {
        name.setText(StringUtil.setIsEmptyResult(customerBean.name, ""));
        contacts.setText(StringUtil.setIsEmptyResult(customerBean.contacts, ""));
        phone.setText(StringUtil.setIsEmptyResult(customerBean.mobile, ""));
        // A null sex, or a value other than the three listed, leaves the choice unchanged.
        switch (StringUtil.setIsEmptyResult(customerBean.sex, "")) {
            case "UNKNOW":
                sex.setChoose(-1);
                break;
            case "MALE":
                sex.setChoose(0);
                break;
            case "FEMALE":
                sex.setChoose(1);
                break;
        }
        mEtContent.setText(StringUtil.setIsEmptyResult(customerBean.remark, ""));
        // Edit mode always opens on the company tab. This also runs isSave while header and tax
        // are still unset.
        clickType(0);
        header.setText(StringUtil.setIsEmptyResult(customerBean.invoiceHeader, ""));
        tax.setText(StringUtil.setIsEmptyResult(customerBean.dutyParagraph, ""));
        businessAddress.setText(StringUtil.setIsEmptyResult(customerBean.enterpriseAddr, ""));
        businessPhone.setText(StringUtil.setIsEmptyResult(customerBean.enterpriseMobile, ""));
        bank.setText(StringUtil.setIsEmptyResult(customerBean.bank, ""));
        bankNo.setText(StringUtil.setIsEmptyResult(customerBean.bankcard, ""));
        header2.setText(StringUtil.setIsEmptyResult(customerBean.personalInvoiceHeader, ""));
    }

    private void clickType(int position) {
        switch (position) {
            case 0:
                tvCompany.setTextColor(getResources().getColor(R.color.text1));
                tvPersonal.setTextColor(getResources().getColor(R.color.text3));
                viewCompany.setBackgroundColor(getResources().getColor(R.color.text_order));
                viewPersonal.setBackgroundColor(getResources().getColor(R.color.white));
                companyL.setVisibility(View.VISIBLE);
                personalL.setVisibility(View.GONE);
                break;
            case 1:
                tvPersonal.setTextColor(getResources().getColor(R.color.text1));
                tvCompany.setTextColor(getResources().getColor(R.color.text3));
                viewPersonal.setBackgroundColor(getResources().getColor(R.color.text_order));
                viewCompany.setBackgroundColor(getResources().getColor(R.color.white));
                personalL.setVisibility(View.VISIBLE);
                companyL.setVisibility(View.GONE);
                break;
        }
        // Set after the views switch, so the isSave that follows checks the required fields of the
        // newly shown tab.
        type = position;
        isSave();
    }
}
