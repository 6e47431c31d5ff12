/*
 * Builds the leave-request form: a start day, an end day and a text reason, submitted to the URL
 * passed in the intent. The title and both URLs come from intent extras, and the right title
 * button opens the leave record list. Both day labels start with the current time text. Picking a
 * start day immediately opens a second picker for the end day, limited to the span from that start
 * day to today. Submitting sends the label texts and reason with request code 10, and a successful
 * reply closes the screen.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.CostAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.ClearQuery;
import cn.selletia.heartsafetymerchant.presenter.merchant.LeavePresenter;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveActivity extends MyBaseActivity {

    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;

    @BindView(R.id.rightbutton)
    TextView rightbutton;

    @BindView(R.id.content)
    EditText content;

    @BindView(R.id.relative_title)
    RelativeLayout mRelativeTitle;

    private LeavePresenter leavePresenter;


    private int page = 0;
    private long startTime1 = 0;
    private int delaytime = 500;

    /**
     * Day last chosen in the start picker, with `month` zero-based as `Calendar` expects. It
     * becomes the lower bound of the end picker.
     */
    private int year = 2018, month = 0, day = 1;
    /**
     * Today's year, month and day from `StringUtil`, set in `initData`. They are the upper bound
     * of both pickers.
     */
    private int newyear, newmonth, newday;
    private String startTimeStr = "";
    private String endTimeStr = "";
    /**
     * `startDate1`/`startDate2` bound the start picker and `endDate1`/`endDate2` bound the end
     * picker. Each is re-`set` every time a picker opens.
     */
    private Calendar startDate1, endDate1;
    private Calendar startDate2, endDate2;

    private List<ClearQuery.Result.data> mDataList = new ArrayList<>();

    private CostAdapter costAdapter;

    private int type = 1;

    @Override
    public int getView() {
        return R.layout.activity_leave;
    }

    /**
     * `leaveApplyUrl` is where the form is submitted; `leaveUrl` is passed on to the record list
     * screen.
     */
    private String leaveUrl;
    private String leaveApplyUrl;

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("leaveName");
        leaveUrl = getIntent().getStringExtra("leaveUrl");
        leaveApplyUrl = getIntent().getStringExtra("leaveApplyUrl");

        mRelativeTitle.setBackgroundColor(getResources().getColor(R.color.color_eo));
        title(true, title);
        leavePresenter = new LeavePresenter(this);

        rightbutton.setVisibility(View.VISIBLE);
        rightbutton.setText("请假记录");
        // Both labels start with the same current-time text, so submitting without picking sends
        // that value as both start and end.
        mTvStartTime.setText(StringUtil.getNewTime(1));
        mTvEndTime.setText(StringUtil.getNewTime(1));

        startTimeStr = StringUtil.getNewTime(1);
        endTimeStr = StringUtil.getNewTime(1);
    }

    @Override
    public void initData() {
        // One is subtracted because `Calendar` months are zero-based; a month string of "03"
        // becomes 2, which is March.
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));

        // The calendars are created here and only `set` later, so `initData` must have run before
        // a date label is tapped.
        startDate1 = Calendar.getInstance();
        startDate2 = Calendar.getInstance();

        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();
    }

    @OnClick({R.id.btn_trace_add, R.id.tv_start_time, R.id.tv_end_time, R.id.rightbutton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_trace_add:
                // Submits the label texts rather than `startTimeStr`/`endTimeStr`, together with
                // the reason text and request code 10.
                leavePresenter.applyLeave(this, mTvStartTime.getText().toString(), mTvEndTime.getText().toString(), content.getText().toString(), zProgressHUD, 10, leaveApplyUrl);
                break;
            case R.id.rightbutton:
                startActivity(new Intent(this, LeaveListActivity.class).putExtra("leaveUrl", leaveUrl));
                break;
            case R.id.tv_start_time:
                //时间选择器
                startDate1.set(2018, 0, 1);
                // The start picker cannot go past today.
                startDate2.set(newyear, newmonth, newday);
                Calendar nextWeek = Calendar.getInstance();
                // The start picker opens on the day built from the `StringUtil.getNewTime1`
                // fields, with its month made zero-based in the same way.
                nextWeek.set(Integer.parseInt(StringUtil.getNewTime1(2)), Integer.parseInt(StringUtil.getNewTime1(3)) - 1, Integer.parseInt(StringUtil.getNewTime1(4)));
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTvStartTime.setText(StringUtil.getTime(1, date));
                        startTimeStr = StringUtil.getTime(1, date);
                        year = Integer.parseInt(StringUtil.getTime(2, date));
                        month = Integer.parseInt(StringUtil.getTime(3, date)) - 1;
                        day = Integer.parseInt(StringUtil.getTime(4, date));

                        // The end picker spans from the chosen start day to today and opens as
                        // soon as a start is picked, so an end day is always chosen after the
                        // start.
                        endDate1.set(year, month, day);
                        endDate2.set(newyear, newmonth, newday);
                        TimePickerView pvTime1 = new TimePickerBuilder(LeaveActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                mTvEndTime.setText(StringUtil.getTime(1, date));
                                endTimeStr = StringUtil.getTime(1, date);
                            }

                        }).setDate(endDate2).setRangDate(endDate1, endDate2)
                                .build();
                        pvTime1.show();
                    }
                }).setDate(nextWeek).setRangDate(startDate1, startDate2)
                        .build();
                pvTime.show();
                break;
            case R.id.tv_end_time:
                // The end label cannot open a picker on its own; an end day is only chosen through
                // the start picker.
                MyToast.showShort(this, "请先选择开始时间");
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object object) {
        // Only code 10 is handled. A `success` of true shows a toast and closes the form, false
        // does nothing, and a malformed reply is only logged.
        if (requestCode == 10) {
            String str = (String) object;
            try {
                JSONObject json = new JSONObject(str);
                Boolean success = json.getBoolean("success");
                if (success) {
                    MyToast.showShort(UIUtils.getContext(), "提交成功");
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
