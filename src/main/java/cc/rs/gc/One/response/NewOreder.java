/*
 * Plain holder for an order record with eleven String fields: order, game, product and
 * product-user IDs, game image and name, FuName, QuName, a description, and current and end times.
 * It has no logic, and every field stays null until its setter is called or a mapper fills it.
 */
package cc.rs.gc.One.response;

public class NewOreder {


    private String OrderformID;
    private String GameID;
    /**
     * Spelled with a lower-case "d", unlike OrderformID and GameID; a name-based JSON mapper such
     * as Gson matches keys case-sensitively, so the two spellings are not interchangeable.
     */
    private String ProductId;
    private String ProductUserId;
    private String GameImg;
    private String GameName;
    private String FuName;
    private String QuName;
    private String Description;
    /**
     * Both times are kept as raw text in whatever format was supplied; nothing here parses,
     * compares or counts down between them.
     */
    private String CurrentTime;
    private String EndTime;

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductUserId() {
        return ProductUserId;
    }

    public void setProductUserId(String productUserId) {
        ProductUserId = productUserId;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }


    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getFuName() {
        return FuName;
    }

    public void setFuName(String fuName) {
        FuName = fuName;
    }

    public String getQuName() {
        return QuName;
    }

    public void setQuName(String quName) {
        QuName = quName;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
