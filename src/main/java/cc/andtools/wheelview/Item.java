package cc.andtools.wheelview;

/**
 * 滚轮选项：显示的名称和对应的 id
 */
public class Item {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
