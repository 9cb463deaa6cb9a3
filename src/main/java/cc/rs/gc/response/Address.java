/*
 * Read-only holder of a province and a city, with getters but no setters or constructor arguments.
 */
package cc.rs.gc.response;

/***
 * IP所在地（省、市）
 */

public class Address {
    private String Province;//省
    private String City;//市

    public String getProvince() {
        return Province;
    }

    public String getCity() {
        return City;
    }
}
