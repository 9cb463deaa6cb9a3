/*
 * Holds one template's id, name, owning game id and game image as strings, each with a plain
 * getter and setter and no validation. Nothing is derived, so a value reads null until its setter
 * runs.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class MoBan implements Serializable {
    private String TemplateId;
    private String TemplateName;
    private String GameId;
    private  String GameImg;

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }
}
