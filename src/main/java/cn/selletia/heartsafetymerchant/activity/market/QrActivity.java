/*
 * On open, requests the market's booking address as code 10. When a non-empty string comes back,
 * it is drawn as a two-dimensional code through Ecode(600, 600) and shown in the image view.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.graphics.Bitmap;
import android.widget.ImageView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.Ecode;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

/**
 * 你点我检的预约二维码：取市场的预约地址，画成二维码给顾客扫
 */
public class QrActivity extends MyBaseActivity {
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    private MarketPresenter marketPresenter = new MarketPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_qr;
    }

    @Override
    protected void initView() {
        title(true, "预约二维码");
        marketPresenter.getQRCode(this, zProgressHUD, 10);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        if (requestCode == 10) {
            Result1<String> result = (Result1<String>) data;
            // A failed or empty reply leaves the image view unchanged.
            if (result.success && !StringUtil.isEmpty(result.result)) {
                try {
                    // 0xff000000 is opaque black in ARGB. Any exception while drawing is caught
                    // and printed, which leaves the image empty.
                    Bitmap bitmap = new Ecode(600, 600).drawTwoDimensionCode(result.result, 0xff000000);
                    imgQrcode.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
