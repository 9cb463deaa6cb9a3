package cc.rs.gc.myinterface;

/**
 * Wheel picker callback: the selected item's display name and its id.
 */
public interface WeelListener {
    void WeelChange(String name, String id);
}
