/*
 * Three public text counters, set and read directly with no accessors.
 */
package cc.rs.gc.response;

/**
 * 冻结 申诉
 *
 */

public class OrderNum {
    public String dongjiezhong;
    public String tousuzhong;
    public String zuhaozhong;
}
