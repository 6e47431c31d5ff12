/*
 * Adds nothing to CheckGridImageAdapter2; it only passes the context and the add-picture listener
 * to that constructor.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.content.Context;

/**
 * 签到、项目检查的图片网格：与 CheckGridImageAdapter2 相同
 */
public class CheckGridImageAdapter extends CheckGridImageAdapter2 {

    public CheckGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }
}
