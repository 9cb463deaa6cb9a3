/*
 * One selectable value of a filter attribute: a name, an ID and a selection flag.
 */
package cc.rs.gc.response;

/**
 * 游戏筛选
 */

public class SxItem {
    public String AttributeValueName;
    public String AttributeValueId;

    public Boolean getSelect() {
        return Select;
    }

    public void setSelect(Boolean select) {
        Select = select;
    }

    /**
     * Starts as false rather than null, so unboxing an untouched item yields false; after
     * setSelect(null), unboxing throws NullPointerException.
     */
    public Boolean Select = false;

    public String getAttributeValueName() {
        return AttributeValueName;
    }

    public void setAttributeValueName(String attributeValueName) {
        AttributeValueName = attributeValueName;
    }

    public String getAttributeValueId() {
        return AttributeValueId;
    }

    public void setAttributeValueId(String attributeValueId) {
        AttributeValueId = attributeValueId;
    }
}
