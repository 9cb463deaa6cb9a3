/*
 * Declares an empty type with no fields or methods.
 */
package cc.gc.One.response;

public class Contact {
}
