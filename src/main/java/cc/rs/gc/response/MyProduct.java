/*
 * Four public text counters, read and written directly without accessors.
 */
package cc.rs.gc.response;

/**
 * 我的闲置商品总数
 *
 */

public class MyProduct {
    public String tousuzhong;
    public String tousuover;
    public String zuhaozhong;
    public String zuhaoover;
}
