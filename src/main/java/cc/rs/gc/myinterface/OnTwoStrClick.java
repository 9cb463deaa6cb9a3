/*
 * Click callback delivering two String values together in one call.
 */
package cc.rs.gc.myinterface;

public interface OnTwoStrClick {
    void onClick(String value1,String value2);
}
