/*
 * Lists the merchant's leave records fetched from the URL passed in the intent. `initView` reads
 * the URL and prepares the list layout, then `initData` attaches an adapter built on `mInnerList`
 * and requests the records with code 10. `onRequestDataSuccess` shows the empty-records label when
 * nothing comes back, hands the adapter the records otherwise, and shows the server message in a
 * dialog on failure. The back image closes the screen.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.LeaveAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.LeaveBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.LeavePresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;

import java.util.ArrayList;
import java.util.List;

public class LeaveListActivity extends MyBaseActivity {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_trace_add)
    TextView mTvTraceAdd;
    @BindView(R.id.rv_trace)
    RecyclerView mRvTrace;
    private LeavePresenter leavePresenter;
    private String leaveUrl;

    @Override
    public int getView() {
        return R.layout.activity_leave_list;
    }

    @Override
    protected void initView() {
        // The URL passed from the leave form; the query in `initData` uses it.
        leaveUrl = getIntent().getStringExtra("leaveUrl");
        mTextTitle.setText("请假记录");
        leavePresenter = new LeavePresenter(this);
        // The empty-records label text; the label is made visible only when the query returns no
        // records.
        mTvTraceAdd.setText(Html.fromHtml("暂无请假记录"));
        mRvTrace.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private LeaveAdapter leaveAdapter;

    @Override
    public void initData() {
        // The adapter is built on `mInnerList`, the same list that is cleared when new records
        // arrive.
        leaveAdapter = new LeaveAdapter(mInnerList);
        mRvTrace.setAdapter(leaveAdapter);
        // Request code 10 matches the check in `onRequestDataSuccess`.
        leavePresenter.queryLeave(this, zProgressHUD, 10, leaveUrl);
    }

    private int pkey;

    @OnClick({R.id.image_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    private static final String TOOK_PHOTO_NAME = "_temp.jpg";
    private static final String COMPRESSED_PHOTO_NAME = "_saved.jpg";


    private String picturePath = "";
    private boolean isPhoto = false;
    private String goodsPkey = "";
    private String supplierPkey = "";
    private String uitPkey = "";
    private boolean isPermiss = false;
    protected static final int SELECT_FROM_ALBUMS = 9998;// 从相册选择
    protected static final int TAKE_PHOTO = 9997;// 拍照
    protected static final int CROP_PIC = 9999;// 裁剪


    private int page = 0;
    private int item;

    private List<LeaveBean.result> mInnerList = new ArrayList<>();

    @Override
    public void onRequestDataSuccess(int requestCode, Object object) {
        if (requestCode == 10) {
            LeaveBean leaveBean = (LeaveBean) object;
            if (leaveBean.success) {
                // A null or empty result only shows the empty label and leaves any rows already
                // listed.
                if (leaveBean.result==null||leaveBean.result.size() == 0) {
                    mTvTraceAdd.setVisibility(View.VISIBLE);
                } else {
                    // Empties the list the adapter was built on before handing it the new records.
                    mInnerList.clear();
                    leaveAdapter.refresh(leaveBean.result);
                }
            } else {
                // On failure the server's `msg` is shown in a single-button dialog.
                MyDialog.Dialog_One(this, leaveBean.msg);
            }
        }
    }

}
