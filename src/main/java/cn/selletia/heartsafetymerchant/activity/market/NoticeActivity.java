package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.NoticeAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.market.Notice;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * Lists notices for one "type" taken from the launching Intent. Only the non-"merchant" type ever
 * queries, marks read or opens details; for "merchant" the list stays empty.
 */
public class NoticeActivity extends MyBaseActivity {

    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    public  XRecyclerView mRv;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.r)
    RelativeLayout unreadBar;

    private int page;

    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private NoticeAdapter noticeAdapter;
    private String type="";

    @Override
    public int getView() {
        return R.layout.activity_notice;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Request code 30 only refreshes the unread banner. It runs on every resume so the count
        // is current after returning from a detail screen.
        marketPresenter.bellReadStatus(this,zProgressHUD,30);
    }

    @Override
    protected void initView() {
        title(true,"通知");
        // A missing "type" extra gives null here, and the equals calls below would then throw.
        type = getIntent().getStringExtra("type");
        mRv= mNoRv.rv;
        final SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if(type.equals("merchant")){
            //商户通知
            noticeAdapter = new NoticeAdapter(this,3);
        }else{
            //人员通知
            noticeAdapter = new NoticeAdapter(this,1);
        }
        mRv.setAdapter(noticeAdapter);
        noticeAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                Intent intent = null;
                if(!type.equals("merchant")){
                    //人员通知
                    marketPresenter.bellReadStatus(NoticeActivity.this,zProgressHUD,30);
                    ArrayList<Notice> notices = noticeAdapter.getData();
                    Notice notice = notices.get(item);
                    // Setting readStatus to false is how a notice is shown as read, here and in
                    // the "mark all read" handler.
                    notice.readStatus = false;
                    //已读
                    marketPresenter.noticeInsRead(NoticeActivity.this,notices.get(item).pkey+"",zProgressHUD,40);
                    noticeAdapter.notifyDataSetChanged();

                    // Only these module ids open a screen. Any other id leaves intent null, so the
                    // click only marks the notice read.
                    switch (notices.get(item).moduleId){
                        case "NOTICE_SUPERVISE":
                            //检查任务分配
                            intent = new Intent(NoticeActivity.this,AssignDetailsActivity.class);
                            intent.putExtra("assignPkey",notices.get(item).bussinessPkey).putExtra("appid",notices.get(item).bussinessPkey2);
                            break;
                        case "NOTICE_WARING":
                            //预警通知
                            intent = new Intent(NoticeActivity.this,NoticeWarningDetailsActivity.class);
                            intent.putExtra("notifyPkey",notices.get(item).bussinessPkey).putExtra("appid",notices.get(item).bussinessPkey2);
                            break;
                        case "NOTICE_TASK":
                            // 待完成任务通知
                            intent = new Intent(NoticeActivity.this,TaskDetailsActivity.class);
                            intent.putExtra("type","2").putExtra("appid",notices.get(item).bussinessPkey2).putExtra("pkey",notices.get(item).bussinessPkey);
                            break;
                        case "NOTICE_TESTAPPOINT":
                            // 抽检预约
                            intent = new Intent(NoticeActivity.this, MyCheckActivity.class);
                            break;
                        case "NOTICE_SYS":
                            // 系统消息
                            intent = new Intent(NoticeActivity.this, SettingActivity.class);
                            intent.putExtra("pkey",notices.get(item).pkey);
                            break;
                    }
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page numbering starts at 0. onRequestSuccess uses page == 0 to replace the list
                // and any other page to append to it.
                page = 0;
                mNoRv.completeData();
                if(!type.equals("merchant")){
                    //人员通知
                    marketPresenter.noticeQuery(NoticeActivity.this,page,zProgressHUD,10);
                }
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onRequestFaild steps it back when the
                // load fails.
                page++;
                if(!type.equals("merchant")){
                    //人员通知
                    marketPresenter.noticeQuery(NoticeActivity.this,page,zProgressHUD,10);
                }
            }
        });
        mNoRv.setPic(R.mipmap.nodata);
        mRv.refresh();
    }

    @OnClick(R.id.clear)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear:
                //全部已读
                MyDialog.Dialog_Two(this, "是否确认全部已读？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        if(!type.equals("merchant")){
                            marketPresenter.noticeAllRead(NoticeActivity.this,zProgressHUD,20);
                        }
                    }
                }, Constants.color);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode){
            case 10:
                //分页通知
                ResultPage<Notice> warningResultPage = (ResultPage<Notice>) data;
                if (warningResultPage.success){
                    // An empty first page clears the whole list and shows the no-data view; an empty
                    // later page keeps the loaded notices.
                    if(warningResultPage.result.content==null||warningResultPage.result.content.size()==0){
                        if (page == 0){
                            mNoRv.noData();
                            noticeAdapter.upData(new ArrayList<Notice>());
                        }else{
                            mRv.loadMoreComplete();
                        }
                    }else {
                        if (page == 0){
                            mRv.refreshComplete();
                            noticeAdapter.upData(warningResultPage.result.content);
                        }
                        else{
                            mRv.loadMoreComplete();
                            noticeAdapter.add(warningResultPage.result.content);
                        }
                    }
                    // The server's last flag stops further load-more calls. Both spinners are
                    // closed here because an empty last page skips the branches above.
                    if (warningResultPage.result.last){
                        mRv.refreshComplete();
                        mRv.loadMoreComplete();
                        mRv.setNoMore(true);
                    }
                } else {
                    onRequestFaild(requestCode, warningResultPage.msg);
                }
                break;
            case 20:
                //全部已读
                Result1 result1 = (Result1) data;
                if(result1.success){
                    unreadBar.setVisibility(View.GONE);
                    ArrayList<Notice> noticeWarnings = noticeAdapter.getData();
                    for (Notice n: noticeWarnings
                         ) {
                        n.readStatus = false;
                    }
                    noticeAdapter.notifyDataSetChanged();
                }
                break;
            case 30:
                //未读消息
                Result1<Integer> integerResult = (Result1<Integer>) data;
                if(integerResult.success){
                    // A null count is treated as zero unread, and the banner is hidden.
                    if (integerResult.result!=null){
                        num.setText("全部"+String.valueOf(integerResult.result)+"条新消息");
                        if (integerResult.result==0){
                            unreadBar.setVisibility(View.GONE);
                        }else{
                            unreadBar.setVisibility(View.VISIBLE);
                        }
                    }else{
                        unreadBar.setVisibility(View.GONE);
                    }
                }
        }

    }

    @Override
    public void onRequestFaild(int requestCode, String message) {
        if (requestCode == 10) {
            // A failed load-more keeps the same page for the next attempt.
            if (page > 0) {
                page--;
            }
            mRv.refreshComplete();
            mRv.loadMoreComplete();
        }
    }
}
