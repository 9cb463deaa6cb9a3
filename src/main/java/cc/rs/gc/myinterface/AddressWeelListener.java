package cc.rs.gc.myinterface;

/**
 * Callback for an address wheel picker; receives the selected province and city texts.
 */
public interface AddressWeelListener {
    void WeelChange(String province, String city);
}
