/*
 * Shows one feedback record laid out as a written notice. The int extra pkey, turned into a
 * string, is sent to assignFeedbackOne under code 10. A success response fills the text fields and
 * loads up to two photos with Glide. The penalty sentence is built from four optional measures,
 * numbered in the order they apply.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.AssignFeedbackWord;
import cn.selletia.heartsafetymerchant.presenter.market.SupervisionPresenter;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class AssignfeedbackWordActivity extends MyBaseActivity {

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

    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;

    /**
     * Glide options: center-crop, no memory cache, and disk caching of both the source and the
     * transformed images.
     */
    private RequestOptions options = new RequestOptions().centerCrop()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL);


    private SupervisionPresenter supervisionPresenter = new SupervisionPresenter(this);

    private String pkey;

    @Override
    public int getView() {
        return R.layout.activity_assign_feedback_word;
    }

    @Override
    protected void initView() {
        title(true, "反馈详情");
        // A missing extra gives 0, so pkey becomes the string "0".
        pkey = getIntent().getIntExtra("pkey",0)+"";

    }

    @Override
    public void initData() {
        supervisionPresenter.assignFeedbackOne(this, pkey, zProgressHUD, 10);


    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object resultData) {
        switch (requestCode) {
            case 10:
                Result1<AssignFeedbackWord> supervisionWordResultList1 = (Result1<AssignFeedbackWord>) resultData;
                if (supervisionWordResultList1.success) {
                    text1.setText(supervisionWordResultList1.result.title); // 条标题
                    // Starts with one space because the substring below drops the last character.
                    // When no measure applies, only that space is removed and nothing follows the
                    // colon.
                    String punish=" ";
                    // Numbers each measure that applies. For example, warnAnno true, explainAmt
                    // 200, explainDay empty and clearOut true give
                    // 1、警告并公示；2、扣除摊位保证金（违约金）200元；3、清退出场； after the leading space.
                    int index=1;
                    if (supervisionWordResultList1.result.warnAnno) { // 警告并公示
                        punish = punish +index + "、警告并公示；";
                        index++;
                    }
                    // explainAmt is a string. An empty value or an amount of zero or less skips
                    // this measure, and a non-numeric value makes Double.valueOf throw
                    // NumberFormatException.
                    if (!StringUtil.isEmpty(supervisionWordResultList1.result.explainAmt) && Double.valueOf(supervisionWordResultList1.result.explainAmt) > 0) { // 扣除摊位保证金（违约金）
                        punish = punish + index+ "、扣除摊位保证金（违约金）" + supervisionWordResultList1.result.explainAmt + "元；";
                        index++;
                    }
                    // explainDay must parse as an int; a value such as 1.5 makes Integer.valueOf
                    // throw NumberFormatException.
                    if (!StringUtil.isEmpty(supervisionWordResultList1.result.explainDay) && Integer.valueOf(supervisionWordResultList1.result.explainDay) > 0) { // 停业整顿x天
                        punish = punish + index+ "、停业整顿" + supervisionWordResultList1.result.explainDay + "天；";
                        index++;
                    }
                    // This is the last measure, so index is not advanced after it.
                    if (supervisionWordResultList1.result.clearOut) { // 清退出场
                        punish = punish + index+ "、清退出场；";
                    }
                    // The substring removes the trailing ； from punish so the sentence can close
                    // with 。 instead.
                    text2.setText("     本市场经营户" + supervisionWordResultList1.result.name + "(" + supervisionWordResultList1.result.booth + "号摊位)" + "在" + supervisionWordResultList1.result.violationTime+ ","
                            + "在经营期间有" + supervisionWordResultList1.result.violation+ "。根据本市场制度规定，决定作如下处理：" + punish.substring(0, punish.length() - 1) + "。");
                    text3.setText(supervisionWordResultList1.result.marketName+"\n"+supervisionWordResultList1.result.processTime);

                    // Null or empty photos hide text4 and both images.
                    if (supervisionWordResultList1.result.photos!=null&&supervisionWordResultList1.result.photos.size()!=0) {
                        text4.setVisibility(View.VISIBLE);

                        // Only one or two photos are handled. With three or more, neither branch
                        // runs, so img1 and img2 keep their current visibility and no image is
                        // loaded.
                        if (supervisionWordResultList1.result.photos.size() == 1) {
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.GONE);

                            // thumbnail(0.1f) shows a tenth-size version while the full image
                            // loads.
                            Glide.with(UIUtils.getContext()).load(supervisionWordResultList1.result.photos.get(0)).apply(options).thumbnail(0.1f).into(img1);
                        } else if (supervisionWordResultList1.result.photos.size() == 2) {
                            img1.setVisibility(View.VISIBLE);
                            img2.setVisibility(View.VISIBLE);

                            Glide.with(UIUtils.getContext()).load(supervisionWordResultList1.result.photos.get(0)).apply(options).thumbnail(0.1f).into(img1);
                            Glide.with(UIUtils.getContext()).load(supervisionWordResultList1.result.photos.get(1)).apply(options).thumbnail(0.1f).into(img2);
                        }
                    }else {
                        text4.setVisibility(View.GONE);

                        img1.setVisibility(View.GONE);
                        img2.setVisibility(View.GONE);
                    }

                    // text5, img3 and img4 are hidden on every successful response.
                    text5.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);


                }
                break;

        }
    }
}
