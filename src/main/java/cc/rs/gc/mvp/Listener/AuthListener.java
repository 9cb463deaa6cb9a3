/*
 * Callback contract with a single method that receives one string argument.
 */
package cc.rs.gc.mvp.Listener;

public interface AuthListener {

    void Success(String data);

}
