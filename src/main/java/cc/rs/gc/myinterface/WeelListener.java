package cc.rs.gc.myinterface;

/**
 * Wheel picker callback with the same shape as AddressWeelListener: selected id plus values.
 */
public interface WeelListener {
    void WeelChange(String lastId, String values);
}
