/*
 * Draws a column chart from an AAChartModel. onCreate calls configureChartModel to build the
 * model, converts it with aa_toAAOptions and draws the result in the layout's AAChartView1.
 * configureChartModel must run before the conversion; otherwise aaChartModel is still null.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AAChartModel;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AAChartView;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator.AASeriesElement;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAOptions;
import cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAOptionsModel.AAScrollablePlotArea;

public class ChartActivity2 extends AppCompatActivity {

    private AAChartView aaChartView1;

    private AAChartModel aaChartModel;
    private AAOptions aaOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart2);

        aaChartView1 = findViewById(R.id.AAChartView1);
        configureChartModel();
        aaOptions = aaChartModel.aa_toAAOptions();

        aaChartView1.aa_drawChartWithChartOptions(aaOptions);

    }

    private void configureChartModel() {
        // Sets zoom on x, a scrollable plot area at least 500 wide starting at 0, Y grid lines of
        // width 0 and one series of 15 values. No categories are set here.
        aaChartModel = new AAChartModel()
                .chartType("column")//图表类型
                .zoomType("x")
                .title("")//图表主标题
                .yAxisTitle("")//设置 Y 轴标题
                .legendEnabled(true)
                .yAxisGridLineWidth(0f)

                .scrollablePlotArea(new AAScrollablePlotArea()
                .minWidth(500)
                .scrollPositionX(0f))

                .series(new AASeriesElement[]{

                        new AASeriesElement()
                                .name("Tokyo")
                                .data(new Object[]{4600, 5000, 5500, 6500, 7500,4600, 5000, 5500, 6500, 7500,4600, 5000, 5500, 6500, 7500}),

                });
    }

    /**
     * Adds twelve month categories, a four-colour theme and a 1200 ms easeOutCubic load animation
     * to the existing model. It needs aaChartModel already built, and it only affects options
     * converted after it runs.
     */
    private void configureColumnChartAndBarChartStyle() {
        aaChartModel
                .categories(new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"})
                .legendEnabled(true)
                .colorsTheme(new String[]{"#fe117c","#ffc069","#06caf4","#7dffc0"})
                .animationType("easeOutCubic")//图表加载动画
                .animationDuration(1200);//图表加载动画时间
    }


}
