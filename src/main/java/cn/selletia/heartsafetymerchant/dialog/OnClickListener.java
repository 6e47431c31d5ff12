/*
 * Callback through which a dialog reports a chosen item by int code; ConcealDialog sends 1.
 */
package cn.selletia.heartsafetymerchant.dialog;

public interface OnClickListener{
	void ItemClick(int item);
}
