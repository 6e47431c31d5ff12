/*
 * Form for entering a trade amount for a chosen date. The date comes from a picker limited to the
 * span from 1 January 2018 to the date read in `initView`. Submitting needs both fields filled and
 * a confirmation in a dialog, then calls `MarketPresenter.tradeAmtIns` with request code 10. A
 * successful save returns `RESULT_OK` to the caller and closes the screen.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class ATurnoverAddActivity extends MyBaseActivity {

    @BindView(R.id.amt)
    ClearEditText amt;
    @BindView(R.id.tv_time)
    TextView time;
    /**
     * `date` holds format 1 of the chosen date and is used to reopen the picker on it. `date2`
     * holds the other format and appears only in the confirmation text.
     */
    private String date;
    private String date2;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private int newyear;
    private int newmonth;
    private int newday;
    private Calendar endDate1;
    private Calendar endDate2;


    @Override
    public int getView() {
        return R.layout.activity_aturnover_add;
    }

    @Override
    protected void initView() {
        title(true, "交易额录入");
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        // This value is passed as the month to `Calendar.set`, which counts months from 0, so one
        // is subtracted: 7 becomes 6.
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();
        // Seeds the picker with today. The text field is filled only when a date is picked.
        date = StringUtil.getNewTime(1);
    }

    @OnClick({R.id.add, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                if (StringUtil.isEmpty(amt.getText().toString().trim()) || StringUtil.isEmpty(time.getText().toString().trim())) {
                    MyToast.showShort(this, "请录入完整信息！", true, true);
                } else {
                    // `date2` is set by the picker callback. The request itself sends the trimmed
                    // text of both fields, not `date2`.
                    MyDialog.Dialog_Two(this, "是否确认提交\n" + date2 + "交易额？", new MyDialog.OnDialog() {
                        @Override
                        public void onSuccess() {
                            marketPresenter.tradeAmtIns(ATurnoverAddActivity.this, amt.getText().toString().trim(), time.getText().toString().trim(), zProgressHUD, 10);
                        }
                    }, R.color.blue4);
                }
                break;
            case R.id.tv_time:
                // Month 0 is January, so the lower bound is 1 January 2018. The upper bound reuses
                // the values read once in `initView`.
                endDate1.set(2018, 0, 1);
                endDate2.set(newyear, newmonth, newday);
                Calendar c = Calendar.getInstance();
                // Opens on the last picked date, or on today before any pick.
                c.setTime(StringUtil.getDateById(date, 1));
                TimePickerView endTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date1, View v) {//选中事件回调
                        // The same format-1 string is shown in the field and kept for reopening
                        // the picker.
                        date = StringUtil.getTime(1, date1);
                        date2 = StringUtil.getTime(date1);
                        time.setText(date);
                    }
                }).setDate(c)
                        .setRangDate(endDate1, endDate2)
                        .build();
                endTime.show();
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Only request 10 is handled. A reply with `success` false leaves the form open and shows
        // no message from here.
        switch (requestCode) {
            case 10:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "保存成功！", true, true);
                    // The launching intent is returned with `RESULT_OK` so the caller can tell
                    // that a save happened.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
