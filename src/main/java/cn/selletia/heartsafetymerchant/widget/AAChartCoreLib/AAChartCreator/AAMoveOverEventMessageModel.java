package cn.selletia.heartsafetymerchant.widget.AAChartCoreLib.AAChartCreator;

import com.google.gson.internal.LinkedTreeMap;

/**
 * @className: AAMoveOverEventMessageModel
 *
 * @description: hover 状态 事件 message 数据模型
 *
 */
public class AAMoveOverEventMessageModel {
    /**
     * Untyped map; readers must know its keys and cast the values themselves.
     */
    public Double x;//系列项的 x 值
    public Double y;//系列项的 y 值
    public String name;//此系列项的名称

    public String category;//系列项的分类名称

    public Integer index;// 点在系列中的位置（0-based）。

    public LinkedTreeMap offset;

}
