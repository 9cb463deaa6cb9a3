package cc.rs.gc.myinterface;

/**
 * Callback for an address wheel picker; receives the selected id and the display values as
 * strings.
 */
public interface AddressWeelListener {
    void WeelChange(String lastId, String values);
}
