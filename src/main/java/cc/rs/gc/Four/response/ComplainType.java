/*
 * Holds one selectable complaint or refund option: an id, display name, value and product type,
 * plus two flags. Both flags start false from their field initialisers, and Gson overwrites them
 * only when the JSON names them.
 */
package cc.rs.gc.Four.response;

public class ComplainType {

	private String TypeID;
	private String Name;
	private Boolean flag = false;
	private Boolean Type_flag = false;
	private String Value;
	private String ProductType;

	public String getProductType() {
		return ProductType;
	}

	public void setProductType(String productType) {
		ProductType = productType;
	}

	public Boolean getType_flag() {
		return Type_flag;
	}

	public void setType_flag(Boolean type_flag) {
		Type_flag = type_flag;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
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

}
