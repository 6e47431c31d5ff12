/*
 * Shows one merchant's evaluation summary (booth, name, avatar, number of evaluations and average
 * score) above a paged list of its evaluations, filtered by handling status. The merchant key
 * comes from the launching intent. Each pull-to-refresh, load-more or filter change calls
 * detailsEvaluation with that key, the current type and the page under code 10, and
 * onRequestSuccess fills both the header and the list from the response. Tapping an entry opens a
 * two-field dialog whose values go to handleEvaluation under code 20; on success the list reloads
 * from the first page.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.EvaluationManagementAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.EvaluationDetails;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.Dialogs;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;
import cn.selletia.heartsafetymerchant.widget.RatingBarUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class EvaluationDetailsActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    NoDataXRecyclerView mRv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.xing)
    RatingBar xing;
    @BindView(R.id.img_title)
    ImageView img_title;
    private EvaluationManagementAdapter evaluationManagementAdapter;
    private int type = 0;//评价类型（0全部1已处理2未处理）
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    /**
     * Zero-based; onRequestSuccess uses page == 0 to decide between replacing the list and
     * appending to it.
     */
    private int page = 0;
    /**
     * Stays 0 when the launching intent carries no "pkey" extra.
     */
    private int pkey = 0;

    @Override
    public int getView() {
        return R.layout.activity_evaluation_details;
    }

    @Override
    protected void initView() {
        title(true, "评价详情");
        pkey = getIntent().getIntExtra("pkey", 0);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.rv.addItemDecoration(spaceItemDecoration);
        mRv.rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty and is filled by the first code-10 response.
        evaluationManagementAdapter = new EvaluationManagementAdapter(new ArrayList() {
        }, 3);
        mRv.rv.setAdapter(evaluationManagementAdapter);
        mRv.rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the response replace the rows instead of appending to
                // them.
                page = 0;
                marketPresenter.detailsEvaluation(EvaluationDetailsActivity.this, pkey, type + "", page, zProgressHUD, 10);
                mRv.completeData();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, so the response for page 1 is appended
                // after page 0.
                page++;
                marketPresenter.detailsEvaluation(EvaluationDetailsActivity.this, pkey, type + "", page, zProgressHUD, 10);
            }
        });
        // Triggers onRefresh, which issues the first request for page 0.
        mRv.rv.refresh();
        evaluationManagementAdapter.setOnItemClickListener(new EvaluationManagementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // The entry's pkey identifies the record that handleEvaluation acts on.
                EvaluationDetails.Details evaluation =(EvaluationDetails.Details) evaluationManagementAdapter.getList().get(postion);

                Dialogs.Dialog_handle(EvaluationDetailsActivity.this, "评价处理", "请输入处理结果", "请输入经办人", 0, new Dialogs.Texts() {
                    @Override
                    public void Text(String[] string) {
                        // The dialog returns two entries, and they are passed to handleEvaluation
                        // in reverse index order (index 1, then index 0).
                        marketPresenter.handleEvaluation(EvaluationDetailsActivity.this, evaluation.pkey, string[1], string[0], zProgressHUD, 20);
                    }
                },50);
            }
        });
        //监听
        evaluationManagementAdapter.setOnItemClickListener(new EvaluationManagementAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int item, int photo, List<LocalMedia> selectList) {
                // This listener gets the tapped entry's own photo list, and photo indexes into it.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(photo);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        // 预览图片
                        SelsectPhoto.openExternalPreview(EvaluationDetailsActivity.this, photo, selectList);
                    }
                }
            }
        });
    }

    @OnClick(R.id.screen)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.screen:
                ArrayList<String> list = new ArrayList<String>() {
                    {
                        add("全部");
                        add("已处理");
                        add("未处理");
                    }
                };
                MyDialog.Dialog_Picker_One(this, "处理状态", list, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int position) {
                        // The picker position maps directly onto type, and refresh() restarts from
                        // page 0 with the new filter.
                        type = position;
                        mRv.rv.refresh();
                    }
                }, type);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1<EvaluationDetails> data1 = (Result1) data;
                if (data1.success) {
                    // The header is rewritten from every code-10 response, including load-more
                    // pages.
                    name.setText("【" + data1.result.merchantBooth + "】" + data1.result.merchantName);
                    RequestOptions options1 = new RequestOptions()
                            .centerInside()
                            .placeholder(R.mipmap.title_hold2)
                            .error(R.mipmap.title_hold2)
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(UIUtils.getContext()).load(data1.result.merchantHeadIcon).apply(options1).into(img_title);
                    num.setText("评价次数：" + data1.result.num + "人次");
                    xing.setRating(data1.result.avgScore);
                    // The average score is applied before RatingBarUtils adjusts the bar.
                    RatingBarUtils.setSize(xing);
                    // An empty first page clears the list and shows the no-data view; an empty
                    // later page keeps the rows already shown.
                    if (data1.result.pageList.content != null && data1.result.pageList.content.size() != 0) {
                        if (page == 0) {
                            mRv.rv.refreshComplete();
                            evaluationManagementAdapter.refresh(data1.result.pageList.content);
                        } else {
                            mRv.rv.loadMoreComplete();
                            evaluationManagementAdapter.add(data1.result.pageList.content);
                        }
                    } else if (page == 0) {
                        evaluationManagementAdapter.refresh(new ArrayList());
                        mRv.noData();
                    } else {
                        mRv.rv.loadMoreComplete();
                    }
                    // This check runs after the rows are applied, so a last page both shows its
                    // content and switches off further loading.
                    if (data1.result.pageList.last) {
                        //判断是否为最后一页，true表示到头了，需要禁止上拉，false为没到头，可以出现上拉操作
                        mRv.rv.refreshComplete();
                        mRv.rv.loadMoreComplete();
                        mRv.rv.setNoMore(true);
                    }
                }
                break;
            case 20:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(EvaluationDetailsActivity.this, "处理成功！", true, true);
                    // Reloading from page 0 lets the list show the new handling status under the
                    // current filter.
                    mRv.rv.refresh();
                }
                break;
        }
    }
}
