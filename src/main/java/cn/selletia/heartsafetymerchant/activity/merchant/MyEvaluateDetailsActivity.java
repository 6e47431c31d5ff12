/*
 * Shows one customer evaluation, fetched by its key, and lets the merchant send one reply to it.
 * initView reads the "pkey" extra and wires a character counter that enables the submit button
 * only while the reply box holds text. It then requests the detail with request code 10.
 * onRequestSuccess fills the screen for code 10, and for code 20 closes with RESULT_OK once a
 * reply succeeds. The click handler checks the trimmed reply and asks for confirmation before
 * sending it with code 20 and the same pkey.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.Evaluate;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.RatingBarUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价详情
 */
public class MyEvaluateDetailsActivity extends MyBaseActivity {
   
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.xing)
    RatingBar xing;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.reply_e)
    EditText reply_e;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.reply_r)
    RelativeLayout reply_r;//输入回复
    /**
     * Shown and hidden together with reply_r, depending on whether the evaluation already has a
     * reply.
     */
    @BindView(R.id.b_r)
    RelativeLayout b_r;

    @BindView(R.id.reply_t)
    TextView reply_t;//已回复内容
    @BindView(R.id.result_l)
    LinearLayout result_l;//处理结果显示
    @BindView(R.id.result_t)
    TextView result_t;//处理结果内容
    /**
     * Key of the evaluation being shown; it is sent with both the detail request and the reply.
     */
    private int pkey;
    private MerchantPresenter merchantPresenter=new MerchantPresenter(this);
    /**
     * Backs the image strip: the adapter and the click listener share this list, so list indexes
     * match adapter positions.
     */
    final List<LocalMedia> selectList1 = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_my_evaluate_details;
    }

    @Override
    protected void initView() {
        title(true,"评价详情");
        RatingBarUtils.setSize(xing);
        // Falls back to 0 when the launching intent carries no "pkey" extra.
        pkey=getIntent().getIntExtra("pkey",0);
        reply_e.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter text, for example typing "ok" shows "2/100".
                tv_size.setText(reply_e.getText().length()+"/100");
                // Whitespace-only text also enables the button here, which is why the click
                // handler trims and checks again.
                if(reply_e.getText().length()>0){
                    btn.setEnabled(true);
                }else{
                    btn.setEnabled(false);
                }
            }

        });
        // Starts disabled because afterTextChanged runs only after the first edit.
        btn.setEnabled(false);

        // Code 10 is the one matched in onRequestSuccess to fill the screen.
        merchantPresenter. commentDetail(this,pkey,zProgressHUD,10);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object mData) {
        switch (requestCode){
            case 10:
                // Unchecked cast that relies on code 10 delivering an Evaluate.Content result;
                // when success is false, no view is updated.
                Result1<Evaluate.Content> result = (Result1<Evaluate.Content>) mData;
                if(result.success){
                    phone.setText(result.result.mobile);
                    xing.setRating(result.result.score);
                    // Keeps the first ten characters of commentTime, so the string must be at
                    // least ten long or substring throws.
                    time.setText(result.result.commentTime.substring(0,10));
                    // The status background is set only in this branch; the later handled check
                    // resets text and color and toggles the result panel.
                    if(result.result.handled){
                        status.setText("已处理");
                        status.setTextColor(UIUtils.getColor(R.color.green1));
                        status.setBackground(getResources().getDrawable(R.drawable.bg33));
                    }else{
                        status.setText("未处理");
                        status.setTextColor(UIUtils.getColor(R.color.text_order));
                        status.setBackground(getResources().getDrawable(R.drawable.bg32));
                    }
                    content.setText(result.result.descp);
                    // Lays out the evaluation photos as one horizontal row.
                    rv.setLayoutManager(new LinearLayoutManager(UIUtils. getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // The adapter is built over the still-empty selectList1 before the photos are
                    // loaded into it.
                    CheckGridImageAdapter2 mCheckGridImageAdapter1= new CheckGridImageAdapter2(UIUtils.getContext(),
                            null);
                    mCheckGridImageAdapter1.setPhotograph(false);
                    mCheckGridImageAdapter1.setList(selectList1);
                    rv.setAdapter(mCheckGridImageAdapter1);
                    //点击事件
                    mCheckGridImageAdapter1.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            // Skips clicks while no photos have been loaded into the shared list.
                            if (selectList1.size() > 0) {
                                LocalMedia media = selectList1.get(position);
                                String pictureType = media.getPictureType();
                                int mediaType = PictureMimeType.pictureToVideo(pictureType);
                                // Only media for which pictureToVideo returns 1 open the external
                                // preview; a click on any other type does nothing.
                                if (mediaType == 1) {
                                    SelsectPhoto.openExternalPreview(MyEvaluateDetailsActivity.this, position, selectList1);
                                }
                            }
                        }
                    });
                    // Receives the photos, the shared list and the adapter, which ties the loaded
                    // images to what the strip displays.
                    MyBitmapUtils.LoadPics(result.result.photos,selectList1,mCheckGridImageAdapter1);
                    // An evaluation that already has a reply shows the reply text read-only and
                    // hides both the input area and b_r, so it cannot be answered again.
                    if(result.result.replied){
                        reply_r.setVisibility(View.GONE);
                        reply_t.setVisibility(View.VISIBLE);
                        reply_t.setText(result.result.reply);
                        b_r.setVisibility(View.GONE);
                    }else{
                        reply_t.setVisibility(View.GONE);
                        reply_r.setVisibility(View.VISIBLE);
                        b_r.setVisibility(View.VISIBLE);
                    }
                    // Shows the handling result panel only for handled evaluations, with the
                    // result text from the server.
                    if(result.result.handled){
                        status.setText("已处理");
                        status.setTextColor(UIUtils.getColor(R.color.green1));
                        result_l.setVisibility(View.VISIBLE);
                        result_t.setText(result.result.result);
                    }else{
                        status.setText("未处理");
                        status.setTextColor(UIUtils.getColor(R.color.text_order));
                        result_l.setVisibility( View.GONE);
                    }
                }
                break;
            case 20:
                // Only the success flag is read for the reply response; on failure the screen
                // stays open.
                Result1 result1 = (Result1) mData;
                if(result1.success){
                    MyToast.showShort(this, "回复成功！", true, true);
                    Intent intent = getIntent();
                    // Hands the launching intent back with RESULT_OK before closing.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;

        }
    }

    @OnClick({  R.id.btn })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Rejects replies that are blank after trimming, such as a run of spaces that
                // still enabled the button.
                if(StringUtil.isEmpty(reply_e.getText().toString().trim())){
                    MyToast.showShort(this, "请填写回复内容", true, true);
                    return;
                }
                // The reply is sent only from the dialog's onSuccess, that is, after the user
                // confirms.
                MyDialog.Dialog_Two(this, "确认提交回复?", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // The text is read and trimmed again at send time; code 20 routes the
                        // response to the success branch above.
                        merchantPresenter. commentReply(MyEvaluateDetailsActivity.this,pkey,reply_e.getText().toString().trim(),zProgressHUD,20);
                    }
                }, R.color.theme,"确认");
                break;
        }
    }

}
