/*
 * Passes a fixed 0 and the given space to SpaceItemDecoration, which holds all of the spacing
 * logic.
 */
package cn.selletia.heartsafetymerchant.adapter;

import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;

/**
 * 竖向列表的行间距（px）：每行上方留出 space，即 utils.SpaceItemDecoration 的无左右边距用法。
 */
public class SpacesItemDecoration extends SpaceItemDecoration {

    public SpacesItemDecoration(int space) {
        super(0, space);
    }
}
