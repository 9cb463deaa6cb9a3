/*
 * Holds one appeal record as flat text values, each behind a plain getter and setter with no
 * validation or conversion. Every field is a String, including counts, deposits and amounts. A
 * caller that needs arithmetic or comparison must parse the value itself and must handle null for
 * anything never set. Instances are mutable and share no state, so the setters can be called in
 * any order.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * 我的申诉
 *
 */

public class MyAppeal implements Serializable {
    /**
     * With no declared serialVersionUID, Java serialization derives one from the class shape.
     * Adding, removing or retyping a field therefore makes copies written before the change fail
     * to read back.
     */
    private String AddTime;//到账时间
    private String GameName;//名称;
    private String OrderNo;//订单编号
    private String AppeaStatus;//申诉结果
    private String Status;//订单状态
    private String ComplainUser;//申诉人
    private String ProductUser;//被申诉人
    private String GameClassNameQ;//游戏区
    private String GameClassNameF;//游戏服
    /**
     * Kept as text. Integer.parseInt throws NumberFormatException when the value is null or empty,
     * so check it before parsing.
     */
    private String Count;//到账数量
    private String Bail;//保证金
    /**
     * An amount kept as text, so it keeps the digits it was set with; for example "12.50" stays
     * "12.50" rather than becoming 12.5.
     */
    private String RealRMB;//实际收入人民币
    private String GameImg;//图片
    private String AppeaID;
    private String TimeOverGameNotOver;

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getAppeaStatus() {
        return AppeaStatus;
    }

    public void setAppeaStatus(String appeaStatus) {
        AppeaStatus = appeaStatus;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }

    public String getProductUser() {
        return ProductUser;
    }

    public void setProductUser(String productUser) {
        ProductUser = productUser;
    }

    public String getGameClassNameQ() {
        return GameClassNameQ;
    }

    public void setGameClassNameQ(String gameClassNameQ) {
        GameClassNameQ = gameClassNameQ;
    }

    public String getGameClassNameF() {
        return GameClassNameF;
    }

    public void setGameClassNameF(String gameClassNameF) {
        GameClassNameF = gameClassNameF;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getRealRMB() {
        return RealRMB;
    }

    public void setRealRMB(String realRMB) {
        RealRMB = realRMB;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    public String getAppeaID() {
        return AppeaID;
    }

    public void setAppeaID(String appeaID) {
        AppeaID = appeaID;
    }

    public String getTimeOverGameNotOver() {
        return TimeOverGameNotOver;
    }

    public void setTimeOverGameNotOver(String timeOverGameNotOver) {
        TimeOverGameNotOver = timeOverGameNotOver;
    }
}
