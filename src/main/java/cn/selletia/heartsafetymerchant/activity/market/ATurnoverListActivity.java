/*
 * Shows a paged list of trade-amount records, with a slide-in filter panel and an icon for the
 * status of syncing data to a third-party platform. Each presenter call carries a request code (10
 * list page, 20 sync status, 30 enable toggle, 40 enable status), and every reply comes back
 * through onRequestSuccess, which switches on that code. The filter panel edits staged copies (the
 * reset* fields), and only the ok button copies them into the applied fields and reloads the list.
 * While the status is "syncing", a Handler message re-queries it every 60 seconds until another
 * status comes back.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.ATurnoverAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.enum1.SortType;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.TradeTotalRecord;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;

public class ATurnoverListActivity extends MyBaseActivity {

    @BindView(R.id.rv)
    XRecyclerView mRv;
    private ATurnoverAdapter aTurnoverAdapter;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.sort)
    TextView sort;
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.synchronization)
    ImageView synchronization;
    @BindView(R.id.sb_voice)
    SwitchButton mSbVoice;

    /**
     * calendar1/calendar2 hold the applied date range; resetCalendar1/resetCalendar2 hold the
     * range being edited in the panel until ok applies it.
     */
    private Calendar calendar1, resetCalendar1;
    private Calendar calendar2, resetCalendar2;
    /**
     * mSb is the applied enable state and resetmSb is what the panel's switch currently shows.
     */
    private boolean mSb=false,resetmSb=false;
    /**
     * Index 0 sends no sort; index i from 1 to 4 maps to SortType.values()[i-1].
     */
    private String[] sorts={"默认排序","交易日从近到远","交易日从远到近","交易额从高到低","交易额从低到高"};
    /**
     * Zero-based page number: 0 means the reply replaces the list, and any higher page appends to
     * it.
     */
    private int page=0;
    private int resetSortI=0,sortI=0;
    /**
     * Empty strings are sent when the user cleared the date text, meaning no date filter.
     */
    private String startTimeStr="",endTimeStr="";
    private MarketPresenter marketPresenter=new MarketPresenter(this);
    /**
     * Last sync status received (1 synced, 0 not synced, -1 syncing); it starts at 0, so tapping
     * the icon before any reply offers the sync dialog.
     */
    private int syncType=0;
    /**
     * True only after the user confirms the sync dialog; it is passed to tradeAmtSync and also
     * decides whether the "syncing" toast appears.
     */
    private boolean sync=false;
    /**
     * Suppresses the "all synced" toast for the first status reply, so opening the screen stays
     * silent.
     */
    private boolean isFirst=true;
    @Override
    public int getView() {
        return R.layout.activity_aturnover_list;
    }

    @Override
    protected void initView() {
        title(true, "交易额录入");
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(itemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        aTurnoverAdapter=new ATurnoverAdapter(new ArrayList<>());
        mRv.setAdapter(aTurnoverAdapter);

        // Both callbacks build the sort argument and send request code 10 the same way; only the
        // page handling differs.
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=0;
                String str="";
                if(sortI!=0)
                    str=SortType.values()[sortI-1].toString();
                marketPresenter.tradeAmt(ATurnoverListActivity.this,startTimeStr,endTimeStr,str,page+"",zProgressHUD,10);
            }
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the reply's page is at least 1 and
                // is appended.
                page++;
                String str="";
                if(sortI!=0)
                    str=SortType.values()[sortI-1].toString();
                marketPresenter.tradeAmt(ATurnoverListActivity.this,startTimeStr,endTimeStr,str,page+"",zProgressHUD,10);
            }
        });
        mSbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only stages the choice; ok compares it with mSb to decide whether to call
                // tradeAmtEnable.
                resetmSb=isChecked;
            }
        });

        // The default range runs from 30 days before now to now, both in the applied and the
        // staged calendars.
        calendar1=Calendar.getInstance();
        calendar1.add(Calendar.DATE,-30);
        calendar2=Calendar.getInstance();

        resetCalendar1=Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE,-30);
        resetCalendar2=Calendar.getInstance();

        startTimeStr= StringUtil.getTime(1,resetCalendar1.getTime());
        endTimeStr=StringUtil.getTime(1,resetCalendar2.getTime());
        time.setText(startTimeStr+" 至 "+endTimeStr);

        // refresh() fires onRefresh, which loads page 0; the status requests for sync (20) and for
        // enabled state (40) go out alongside it.
        mRv.refresh();
        marketPresenter.tradeAmtSync(this,sync,zProgressHUD,20);
        marketPresenter.enableStatus(this, "tradeAmt", zProgressHUD, 40);
    }
    /**
     * Any message re-queries the sync status as a passive check; setSynchronization queues message
     * 1 one minute after each "syncing" reply, which makes this a poll.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sync=false;
            marketPresenter.tradeAmtSync(ATurnoverListActivity.this,sync,zProgressHUD,20);
        }
    };


    @Override
    public void onRequestSuccess(int code, Object o) {
        switch (code){
            case 10:
                // The unchecked casts rely on the presenter delivering the matching result type
                // for each request code.
                Result1<TradeTotalRecord> tradeTotalRecord= (Result1<TradeTotalRecord>) o;
                if(tradeTotalRecord.success){
                    // An empty or missing page clears the list only on a refresh, and it stops
                    // further paging.
                    if(tradeTotalRecord.result.content==null||tradeTotalRecord.result.content.size()==0){
                        if(page==0)
                            aTurnoverAdapter.refresh(new ArrayList());
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);

                    }else{
                        if(page==0) {
                            mRv.refreshComplete();
                            aTurnoverAdapter.refresh(tradeTotalRecord.result.content);
                        }
                        else {
                            mRv.loadMoreComplete();
                            aTurnoverAdapter.add(tradeTotalRecord.result.content);
                        }
                    }
                    // A last page ends paging even when it carried rows, so onLoadMore is not
                    // called again.
                    if(tradeTotalRecord.result.last) {
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }
                }
                break;
            case 20:
                Result1<Integer> tradeAmtSync= (Result1<Integer>) o;
                // A pending poll is dropped before the new status is handled, so at most one
                // delayed poll is queued; a fresh "syncing" reply queues another.
                mHandler.removeMessages(1);
                if(tradeAmtSync.success)
                setSynchronization(tradeAmtSync.result);
                break;
            case 30:
                // Reply to tradeAmtEnable; the server's value replaces the state that ok set
                // beforehand.
                Result1<Boolean> set= (Result1<Boolean>) o;
                if(set.success) {
                    mSb = set.result;
                    resetmSb=set.result;
                }
                break;
            case 40:
                Result1<Boolean> result= (Result1<Boolean>) o;
                if(result.success){
                    // The reply is also the state the filter panel's switch shows.
                    mSb = result.result;
                    resetmSb=result.result;
                    // When the feature is disabled, the sync icon is hidden but still takes up its
                    // space in the layout.
                    if(!result.result)
                        synchronization.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @OnClick({R.id.sort, R.id.tv_time,R.id.relative_screen_son,R.id.screen, R.id.add,R.id.close, R.id.reset, R.id.ok,R.id.synchronization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sort:
                // The choice only updates the label and resetSortI; the list is not reloaded until
                // ok.
                MyDialog.showTz(this, sort,sort.getWidth(), sorts, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int i) {
                        sort.setText(sorts[i]);
                        resetSortI=i;
                    }
                });
                break;
            case R.id.synchronization:
                getSynchronization();
                break;
            case R.id.tv_time:
                // The dialog works on copies, so cancelling it leaves the staged calendars
                // untouched.
                final Calendar calendar3 = Calendar.getInstance();
                final Calendar calendar4 = Calendar.getInstance();
                calendar3.setTime(resetCalendar1.getTime());
                calendar4.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(this, calendar3, calendar4, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar calendar3, Calendar calendar4) {
                        // A start after the end is ignored silently, keeping the earlier staged
                        // range and its text.
                        if(calendar3.getTimeInMillis()>calendar4.getTimeInMillis())
                            return;
                        resetCalendar1=calendar3;
                        resetCalendar2=calendar4;
                        time.setText(StringUtil.getDate(calendar3.getTime(), 1) + " 至 " + StringUtil.getDate(calendar4.getTime(), 1));
                    }
                });
                break;
            case R.id.relative_screen_son:
            case R.id.close://屏蔽筛选
                relativeScreenAnimation(false);
                break;
            case R.id.screen://筛选
                // Opening the panel shows the applied filters again, discarding any staged edits
                // that were never confirmed.
                if(StringUtil.isEmpty(startTimeStr))
                    time.setText("");
                else
                    time.setText(startTimeStr+" 至 "+endTimeStr);

                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());
                sort.setText(sorts[sortI]);
                resetSortI=sortI;
                mSbVoice.setChecked(mSb);
                resetmSb=mSb;
                relativeScreenAnimation(true);
                break;
            case R.id.add://添加
                // Request code 1 is matched in onActivityResult to reload after a record is added.
                startActivityForResult(new Intent(this,ATurnoverAddActivity.class),1);
                break;
            case R.id.reset://重置
                reset();

                break;
            case R.id.ok://确定
                // An empty date label is the only way to turn the date filter off, and it happens
                // only when the panel opened with no applied range.
                if(StringUtil.isEmpty(time.getText().toString().trim())){
                    startTimeStr="";
                    endTimeStr="";
                }else{
                    startTimeStr= StringUtil.getDate(resetCalendar1.getTime(),1);
                    endTimeStr=StringUtil.getDate(resetCalendar2.getTime(),1);
                }
                // Values are copied with setTime rather than by assigning references, so later
                // panel edits don't alter the applied range.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());

                sortI=resetSortI;
                // refresh() goes through onRefresh, which resets page to 0 and uses the sortI and
                // date strings just set.
                mRv.refresh();
                relativeScreenAnimation(false);

                // tradeAmtEnable is called only when the switch changed; mSb is set before the
                // reply, and the reply (code 30) then sets both fields to the server's value.
                if(mSb!=resetmSb) {
                    mSb = resetmSb;
                    marketPresenter.tradeAmtEnable(this, zProgressHUD, 30);
                }
                break;
        }
    }

    /**
     * 设置默认值
     */
    private void reset(){
        // Restores only the staged values; the applied filters stay in force until ok.
        resetCalendar1=Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE,-30);
        resetCalendar2=Calendar.getInstance();

        String startStr= StringUtil.getTime(1,resetCalendar1.getTime());
        String endStr=StringUtil.getTime(1,resetCalendar2.getTime());

        time.setText(startStr+" 至 "+endStr);
        sort.setText(sorts[0]);
        resetSortI=0;
        mSbVoice.setChecked(false);
        resetmSb=false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful add, the list reloads from page 0 and the sync status is re-queried
        // without the toast, since sync is false.
        if(resultCode==RESULT_OK&&requestCode==1) {
            mRv.refresh();
            sync=false;
            marketPresenter.tradeAmtSync(this,sync,zProgressHUD,20);
        }


    }
    /**
     * 筛选控件动画
     */
    private void relativeScreenAnimation(boolean b){
        // true slides the panel in from the right; false hides both layouts at once and attaches
        // the exit animation to the now-gone panel.
        if(b){
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_righttoleft1);
            relative_screen.setAnimation(animation);
            relative_screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
        }else{
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_lefttoright1);
            relative.setVisibility(View.GONE);
            relative_screen.setVisibility(View.GONE);
            relative_screen.setAnimation(animation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued poll so that no status request starts after the activity is gone.
        mHandler.removeMessages(1);
    }

    /**
     * 用于设置数据同步状态
     */
    private void setSynchronization(int i){
        // A value other than 1, 0 or -1 leaves the icon and syncType unchanged, but it still
        // clears isFirst.
        switch (i){
            case 1://已同步
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization3));
                if(!isFirst)
                    MyToast.showLong(UIUtils.getContext(),"所有数据已同步！",true,true);
                syncType=1;
                break;
            case 0://未同步
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization1));
                syncType=0;
                break;
            case -1://同步中
                synchronization.setImageDrawable(getResources().getDrawable(R.mipmap.synchronization2));
                // Schedules the next status check 60 seconds later; handleMessage sends it with
                // sync=false.
                mHandler.sendEmptyMessageDelayed(1,60000);
                if(sync)
                    MyToast.showLong(UIUtils.getContext(),"数据同步中，请等待",true,true);
                syncType=-1;
                break;
        }
        isFirst=false;
    }
    /**
     * Acts on the last status received rather than asking the server; only the "not synced" case
     * can start a sync, and only after confirmation.
     */
    private void getSynchronization(){
        switch (syncType){
            case 1://已同步
                MyToast.showLong(UIUtils.getContext(),"所有数据已同步！",true,true);
                break;
            case 0://未同步
                MyDialog.Dialog_Two(this, "是否确认将新增\n数据同步至第三方平台？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        sync=true;
                        marketPresenter.tradeAmtSync(ATurnoverListActivity.this,sync,zProgressHUD,20);
                    }
                }, R.color.blue4);
                break;
            case -1://同步中
                MyToast.showLong(UIUtils.getContext(),"数据同步中，请等待",true,true);
                break;
        }

    }
}
