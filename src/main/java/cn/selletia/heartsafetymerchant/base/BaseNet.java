/*
 * Callback pair through which presenters return a parsed reply or failure text, tagged with
 * requestCode.
 */
package cn.selletia.heartsafetymerchant.base;

/**
 * What a presenter reports to its screen: the parsed reply or the failure text, each with the
 * requestCode that the screen passed in.
 */
public interface BaseNet {

    void onRequestSuccess(int requestCode, Object data);

    void onRequestFaild(int requestCode, String message);
}
