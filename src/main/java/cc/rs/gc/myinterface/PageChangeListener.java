/*
 * Callback receiving the int position of a newly selected page.
 */
package cc.rs.gc.myinterface;

public interface PageChangeListener {
    void onPageSelected(int position);
}
