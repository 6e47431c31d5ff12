/*
 * Binds the views of one GoodsManageAdapter.ViewHolder to its fields and clears them again. The
 * constructor looks up each required child of the row view by id and casts it to its expected
 * type. unbind nulls those same fields. The constructor must run before the holder's fields are
 * read, and unbind may run only once.
 */
package cn.selletia.heartsafetymerchant.adapter.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selletia.heartsafetymerchant.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;

public class GoodsManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private GoodsManageAdapter.ViewHolder target;

  @UiThread
  public GoodsManageAdapter$ViewHolder_ViewBinding(GoodsManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // requested class; the quoted field description names the field in that error.
    target.mImgSelectGoods = Utils.findRequiredViewAsType(source, R.id.img_select_goods, "field 'mImgSelectGoods'", ImageView.class);
    target.mImgGoods = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'mImgGoods'", SimpleDraweeView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'mTvGoodsNumber'", TextView.class);
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.tv_goods_status, "field 'mTvGoodsStatus'", TextView.class);
    target.mTvGoodsCode = Utils.findRequiredViewAsType(source, R.id.tv_goods_code, "field 'mTvGoodsCode'", TextView.class);
    target.tv_scale_code = Utils.findRequiredViewAsType(source, R.id.tv_scale_code, "field 'tv_scale_code'", TextView.class);
    target.sb_status = Utils.findRequiredViewAsType(source, R.id.sb_status, "field 'sb_status'", SwitchButton.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsManageAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the holder, even though the
    // holder's own fields are nulled next.
    this.target = null;

    target.mImgSelectGoods = null;
    target.mImgGoods = null;
    target.mTvGoodsName = null;
    target.mTvGoodsNumber = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsStatus = null;
    target.mTvGoodsCode = null;
    target.tv_scale_code = null;
    target.sb_status = null;
    target.edit = null;
  }
}
