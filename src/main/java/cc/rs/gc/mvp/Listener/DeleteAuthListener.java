/*
 * Callback contract whose single method takes no arguments and returns nothing.
 */
package cc.rs.gc.mvp.Listener;

public interface DeleteAuthListener {

    void Success();

}
