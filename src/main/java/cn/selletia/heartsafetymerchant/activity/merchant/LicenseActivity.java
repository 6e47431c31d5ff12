/*
 * Shows the merchant's name, market and business license, and lets the merchant replace the
 * license image. Loading the info on start (request code 10) and uploading a picked image (request
 * code 20) both go through MerchantPresenter, and both answers come back to onRequestDataSuccess,
 * which switches on the code. showLicense is shared by both paths and chooses between the image
 * and the "no license" text.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.LicenseBean;
import cn.selletia.heartsafetymerchant.model.merchant.LicenseImageBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.MerchantPresenter;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

/**
 * 商户信息：商户名、所属市场与营业执照；可上传新的执照图片（提交市场审核）。
 */
public class LicenseActivity extends MyBaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_marketName)
    TextView mTvMarketName;
    @BindView(R.id.img_license)
    ImageView mImgLicense;
    @BindView(R.id.tv_no)
    TextView mTvNo;
    /**
     * Created in initView and used again in onActivityResult, so uploads depend on initView having
     * run first.
     */
    private MerchantPresenter merchantPresenter;

    @Override
    public int getView() {
        return R.layout.activity_license;
    }

    @Override
    protected void initView() {
        title(true, "商户信息");
        merchantPresenter = new MerchantPresenter(this);
        // Code 10 here must match case 10 in onRequestDataSuccess.
        merchantPresenter.getLicense(this, zProgressHUD, 10);
    }

    @OnClick(R.id.btn_upload)
    public void onViewClicked(View view) {
        // 单选一张图片
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // A cancelled or empty pick leaves the list empty, and nothing is uploaded.
            if (list.size() > 0) {
                LocalMedia media = list.get(0);
                // Because compression is turned on, the compressed file is preferred. The original
                // path is used only when no compressed path was produced.
                String path = StringUtil.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
                merchantPresenter.upLicense(this, new File(path), zProgressHUD, 20);
            }
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                LicenseBean licenseBean = (LicenseBean) data;
                // On a failed or empty answer the views keep their layout defaults, so the name,
                // market and image stay blank.
                if (licenseBean.success && licenseBean.mResult != null) {
                    mTvName.setText(licenseBean.mResult.merchantName);
                    mTvMarketName.setText(licenseBean.mResult.marketName);
                    showLicense(licenseBean.mResult.licenseIcon);
                }
                break;
            case 20:
                LicenseImageBean imageBean = (LicenseImageBean) data;
                if (imageBean.success && imageBean.mResult != null) {
                    MyToast.showShort(this, "上传成功，等待市场审核");
                    // The image switches to the URL the server returned for the upload, not to the
                    // local file.
                    showLicense(imageBean.mResult.url);
                }
                break;
        }
    }

    /**
     * An empty URL shows the mTvNo label and hides the image view. Anything else hides the label
     * and loads the URL with Glide.
     */
    private void showLicense(String url) {
        if (StringUtil.isEmpty(url)) {
            mTvNo.setVisibility(View.VISIBLE);
            mImgLicense.setVisibility(View.GONE);
        } else {
            mTvNo.setVisibility(View.GONE);
            mImgLicense.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(mImgLicense);
        }
    }
}
