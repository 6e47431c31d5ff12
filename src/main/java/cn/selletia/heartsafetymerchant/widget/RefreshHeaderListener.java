/*
 * Callbacks a pull-to-refresh header gets as the pull moves, and as refreshing starts, completes
 * and resets.
 */
package cn.selletia.heartsafetymerchant.widget;

public interface RefreshHeaderListener {
    void onPositionChange(float currentPercent, float lastPercent, float refreshViewHeight,boolean isRefreshing, State state);

    void complete();

    void reset();

    void refreshing();

    void pull();


}
