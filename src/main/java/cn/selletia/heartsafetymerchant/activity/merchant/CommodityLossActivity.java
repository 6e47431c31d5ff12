/*
 * Lists loss records page by page and hosts a slide-in filter drawer and the entry point for
 * recording new losses. Paging works as in the inventory flow screen: refresh sets page 0,
 * load-more increments it, and results for code 10 go to RecyclerViewUtils.setPageDate. The drawer
 * keeps two sets of state: committed values (calendar1/2, startTimeStr/endTimeStr, commodityI,
 * orderI) and working copies (resetCalendar1/2, resetCommodityI, resetorderI and the input texts)
 * that are edited while it is open. Opening copies committed values into the working ones, OK
 * copies them back and reloads, and reset restores working defaults. Adding goes through the
 * product picker (request 1) and then CommodityLossAddActivity (request 2), after which the list
 * reloads.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.CommodityLossAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.CommodityLossPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.RecyclerViewUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 商品损耗
 */

public class CommodityLossActivity extends MyBaseActivity {
    private CommodityLossAdapter commodityLossAdapter;
    @BindView(R.id.rv)
    NoDataXRecyclerView mNoRv;
    public XRecyclerView mRv;
    private int page;
    @BindView(R.id.relative)
    RelativeLayout relative;//抽屉黑色层
    @BindView(R.id.relative_screen)
    RelativeLayout relative_screen;//抽屉布局
    @BindView(R.id.tv_time)
    TextView time;//时间
    /**
     * An empty string means no committed time range; otherwise both ends are formatted with
     * StringUtil.getDate(..., 1) and shown joined by " 至 ".
     */
    public String startTimeStr = "";
    public String endTimeStr = "";
    /**
     * Working range edited while the drawer is open; it only becomes the committed range when OK
     * is pressed.
     */
    private Calendar resetCalendar1;//放置重置后的时间1
    private Calendar resetCalendar2;//放置重置后的时间2
    @BindView(R.id.commodity_input)
    EditText commodityInput;//商品名称
    /**
     * Working copy of the name filter, taken from commodityI each time the drawer opens and
     * cleared by reset().
     */
    public String resetCommodityI = "";//商品名称（保存 用于重置）
    @BindView(R.id.order_input)
    EditText orderInput;//单号
    public String resetorderI = "";//单号（保存 用于重置）
    public String commodityI = "";//商品名称
    public String orderI = "";//单号
    /**
     * Committed range; drawer() starts it at 30 days ago through now.
     */
    private Calendar calendar1;//放置查询的时间1
    private Calendar calendar2;//放置查询的时间2
    private CommodityLossPresenter commodityLossPresenter = new CommodityLossPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_commodity_loss;
    }

    @Override
    protected void initView() {
        title(true, "商品损耗");
        // Adds spacing around rows.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv = mNoRv.rv;
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        List<GoodsListBean.Data.GoodsDetails> list = new ArrayList<GoodsListBean.Data.GoodsDetails>() {
        };
        commodityLossAdapter = new CommodityLossAdapter(list);
        mRv.setAdapter(commodityLossAdapter);
        commodityLossAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void ItemClick(int position) {
                // The row's object is passed as the serializable extra "goodsDetails", which
                // CommodityLossDetailsActivity reads back.
                GoodsListBean.Data.GoodsDetails goodsDetails = (GoodsListBean.Data.GoodsDetails) commodityLossAdapter.getmDataListItem(position);
                startActivity(new Intent(CommodityLossActivity.this, CommodityLossDetailsActivity.class).putExtra("goodsDetails", goodsDetails));
            }
        });

        mRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reset so the reloaded result is treated as page 0.
                page = 0;
                mNoRv.completeData();
                commodityLossPresenter.wastageQuery(CommodityLossActivity.this, page, zProgressHUD, 10);
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before requesting it, e.g. 0 to 1.
                page++;
                commodityLossPresenter.wastageQuery(CommodityLossActivity.this, page, zProgressHUD, 10);
            }
        });
        mNoRv.setPic(R.mipmap.nodata3);
        mNoRv.setText("暂无商品损耗");
        //初始化抽屉时间
        drawer();
        // Triggers onRefresh for the first load, after the listener and empty-state view are set
        // up.
        mRv.refresh();
    }

    private void drawer() {
        calendar1 = Calendar.getInstance();
        // Both the committed and the working start default to the current moment minus 30 days,
        // and both ends to now.
        calendar1.add(Calendar.DATE, -30);
        calendar2 = Calendar.getInstance();
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
    }

    @OnClick({2131296328, 2131297223, 2131297093, 2131296864, 2131297114, 2131297522, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                //添加
                ArrayList<GoodsListBean.Data.GoodsDetails> goodsDetails = new ArrayList<>();
                Intent intent = new Intent(CommodityLossActivity.this, ShopsManageActivity.class);
                intent.putExtra("goodsDetails", goodsDetails);
                intent.putExtra("isCheck", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.screen:
                //打开抽屉
                if (StringUtil.isEmpty(startTimeStr))
                    time.setText("");
                else
                    time.setText(startTimeStr + " 至 " + endTimeStr);
                // setTime copies the instant rather than the object, so later edits to the working
                // calendars leave the committed ones untouched until OK.
                resetCalendar1.setTime(calendar1.getTime());
                resetCalendar2.setTime(calendar2.getTime());
                commodityInput.setText(commodityI);
                resetCommodityI = commodityI;
                orderInput.setText(orderI);
                resetorderI = orderI;
                relativeScreenAnimation(true);
                break;
            case R.id.relative_screen_son:
                //收起抽屉
                relativeScreenAnimation(false);
                break;
            case R.id.reset:
                //重置
                reset();
                break;
            case R.id.ok:
                //确定
                if (StringUtil.isEmpty(time.getText().toString().trim())) {
                    startTimeStr = "";
                    endTimeStr = "";
                } else {
                    startTimeStr = StringUtil.getDate(resetCalendar1.getTime(), 1);
                    endTimeStr = StringUtil.getDate(resetCalendar2.getTime(), 1);
                }
                // Calendars are committed even when the label is empty, so the next opening of the
                // drawer starts from these values.
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                commodityI = commodityInput.getText().toString().trim();
                orderI = orderInput.getText().toString().trim();
                // Reloads from page 0 through onRefresh.
                mRv.refresh();
                relativeScreenAnimation(false);
                break;
            case R.id.close:
                //收起抽屉
                relativeScreenAnimation(false);
                break;
            case R.id.tv_time:
                //时间
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(resetCalendar1.getTime());
                calendar2.setTime(resetCalendar2.getTime());
                MyDialog.Dialog_Date(CommodityLossActivity.this, calendar1, calendar2, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar t1, Calendar t2) {
                        // A start later than the end is ignored; e.g. start on the 10th and end on
                        // the 5th leaves the label and the working range unchanged.
                        if (t1.getTimeInMillis() > t2.getTimeInMillis()) {
                            //开始时间大于结束时间时不处理
                            return;
                        } else {
                            // The dialog's Calendar objects themselves become the working range.
                            resetCalendar1 = t1;
                            resetCalendar2 = t2;
                            time.setText(StringUtil.getDate(t1.getTime(), 1) + " 至 " + StringUtil.getDate(t2.getTime(), 1));
                        }
                    }
                });
                break;
        }
    }

    //重置
    private void reset() {
        // Touches only the working values; the committed filters and the list stay as they are
        // until OK is pressed.
        resetCalendar1 = Calendar.getInstance();
        resetCalendar1.add(Calendar.DATE, -30);
        resetCalendar2 = Calendar.getInstance();
        time.setText("");
        commodityInput.setText("");
        resetCommodityI = "";
        orderInput.setText("");
        resetorderI = "";
    }

    /***
     * 动画
     *
     * @param open true为打开抽屉
     *             false为关闭抽屉
     */
    private void relativeScreenAnimation(boolean open) {
        // Opening attaches the slide-in animation before the panel and overlay are made visible.
        if (open) {
            Animation animation = AnimationUtils.loadAnimation(CommodityLossActivity.this, R.anim.in_righttoleft1);
            relative_screen.setAnimation(animation);
            relative_screen.setVisibility(View.VISIBLE);
            relative.setVisibility(View.VISIBLE);
        } else {
            // Closing hides both views first and then attaches the slide-out animation to the
            // panel.
            Animation animation = AnimationUtils.loadAnimation(CommodityLossActivity.this, R.anim.out_lefttoright1);
            relative.setVisibility(View.GONE);
            relative_screen.setVisibility(View.GONE);
            relative_screen.setAnimation(animation);
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object o) {
        if (requestCode == 10) {
            ResultPage<GoodsListBean.Data.GoodsDetails> resultPage = (ResultPage<GoodsListBean.Data.GoodsDetails>) o;
            RecyclerViewUtils.setPageDate(resultPage, mNoRv, commodityLossAdapter, page);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    //选商品后跳转到这
                    ArrayList<GoodsListBean.Data.GoodsDetails> list = (ArrayList<GoodsListBean.Data.GoodsDetails>) data.getSerializableExtra("goodsDetails");
                    if (list.isEmpty()) return;
                    Intent intent = new Intent(CommodityLossActivity.this, CommodityLossAddActivity.class);
                    intent.putExtra("goodsDetails", list);
                    // A RESULT_OK from the add screen comes back as case 2 and reloads the list.
                    startActivityForResult(intent, 2);
                    break;
                case 2:
                    //新增后 刷新页面
                    mRv.refresh();
                    break;
            }
        }
    }
}
