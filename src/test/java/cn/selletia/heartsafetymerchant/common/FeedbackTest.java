/*
 * Walks a merchant through the feedback form. The form's own checks refuse an empty text and a
 * malformed phone number before anything reaches the server. A photo picked through the system
 * chooser is then added to the photo list, and the submit uploads it and stores the feedback. The
 * assertions read the server's feedbacks list directly, so they check what was saved rather than
 * only what was shown.
 */
package cn.selletia.heartsafetymerchant.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.FeedbackActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.CommonApi;

/** Feedback with a photo, and the form's own checks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestSupport {

    @Test
    public void aPhotoIsUploadedAndTheFeedbackStored_anEmptyTextOrAWrongNumberIsRefused() throws Exception {
        login(MERCHANT, "1");
        // The type extra "1" is passed as a string, as the screen reads it; the phone field comes
        // prefilled with the logged-in account.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent().putExtra("type", "1")).setup().get();
        idle();
        TextView content = feedback.findViewById(R.id.et_content);
        TextView mobile = feedback.findViewById(R.id.et_mobile);
        assertEquals(MERCHANT, mobile.getText().toString());
        Screens.click(feedback.findViewById(R.id.btn_submit));
        // The empty-content check fires first while the phone is still valid.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        content.setText("电子秤称重偏差");
        // The counter shows characters typed against a limit of 128: 电子秤称重偏差 is 7 characters,
        // hence 7/128.
        assertEquals("7/128", ((TextView) feedback.findViewById(R.id.tv_size)).getText().toString());
        // Seven digits fail the phone check, and nothing is saved, as the empty feedbacks list
        // confirms.
        mobile.setText("1380000");
        Screens.click(feedback.findViewById(R.id.btn_submit));
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CommonApi.list("feedbacks").size());

        RecyclerView photos = feedback.findViewById(R.id.rv_photo);
        // Position 0 of the photo list is the add slot; tapping it starts a picker for a result
        // with ACTION_GET_CONTENT.
        Screens.click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv));
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 64 by 48 JPEG is written to the cache so that the returned URI points to a file
        // that decodes.
        File photo = new File(feedback.getCacheDir(), "scale.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering the picker's result adds the photo, so the list grows from the add slot alone
        // to 2 items.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, photos.getAdapter().getItemCount());

        // The account's own number is put back so the submit passes the phone check.
        mobile.setText(MERCHANT);
        Screens.click(feedback.findViewById(R.id.btn_submit));
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        JsonObject saved = CommonApi.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("MERCHANT", saved.get("role").getAsString());
        assertEquals("电子秤称重偏差", saved.get("content").getAsString());
        assertEquals(MERCHANT, saved.get("mobile").getAsString());
        // pics must be a loopback URL to a .jpg under a files path. This shows the photo was
        // uploaded to the local server before the feedback was stored.
        assertTrue(saved.get("pics").getAsString().matches("http://127\\.0\\.0\\.1:\\d+/.*/files/\\d+/.*\\.jpg"));
    }
}
