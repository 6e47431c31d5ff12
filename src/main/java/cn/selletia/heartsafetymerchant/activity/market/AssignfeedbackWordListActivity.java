/*
 * Lists all feedback entries for one assignment. appid and assignPkey come from the intent.
 * initData sets up an empty DataAdapter list and calls assignFeedbackAll under code 10. A
 * successful, non-empty result replaces the list contents through upData.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.AssignDetailsWord;
import cn.selletia.heartsafetymerchant.presenter.market.SupervisionPresenter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class AssignfeedbackWordListActivity extends MyBaseActivity {


    @BindView(R.id.rv)
    RecyclerView mRv;

    private DataAdapter dataAdapter;

    private RequestOptions options = new RequestOptions().centerCrop()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    private SupervisionPresenter supervisionPresenter = new SupervisionPresenter(this);

    public String appid;
    public String assignPkey;

    @Override
    public int getView() {
        return R.layout.activity_assign_feedback_all_word;
    }

    @Override
    protected void initView() {
        title(true,"反馈详情");

        appid=getIntent().getStringExtra("appid");
        assignPkey=getIntent().getStringExtra("assignPkey");

    }

    @Override
    public void initData() {

        // The adapter is set before the request is sent, so it already exists when the response
        // calls upData.
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        dataAdapter = new DataAdapter<>(this, new ArrayList(), 27);
        mRv.setAdapter(dataAdapter);

        // Here appid is passed before assignPkey, the reverse of the order used for
        // assignDetailWord. Concatenating with an empty string turns a null assignPkey into the
        // text "null".
        supervisionPresenter.assignFeedbackAll(this, appid, ""+assignPkey, zProgressHUD, 10);

    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object resultData) {
        switch (requestCode) {
            case 10:
                ResultList1<AssignDetailsWord> supervisionWordResultList1 = (ResultList1<AssignDetailsWord>) resultData;
                if (supervisionWordResultList1.success) {

                    // An empty result leaves whatever the list already shows.
                    if (supervisionWordResultList1.result.size()!=0) {
                        dataAdapter.upData(supervisionWordResultList1.result);
                    }
                }
                break;

        }
    }
}
