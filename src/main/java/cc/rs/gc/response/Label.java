/*
 * Holds one selectable keyword label: keyword name, display name, value, type, product type id and
 * a selection flag. It has accessors only; the flag starts false and the other fields start null.
 */
package cc.rs.gc.response;

public class Label {

    private String KeyWordName;
    private String Name;
    private String Value;
    private Boolean flag = false;
    private String Type;

    /**
     * ProductTypeID is declared below this method, and field order does not affect access in Java.
     */
    public String getProductTypeID() {
        return ProductTypeID;
    }

    public void setProductTypeID(String productTypeID) {
        ProductTypeID = productTypeID;
    }

    private String ProductTypeID;

    public String getKeyWordName() {
        return KeyWordName;
    }

    public void setKeyWordName(String keyWordName) {
        KeyWordName = keyWordName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
