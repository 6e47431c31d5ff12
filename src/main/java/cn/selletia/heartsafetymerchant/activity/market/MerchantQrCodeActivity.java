/*
 * Lets the user choose whether a merchant screen shows one, two or three QR codes and which QR
 * type fills each slot, then returns the edited Merchant to the caller. The Merchant arrives as a
 * serializable intent extra, and its count and comma-separated Chinese type names fill the fields
 * at start. The type list from request code 10 supplies both the picker labels in qr and, at the
 * same index, the English codes that are saved. isSave enables Save only when every slot the
 * chosen count needs has text. Save joins the names with commas, stores them on the Merchant and
 * finishes with RESULT_OK.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.QrType;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import java.util.ArrayList;

/**
 * 类描述：商户屏二维码
 */
public class MerchantQrCodeActivity extends MyBaseActivity {

    @BindView(R.id.type)
    TextView type;

    @BindView(R.id.t1)
    TextView t1;
    @BindView(R.id.t2)
    TextView t2;
    @BindView(R.id.t3)
    TextView t3;

    @BindView(R.id.save)
    Button save;

    private Merchant merchant;

    /**
     * Position picked in the count list: 0 for "一码", 1 for "二码", 2 for "三码"; isSave reads it to
     * decide which slots are required.
     */
    private int qrtype = 0;

    /**
     * Chinese type names in reply order, so index i matches qrTypeResultList1.result index i; it
     * stays empty until the code 10 reply arrives.
     */
    final ArrayList<String> qr = new ArrayList<String>() {
    };

    private MarketPresenter marketPresenter = new MarketPresenter(this);

    /**
     * Last picked position for each slot, passed back to the picker as its preselected item.
     */
    private int qrt1 = 0;
    private int qrt2 = 0;
    private int qrt3 = 0;

    @Override
    public int getView() {
        return R.layout.activity_merchant_qr_code;
    }

    @Override
    protected void initView() {
        title(true, "商户屏二维码版本");
        merchant = (Merchant) getIntent().getSerializableExtra("merchant");

        marketPresenter.qrCodeTypeList(this, zProgressHUD, 10);

        type.setText(merchant.qrType);


        // Fewer than three names makes strings[n] throw, which is caught; for "A,B", t1 and t2 are
        // set and t3 keeps its layout text.
        try {
            String[] strings = merchant.qrTypesChinese.split(",");
            t1.setText(strings[0]);
            t2.setText(strings[1]);
            t3.setText(strings[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets Save's initial state from the prefilled text.
        isSave();
    }

    private ResultList1<QrType> qrTypeResultList1;

    @Override
    public void onRequestDataSuccess(int requestCode, Object t) {
        switch (requestCode) {
            case 10:
                qrTypeResultList1 = (ResultList1<QrType>) t;
                if (qrTypeResultList1.success) {
                    // Each successful reply appends its names to qr.
                    for (QrType q : qrTypeResultList1.result) {
                        qr.add(q.chinese);
                    }
                }
                break;
        }
    }

    @OnClick({R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // The first slot is always required; an unmatched name stops the save with a
                // toast.
                QrType q1 = findQrType(t1.getText());
                if (q1 == null) {
                    MyToast.showShort(this, "二维码类型无效");
                    break;
                }
                String qrTypes = q1.english;
                String qrTypesChinese = t1.getText().toString();
                if (!StringUtil.isEmpty(t2.getText().toString())) {
                    // The second slot counts only when it has text and the count reads "二码" or
                    // "三码"; with "一码", t2 is ignored even when filled.
                    if (type.getText().equals("二码") || type.getText().equals("三码")) {
                        QrType q2 = findQrType(t2.getText());
                        if (q2 == null) {
                            MyToast.showShort(this, "二维码类型无效");
                            break;
                        }
                        qrTypes = qrTypes + "," + q2.english;
                        qrTypesChinese = qrTypesChinese + "," + t2.getText().toString();
                    }
                }
                if (!StringUtil.isEmpty(t3.getText().toString())) {
                    if (type.getText().equals("三码")) {
                        QrType q3 = findQrType(t3.getText());
                        if (q3 == null) {
                            MyToast.showShort(this, "二维码类型无效");
                            break;
                        }
                        qrTypes = qrTypes + "," + q3.english;
                        qrTypesChinese = qrTypesChinese + "," + t3.getText().toString();
                    }
                }

                // The Merchant taken from the intent is updated and sent back in that same intent
                // with RESULT_OK.
                merchant.qrTypesChinese = qrTypesChinese;
                merchant.qrTypes = qrTypes;
                merchant.qrType = type.getText().toString();
                MyToast.showShort(this, "保存成功！", true, true);
                Intent intent = getIntent();
                intent.putExtra("merchant", merchant);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.r1:
                // Label order matches the qrtype values that isSave checks.
                final ArrayList<String> list = new ArrayList<String>() {
                    {
                        add("一码");
                        add("二码");
                        add("三码");
                    }
                };
                MyDialog.Dialog_Picker_One(this, "商户屏二维码版本", list, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int position) {
                        qrtype = position;
                        type.setText(list.get(position));


                        isSave();
                    }
                }, qrtype);
                break;
            case R.id.r2:
                MyDialog.Dialog_Picker_One(this, "选择二维码", qr, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int position) {
                        qrt1 = position;
                        t1.setText(qr.get(position));

                        isSave();
                    }
                }, qrt1);
                break;
            case R.id.r3:
                MyDialog.Dialog_Picker_One(this, "选择二维码", qr, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int position) {
                        qrt2 = position;
                        t2.setText(qr.get(position));

                        isSave();
                    }
                }, qrt2);
                break;
            case R.id.r4:
                MyDialog.Dialog_Picker_One(this, "选择二维码", qr, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int position) {
                        qrt3 = position;
                        t3.setText(qr.get(position));

                        isSave();
                    }
                }, qrt3);
                break;
        }
    }

    private QrType findQrType(CharSequence chinese) {
        // Looks up the name's last position in qr and returns the QrType at that index, or null
        // when the name is absent, the list has not loaded, or the index is out of range.
        int i = qr.lastIndexOf(chinese.toString());
        if (i < 0 || qrTypeResultList1 == null || qrTypeResultList1.result == null || i >= qrTypeResultList1.result.size()) {
            return null;
        }
        return qrTypeResultList1.result.get(i);
    }

    private void isSave() {
        // Starts enabled and is disabled when any slot required by qrtype is empty; other qrtype
        // values leave it enabled.
        save.setEnabled(true);
        switch (qrtype) {
            case 0:
                if (StringUtil.isEmpty(t1.getText().toString())) {
                    save.setEnabled(false);
                }
                break;
            case 1:
                if (StringUtil.isEmpty(t1.getText().toString()) || StringUtil.isEmpty(t2.getText().toString())) {
                    save.setEnabled(false);
                }
                break;
            case 2:
                if (StringUtil.isEmpty(t1.getText().toString()) || StringUtil.isEmpty(t2.getText().toString()) || StringUtil.isEmpty(t3.getText().toString())) {
                    save.setEnabled(false);
                }
                break;
        }
    }
}
