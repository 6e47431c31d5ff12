/*
 * The same add-picture grid as its parent, except that the caller can choose which camera icon the
 * add cell shows.
 */
package cn.selletia.heartsafetymerchant.adapter;

import android.content.Context;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;

/**
 * 选图网格：已选图片加一个"添加"格，做法同 CheckGridImageAdapter2（删除、预览点击、张数上限都由它处理）。
 * setType 选"添加"格的图标：1 相机图标（缺省），2 另一种相机图标。
 */
public class GridImageAdapter extends CheckGridImageAdapter2 {

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }

    public void setType(int type) {
        // Any type other than 2, including 0 or 1, selects icon_xiangji2. This only sets the
        // parent's resId field and does not notify the adapter, so cells already drawn keep their
        // old icon until they are bound again.
        resId = type == 2 ? R.mipmap.icon_xiangji3 : R.mipmap.icon_xiangji2;
    }
}
