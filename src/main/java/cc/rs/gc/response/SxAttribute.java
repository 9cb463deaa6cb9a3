/*
 * Groups one filter attribute's name and ID with its list of selectable SxItem values.
 */
package cc.rs.gc.response;

import java.util.List;

/**
 * 游戏筛选的属性
 */

public class SxAttribute {
    /**
     * The fields are public and also wrapped by accessors, so direct writes and setter calls
     * change the same state.
     */
    public String AttributeName;
    public String AttributeId;
    public List<SxItem> AttributeValues;

    public String getAttributeName() {
        return AttributeName;
    }

    public void setAttributeName(String attributeName) {
        AttributeName = attributeName;
    }

    public String getAttributeId() {
        return AttributeId;
    }

    public void setAttributeId(String attributeId) {
        AttributeId = attributeId;
    }

    public List<SxItem> getAttributeValues() {
        return AttributeValues;
    }

    public void setAttributeValues(List<SxItem> attributeValues) {
        AttributeValues = attributeValues;
    }
}
