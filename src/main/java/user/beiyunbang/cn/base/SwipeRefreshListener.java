/*
 * Callback that initSwipeRefresh invokes on each pull-to-refresh gesture, just before the spinner
 * is stopped.
 */
package user.beiyunbang.cn.base;

public interface SwipeRefreshListener {
	void onRefeshListener();
}
