/*
 * Holds a name, a selection state and an optional States string for one selectable option. The
 * two-argument constructor leaves States null until setStates is called.
 */
package cc.rs.gc.response;

public class pop_zuhall {
    private String Name;
    /**
     * This is a boxed Boolean, so a null passed in comes back as null, and unboxing it to a
     * boolean would then throw.
     */
    private Boolean isSelect;
    private String States;


    public pop_zuhall(String name, Boolean isSelect) {
        Name = name;
        this.isSelect = isSelect;
    }

    public pop_zuhall(String name, String states, Boolean isSelect) {
        Name = name;
        States = states;
        this.isSelect = isSelect;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }
}
