/*
 * Shows the merchant's customer bills as a paged list, with receivable and uncollected totals
 * above it and a slide-in filter panel. A refresh sets page back to 0 and sends two presenter
 * requests: code 10 for the first list page and code 20 for the totals. A load-more asks only for
 * the next list page. Both replies come back through onRequestDataSuccess, which routes on the
 * same codes. The screens opened from a row, from a row's inner action or from the add button all
 * use request code 1, and an OK result from any of them refreshes the list and the totals.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.CustomerBillAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.BillBean;
import cn.selletia.heartsafetymerchant.model.merchant.BillCountBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.BillPresenter;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class CustomerBillActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    /**
     * Not bound from the layout; initView takes it from the wrapper's rv, so the adapter and
     * loading listener sit on the inner list while mNoRv holds the empty-state picture and text.
     */
    public XRecyclerView mRv;
    @BindView(R.id.receivable)
    TextView receivable;
    @BindView(R.id.uncollected)
    TextView uncollected;
    /**
     * Zero-based page index: 0 after each refresh, raised by one on each load-more, and handed to
     * setPageDate with every list reply.
     */
    private int page;
    private CustomerBillAdapter customerBillAdapter;
    private String time = "";

    private BillPresenter billPresenter = new BillPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_customer_bill;
    }

    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.supplier_input)
    EditText supplierInput;
    @BindView(R.id.s_receivables)
    ClearEditText sReceivables;
    @BindView(R.id.e_receivables)
    ClearEditText eReceivables;
    @BindView(R.id.s_received)
    ClearEditText sReceived;
    @BindView(R.id.e_received)
    ClearEditText eReceived;
    @BindView(R.id.s_uncollected)
    ClearEditText sUncollected;
    @BindView(R.id.e_uncollected)
    ClearEditText eUncollected;
    /**
     * Each pair holds one filter value. The plain name is the value last committed with OK, and
     * the reset-prefixed one is a copy taken when the panel opens or blanked by reset(). Both
     * start as empty strings.
     */
    public String resetSupplierI = "", supplierI = "";
    public String resetreceivablessInputI = "", sreceivablesInputI = "";
    public String resetreceivableseInputI = "", ereceivablesInputI = "";
    public String resetreceivedsInputI = "", sreceivedInputI = "";
    public String resetereceivedInputI = "", ereceivedInputI = "";
    public String resetsuncollectedInputI = "", suncollectedInputI = "";
    public String reseteuncollectedInputI = "", euncollectedInputI = "";

    @Override
    protected void initView() {
        title(true, "客户账单");
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv = mNoRv.rv;
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list and gets its rows only through setPageDate; both
        // click handlers below cast those rows to BillBean.
        customerBillAdapter = new CustomerBillAdapter(new ArrayList() {
        });
        mRv.setAdapter(customerBillAdapter);
        // Tapping a row opens its detail list, passing the row's two amounts and the customer's
        // pkey, name, contacts and mobile as string-keyed extras.
        customerBillAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                BillBean billBean = (BillBean) customerBillAdapter.getmDataListItem(position);
                Intent intent = new Intent(CustomerBillActivity.this, CustomerBillListActivity.class);
                intent.putExtra("receivableAmt", billBean.receivableAmt);
                intent.putExtra("uncollectedAmt", billBean.uncollectedAmt);
                intent.putExtra("pkey", billBean.pkey);
                intent.putExtra("name", billBean.name);
                intent.putExtra("contacts", billBean.contacts);
                intent.putExtra("mobile", billBean.mobile);
                startActivityForResult(intent, 1);
            }
        });

        // The row's inner action opens the add-entry screen for that customer, passing the
        // customer's identity but not the amounts.
        customerBillAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                BillBean billBean = (BillBean) customerBillAdapter.getmDataListItem(item);
                Intent intent = new Intent(CustomerBillActivity.this, CustomerBillListAddActivity.class);
                intent.putExtra("pkey", billBean.pkey);
                intent.putExtra("name", billBean.name);
                intent.putExtra("contacts", billBean.contacts);
                intent.putExtra("mobile", billBean.mobile);
                startActivityForResult(intent, 1);
            }
        });

        // The listener is set before the refresh() call at the end of this method, so that first
        // load goes through onRefresh.
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                mNoRv.completeData();
                billPresenter.billQuery(CustomerBillActivity.this, page, zProgressHUD, 10);
                // Totals are fetched only on refresh, not per page, and their reply arrives under
                // code 20.
                billPresenter.saleQueryCount(CustomerBillActivity.this, page, zProgressHUD, 20);
            }

            @Override
            public void onLoadMore() {
                page++;
                // Only the list is requested here; the totals header keeps what the last refresh
                // set.
                billPresenter.billQuery(CustomerBillActivity.this, page, zProgressHUD, 10);
            }
        });
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无客户账单");
        // Starts the first load through the listener set above.
        mRv.refresh();

        // All six range inputs get the same limit of 8 integer digits, which is also the limit the
        // add screen puts on its amount.
        sReceivables.setIntegerDigits(8);
        eReceivables.setIntegerDigits(8);
        sReceived.setIntegerDigits(8);
        eReceived.setIntegerDigits(8);
        sUncollected.setIntegerDigits(8);
        eUncollected.setIntegerDigits(8);
    }

    @OnClick({R.id.add, R.id.screen, R.id.relative_screen_son, R.id.ok, R.id.reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_screen_son:
                // Closes the panel without copying the inputs into the committed fields, so edits
                // made here are replaced by the committed values when the panel next opens.
                relativeScreenAnimation(false, relative_screen, relative);
                break;

            case R.id.ok:
                // Commits the trimmed inputs; an emptied field commits an empty string.
                supplierI = supplierInput.getText().toString().trim();
                sreceivablesInputI = sReceivables.getText().toString().trim();
                ereceivablesInputI = eReceivables.getText().toString().trim();
                sreceivedInputI = sReceived.getText().toString().trim();
                ereceivedInputI = eReceived.getText().toString().trim();
                suncollectedInputI = sUncollected.getText().toString().trim();
                euncollectedInputI = eUncollected.getText().toString().trim();

                // Reloads from page 0 after the new values are stored, then closes the panel.
                mRv.refresh();
                relativeScreenAnimation(false, relative_screen, relative);
                break;
            case R.id.reset:
                // reset() clears only the inputs and their reset copies; the committed values keep
                // applying until OK is pressed.
                reset();
                break;
            case R.id.add:
                Intent intent = new Intent(this, CustomerBillAddActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.screen:
                // Opening the panel first restores each input from its committed value and copies
                // that value into the matching reset field, so the panel shows what is currently
                // applied.
                supplierInput.setText(supplierI);
                resetSupplierI = supplierI;
                sReceivables.setText(sreceivablesInputI);
                resetreceivablessInputI = sreceivablesInputI;
                eReceivables.setText(ereceivablesInputI);
                resetreceivableseInputI = ereceivablesInputI;
                sReceived.setText(sreceivedInputI);
                resetreceivedsInputI = sreceivedInputI;
                eReceived.setText(ereceivedInputI);
                resetereceivedInputI = ereceivedInputI;
                sUncollected.setText(suncollectedInputI);
                resetsuncollectedInputI = suncollectedInputI;
                eUncollected.setText(euncollectedInputI);
                reseteuncollectedInputI = euncollectedInputI;

                relativeScreenAnimation(true, relative_screen, relative);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                // List reply for either a refresh or a load-more; setPageDate gets the current
                // page along with the wrapper and the adapter.
                RecyclerViewUtils.setPageDate((ResultPage<BillBean>) data,
                        mNoRv, customerBillAdapter, page);
                break;
            case 20:
                Result1<BillCountBean> result1 = (Result1<BillCountBean>) data;
                // A failed totals reply leaves both header lines unchanged.
                if (result1.success) {
                    receivable.setText(Html.fromHtml("应收总额 <font color='#333333'>" + result1.result.receivableAmt + "</font> 元"));
                    // uncollectedAmt must parse as a number. A zero amount such as "0.00" is drawn
                    // in the same dark grey as the receivable total, and any other value, say
                    // "15.5", is drawn in red.
                    if (Double.valueOf(result1.result.uncollectedAmt) == 0.0) {
                        uncollected.setText(Html.fromHtml("未收总额 <font color='#333333'>" + result1.result.uncollectedAmt + "</font> 元"));
                    } else {
                        uncollected.setText(Html.fromHtml("未收总额 <font color='#E9423C'>" + result1.result.uncollectedAmt + "</font> 元"));
                    }
                }
                break;
        }
    }

    /**
     * Blanks the seven inputs and their reset copies, but neither closes the panel nor reloads.
     */
    private void reset() {
        supplierInput.setText("");
        resetSupplierI = "";
        sReceivables.setText("");
        resetreceivablessInputI = "";
        eReceivables.setText("");
        resetreceivableseInputI = "";
        sReceived.setText("");
        resetreceivedsInputI = "";
        eReceived.setText("");
        resetereceivedInputI = "";
        sUncollected.setText("");
        resetsuncollectedInputI = "";
        eUncollected.setText("");
        reseteuncollectedInputI = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results reload, so cancelling a child screen leaves the list as it was. All
        // three launches use code 1, so an OK from any of them causes a full refresh from page 0.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mRv.refresh();
                    break;
            }
        }
    }
}
