/*
 * Shows the lines of one patrol inspection identified by the pkey extra, with its theme and two
 * times also taken from the intent. The list is loaded with request code 10 and reloaded whenever
 * the details screen opened from a row returns RESULT_OK. The title bar's right button deletes the
 * whole inspection after a confirmation dialog. Delete, toolbar back and the back key each set
 * RESULT_OK, so the caller can refresh.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.InspectionImplementAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.InspectionImplement;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 巡检执行
 */
public class InspectionImplementActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    XRecyclerView mRv;
    private InspectionImplementAdapter inspectionImplementAdapter;
    @BindView(R.id.theme)
    TextView theme;
    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.time2)
    TextView time2;
    private String time11, time22, name;

    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private String pkey;


    @Override
    public int getView() {
        return R.layout.activity_inspection_implement;
    }

    @Override
    protected void initView() {
        title(true, "巡查执行");
        // Reuses the base layout's right title button as the delete button.
        TextView r = findViewById(R.id.rightbutton);
        r.setText("删除");
        r.setTextColor(getResources().getColor(R.color.red));
        r.setVisibility(View.VISIBLE);

        pkey = getIntent().getStringExtra("pkey");
        time11 = getIntent().getStringExtra("time1");
        time22 = getIntent().getStringExtra("time2");
        name = getIntent().getStringExtra("name");
        time1.setText(time11);
        time2.setText(time22);
        theme.setText(name);


        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        inspectionImplementAdapter = new InspectionImplementAdapter(new ArrayList());
        mRv.setAdapter(inspectionImplementAdapter);
        // The list arrives in one request, so paging and pull refresh are turned off.
        mRv.setNoMore(true);
        mRv.setPullRefreshEnabled(false);

        inspectionImplementAdapter.setOnItemClickListener(new InspectionImplementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // typw tells the details screen whether the line is already executed (1,
                // read-only) or still open (0), decided by comparing statusName with a fixed
                // status text.
                Intent intent = new Intent(InspectionImplementActivity.this, InspectionImplementDetailsActivity.class);
                intent.putExtra("name", inspectionImplementAdapter.getStrings().get(postion).merchantName);
                // Appending an empty string turns the pkey into a String, which the details screen
                // reads with getStringExtra.
                intent.putExtra("pkey", inspectionImplementAdapter.getStrings().get(postion).pkey + "");
                if ("已执行".equals(inspectionImplementAdapter.getStrings().get(postion).statusName)) {
                    intent.putExtra("typw", 1);
                } else {
                    intent.putExtra("typw", 0);
                }

                // Request code 1 lets onActivityResult reload the list after the details screen
                // saves.
                startActivityForResult(intent, 1);
            }
        });
        marketPresenter.patrolCheckListByLine(InspectionImplementActivity.this, pkey, zProgressHUD, 10);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                ResultList1<InspectionImplement> inspectionResult1 = (ResultList1<InspectionImplement>) data;
                if (inspectionResult1.success) {
                    // A null or empty result clears the rows; an unsuccessful response leaves the
                    // current rows on screen.
                    if (inspectionResult1.result != null && inspectionResult1.result.size() != 0) {
                        inspectionImplementAdapter.refresh(inspectionResult1.result);
                    } else {
                        inspectionImplementAdapter.refresh(new ArrayList());
                    }
                }
                mRv.refreshComplete();
                mRv.setNoMore(true);
                break;
            // The delete response, started with code 20, is handled here; the R.id.rightbutton
            // code shares this branch.
            case 20:
            case R.id.rightbutton:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(InspectionImplementActivity.this, "删除成功！", true, true);
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    InspectionImplementActivity.this.finish();
                }
                break;
        }
    }

    @OnClick(R.id.rightbutton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightbutton:
                MyDialog.Dialog_Two(InspectionImplementActivity.this, "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // Deletes by the inspection pkey; the response comes back with code 20.
                        marketPresenter.patrolCheckDel(InspectionImplementActivity.this, pkey, zProgressHUD, 20);
                    }
                }, R.color.blue4);
                break;
        }
    }

    @Override
    public void back() {
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        InspectionImplementActivity.this.finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles the back key on release and consumes it, giving the same RESULT_OK as back();
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                InspectionImplementActivity.this.finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Only a RESULT_OK from the details screen reloads the list.
                    marketPresenter.patrolCheckListByLine(InspectionImplementActivity.this, pkey, zProgressHUD, 10);
                    MyLog.e("RESULT_OK", "RESULT_OK");
                    break;
            }
        }
    }


}
