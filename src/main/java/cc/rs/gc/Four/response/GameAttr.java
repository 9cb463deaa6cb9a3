/*
 * Carries one game attribute as four plain strings: game id, attribute id, attribute name and
 * value. It implements Serializable without declaring a serialVersionUID, so the JVM derives one
 * from the class shape.
 */
package cc.rs.gc.Four.response;

import java.io.Serializable;

public class GameAttr  implements Serializable{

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
