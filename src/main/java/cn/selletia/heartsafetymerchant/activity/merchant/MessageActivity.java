/*
 * Lists the merchant's messages page by page (code 10). Tapping one fetches its content (code 20),
 * marks it read in the local list and shows it in a dialog. The tapped position is kept in item
 * between the click and the answer, because the content response does not say which row it belongs
 * to.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.merchant.MessageAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.MessageContentBean;
import cn.selletia.heartsafetymerchant.model.merchant.MessageListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 消息通知：分页列出商户的消息，点一条看内容，看过即为已读（首页的未读数回到首页时重新加载）。
 */
public class MessageActivity extends MyBaseActivity {
    @BindView(R.id.tv_no)
    TextView mTvNo;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    private MerchantPresenter merchantPresenter;
    private MessageAdapter messageAdapter;
    /**
     * 0 means the first page. A refresh resets it and load-more increments it before requesting.
     */
    private int page = 0;
    // 正在查看的消息
    private int item = -1;

    @Override
    public int getView() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        title(true, "消息通知");
        merchantPresenter = new MerchantPresenter(this);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        messageAdapter = new MessageAdapter(new ArrayList<MessageListBean.Content>());
        mRv.setAdapter(messageAdapter);
        messageAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int position) {
                // Saved before the request, because the position is needed when the answer
                // arrives.
                item = position;
                merchantPresenter.messageContent(MessageActivity.this, messageAdapter.getList().get(position).pkey, zProgressHUD, 20);
            }
        });
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 0;
                merchantPresenter.messageList(MessageActivity.this, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                page++;
                merchantPresenter.messageList(MessageActivity.this, page, zProgressHUD, 10);
            }
        });
        mRv.refresh();
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                MessageListBean bean = (MessageListBean) data;
                // Both loading indicators are stopped before the success check, so a failed answer
                // does not leave the list spinning.
                mRv.refreshComplete();
                mRv.loadMoreComplete();
                if (!bean.success || bean.mDataList == null) {
                    break;
                }
                ArrayList<MessageListBean.Content> list = new ArrayList<>();
                // A null page body counts as an empty page, not as an error.
                if (bean.mDataList.mOrderDetailsList != null) {
                    list.addAll(bean.mDataList.mOrderDetailsList);
                }
                // The first page replaces the rows and later pages append, following the same page
                // field the request used.
                if (page == 0) {
                    messageAdapter.refresh(list);
                } else {
                    messageAdapter.add(list);
                }
                mTvNo.setVisibility(messageAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // When the server marks the page as last, load-more is turned off until the next
                // refresh.
                mRv.setNoMore(bean.mDataList.last);
                break;
            case 20:
                MessageContentBean content = (MessageContentBean) data;
                if (content.success && content.mData != null) {
                    // The list may have been refreshed or shortened since the tap, so a stale
                    // position is skipped instead of marking a wrong row or throwing.
                    if (item >= 0 && item < messageAdapter.getItemCount()) {
                        // Only the local row is marked as read. The read state comes from the
                        // server again on the next refresh.
                        messageAdapter.getList().get(item).readStatus = true;
                        messageAdapter.notifyDataSetChanged();
                    }
                    // The dialog shows the title and the date on separate lines, then a blank line
                    // and the content, and a null content shows as "".
                    MyDialog.Dialog_One(this, content.mData.title + "\n" + content.mData.date + "\n\n"
                            + (content.mData.content == null ? "" : content.mData.content.toString()));
                }
                break;
        }
    }
}
