/*
 * Selectable game or game-class entry. The constructor fixes name, id and selection state, and
 * setters fill in type, xt, class id, parent id, game id and class name afterwards.
 */
package cc.rs.gc.response;

public class Games {
    private String name;
    private String id;
    private String type;
    private String xt;
    private Boolean isSelect = false;
    private String GameClassID;
    private String ParentID;
    private String GameID;
    private String GameClassName;

    /**
     * Field initializers run before this body, so the isSelect argument replaces the false
     * default, and passing null makes getSelect return null. Every other field stays null until
     * its setter is called.
     */
    public Games(String name, String id, Boolean isSelect) {
        this.name = name;
        this.id = id;
        this.isSelect = isSelect;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXt() {
        return xt;
    }

    public void setXt(String xt) {
        this.xt = xt;
    }

    /**
     * The accessors are named getSelect/setSelect, so bean tools see the property as select, not
     * isSelect.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public String getGameClassID() {
        return GameClassID;
    }

    public void setGameClassID(String gameClassID) {
        GameClassID = gameClassID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public void setGameClassName(String gameClassName) {
        GameClassName = gameClassName;
    }
}
