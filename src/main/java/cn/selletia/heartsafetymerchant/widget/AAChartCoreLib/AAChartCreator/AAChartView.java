/*
 * Renders an AAOptions tree in a WebView. The options are serialized with Gson and spliced into
 * the HTML template read from the assets. The page is then loaded with the asset folder as its
 * base URL, so relative references inside it resolve there. Each draw reloads the whole page.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAOptions;

/**
 * @className: AAChartView
 *
 * @description: 图表视窗。把 AAOptions 转成 JSON，交给 assets/AAChartView.html 绘制。
 */

public class AAChartView extends WebView {
    private static final String PAGE = "AAChartView.html";
    /**
     * The template must contain this exact text. replace swaps every occurrence for the JSON; if
     * the text is absent, the page loads without the options.
     */
    private static final String OPTIONS_MARK = "/*AAOptions*/null";

    public AAChartView(Context context) {
        super(context);
        init();
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // Script must be enabled because the template draws the chart in JavaScript.
        getSettings().setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * 每次调用都以新的配置重新载入页面。Gson 默认把 < > & 等转义成 \\u003c 这类写法，
     * 所以 JSON 可直接放进页面的 script 里。
     */
    public void aa_drawChartWithChartOptions(AAOptions options) {
        String json = new Gson().toJson(options);
        String page = readPage().replace(OPTIONS_MARK, json);
        loadDataWithBaseURL("file:///android_asset/", page, "text/html", "UTF-8", null);
    }

    private String readPage() {
        try (InputStream in = getContext().getAssets().open(PAGE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The whole file is buffered before it is decoded as UTF-8, so a multibyte character
            // split across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Rethrown as an unchecked exception, so a missing template makes the draw call fail
            // rather than load an empty page.
            throw new IllegalStateException("missing assets/" + PAGE, e);
        }
    }
}
