/*
 * Lists commodities whose prices can be synced and lets the user search them by name, toggle one,
 * or toggle all of them through a master switch. A pull-to-refresh load (code 10) fills two lists:
 * commodityPricesAll keeps every item and commodityPricesFind holds what the adapter last showed.
 * Item toggles (code 20) and the master switch (code 30) go to the server and, on success, change
 * local enable flags. isChecked then keeps the master switch in step with the items. Both back
 * paths return RESULT_OK to the caller.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.SyncCommodityPriceAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.CommodityPrice;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.FindEditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class SyncCommodityPriceActivity extends MyBaseActivity {
    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.rv)
    XRecyclerView mRv;
    @BindView(R.id.sb)
    SwitchButton sb;
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    /**
     * Index into commodityPricesFind of the item whose toggle is in flight; it is read again when
     * the code 20 reply arrives.
     */
    private int postion;

    private SyncCommodityPriceAdapter syncCommodityPriceAdapter;
    /**
     * commodityPricesAll is the full loaded list, and commodityPricesFind mirrors what the adapter
     * shows after a load or a search, so item positions index into it.
     */
    private ArrayList<CommodityPrice> commodityPricesAll = new ArrayList<>(),commodityPricesFind=new ArrayList<>();


    @Override
    public int getView() {
        return R.layout.activity_sync_commodity_price;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        title(true, "重要商品采价同步");

        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String name) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        hideSoftKeyboard(SyncCommodityPriceActivity.this);
                        // A search rebuilds the filtered list from the full list by substring
                        // match on goodsName. The match is case-sensitive, so "apple" keeps "red
                        // apple" but not "Apple".
                        commodityPricesFind.clear();
                        for (CommodityPrice m:commodityPricesAll){
                            if (m.goodsName.contains(name)){
                                commodityPricesFind.add(m);
                            }
                        }

                        syncCommodityPriceAdapter.refresh(commodityPricesFind);
                        break;
                }
            }
        });
        
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; its contents arrive with the code 10 reply that the
        // mRv.refresh() call below starts.
        syncCommodityPriceAdapter = new SyncCommodityPriceAdapter(new ArrayList<CommodityPrice>());
        mRv.setAdapter(syncCommodityPriceAdapter);
        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {


            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole list under code 10. There is no paging:
                // onLoadMore does nothing and the reply sets no more.
                marketPresenter.goodsPriceListByGoodsPrice(SyncCommodityPriceActivity.this, true, zProgressHUD, 10);

            }

            @Override
            public void onLoadMore() {
            }
        });
        syncCommodityPriceAdapter.setOnItemClickListener(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                postion=item;
                // Asks for the opposite of the item's current enable flag and passes its Pkey as a
                // string; the flag is flipped locally only after a successful code 20 reply.
                marketPresenter.goodsPricEenable(SyncCommodityPriceActivity.this ,!commodityPricesFind.get(item).enable,""+commodityPricesFind.get(item).Pkey,zProgressHUD,20);
            }
        });
        // Starts the first load through the loading listener set above.
        mRv.refresh();
        sb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the master switch's new checked state for all goods; a successful code 30
                // reply copies that state to every item in commodityPricesAll.
                marketPresenter.goodsPricEenable(SyncCommodityPriceActivity.this ,sb.isChecked(),"",zProgressHUD,30);
            }
        });


    }


    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        Result1 result;
        switch (requestCode){
            case 10:
                ResultList1<CommodityPrice> commodityPrices= (ResultList1<CommodityPrice>) data;
                if (commodityPrices.success){
                    commodityPricesAll.clear();
                    commodityPricesFind.clear();
                    // Both lists were cleared first, so a null or empty result leaves them empty.
                    // isChecked then turns the master switch on, because no item is disabled.
                    if (commodityPrices.result==null||commodityPrices.result.size()==0){
                        syncCommodityPriceAdapter.refresh(new ArrayList<CommodityPrice>());
                    }else {
                        mRv.refreshComplete();
                        syncCommodityPriceAdapter.refresh(commodityPrices.result);
                        commodityPricesAll.addAll(commodityPrices.result);
                        commodityPricesFind.addAll(commodityPrices.result);

                    }
                }
                // These calls run whether or not the load succeeded, so the pull indicator stops
                // either way.
                mRv.refreshComplete();
                mRv.setNoMore(true);
                isChecked();
                break;
            case 20:
                result= (Result1) data;
                if (result.success){
                   // The flag is changed on an object that commodityPricesAll also holds, because
                   // both lists are filled from the same loaded instances, so isChecked sees the
                   // change.
                   commodityPricesFind.get(postion).enable=!commodityPricesFind.get(postion).enable;
                }
                // The list is redrawn whether or not the request succeeded.
                syncCommodityPriceAdapter.notifyDataSetChanged();
                isChecked();
                break;
            case 30:
                result= (Result1) data;
                if (result.success){
                    for(CommodityPrice c:commodityPricesAll){
                        // Each item takes the master switch's current state, not a value from the
                        // reply.
                        c.enable=sb.isChecked();
                    }
                }
                syncCommodityPriceAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void back() {
        // Returns RESULT_OK with the launching intent, which makes SyncActivity read the goods
        // status again.
        Intent intent  =  getIntent();
        setResult(RESULT_OK,  intent);
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key is handled on key up in the same way as back(), and returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            Intent intent  =  getIntent();
            setResult(RESULT_OK,  intent);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // The master switch is on only while every commodity is enabled
    private void isChecked(){
        // The master switch starts on and turns off at the first disabled item. Example: with
        // flags true, false, true, the loop stops at the second item and the switch ends off.
        sb.setChecked(true);
        for (CommodityPrice commodityPrice:commodityPricesAll){
            if (!commodityPrice.enable){
                sb.setChecked(false);
                break;
            }
        }
    }

}
