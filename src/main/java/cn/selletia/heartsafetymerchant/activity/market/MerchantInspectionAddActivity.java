/*
 * Screen for creating a patrol inspection. On start it sets up a three-column grid of chosen
 * merchants, fills both date labels with today, and asks MarketPresenter for the indicator
 * dictionary (request code 20) and the merchant dictionary (code 30). Answers come back through
 * onRequestSuccess, keyed by request code. The user picks a date range, indicators and merchants
 * in dialogs, which fill calendar1/calendar2, target and merchantsChoice. Both save buttons
 * validate with isSave and submit with code 10; isNext then decides whether a successful save
 * opens InspectionImplementActivity or just closes this screen.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.MerchantItemAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.ClassificationAndIndexOne;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import java.util.ArrayList;
import java.util.Calendar;

public class MerchantInspectionAddActivity extends MyBaseActivity {

    private int year = 2018, month = 0, day = 1;

    private Calendar startDate1, startDate2, endDate1, endDate2;

    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;// 开始时间

    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;// 结束时间

    @BindView(R.id.theme)
    EditText theme;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.index)
    TextView index;


    private MerchantItemAdapter merchantItemAdapter;

    // 开始时间
    private String startTimeStr = "";
    // 结束时间
    private String endTimeStr = "";

    /**
     * Built at field initialisation with this activity, so every response for the request codes
     * below is delivered to onRequestSuccess.
     */
    private MarketPresenter marketPresenter = new MarketPresenter(this);

    /**
     * Source lists for the two pickers, filled only by the code 20 and code 30 responses; a picker
     * opened before its response arrives shows whatever has been appended so far.
     */
    private ArrayList<ClassificationAndIndexOne> classificationAndIndexOnes = new ArrayList<>();
    private ArrayList<Merchant> merchants = new ArrayList<>();
    /**
     * Current merchant selection: passed to the picker as the preselected set, mirrored in the
     * grid adapter, and sent when saving.
     */
    private ArrayList<Merchant> merchantsChoice = new ArrayList<>();

    /**
     * Chosen indicators, replaced as a whole each time the indicator dialog returns.
     */
    private ArrayList<ClassificationAndIndexOne.ClassificationAndIndexTwo> target = new ArrayList<>();

    /**
     * Set by the button that was pressed, and read when the code 10 success arrives, to choose
     * between opening the implement screen and finishing.
     */
    private boolean isNext = false;

    @Override
    public int getView() {
        return R.layout.activity_merchant_inspection_add;
    }

    @Override
    protected void initView() {
        title(true, "新增巡查");

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(9, true, 3);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new GridLayoutManager(this, 3));
        merchantItemAdapter = new MerchantItemAdapter(new ArrayList<Merchant>());
        mRv.setAdapter(merchantItemAdapter);
        // Only recounts the adapter, so the label and visibility follow whatever the adapter holds
        // after the click; at zero the grid is hidden and the count cleared, which also makes
        // isSave refuse to save.
        merchantItemAdapter.setOnItemClickListener(new MerchantItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                if (merchantItemAdapter.getItemCount() == 0) {
                    num.setText("");
                    mRv.setVisibility(View.GONE);
                } else {
                    num.setText("已选" + merchantItemAdapter.getItemCount() + "人");
                }
            }
        });
        mRv.getItemAnimator().setRemoveDuration(300);


        initTime();

        // Codes 20 and 30 are the keys the switch in onRequestSuccess uses to tell the two
        // dictionary responses apart.
        marketPresenter.patrolCheckListByTarget(this, zProgressHUD, 20);

        marketPresenter.testManageListByMerchant(this, zProgressHUD, 30);
    }

    private Calendar calendar1, calendar2;

    private int newyear;
    private int newmonth;
    private int newday;

    private void initTime() {

        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        // Subtracting one gives a zero-based month, matching the numbering Calendar uses.
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));
        startDate1 = Calendar.getInstance();
        startDate2 = Calendar.getInstance();
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();


        startTimeStr = StringUtil.getDate(null, 1);
        endTimeStr = StringUtil.getDate(null, 1);

        // Both calendars start at the current moment, so the default range is today to today; they
        // also seed the date dialog in setTime.
        calendar1 = Calendar.getInstance();
        calendar2 = Calendar.getInstance();

        mTvStartTime.setText(StringUtil.getDate(calendar1.getTime(), 1));
        mTvEndTime.setText(StringUtil.getDate(calendar2.getTime(), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the implement screen started after a "save and implement"; whatever result it
        // returns, including a cancel, closes this screen, so back navigation skips the
        // already-saved form.
        if (requestCode == 1) {
            finish();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:// 保存
                // On success, result carries the new record's key, which is forwarded as "pkey".
                Result1<Integer> result1 = (Result1<Integer>) data;
                if (result1.success) {
                    MyToast.showShort(this, "保存成功！", true, true);
                    Intent intent1 = getIntent();
                    // Set before branching so the caller receives RESULT_OK on both paths,
                    // together with the same intent that started this screen.
                    setResult(RESULT_OK, intent1);
                    if (isNext) {
                        Intent intent = new Intent(this, InspectionImplementActivity.class);
                        intent.putExtra("pkey", "" + result1.result);
                        // The range is shown as start text, " 至 ", end text, taken from the labels
                        // rather than the calendars.
                        intent.putExtra("time1", mTvStartTime.getText().toString().trim() + " 至 " + mTvEndTime.getText().toString().trim());
                        intent.putExtra("time2", StringUtil.getDate(null, 1));// 当前时间
                        // An empty theme is sent as "无".
                        intent.putExtra("name", StringUtil.isEmpty(theme.getText().toString().trim()) ? "无" : "" + theme.getText().toString().trim());
                        startActivityForResult(intent, 1);
                    } else {
                        finish();
                    }
                }
                break;
            case 20:// 考核指标字典表
                ResultList1<ClassificationAndIndexOne> listByItemResultList1 = (ResultList1<ClassificationAndIndexOne>) data;
                // A failed response, a null list or an empty list leaves the source list
                // unchanged; addAll appends, so a repeated response would add the entries twice.
                if (listByItemResultList1.success) {
                    if (listByItemResultList1.result != null) {
                        if (listByItemResultList1.result.size() != 0) {
                            classificationAndIndexOnes.addAll(listByItemResultList1.result);
                        }
                    }
                }
                break;
            case 30:// 商户字典表
                ResultList1<Merchant> resultList1 = (ResultList1<Merchant>) data;
                if (resultList1.success) {
                    if (resultList1.result != null) {
                        if (resultList1.result.size() != 0) {
                            merchants.addAll(resultList1.result);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.t1_r, R.id.t2_r, R.id.r_num, R.id.r_index, R.id.add, R.id.add_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Start and end rows open the same dialog, which edits both ends of the range
            // together.
            case R.id.t1_r:// 开始时间
                setTime();
                break;
            case R.id.t2_r:// 结束时间
                setTime();
                break;
            case R.id.r_index:// 指标
                // The label is set to "已选择" only for a non-empty choice, and isSave checks that
                // label, so clearing every indicator blocks saving.
                Dialogs.Dialog_index(this, classificationAndIndexOnes, new Dialogs.ItemObject() {
                    @Override
                    public void ItemObject(Object ob) {
                        ArrayList<ClassificationAndIndexOne.ClassificationAndIndexTwo> s = (ArrayList<ClassificationAndIndexOne.ClassificationAndIndexTwo>) ob;
                        if (s.size() == 0) {
                            index.setText("");
                        } else {
                            index.setText("已选择");
                        }
                        target = s;
                    }
                });

                break;
            case R.id.r_num:
                Dialogs.Dialog_Merchant_More(this, merchants, merchantsChoice, new Dialogs.ItemMerchantMore() {
                    @Override
                    public void MerchantMore(ArrayList<Merchant> merchants) {
                        // Copies rather than keeps the dialog's list, so merchantsChoice stays the
                        // same object that the picker receives as its preselection next time.
                        merchantsChoice.clear();
                        merchantsChoice.addAll(merchants);
                        merchantItemAdapter.refresh(merchantsChoice);
                        if (merchantItemAdapter.getItemCount() == 0) {
                            num.setText("");
                            mRv.setVisibility(View.GONE);
                        } else {
                            num.setText("已选" + merchantItemAdapter.getItemCount() + "人");
                            mRv.setVisibility(View.VISIBLE);
                        }

                    }
                });

                break;
            case R.id.add:// 保存
                if (!isSave())
                    return;
                // Request code 10 routes the response to the save branch of onRequestSuccess.
                marketPresenter.patrolCheckIns(
                        this,
                        target,
                        mTvStartTime.getText().toString().trim(),
                        mTvEndTime.getText().toString().trim(),
                        theme.getText().toString().trim(),
                        merchantsChoice,
                        zProgressHUD,
                        10);
                isNext = false;
                break;
            case R.id.add_next:// 保存并实施
                if (!isSave())
                    return;
                marketPresenter.patrolCheckIns(
                        this,
                        target,
                        mTvStartTime.getText().toString().trim(),
                        mTvEndTime.getText().toString().trim(),
                        theme.getText().toString().trim(),
                        merchantsChoice,
                        zProgressHUD,
                        10);
                // Tells the code 10 success handler to open the implement screen instead of
                // finishing.
                isNext = true;
                break;
            default:
                break;
        }
    }

    /**
     * Checks, in order, the end-date label, the indicator label and the adapter's item count, and
     * shows a toast for the first one that fails. The start label is not checked because setTime
     * always writes both labels together.
     */
    private boolean isSave() {

        if (StringUtil.isEmpty(mTvEndTime.getText().toString().trim())) {
            MyToast.showShort(this, "请选择时间！", true, true);
            return false;
        }
        if (StringUtil.isEmpty(index.getText().toString().trim())) {
            MyToast.showShort(this, "请选择指标！", true, true);
            return false;
        }
        if (merchantItemAdapter.getItemCount() == 0) {
            MyToast.showShort(this, "请选择商户！", true, true);
            return false;
        }

        return true;
    }


    // 弹出日期
    private void setTime() {

        // Seeds the dialog with the last accepted range.
        MyDialog.Dialog_Date(this, calendar1, calendar2, "", 0, new MyDialog.DateText() {
            @Override
            public void Text(Calendar c1, Calendar c2) {


                // A reversed range, for example a start on the 10th and an end on the 5th, is
                // dropped without any message, so both calendars and labels keep their previous
                // values.
                if (c1.getTimeInMillis() > c2.getTimeInMillis()) {
                    return;
                }

                calendar1 = c1;
                calendar2 = c2;

                mTvStartTime.setText(StringUtil.getDate(calendar1.getTime(), 1));
                mTvEndTime.setText(StringUtil.getDate(calendar2.getTime(), 1));
            }
        });
    }

}
