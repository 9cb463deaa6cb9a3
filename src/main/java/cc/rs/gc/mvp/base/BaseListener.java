/*
 * Callback pair that reports either success or error, each with a string.
 */
package cc.rs.gc.mvp.base;

public interface BaseListener {

    void onSuccess(String data);

    void onErr(String data);

}
