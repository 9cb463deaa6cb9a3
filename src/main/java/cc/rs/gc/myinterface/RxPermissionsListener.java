/*
 * Callback receiving a boxed Boolean grant result, so null is possible.
 */
package cc.rs.gc.myinterface;

public interface RxPermissionsListener {
    void isOk(Boolean granted);
}
