/*
 * Lets the user pick devices from a searchable, pull-to-refresh list and hands the selection back
 * to the launching screen. The intent extra "isMerchant" picks the mode. When it is 1, merchant
 * devices are queried page by page with request code 10. Each merchant's devices are flattened
 * into allDevice, and the merchant's details are copied onto every device. Any other value queries
 * plain devices once with code 20, hides rl_find and turns paging off. The incoming "map" extra of
 * selected devices goes to the adapter, and the adapter's map is returned with RESULT_OK when the
 * right button is tapped.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.ChoiceEquipmentAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.MerchantDevice;
import cn.selletia.heartsafetymerchant.presenter.check.RepairPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择相关设备
 */

public class ChoiceEquipmentActivity extends MyBaseActivity {
    @BindView(R.id.bt_delete)
    ImageView mBtDelete;
    //输入搜索值
    @BindView(R.id.et_find)
    EditText mEtFind;
    @BindView(R.id.rightbutton)
    TextView rightbutton;
    @BindView(R.id.rl_find)
    RelativeLayout rl_find;
    //选中设备的集合
    private HashMap<String, MerchantDevice.Devices> map;
    @BindView(R.id.rv)
    XRecyclerView rv;
    private RepairPresenter repairPresenter;
    /**
     * Start offset sent with each merchant query; it is reset to 0 on refresh and then set to the
     * server's nextStart after each successful code 10 response.
     */
    private int page = 0;
    /**
     * All merchant-mode rows loaded so far; each new page is appended here and the whole list is
     * pushed to the adapter again.
     */
    private ArrayList<MerchantDevice.Devices> allDevice = new ArrayList<>();
    private ChoiceEquipmentAdapter choiceEquipmentAdapter;
    private Result1<MerchantDevice> merchantDevice;
    /**
     * The field starts at 1, but initView overwrites it with a default of 0, so a launch without
     * the extra runs in plain device mode.
     */
    private int isMerchant = 1;
    private ResultList1<MerchantDevice.Devices> devicesResult1;

    @Override
    public int getView() {
        return R.layout.activity_choice_equipment;
    }

    @Override
    protected void initView() {
        title(true, "选择设备");
        rightbutton.setVisibility(View.VISIBLE);
        rightbutton.setText("确定");
        rightbutton.setTextColor(getResources().getColor(R.color.text_order));
        repairPresenter = new RepairPresenter(this);
        Intent intent = getIntent();
        // May be null when the launcher sent no "map" extra; it is passed on to the adapter as is.
        map = (HashMap<String, MerchantDevice.Devices>) intent.getSerializableExtra("map");
        isMerchant = intent.getIntExtra("isMerchant", 0);
        if (isMerchant == 1) {
            mEtFind.setHint("请输入商户名称、摊位号、手机号搜索");
        } else {
            mEtFind.setHint("请输入设备名称、设备ID搜索");
            rl_find.setVisibility(View.GONE);
            rv.setLoadingMoreEnabled(false);
        }
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0);
        rv.addItemDecoration(spaceItemDecoration);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        choiceEquipmentAdapter = new ChoiceEquipmentAdapter(new ArrayList<MerchantDevice.Devices>(), map, isMerchant);
        rv.setAdapter(choiceEquipmentAdapter);
        choiceEquipmentAdapter.setOnItemClickListener(new ChoiceEquipmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {

            }
        });
        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                // Clearing the rows and refreshing the adapter empties the screen before the new
                // query, so rows from an earlier search are not left behind.
                allDevice.clear();
                choiceEquipmentAdapter.refresh(allDevice);
                if (isMerchant == 1) {
                    //查询商户设备信息
                    repairPresenter.queryMerchantDevice(ChoiceEquipmentActivity.this, mEtFind.getText().toString().trim(),
                            page + "", zProgressHUD, 10);
                    // Turns paging back on, since an earlier empty page may have set no-more to
                    // true.
                    rv.setNoMore(false);
                } else {
                    //查询设备信息
                    repairPresenter.queryDevice(ChoiceEquipmentActivity.this, mEtFind.getText().toString().trim(),
                            page + "", zProgressHUD, 20);
                    // Plain device results arrive in one response, so load-more stays off.
                    rv.setNoMore(true);
                }

            }

            @Override
            public void onLoadMore() {
                if (isMerchant == 1) {
                    // Sends the current search text with the offset taken from the last response.
                    // In device mode nothing happens here, and load-more is already disabled
                    // there.
                    repairPresenter.queryMerchantDevice(ChoiceEquipmentActivity.this, mEtFind.getText().toString().trim(),
                            page + "", zProgressHUD, 10);
                }
            }
        });
        // Starts the first load through the same refresh path used for pull-to-refresh and for
        // search.
        rv.refresh();
        //设置输入框变化监听器
        mEtFind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input also hides the clear button.
                if (s.toString().trim().equals("")) {
                    mBtDelete.setVisibility(View.INVISIBLE);
                } else {
                    mBtDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        //设置Edit软键盘的监听器
        mEtFind.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search from the soft keyboard reruns the query from offset 0 with the new
                    // text; returning false leaves the keyboard's own handling of the action in
                    // place.
                    rv.refresh();
                }
                return false;
            }
        });
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                merchantDevice = (Result1<MerchantDevice>) data;
                if (merchantDevice.success) {
                    // An empty or missing page ends both the refresh and load-more indicators and
                    // stops further paging. The offset is still updated below.
                    if (merchantDevice.result.content == null || merchantDevice.result.content.size() == 0) {
                        rv.refreshComplete();
                        rv.loadMoreComplete();
                        rv.setNoMore(true);
                    } else {
                        // When page is 0 this is the answer to a refresh, so only the refresh
                        // indicator is closed; otherwise it answers a load-more. Both branches
                        // append to allDevice.
                        if (page == 0) {
                            rv.refreshComplete();
                            for (MerchantDevice.Content content : merchantDevice.result.content) {
                                for (MerchantDevice.Devices d : content.devices) {
                                    // Devices are changed in place so that each flattened row
                                    // carries its merchant's pkey, name, booth, mobile and
                                    // viewName (stored as viewName1).
                                    d.pkey = content.pkey;
                                    d.name = content.name;
                                    d.booth = content.booth;
                                    d.mobile = content.mobile;
                                    d.viewName1 = content.viewName;
                                    allDevice.add(d);
                                }
                            }
                            choiceEquipmentAdapter.refresh(allDevice);
                        } else {
                            rv.loadMoreComplete();
                            for (MerchantDevice.Content content : merchantDevice.result.content) {
                                for (MerchantDevice.Devices d : content.devices) {
                                    d.pkey = content.pkey;
                                    d.name = content.name;
                                    d.booth = content.booth;
                                    d.mobile = content.mobile;
                                    d.viewName1 = content.viewName;
                                    allDevice.add(d);
                                }
                            }
                            choiceEquipmentAdapter.refresh(allDevice);
                        }
                    }
                    // The next load-more asks from this offset. For example, a nextStart of 10
                    // makes the next query send "10".
                    page = merchantDevice.result.nextStart;
                } else {
                    // On a failed response only the indicators are closed; the rows and the offset
                    // stay unchanged.
                    rv.refreshComplete();
                    rv.loadMoreComplete();
                }
                break;
            case 20:
                devicesResult1 = (ResultList1<MerchantDevice.Devices>) data;
                if (devicesResult1.success) {
                    if (devicesResult1.result == null || devicesResult1.result.size() == 0) {
                        rv.refreshComplete();
                        rv.loadMoreComplete();
                        rv.setNoMore(true);
                    } else {
                        // Only a response that arrives while page is 0 is shown. It replaces the
                        // adapter contents directly and does not go through allDevice.
                        if (page == 0) {
                            rv.refreshComplete();
                            rv.loadMoreComplete();
                            rv.setNoMore(true);
                            choiceEquipmentAdapter.refresh(devicesResult1.result);
                        }
                    }
                } else {
                    rv.refreshComplete();
                }
                break;
        }
    }

    @OnClick({R.id.bt_delete, R.id.rightbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_delete:
                // Clearing the text fires afterTextChanged, which hides this button; it does not
                // start a new query.
                mEtFind.setText("");
                break;
            //确定按钮的点击事件
            case R.id.rightbutton:
                // The adapter's current selection is put back under the same "map" key on the
                // launching intent, so the caller reads it from onActivityResult.
                HashMap<String, MerchantDevice.Devices> map = (HashMap<String, MerchantDevice.Devices>) choiceEquipmentAdapter.getMap();
                Intent intent = getIntent();
                intent.putExtra("map", map);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
