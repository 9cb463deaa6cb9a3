/*
 * Holds one product attribute as three strings: a value, its id and UpdwonValue. Each is reached
 * through a plain getter and setter with no validation, so null or empty text passes through
 * unchanged.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class GameAttribute implements Serializable{

    //商品属性
    private String GameAttributeValue;
    private String GameAttributeValueID;
    private String UpdwonValue;


    public String getGameAttributeValueID() {
        return GameAttributeValueID;
    }

    public void setGameAttributeValueID(String gameAttributeValueID) {
        GameAttributeValueID = gameAttributeValueID;
    }

    public String getGameAttributeValue() {
        return GameAttributeValue;
    }

    public void setGameAttributeValue(String gameAttributeValue) {
        GameAttributeValue = gameAttributeValue;
    }

    public String getUpdwonValue() {
        return UpdwonValue;
    }

    public void setUpdwonValue(String updwonValue) {
        UpdwonValue = updwonValue;
    }
}
