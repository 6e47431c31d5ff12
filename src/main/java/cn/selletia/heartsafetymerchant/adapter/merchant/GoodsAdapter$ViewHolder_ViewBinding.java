/*
 * Binds a GoodsAdapter.ViewHolder to its row layout. The constructor looks up each view by id in
 * source and stores it in the matching holder field, and unbind sets those fields back to null.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class GoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GoodsAdapter.ViewHolder target;

    @UiThread
    public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted field name is only used in that error message.
        target.mImgGoods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'mImgGoods'", SimpleDraweeView.class);
        target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
        target.mTvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'mTvGoodsNumber'", TextView.class);
        target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
        target.mTvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_goods_status, "field 'mTvGoodsStatus'", TextView.class);
        target.mTvGoodsCode = Utils.findRequiredViewAsType(source, R.id.tv_goods_code, "field 'mTvGoodsCode'", TextView.class);
        target.mTvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tv_goods_unit, "field 'mTvGoodsUnit'", TextView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgGoods = null;
        target.mTvGoodsName = null;
        target.mTvGoodsNumber = null;
        target.mTvGoodsPrice = null;
        target.mTvGoodsStatus = null;
        target.mTvGoodsCode = null;
        target.mTvGoodsUnit = null;
        target.bg = null;
        target.check = null;
    }
}
