/*
 * Stores the BaseNet that subclasses report request results to.
 */
package cn.selletia.heartsafetymerchant.base;

/**
 * Base of the presenters: holds the screen that their replies go back to.
 */
public class BasePresenter {

    public BaseNet mBaseNet;

    public BasePresenter(BaseNet baseNet) {
        this.mBaseNet = baseNet;
    }
}
