/*
 * Two-method callback: ChangeListener takes a long time value, Complete takes none.
 */
package cc.rs.gc.myinterface;

public interface TimeListener {
    void ChangeListener(long time);
    void Complete();
}
