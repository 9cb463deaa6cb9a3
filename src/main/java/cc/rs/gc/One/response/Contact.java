/*
 * Declares no fields or methods, so instances carry no data.
 */
package cc.rs.gc.One.response;

public class Contact {
}
