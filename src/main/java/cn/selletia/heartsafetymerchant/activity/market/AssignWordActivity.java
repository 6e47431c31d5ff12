/*
 * Shows one assignment document. initView reads appid and assignPkey from the intent and requests
 * the detail under code 10. onRequestDataSuccess then fills the header texts and passes the
 * document's lines to a DataAdapter list.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.AssignDetailsWord;
import cn.selletia.heartsafetymerchant.presenter.market.SupervisionPresenter;

import java.util.ArrayList;

public class AssignWordActivity extends MyBaseActivity {

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.text7)
    TextView text7;
    @BindView(R.id.text8)
    TextView text8;

    @BindView(R.id.rv)
    RecyclerView mRv;

    private DataAdapter dataAdapter;


    private SupervisionPresenter supervisionPresenter = new SupervisionPresenter(this);


    public String appid;
    public String assignPkey;




    @Override
    public int getView() {
        return R.layout.activity_assign_word;
    }

    @Override
    protected void initView() {
        title(true,"交办单详情");

        appid=getIntent().getStringExtra("appid");
        assignPkey=getIntent().getStringExtra("assignPkey");

        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        mRv.setNestedScrollingEnabled(false);

        // The argument order here is assignPkey, then appid. The code 10 comes back as the
        // requestCode in onRequestDataSuccess.
        supervisionPresenter.assignDetailWord(this, assignPkey, appid, zProgressHUD, 10);


    }

    @Override
    public void initData() {

        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The list starts empty and is filled only by upData when the response arrives.
        dataAdapter = new DataAdapter<>(this, new ArrayList(), 26);
        mRv.setAdapter(dataAdapter);


    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object resultData) {
        switch (requestCode) {
            case 10:
                Result1<AssignDetailsWord> assignfeedbackWordResult1 = (Result1<AssignDetailsWord>) resultData;
                if (assignfeedbackWordResult1.success) {
                    text1.setText(assignfeedbackWordResult1.result.unit);
                    text2.setText(assignfeedbackWordResult1.result.title);
                    text3.setText("编号 ："+assignfeedbackWordResult1.result.code);
                    // Five leading spaces indent the body text like the start of a paragraph.
                    text4.setText("     "+assignfeedbackWordResult1.result.content);
                    text5.setText(assignfeedbackWordResult1.result.unit + "\n" + assignfeedbackWordResult1.result.createdTime);

                    text8.setText(assignfeedbackWordResult1.result.ccName+"：");

                    // The market name and supervision time come from the first line only. With no
                    // lines, text6, text7 and the list stay as they were.
                    if (assignfeedbackWordResult1.result.lines.size()>0){
                        text6.setText(assignfeedbackWordResult1.result.lines.get(0).marketName);
                        text7.setText("督查时间："+assignfeedbackWordResult1.result.lines.get(0).superviseTime);
                        dataAdapter.upData(assignfeedbackWordResult1.result.lines);
                    }


                }
                break;

        }
    }
}
