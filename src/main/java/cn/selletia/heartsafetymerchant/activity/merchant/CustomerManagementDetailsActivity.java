/*
 * Shows one customer, loaded by the pkey extra, with company and personal invoice tabs, and offers
 * edit and delete. initView requests the record with tag 10, and a successful reply fills the
 * views and keeps the bean for the edit screen. Edit opens the add/edit form with request code 1;
 * on its RESULT_OK the record is fetched again and RESULT_OK is set for the list. Delete asks for
 * confirmation, sends customerDel with tag 20, and on success finishes with RESULT_OK.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CustomerManagementPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

/**
 * 客户管理详情
 */

public class CustomerManagementDetailsActivity extends MyBaseActivity {
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.remarks)
    TextView remarks;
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
    TextView header;
    @BindView(R.id.tax)
    TextView tax;
    @BindView(R.id.business_address)
    TextView businessAddress;
    @BindView(R.id.business_phone)
    TextView businessPhone;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.bank_no)
    TextView bankNo;
    @BindView(R.id.header2)
    TextView header2;
    /**
     * Key of the customer shown, used both for loading and for deleting.
     */
    private String pkey;
    private CustomerManagementPresenter customerManagementPresenter = new CustomerManagementPresenter(this);
    /**
     * Replaced by each successful load. Until the first load arrives, the edit button passes this
     * blank instance.
     */
    private CustomerBean customerBean = new CustomerBean();

    @Override
    public int getView() {
        return R.layout.activity_customer_management_details;
    }

    @Override
    protected void initView() {
        pkey = getIntent().getStringExtra("pkey");
        title(true, "客户详情");
        // Tag 10 marks the load reply in onRequestDataSuccess; delete uses 20, so both can share
        // that callback.
        customerManagementPresenter.customerGet(this, pkey, zProgressHUD, 10);
    }

    @Override
    public void onRequestDataSuccess(int what, Object object) {
        switch (what) {
            case 10:
                Result1<CustomerBean> customerGet = (Result1<CustomerBean>) object;
                // A failed load leaves the views as they were.
                if (customerGet.success)
                    setText(customerGet.result);
                break;
            case 20:
                Result1 customerDel = (Result1) object;
                if (customerDel.success) {
                    MyToast.showShort(this, "删除成功！", true, true);
                    Intent intent = getIntent();
                    // The list screen reloads on this RESULT_OK, which drops the deleted customer.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent2 = getIntent();
            // RESULT_OK makes the list reload when this screen finishes, so saved edits show there.
            setResult(RESULT_OK, intent2);
            // Fetches the record again so this screen shows the saved values; the reply passes
            // through setText once more.
            customerManagementPresenter.customerGet(this, pkey, zProgressHUD, 10);
        }
    }

    private void setText(CustomerBean customerBean) {
        // Kept so the edit button can hand the current record to the form.
        this.customerBean = customerBean;
        name.setText(StringUtil.setIsEmpty(customerBean.name));
        // Contact name and mobile are joined with nothing between them; contacts "A" and mobile
        // "123" show as "A123".
        phone.setText(StringUtil.setIsEmpty(StringUtil.setIsEmptyResult(customerBean.contacts, "")
                + StringUtil.setIsEmptyResult(customerBean.mobile, "")));
        // A null sex, or a value other than the three listed, leaves the text unchanged.
        switch (StringUtil.setIsEmptyResult(customerBean.sex, "")) {
            case "UNKNOW":
                sex.setText("-");
                break;
            case "MALE":
                sex.setText("男");
                break;
            case "FEMALE":
                sex.setText("女");
                break;
        }
        remarks.setText(StringUtil.setIsEmpty(customerBean.remark));
        // Each load resets the view to the company tab.
        clickType(0);
        header.setText(StringUtil.setIsEmpty(customerBean.invoiceHeader));
        tax.setText(StringUtil.setIsEmpty(customerBean.dutyParagraph));
        businessAddress.setText(StringUtil.setIsEmpty(customerBean.enterpriseAddr));
        businessPhone.setText(StringUtil.setIsEmpty(customerBean.enterpriseMobile));
        bank.setText(StringUtil.setIsEmpty(customerBean.bank));
        bankNo.setText(StringUtil.setIsEmpty(customerBean.bankcard));
        header2.setText(StringUtil.setIsEmpty(customerBean.personalInvoiceHeader));
    }

    private void clickType(int position) {
        // Unlike the form's version, this only switches views and keeps no tab state.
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
    }

    @OnClick({R.id.add, R.id.text1, R.id.text2, R.id.del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:

                Intent intent = new Intent(this, CustomerManagementAddEditActivity.class);
                intent.putExtra("isAdd", false);
                intent.putExtra("customerBean", customerBean);
                // The edit screen's RESULT_OK returns to this screen under this request code.
                startActivityForResult(intent, 1);
                break;
            case R.id.text1:
                clickType(0);
                break;
            case R.id.text2:
                clickType(1);
                break;
            case R.id.del:
                // The delete request is sent only from the dialog's confirm callback.
                MyDialog.Dialog_Two(this, "是否删除该客户？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // Tag 20 routes the reply to the delete branch of onRequestDataSuccess.
                        customerManagementPresenter.customerDel(CustomerManagementDetailsActivity.this, pkey, zProgressHUD, 20);
                    }
                }, R.color.theme);
                break;
        }
    }
}
