/*
 * Builds a gradient color as a map, which Gson serializes into nested JSON objects and arrays. The
 * result can be assigned to a series color or the chart background color.
 */
package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AATools;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @className: AAGradientColor
 *
 * @description: 线性渐变色，结果可直接当作数据列的 color 使用
 */

public class AAGradientColor {

    /**
     * 返回 {"linearGradient": {x1, y1, x2, y2}, "stops": [[0, startColor], [1, endColor]]}，
     * 坐标取 0 或 1，方向由 direction 决定（ToBottom 即从上到下由 startColor 变到 endColor）。
     */
    public static Map<String, Object> linearGradient(AALinearGradientDirection direction, String startColor, String endColor) {
        int x1 = 0, y1 = 0, x2 = 0, y2 = 0;
        // Each direction sets to 1 the coordinates it starts and ends at. For example, ToTopRight
        // gives x1=0, y1=1, x2=1, y2=0, running from bottom left to top right. A null direction
        // throws NullPointerException in the switch.
        switch (direction) {
            case ToTop: y1 = 1; break;
            case ToBottom: y2 = 1; break;
            case ToLeft: x1 = 1; break;
            case ToRight: x2 = 1; break;
            case ToTopLeft: x1 = 1; y1 = 1; break;
            case ToTopRight: y1 = 1; x2 = 1; break;
            case ToBottomLeft: x1 = 1; y2 = 1; break;
            case ToBottomRight: x2 = 1; y2 = 1; break;
        }
        // A LinkedHashMap keeps x1, y1, x2, y2 in that order in the JSON.
        Map<String, Integer> position = new LinkedHashMap<>();
        position.put("x1", x1);
        position.put("y1", y1);
        position.put("x2", x2);
        position.put("y2", y2);
        Map<String, Object> gradient = new HashMap<>();
        gradient.put("linearGradient", position);
        // Stop offsets 0 and 1 put startColor at the start point and endColor at the end point.
        gradient.put("stops", new Object[][]{{0, startColor}, {1, endColor}});
        return gradient;
    }
}
