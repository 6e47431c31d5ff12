/*
 * Callback that receives the grid position of a tapped calendar cell.
 */
package cn.selletia.heartsafetymerchant.widget.date;

public interface OnSignedSuccess {
    public void OnSignedSuccess(int position);
}
