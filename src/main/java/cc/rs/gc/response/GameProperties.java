/*
 * Holds one game attribute as strings (game id, attribute id and name, chosen value, fill value,
 * type and id) together with a list of GameAttribute entries. It has accessors only, and nothing
 * links the list to the string fields.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameProperties implements Serializable {
    private String GameID;
    private String AttributeID;
    private String AttributeName;
    private String Value;
    private String FillValue;
    private String type;
    private String id;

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

    public String getFillValue() {
        return FillValue;
    }

    public void setFillValue(String fillValue) {
        FillValue = fillValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Package-private and starts as an empty ArrayList, so getAttributelist is non-null unless
     * setAttributelist(null) was called. The getter hands out this same list, so adding to the
     * result changes this object.
     */
    List<GameAttribute> Attributelist = new ArrayList<>();

    public List<GameAttribute> getAttributelist() {
        return Attributelist;
    }

    public void setAttributelist(List<GameAttribute> attributelist) {
        Attributelist = attributelist;
    }

}
