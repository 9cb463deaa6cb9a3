/*
 * Describes one listing: game, play mode, region and server names, price, deposit, image, number,
 * account details and time range, every value stored as a String. getclazz2 parses a JSON response
 * by reading the text under the "list" key and letting Gson map it onto a list of this class by
 * field name. A null or "null" input, an empty value, a missing key or malformed JSON all give
 * null, so callers have to check for null before use.
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class XianZhi {
    private String Description;//游戏描述
    private String ProductName;//玩法名
    private String QFuName;//区服名
    private String QuName;//区名
    /**
     * Price and Bail are strings, so any arithmetic on them needs an explicit number parse first,
     * and that parse fails on empty or non-numeric text.
     */
    private String Price;//费用
    private String Bail;//保证金
    private String GameID;  //游戏Id
    /**
     * QzTime and OverTimeNotOffLine have no comment here; only their JSON key names tie them to
     * the server data.
     */
    private String QzTime;
    private String OverTimeNotOffLine;
    private String GameImg;
    private String ProductNumber;//编号

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getQFuName() {
        return QFuName;
    }

    public void setQFuName(String QFuName) {
        this.QFuName = QFuName;
    }

    public String getQuName() {
        return QuName;
    }

    public void setQuName(String quName) {
        QuName = quName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getQzTime() {
        return QzTime;
    }

    public void setQzTime(String qzTime) {
        QzTime = qzTime;
    }

    public String getOverTimeNotOffLine() {
        return OverTimeNotOffLine;
    }

    public void setOverTimeNotOffLine(String overTimeNotOffLine) {
        OverTimeNotOffLine = overTimeNotOffLine;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    /**
     * These fields are declared after the first group of accessors, but Gson maps by field name,
     * so their position in the class has no effect on parsing.
     */
    private String GameName;//游戏名
    private String AccountNumber;//账号信息
    private String Type;
    private String Remark;//游戏备注
    private String StartTime;//开始时间
    private String EndTime;//结束时间

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    @SuppressWarnings("all")
    public static List<XianZhi> getclazz2(String json) {
        // The literal text "null" is handled like a null reference and gives a null result.
        if (json != null && !TextUtils.equals(json, "null")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String str = jsonObject.getString("list");
                // An empty "list" value returns null rather than an empty list, so a null result
                // can mean either no entries or a failure.
                if (TextUtils.isEmpty(str))
                    return null;
                Gson gson = new Gson();
                // The TypeToken keeps the element type XianZhi at runtime; without it Gson would
                // fill the list with generic maps.
                List<XianZhi> commentlist = gson.fromJson(str, new TypeToken<List<XianZhi>>() {
                }.getType());
                return commentlist;
            } catch (Exception e) {
                // Any exception, whether from org.json or Gson, is printed and turned into a null
                // result.
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
