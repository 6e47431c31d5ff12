/*
 * Lists the stages of a pull-to-refresh cycle, from reset through completion.
 */
package cn.selletia.heartsafetymerchant.widget;

public enum State {
    /**
     * 重置
     */
    RESET,
    /**
     * 松开可以进行刷新
     */
    PULL,
    /**
     * 下拉刷新
     */
    LOADING,
    /**
     * 刷新完毕
     */
    COMPLETE
}
