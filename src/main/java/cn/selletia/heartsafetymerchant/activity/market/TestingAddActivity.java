/*
 * Collects a new test record through a form and submits it. At start it requests the merchant list
 * (code 20), the test item list (code 30) and the two result labels (code 50). The merchant, item,
 * result and time pickers, and the commodity screen opened for request code 1, each fill a field
 * and then call isSave, which enables the save button only when all five required choices are
 * present. Saving sends request 10; on success the activity returns RESULT_OK and finishes. It
 * also configures a cyclic wheel of the values 0 to 59 that turns red on touch and returns to
 * normal colour when an item is selected.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.CheckName;
import cn.selletia.heartsafetymerchant.model.market.Commodity;
import cn.selletia.heartsafetymerchant.model.market.listByItem;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TestingAddActivity extends MyBaseActivity{

    @BindView(R.id.merchant)
    TextView merchant;//商户
    @BindView(R.id.time)
    TextView time;//时间
    @BindView(R.id.result)
    TextView result;//检测结果
    @BindView(R.id.commodity)
    TextView commodity;//商品
    @BindView(R.id.project)
    TextView project;//项目
    @BindView(R.id.testAccording)
    EditText testAccording;//检测依据
    @BindView(R.id.testValue)
    ClearEditText testValue;//结果值
    @BindView(R.id.testBasis)
    EditText testBasis;//检测标准
    @BindView(R.id.testDevice)
    EditText testDevice;//检测器具
    @BindView(R.id.save)
    Button save;
    /**
     * Index into strings: 0 is the first label, 1 the second. The index itself is what gets
     * submitted.
     */
    private int testResult = 0;

    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private Merchant merchant1;
    private Commodity commodity1;
    /**
     * Empty until the code 20 response arrives, and responses are appended rather than replacing
     * the list.
     */
    private ArrayList<Merchant> merchants = new ArrayList<>();
    private ArrayList<listByItem> listByItems = new ArrayList<>();
    private listByItem listByItem;

    /**
     * Default labels that the code 50 response overwrites by index; the length stays two, which
     * the result dialog indexes into.
     */
    private String[] strings ={"合格", "不合格"};

    @BindView(R.id.wheelview1)
    WheelView wheelView1;
    /**
     * Filled by initList with "0" through "59" before setWheelView gives it to the wheel adapter.
     */
    private List<String> mOptionsItems = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_testing_add;
    }

    @Override
    protected void initView() {
        title(true, "新增检测");
        // initList must run before initView1, because setWheelView hands mOptionsItems to the
        // adapter.
        initList();
        initView1();
        marketPresenter.testManageListByMerchant(this, zProgressHUD, 20);
        marketPresenter.testManageListByItem(this, zProgressHUD, 30);
        marketPresenter.testcfg(this, zProgressHUD, 50);
        time.setText(StringUtil.getDate(null, 0));
        // Shows the default label now; the code 50 response updates it for the same index.
        result.setText(strings[testResult]);
    }

    @OnClick({R.id.r_commodity, R.id.save, R.id.r_merchant, R.id.r_project, R.id.r_result, R.id.r_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.r_merchant://选择商户
                Dialogs.Dialog_Merchant(this, merchants, new Dialogs.ItemMerchant() {
                    @Override
                    public void Merchant(Merchant merchant) {
                        // This compares references, so choosing a different merchant object clears
                        // the commodity, since commodities are picked per merchant key.
                        if (merchant != merchant1) {
                            commodity1 = null;
                            commodity.setText("");
                        }
                        merchant1 = merchant;
                        TestingAddActivity.this.merchant.setText(merchant1.name);
                        isSave();
                    }
                });
                break;
            case R.id.r_commodity://选择商品
                // The commodity screen needs a merchant key, so it cannot open before a merchant
                // is chosen.
                if (merchant1 == null) {
                    MyToast.showShort(this, "请先选择商户！", true, true);
                    return;
                }
                Intent intent = new Intent(this, TestingCommodityActivity.class);
                intent.putExtra("merchantPkey", "" + merchant1.pkey);
                // Request code 1 is handled in onActivityResult, which reads the "commodity"
                // extra.
                startActivityForResult(intent, 1);
                break;
            case R.id.r_project://选择项目
                Dialogs.Dialog_project(this, listByItems, new Dialogs.ItemObject() {
                    @Override
                    public void ItemObject(Object object) {
                        listByItem = (listByItem) object;
                        project.setText(listByItem.name);
                        isSave();
                    }
                });
                break;
            case R.id.r_result: //检测结果
                MyDialog.Dialog_ActionSheet1(this, 0, strings, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int i) {
                        result.setText(strings[i]);
                        // The index is kept rather than the text, so a later label update from
                        // request 50 keeps the user's choice.
                        testResult = i;
                        isSave();
                    }
                });
                break;
            case R.id.r_time:
                MyDialog.Dialog_Date_Time(this, new MyDialog.Text() {
                    @Override
                    public void Text(String str) {
                        time.setText(str);
                        isSave();
                    }
                });
                break;
            case R.id.save:
                String testTime = time.getText().toString().trim();
                // Dereferences merchant1, commodity1 and listByItem, the values isSave checks
                // before it enables the button. The four text fields are trimmed and may be empty.
                marketPresenter.testManageIns(this, merchant1.booth, "" + commodity1.Pkey, commodity1.name, ""+listByItem.Pkey,
                        testAccording.getText().toString().trim(), testBasis.getText().toString().trim(), testDevice.getText().toString().trim(),
                        "" + merchant1.pkey, testResult, testTime, testValue.getText().toString().trim(), zProgressHUD, 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The chosen commodity arrives as a Serializable under "commodity" and
                    // replaces any earlier choice.
                    commodity1 = (Commodity) data.getSerializableExtra("commodity");
                    commodity.setText(commodity1.name);
                    isSave();
                    break;
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object obj) {
        switch (requestCode) {
            case 10:
                Result1 result1 = (Result1) obj;
                // Only on success does the toast show and the activity hand back RESULT_OK with
                // its own launch intent and finish; a failed save leaves the form open.
                if (result1.success) {
                    MyToast.showShort(this, "保存成功！", true, true);
                    Intent intent =getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case 20:
                ResultList1< Merchant > resultList1 = (ResultList1< Merchant >) obj;
                if (resultList1.success && resultList1.result != null && resultList1.result.size() != 0) {
                    merchants.addAll(resultList1.result);
                }
                break;
            case 30:
                ResultList1<listByItem > resultList2 = (ResultList1<listByItem >) obj;
                if (resultList2.success && resultList2.result != null && resultList2.result.size() != 0) {
                    listByItems.addAll(resultList2.result);
                }
                break;
            case 50:
                Result1< CheckName > result2 = (Result1< CheckName >) obj;
                if (result2.success){
                    // Replaces both labels and redraws the current one, so the shown text follows
                    // testResult.
                    strings[0] = result2.result.checkName;
                    strings[1] = result2.result.noCheckName;
                    result.setText(strings[testResult]);
                }
                break;
        }
    }

    private void isSave() {
        // Only merchant, time text, result text, commodity and item are required; the four text
        // fields never affect the button.
        if (merchant1 == null || StringUtil.isEmpty(time.getText().toString().trim()) || StringUtil.isEmpty(result.getText().toString().trim()) || commodity1 == null || listByItem == null) {
            save.setEnabled(false);
        } else {
            save.setEnabled(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView1() {
        // Looks up the same id that @BindView already bound.
        wheelView1 = (WheelView) findViewById(R.id.wheelview1);
        // A cyclic wheel showing three rows with a fully transparent divider.
        wheelView1.setCyclic(true);
        wheelView1.setItemsVisibleCount(3);
        wheelView1.setLineSpacingMultiplier(1f);
        wheelView1.setDividerColor(Color.parseColor("#00000000"));
        setWheelView(wheelView1);
        wheelView1.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On touch-down both the centre and outer text turn red. Returning false
                        // lets the wheel still handle the gesture for scrolling.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            wheelView1.setTextColorOut(getResources().getColor(R.color.red));
                            wheelView1.setTextColorCenter(getResources().getColor(R.color.red));
                        }
                        return false;
                    }
                });
    }

    private void initList() {
        // Builds 60 entries, "0" through "59".
        for (int i = 0; i < 60; i++) {
            mOptionsItems.add("" + i);
        }
    }

    private void setWheelView(final WheelView wheelView) {
        wheelView.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        wheelView.setOnItemSelectedListener(
                new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // Selecting an item resets both text colours to text1, undoing the red set
                        // on touch, and invalidate redraws the wheel with them.
                        wheelView.setTextColorOut(getResources().getColor(R.color.text1));
                        wheelView.setTextColorCenter(getResources().getColor(R.color.text1));
                        wheelView.invalidate();
                    }
                });
    }
}
