/*
 * Opens merchant 101's details and walks through the sub-editors that its rows launch for a
 * result. Each editor is built from the intent the details started, edited, and saved. Its result
 * intent is then handed back to the details by hand, because Robolectric does not deliver it
 * between separately built activities. Each test then checks the counts or labels on the details
 * screen and the merchant object that the result carries.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.check.MerchantDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.HealthyActivity;
import cn.selletia.heartsafetymerchant.activity.market.MerchantQrCodeActivity;
import cn.selletia.heartsafetymerchant.activity.market.ScaleCodingActivity;
import cn.selletia.heartsafetymerchant.activity.market.StaffActivity;
import cn.selletia.heartsafetymerchant.model.check.Merchant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Merchant info's sub-editors (scales, staff, licences, QR codes), each handing the merchant back to the details. */
@RunWith(RobolectricTestRunner.class)
public class MerchantEditorsTest extends AppTestSupport {

    @Test
    public void repeatedScaleCodesAreRefused_thenTheScalesAndStaffGoBack() {
        MerchantDetailsActivity details = details();
        // open is the intent the details started for a result; it is kept so the editor's result
        // can be matched to it later.
        Intent open = open(details, R.id.r_choice7);
        ScaleCodingActivity scales = Robolectric.buildActivity(ScaleCodingActivity.class, open).setup().get();
        idle();
        assertEquals("市场编号：SC0001", text(scales, R.id.num));
        // Two rows both get code 001, so the first save meets a repeated code.
        for (int i = 0; i < 2; i++) {
            MarketTests.tap(scales.findViewById(R.id.add));
            // The test relies on text typed into a freshly bound holder reaching the row's data.
            edit(scales.findViewById(R.id.rv), i, R.id.e3, "001");
        }
        MarketTests.tap(scales.findViewById(R.id.save));
        assertFalse(scales.isFinishing());                              // 秤编码重复
        // Changing the second row to 002 removes the repeat, so this save finishes with a result.
        edit(scales.findViewById(R.id.rv), 1, R.id.e3, "002");
        MarketTests.tap(scales.findViewById(R.id.save));
        back(details, open, scales);
        // +2 counts the two scales just saved.
        assertEquals("+2", text(details, R.id.balance_num));

        open = open(details, R.id.r_choice11);
        StaffActivity staff = Robolectric.buildActivity(StaffActivity.class, open).setup().get();
        MarketTests.tap(staff.findViewById(R.id.add));
        edit(staff.findViewById(R.id.rv), 0, R.id.e1, "李四");
        MarketTests.tap(staff.findViewById(R.id.save));
        back(details, open, staff);
        assertEquals("+1", text(details, R.id.staff_num));
        // The staff editor returns the merchant that the details passed to it, so the scales saved
        // before are still on it.
        assertEquals("李四", merchant(staff).clerks.get(0).name);
        assertEquals(2, merchant(staff).scales.size());                  // the scales came along
    }

    @Test
    public void aLicenceIsUploadedAndAQrCodeVersionSaved() throws Exception {
        MerchantDetailsActivity details = details();
        Intent open = open(details, R.id.r_choice12);
        HealthyActivity licences = Robolectric.buildActivity(HealthyActivity.class, open).setup().get();
        MarketTests.tap(licences.findViewById(R.id.add));
        assertFalse(licences.findViewById(R.id.save).isEnabled());       // no photo yet
        // Permission is granted before the upload click so that the click can go on without asking
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The upload control sits in the first licence row.
        MarketTests.click(licences.findViewById(R.id.rv), 0, R.id.up);
        // A small JPEG is written to the cache dir and returned to the picker by its file URI.
        File photo = new File(licences.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker was started for a result; its intent is answered with RESULT_OK and the
        // photo's URI.
        Intent pick = shadowOf(licences).getNextStartedActivityForResult().intent;
        shadowOf(licences).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        MarketTests.tap(licences.findViewById(R.id.save));
        idle();
        back(details, open, licences);
        assertEquals("+1", text(details, R.id.license_num));
        assertEquals("营业执照", merchant(licences).certs.get(0).credentialsType.getName());

        open = open(details, R.id.r_choice15);
        MerchantQrCodeActivity qr = Robolectric.buildActivity(MerchantQrCodeActivity.class, open).setup().get();
        idle();
        // Each of r1 and r2 opens a chooser dialog, and its ok button keeps the entry that is
        // selected there.
        MarketTests.tap(qr.findViewById(R.id.r1));
        MarketTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));   // 一码
        MarketTests.tap(qr.findViewById(R.id.r2));
        MarketTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));   // 微信, first of qrCodeTypeList
        MarketTests.tap(qr.findViewById(R.id.save));
        back(details, open, qr);
        // The details show the chosen label, while the merchant's qrTypes keeps the type's code.
        assertEquals("一码", text(details, R.id.screen_type));
        assertEquals("WECHAT", merchant(qr).qrTypes);
    }

    /**
     * Every test here starts from merchant 101, loaded after the manager's login.
     */
    private static MerchantDetailsActivity details() {
        MarketTests.loginManager();
        MerchantDetailsActivity details = Robolectric.buildActivity(MerchantDetailsActivity.class,
                new Intent().putExtra("pkey", "101")).setup().get();
        idle();
        return details;
    }

    private static Intent open(MerchantDetailsActivity details, int id) {
        MarketTests.tap(details.findViewById(id));
        // The click must start the editor for a result; otherwise nothing is recorded here and the
        // read throws.
        return shadowOf(details).getNextStartedActivityForResult().intent;
    }

    /** Hands the editor's result to the details screen, as the editor's finish does. */
    private static void back(MerchantDetailsActivity details, Intent open, Activity editor) {
        // The editor must have set RESULT_OK. Its result intent is then passed unchanged to the
        // details, as returning from the editor would do.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(details).receiveResult(open, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
    }

    private static Merchant merchant(Activity editor) {
        // The result carries the whole edited merchant as a serializable extra named merchant.
        return (Merchant) shadowOf(editor).getResultIntent().getSerializableExtra("merchant");
    }

    /** Types into the field of that id in the list's row. */
    private static void edit(RecyclerView rv, int position, int id, String text) {
        RecyclerView.Adapter a = rv.getAdapter();
        // A fresh holder bound like the screen's own, using the row's own view type.
        RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        ((EditText) holder.itemView.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
