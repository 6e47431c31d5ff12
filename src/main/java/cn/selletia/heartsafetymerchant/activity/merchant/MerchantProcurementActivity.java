/*
 * Lists purchase orders page by page and filters them from a slide-in drawer. Pull-to-refresh
 * resets page to 0 and load-more increments it. Both call purchaseQuery with code 10, and the
 * answer is merged by RecyclerViewUtils.setPageDate using the same page value. The drawer works on
 * draft calendars and input texts. Pressing ok copies them into the applied fields and the applied
 * calendars, then refreshes the list. Opening the drawer again copies the applied state back into
 * the drafts, so changes made without ok are thrown away. Adding a purchase returns with request
 * code 1 and refreshes the list.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.Purchase;
import cn.selletia.heartsafetymerchant.presenter.merchant.ProcurementPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 采购单：分页列表，右侧筛选（采购时间、商品、供应商）；点一行看详情，新增采购单。
 * The drawer edits drafts; ProcurementPresenter.purchaseQuery reads the applied values
 * (startTimeStr, endTimeStr, commodityI, supplierI) when the list refreshes.
 */
public class MerchantProcurementActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    /**
     * This is the inner list of mNoRv, not bound by ButterKnife. It is set at the start of
     * initView and stays null before that.
     */
    public XRecyclerView mRv;
    @BindView(R.id.relative_screen)
    RelativeLayout relativeScreen;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.commodity_input)
    EditText commodityInput;
    @BindView(R.id.supplier_input)
    EditText supplierInput;

    /**
     * Empty means no filter of that kind is applied. startTimeStr and endTimeStr are always set or
     * cleared together on ok.
     */
    public String startTimeStr = "";
    public String endTimeStr = "";
    public String commodityI = "";
    public String supplierI = "";
    /**
     * Draft calendars for the date filter. Both start at the current time.
     */
    private Calendar resetCalendar1 = Calendar.getInstance(), resetCalendar2 = Calendar.getInstance();
    /**
     * The applied calendars begin as the same objects as the drafts. From then on the code only
     * reassigns references between them and never edits a Calendar in place.
     */
    private Calendar appliedCalendar1 = resetCalendar1, appliedCalendar2 = resetCalendar2;
    private int page;
    private ProcurementAdapter procurementAdapter;
    /**
     * Created during field initialization with this activity, before initView runs.
     */
    private ProcurementPresenter procurementPresenter = new ProcurementPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_merchant_procurement;
    }

    @Override
    protected void initView() {
        title(true, "采购单");
        mRv = mNoRv.rv;
        mRv.addItemDecoration(new SpaceItemDecoration(20, 20, true));
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        procurementAdapter = new ProcurementAdapter(new ArrayList<Purchase>());
        mRv.setAdapter(procurementAdapter);
        procurementAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                Purchase purchase = procurementAdapter.getmDataListItem(position);
                startActivity(new Intent(MerchantProcurementActivity.this, MerchantProcurementDetailsActivity.class)
                        .putExtra("pkey", purchase.pkey));
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 0. That page value later tells setPageDate to
                // treat the answer as the first page.
                page = 0;
                mNoRv.completeData();
                procurementPresenter.purchaseQuery(MerchantProcurementActivity.this, MerchantProcurementActivity.this, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // page is increased before the request, and the response handler reads the field,
                // so the answer is paired with the latest page number.
                page++;
                procurementPresenter.purchaseQuery(MerchantProcurementActivity.this, MerchantProcurementActivity.this, page, zProgressHUD, 10);
            }
        });
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无采购单");
        // Triggers onRefresh, which loads the first page.
        mRv.refresh();
    }

    @OnClick({R.id.add, R.id.screen, R.id.tv_time, R.id.reset, R.id.ok, R.id.relative_screen_son})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Request code 1 is checked in onActivityResult. MerchantProcurementAddActivity
                // returns RESULT_OK only after a successful save, and that is when the list
                // refreshes.
                startActivityForResult(new Intent(this, MerchantProcurementAddActivity.class), 1);
                break;
            case R.id.screen://右边筛选：显示已生效的条件
                // Restores the drafts from the applied state so the drawer shows what the list is
                // filtered by now.
                resetCalendar1 = appliedCalendar1;
                resetCalendar2 = appliedCalendar2;
                // The date text is rebuilt from the applied strings, and it stays empty when no
                // date filter is in force.
                time.setText(StringUtil.isEmpty(startTimeStr) ? "" : startTimeStr + " 至 " + endTimeStr);
                commodityInput.setText(commodityI);
                supplierInput.setText(supplierI);
                relativeScreenAnimation(true, relativeScreen, relative);
                break;
            case R.id.relative_screen_son:
                relativeScreenAnimation(false, relativeScreen, relative);
                break;
            case R.id.tv_time:
                // The dialog gets copies, so whatever it does to its Calendar arguments, the draft
                // and applied instances stay untouched until a valid range is picked.
                Calendar c1 = Calendar.getInstance();
                Calendar c2 = Calendar.getInstance();
                c1.setTime(resetCalendar1.getTime());
                c2.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(this, c1, c2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar start, Calendar end) {
                        // A range whose start is after its end is ignored without any message, and
                        // the previous draft and text stay in place.
                        if (start.getTimeInMillis() <= end.getTimeInMillis()) {
                            resetCalendar1 = start;
                            resetCalendar2 = end;
                            time.setText(StringUtil.getDate(start.getTime(), 1) + " 至 " + StringUtil.getDate(end.getTime(), 1));
                        }
                    }
                });
                break;
            case R.id.reset:
                // Fresh calendars are used here, so the applied calendars keep their values until
                // ok is pressed.
                resetCalendar1 = Calendar.getInstance();
                resetCalendar2 = Calendar.getInstance();
                time.setText("");
                commodityInput.setText("");
                supplierInput.setText("");
                break;
            case R.id.ok:
                // The date text, not the calendars, decides whether a date filter exists. After
                // reset the calendars still hold a time but the text is empty, so the filter is
                // cleared.
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                // The draft references are shared into applied. Later edits replace the drafts
                // with new objects, so the applied values are not changed by them.
                appliedCalendar1 = resetCalendar1;
                appliedCalendar2 = resetCalendar2;
                commodityI = commodityInput.getText().toString().trim();
                supplierI = supplierInput.getText().toString().trim();
                relativeScreenAnimation(false, relativeScreen, relative);
                // Refreshing restarts at page 0 with the new filter values that purchaseQuery
                // reads.
                mRv.refresh();
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            // Unchecked cast: code 10 must deliver a ResultPage<Purchase>.
            RecyclerViewUtils.setPageDate((ResultPage<Purchase>) data, mNoRv, procurementAdapter, page);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            mRv.refresh();
        }
    }

    /** 采购单列表：单号、供应商、采购时间 */
    static class ProcurementAdapter extends BaseAdapter<Purchase> {

        ProcurementAdapter(List<Purchase> list) {
            // The adapter keeps the given list itself as mDataList.
            mDataList = list;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateView(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_procurement, parent, false));
        }

        @Override
        protected void onBindView(@NonNull RecyclerView.ViewHolder holder1, int position) {
            ViewHolder holder = (ViewHolder) holder1;
            Purchase purchase = mDataList.get(position);
            // pkey is printed directly, without the setIsEmpty treatment the other two rows get.
            holder.order.setText("采购单号：" + purchase.pkey);
            holder.vendorName.setText("供应商：" + StringUtil.setIsEmpty(purchase.vendorName));
            holder.time.setText("采购时间：" + StringUtil.setIsEmpty(purchase.purchaseTime));
            holder.itemView.setOnClickListener(new MyOnClick(position));
        }

        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.order)
            TextView order;
            @BindView(R.id.vendor_name)
            TextView vendorName;
            @BindView(R.id.time)
            TextView time;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
