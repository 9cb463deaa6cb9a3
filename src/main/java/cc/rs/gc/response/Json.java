/*
 * Holds one attribute value for a game as four strings, the same four that open GameProperties but
 * without its fill value, type, id or attribute list. It only stores what it is given and does no
 * JSON parsing or writing; GoodsItemData keeps its own Json field as raw text.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * Json":[
 * {
 * "GameID":"游戏ID",
 * "AttributeID":"属性ID",
 * "AttributeName":"属性名",
 * "Value":"属性值"
 * }
 * <p/>
 * ]
 * 属性模板中
 */
public class Json implements Serializable {
    private String GameID;
    private String AttributeID;
    private String AttributeName;
    private String Value;

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getAttributeID() {
        return AttributeID;
    }

    public void setAttributeID(String attributeID) {
        AttributeID = attributeID;
    }

    public String getAttributeName() {
        return AttributeName;
    }

    public void setAttributeName(String attributeName) {
        AttributeName = attributeName;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
