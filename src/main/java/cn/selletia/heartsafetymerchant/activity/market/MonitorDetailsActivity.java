/*
 * Shows one behavior record received as the serializable extra "behavior". When the record is not
 * yet processed, it sends the typed result through MarketPresenter.behaviorUpd with request code
 * 20. A successful reply sets RESULT_OK and finishes, which makes MonitorActivity reload its list.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.Behavior;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MonitorDetailsActivity extends MyBaseActivity {
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.b_r)
    RelativeLayout br;
    @BindView(R.id.feedback_r)
    RelativeLayout feedbackR;
    @BindView(R.id.feedback_e)
    EditText feedbackE;
    @BindView(R.id.add)
    TextView add;
    private Behavior behavior;
    private RequestOptions options;
    /**
     * Holds at most the record's image url and is the list that each image tap hands to the zoom
     * viewer; it stays empty when the record has no url.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private MarketPresenter marketPresenter = new MarketPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_monitor_details;
    }

    @Override
    protected void initView() {
        title(true, "监控监管");
        behavior = (Behavior) getIntent().getSerializableExtra("behavior");
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(true);
        // Glide options for the image: corners rounded with radius 6 and every cache variant kept
        // on disk.
        options = RequestOptions.bitmapTransform(new RoundedCorners(6))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        this.options = options;
        add.setText("处理");
        // The image view is shown, and the url added for zooming, only when the record carries a
        // non-empty url.
        if (!StringUtil.isEmpty(behavior.url)) {
            Glide.with(UIUtils.getContext())
                    .load(behavior.url)
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(img1);
            img1.setVisibility(View.VISIBLE);
            urls.add(behavior.url);
        }
        // A processed record hides the b_r and feedback layouts and shows its stored result in
        // text4 instead.
        if (behavior.status == true) {
            br.setVisibility(View.GONE);
            feedbackR.setVisibility(View.GONE);
            text4.setVisibility(View.VISIBLE);
            text4.setText(StringUtil.setIsEmpty(behavior.result));
        }
        text1.setText(behavior.behaviorName);
        text2.setText(behavior.remarket);
        text3.setText(behavior.happenTime);
    }


    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        super.onRequestDataSuccess(requestCode, data);
        if (mActivity.isFinishing()) {
            return;
        }
        if (requestCode == 20) {
            Result1<Boolean> data1 = (Result1<Boolean>) data;
            if (data1.success) {
                MyToast.showShort(this, "处理成功！", true, true);
                // The launching intent is returned as the result data; MonitorActivity checks only
                // the result code and request code.
                Intent intent = getIntent();
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    @OnClick({R.id.img1, R.id.img2, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img1:
                Intent intent = new Intent(this, ZoomImageActivity.class);
                intent.putStringArrayListExtra("imageUrls", urls);
                startActivity(intent);
                break;
            case R.id.img2:
                Intent intent1 = new Intent(this, ZoomImageActivity.class);
                intent1.putStringArrayListExtra("imageUrls", urls);
                startActivity(intent1);
                break;
            case R.id.add:
                // Surrounding whitespace is trimmed; an empty entry shows a prompt and sends no
                // request.
                String trim = feedbackE.getText().toString().trim();
                if (StringUtil.isEmpty(trim)) {
                    MyToast.showShort(this, "请输入处理结果！", true, true);
                    return;
                }
                marketPresenter.behaviorUpd(this, behavior.pkey, trim, zProgressHUD, 20);
                break;
        }
    }

}
