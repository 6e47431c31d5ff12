/*
 * Shows one stock-check sheet passed in the "checkBean" extra. Its header fields come straight
 * from the bean, while its goods lines are fetched by pkey through CommodityCheckPresenter under
 * request code 10. setText fills both the header and the item count. It runs once at start, while
 * the list is still empty, and again after the reply. A collapsing app bar swaps the title bar
 * between a colored and a white style.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityCheckDetailsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.CheckBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CommodityCheckPresenter;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.AppBarStateChangeListener;

import java.util.ArrayList;

/**
 * 盘点单详情界面
 */
public class CommodityCheckDetailsActivity extends MyBaseActivity {

    /**
     * Title bar parts restyled by the app-bar listener.
     */
    @BindView(R.id.image_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textView;
    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.surplus)
    TextView surplus;
    @BindView(R.id.loss)
    TextView loss;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.remarks)
    TextView remarks;
    @BindView(R.id.num)
    TextView num;
    /**
     * Background for the title bar while the app bar is expanded.
     */
    private int color = R.color.blue7;

    private CommodityCheckDetailsAdapter commodityCheckDetailsAdapter;
    private CommodityCheckPresenter commodityCheckPresenter = new CommodityCheckPresenter(this);
    private ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
    private CheckBean checkBean;

    @Override
    public int getView() {
        return R.layout.activity_commodity_check_details;
    }

    @Override
    protected void initView() {
        title(true, "盘点单详情");
        checkBean = (CheckBean) getIntent().getSerializableExtra("checkBean");
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only the fully expanded and fully collapsed states restyle the bar; other states
                // keep the last style.
                if (state == State.EXPANDED) {
                    relativeTitle.setBackgroundColor(getResources().getColor(color));
                    imgBack.setImageResource(R.mipmap.back1);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else if (state == State.COLLAPSED) {
                    relativeTitle.setBackgroundColor(getResources().getColor(R.color.white));
                    imgBack.setImageResource(R.mipmap.back);
                    textView.setTextColor(getResources().getColor(R.color.text1));
                }
            }
        });
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commodityCheckDetailsAdapter = new CommodityCheckDetailsAdapter(goodsDetails);
        mRv.setAdapter(commodityCheckDetailsAdapter);
        setText();
        // checkBean must be present in the intent; its pkey selects the sheet and the reply comes
        // back as request 10.
        commodityCheckPresenter.checkGet(this, checkBean.pkey, zProgressHUD, 10);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                ResultPage<GoodsListBean.Data.GoodsDetails> resultPage = (ResultPage) data;
                // The list updates only on success, but setText runs either way so the header is
                // always redrawn.
                if (resultPage.success)
                    commodityCheckDetailsAdapter.upData(resultPage.result.content);
                setText();
                break;
        }
    }

    private void setText() {
        // The count comes from the adapter's list, so before the reply it is empty and shows
        // nothing; four lines show "(4)".
        if (commodityCheckDetailsAdapter.getmDataList().size() < 1)
            num.setText("");
        else
            num.setText("(" + commodityCheckDetailsAdapter.getmDataList().size() + ")");
        day.setText(checkBean.createdTime);
        // Surplus, loss and remark pass through StringUtil.setIsEmpty before display, while
        // createdTime is shown as is.
        surplus.setText(StringUtil.setIsEmpty(checkBean.inventorySurplus));
        loss.setText(StringUtil.setIsEmpty(checkBean.inventoryLoss));
        remarks.setText(StringUtil.setIsEmpty(StringUtil.setIsEmpty(checkBean.remark)));
    }
}
