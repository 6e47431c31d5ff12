/*
 * Shows a date-filtered list of return records plus the returned and not-returned totals, fetched
 * through ClearQueryPresenter from the URL passed in the intent. Every refresh of the
 * pull-to-refresh list sends one request built from the current start time, end time and type
 * fields. The date pickers and the type popup only change those fields and then call refresh. The
 * response arrives in onRequestDataSuccess under request code 20 and replaces the whole list.
 * initData must have run before any click, because the pickers read the Calendar fields it
 * creates.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.ClearQueryAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.ClearQuery;
import cn.selletia.heartsafetymerchant.presenter.merchant.ClearQueryPresenter;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// 返还查询
public class ReturnQueryActivity extends MyBaseActivity {

    @BindView(R.id.relative_title)
    RelativeLayout mRelativeTitle;
    @BindView(R.id.rv_order)
    XRecyclerView mRvOrder;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_success_money)
    TextView mTvSuccessMoney;
    @BindView(R.id.tv_not_returned)
    TextView mTvNotReturned;
    @BindView(R.id.type_linear)
    LinearLayout mTypeLinear;
    @BindView(R.id.type)
    TextView mType;
    private ClearQueryPresenter clearQueryPresenter;
    private int page = 0;
    private long startTime1 = 0;
    /**
     * Minimum gap in milliseconds between two accepted refreshes, checked against startTime1 in
     * onRefresh.
     */
    private int delaytime = 500;
    private ClearQueryAdapter clearQueryAdapter;
    private Calendar startDate1;
    private Calendar startDate2, endDate1, endDate2;
    private int year = 2018, month = 0, day = 1;
    private String startTimeStr = "";
    private String endTimeStr = "";
    /**
     * This list instance is handed to the adapter; each successful response clears and refills it
     * in place rather than replacing it.
     */
    private List<ClearQuery.Result.data> mDataList = new ArrayList<>();
    /**
     * Status filter sent with every request, set to the popup position plus one, so the first
     * entry gives 1 and the second gives 2.
     */
    private int type = 1;
    /**
     * Today's date, captured once in initData with a zero-based month, used as the upper bound of
     * both date pickers.
     */
    private int newyear, newmonth, newday;
    private PopupWindow popupTz;
    private String returnUrl;
    private boolean isOffline;

    @Override
    public int getView() {
        return R.layout.activity_return_query;
    }

    @Override
    protected void initView() {
        String returnName = getIntent().getStringExtra("returnName");
        mRelativeTitle.setBackgroundColor(getResources().getColor(R.color.color_eo));
        title(true, returnName);

        returnUrl = getIntent().getStringExtra("returnUrl");

        // Offline mode hides the type selector, but type keeps its value of 1 and is still sent
        // with each request.
        isOffline = getIntent().getBooleanExtra("isOffline", false);
        if (isOffline) {
            mTypeLinear.setVisibility(View.GONE);
        }

        clearQueryPresenter = new ClearQueryPresenter(this);

        mRvOrder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same mDataList instance that onRequestDataSuccess refills.
        clearQueryAdapter = new ClearQueryAdapter(mDataList, 1, isOffline);
        mRvOrder.setAdapter(clearQueryAdapter);
        mRvOrder.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Drops refreshes that arrive too quickly: with an accepted refresh at t=1000 ms,
                // a second one at t=1300 gives 300 < 500 and is ignored.
                if (System.currentTimeMillis() - startTime1 < delaytime) {
                    return;
                }
                startTime1 = System.currentTimeMillis();

                // Request code 20 is the only code that onRequestDataSuccess handles for this
                // screen.
                clearQueryPresenter.getClearReturn(ReturnQueryActivity.this, startTimeStr, endTimeStr, type + "", zProgressHUD, 20, returnUrl);

            }

            // Left empty because every response is treated as the complete result, and
            // setNoMore(true) is set after each load.
            @Override
            public void onLoadMore() {

            }
        });

        // The initial range comes from StringUtil, and refresh() then triggers onRefresh, so the
        // first load goes through the same request path as later ones.
        mTvStartTime.setText(StringUtil.getNewTime1(1));
        mTvEndTime.setText(StringUtil.getNewTime(1));
        startTimeStr = StringUtil.getNewTime1(1);
        endTimeStr = StringUtil.getNewTime(1);
        mRvOrder.refresh();

    }

    @Override
    public void initData() {
        newyear = Integer.parseInt(StringUtil.getNewTime(2));
        // Subtracts one because Calendar months are zero-based.
        newmonth = Integer.parseInt(StringUtil.getNewTime(3)) - 1;
        newday = Integer.parseInt(StringUtil.getNewTime(4));
        startDate1 = Calendar.getInstance();
        startDate2 = Calendar.getInstance();
        endDate1 = Calendar.getInstance();
        endDate2 = Calendar.getInstance();
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.type_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                //时间选择器
                startDate1.set(2018, 0, 1);
                startDate2.set(newyear, newmonth, newday);
                Calendar nextWeek = Calendar.getInstance();
                // Opens the picker on a date built from the same StringUtil.getNewTime1 source as
                // the default start text, again with the month shifted to zero-based.
                nextWeek.set(Integer.parseInt(StringUtil.getNewTime1(2)), (Integer.parseInt(StringUtil.getNewTime1(3)) - 1), Integer.parseInt(StringUtil.getNewTime1(4)));
                TimePickerView startTime = new TimePickerBuilder(ReturnQueryActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mTvStartTime.setText(StringUtil.getTime(1, date));
                        startTimeStr = StringUtil.getTime(1, date);
                        year = Integer.parseInt(StringUtil.getTime(2, date));
                        month = Integer.parseInt(StringUtil.getTime(3, date)) - 1;
                        day = Integer.parseInt(StringUtil.getTime(4, date));

                        // The end picker is bounded from the chosen start date to today, so an end
                        // date earlier than the start cannot be picked.
                        endDate1.set(year, month, day);
                        endDate2.set(newyear, newmonth, newday);

                        TimePickerView endTime = new TimePickerBuilder(ReturnQueryActivity.this, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                mTvEndTime.setText(StringUtil.getTime(1, date));
                                endTimeStr = StringUtil.getTime(1, date);

                                // A refresh happens only after both dates are picked; closing the
                                // end picker leaves the new startTimeStr unsent until a later
                                // refresh.
                                mRvOrder.refresh();
                            }
                        }).setDate(endDate2).setRangDate(endDate1, endDate2)
                                .build();
                        endTime.show();
                    }
                }).setDate(nextWeek).setRangDate(startDate1, startDate2)
                        .build();
                startTime.show();
                break;
            case R.id.tv_end_time:
                // The end time is chosen only through the start-time flow, so a direct tap only
                // shows a toast.
                MyToast.showShort(ReturnQueryActivity.this, "请先选择开始时间");
                break;
            case R.id.type_linear:
                // Prevents a second popup from being built over one that is already showing.
                if (popupTz != null && popupTz.isShowing()) {
                    return;
                }
                // 显示list
                int width = mTypeLinear.getWidth();
                showTz(mTypeLinear, width);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Responses with any other request code are ignored here.
        if (requestCode == 20) {
            mRvOrder.refreshComplete();

            // Marks the list as complete, because each request returns the full result set.
            mRvOrder.setNoMore(true);

            ClearQuery returnQuery = (ClearQuery) data;
            if (returnQuery.code.equals("0")) {
                mDataList.clear();
                mDataList.addAll(returnQuery.mResult.data);
                clearQueryAdapter.refresh(mDataList);

                mTvSuccessMoney.setText(returnQuery.mResult.amtSumYes);
                mTvNotReturned.setText(returnQuery.mResult.amtSumNo);
            } else {
                // On a non-zero code, the list and totals keep their previous values and only the
                // descript message is shown.
                MyDialog.Dialog_One(ReturnQueryActivity.this, returnQuery.descript);
            }

        }

    }


    private void showTz(View parent, int width) {
        final String[] items = {"已返还", "未返还"};
        // A new view and a new PopupWindow are created on every call; popupTz always points to the
        // latest one.
        View viewTz = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_list_window, null);
        ListView listView = (ListView) viewTz.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mType.setText(items[position]);
                // Maps the list position to the request type; for example, tapping the second
                // entry (position 1) gives type 2 and triggers a new refresh.
                type = position + 1;
                popupTz.dismiss();

                mRvOrder.refresh();
            }
        });
        Adapter adapter = new Adapter(items);
        listView.setAdapter(adapter);
        popupTz = new PopupWindow(viewTz, width, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupTz.setOutsideTouchable(true);
        //设置背景色
        popupTz.setBackgroundDrawable(new BitmapDrawable());

        int screenOffset = DipPx.getScreenWidth(this) - popupTz.getWidth() - 10;
        // showAsDropDown with a gravity argument exists only from API 19, so on older devices the
        // popup is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupTz.showAsDropDown(parent, 0, 0, Gravity.LEFT);
        }
    }

    /**
     * Shows the fixed filter labels in the popup list, one row per array entry.
     */
    class Adapter extends BaseAdapter {
        HashMap<Integer, View> lmap = new HashMap<Integer, View>();
        String[] items;

        public Adapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // Keeps one inflated row per position in lmap and ignores convertView, so each
            // position reuses its own cached view and holder.
            if (lmap.get(position) == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ReturnQueryActivity.this).inflate(R.layout.activity_list_window_item, null);

                viewHolder.text = (TextView) view.findViewById(R.id.text);
                lmap.put(position, view);
                view.setTag(viewHolder);

            } else {
                view = lmap.get(position);
                viewHolder = (ViewHolder) view.getTag();

            }
            viewHolder.text.setText(items[position]);
            return view;
        }

        class ViewHolder {
            public TextView text;
        }
    }

}
