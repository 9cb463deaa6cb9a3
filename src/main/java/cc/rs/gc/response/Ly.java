/*
 * Pairs a name with an int type and a selection state, all three set through the constructor.
 */
package cc.rs.gc.response;

public class Ly {
    private String Name;
    private int Type;

    /**
     * The isSelect initializer runs before this body even though it is written below, so the
     * argument always wins, and null makes getSelect return null.
     */
    public Ly(String name, int type, Boolean isSelect) {
        Name = name;
        Type = type;
        this.isSelect = isSelect;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    private Boolean isSelect = false;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }
}
