/*
 * Callbacks ExpandTab makes on its popup content: show before each opening, and hide when back
 * closes it.
 */
package user.beiyunbang.cn.view.expandtabview;

public interface ViewBaseAction {
	public void show ();
	public void hide ();
	
}
