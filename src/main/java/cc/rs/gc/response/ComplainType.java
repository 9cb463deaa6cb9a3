/*
 * Holds one selectable category row for the customer-service screen: four descriptive strings plus
 * two Boolean UI flags. Each is read and written through a plain getter and setter with no checks
 * or derived values.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * 客服中心
 */

public class ComplainType implements Serializable{

    //类型内容
    private String Content;

    //类型
    private String Name;

    //类型值
    private String Value;

    //类型id
    private String TypeID;

    //商品类型
    private String ProductType;

    //是否选中
    private Boolean flag = false;
    //是否被展开

    private Boolean Type_flag = false;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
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

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    /**
     * Starts as false, but the setter accepts null, so unboxing the result into a boolean throws
     * NullPointerException once null has been stored.
     */
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public Boolean getType_flag() {
        return Type_flag;
    }

    public void setType_flag(Boolean type_flag) {
        Type_flag = type_flag;
    }
}
