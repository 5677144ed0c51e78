/*
 * Callback that receives the index of the page dot the user tapped.
 */
package app.view;

public interface PageSelectListener {
	public void onPageSelected(int pageNum);
}
