/*
 * Bare holder with public id, name and price strings and a selection flag that starts false.
 */
package cc.rs.gc.response;

public class GeneratedNumber {
    public  String id;
    public   String   name;
    public  String   price;
    public Boolean isSelect = false;
}
