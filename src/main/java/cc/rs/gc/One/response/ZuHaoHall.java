/*
 * Holds one product listing from a stock list: price, image, certification, gift, expiry and
 * recent-play values, all kept as strings. Only getclazz2 has logic: it takes a whole JSON reply,
 * pulls the text stored under resultList and lets Gson build a ZuHaoHall for each array element by
 * matching keys to field names. Callers get null for null input, the text "null" or "{}", an empty
 * value, a missing key or malformed JSON, and a list otherwise. Numeric and flag values such as
 * Price, IsSong or IsReachTime are not parsed here.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * 库存列表
 */
public class ZuHaoHall {
    /**
     * Song	赠礼
     * IsSong	是否可赠-1可赠  0不赠?
     * SongStr	"商品赠送信息:( 30天 梦幻红包)"
     * IsSeller	商家推荐 1 为推荐
     * Description	描述信息
     * ErrorReparation	该商品出现质量问题，我们提供的首次停机赔偿人民币
     * HasCertificate	是否认证:-1 已认证 0 未认证
     * OrderCount	订单总数
     * Price	价格
     * ProductID	商品的id
     * QFName	区分
     * QZTime	到期时间
     * productimage	商品图片
     * ReachTime	到期时间
     * IsReachTime	"是否已到期？
     * 是：1 否：-1"
     * RecentlyPlaying	"距离上次玩家玩时间距离现在的时间
     * 时间单位（毫秒）"
     */
    private String Bail;
    /**
     * Fields match JSON keys by exact name and case, so Description needs "Description" and
     * productimage needs the lowercase key "productimage".
     */
    private String Description;
    private String ErrorReparation;
    private String HasCertificate;
    private String OrderCount;
    private String Price;
    private String ProductID;
    private String productimage;
    private String QFName;
    private String QZTime;
    private String IsSong;
    private String Song;
    private String SongStr;
    private String IsSeller;
    private String xt;
    private String ReachTime;
    /**
     * Per the comment above, "1" means expired and "-1" not; since the value stays a string, the
     * check is left to callers as a string comparison or a parse.
     */
    private String IsReachTime;
    private String NewUserExclusive;
    /**
     * Kept as a string, so callers must parse it to a number before any time arithmetic.
     */
    private String RecentlyPlaying;

    public String getRecentlyPlaying() {
        return RecentlyPlaying;
    }

    public void setRecentlyPlaying(String RecentlyPlaying) {
        this.RecentlyPlaying = RecentlyPlaying;
    }

    public String getNewUserExclusive() {
        return NewUserExclusive;
    }

    public void setNewUserExclusive(String NewUserExclusive) {
        this.NewUserExclusive = NewUserExclusive;
    }

    public String getXt() {
        return xt;
    }

    public void setXt(String xt) {
        this.xt = xt;
    }

    public String getReachTime() {
        return ReachTime;
    }

    public void setReachTime(String ReachTime) {
        this.ReachTime = ReachTime;
    }

    public String getIsReachTime() {
        return IsReachTime;
    }

    public void setIsReachTime(String IsReachTime) {
        this.IsReachTime = IsReachTime;
    }

    public String getIsSong() {
        return IsSong;
    }

    public void setIsSong(String IsSong) {
        this.IsSong = IsSong;
    }

    public String getSong() {
        return Song;
    }

    public void setSong(String Song) {
        this.Song = Song;
    }

    public String getSongStr() {
        return SongStr;
    }

    public void setSongStr(String SongStr) {
        this.SongStr = SongStr;
    }

    public String getIsSeller() {
        return IsSeller;
    }

    public void setIsSeller(String IsSeller) {
        this.IsSeller = IsSeller;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String Bail) {
        this.Bail = Bail;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String ErrorReparation) {
        this.ErrorReparation = ErrorReparation;
    }

    public String getHasCertificate() {
        return HasCertificate;
    }

    public void setHasCertificate(String HasCertificate) {
        this.HasCertificate = HasCertificate;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String OrderCount) {
        this.OrderCount = OrderCount;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    public String getQFName() {
        return QFName;
    }

    public void setQFName(String QFName) {
        this.QFName = QFName;
    }

    public String getQZTime() {
        return QZTime;
    }

    public void setQZTime(String QZTime) {
        this.QZTime = QZTime;
    }


    /**
     * 获取资源集合对象
     */
    public static List<ZuHaoHall> getclazz2(String json) {
        // Stays null unless Gson parsing succeeds.
        List<ZuHaoHall> dzxList = null;
        // Besides null and "null", the exact text "{}" is rejected here. It would fail at
        // getString anyway, so this check only skips the parse and the stack trace; variants such
        // as "{ }" still end in the catch.
        if (json != null && !TextUtils.equals(json, "null") && !TextUtils.equals(json, "{}")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // An array under resultList comes back as its JSON text; e.g.
                // {"resultList":[{"ProductID":"7","Price":"5"}]} gives a one-item list with
                // ProductID "7" and Price "5".
                String content = jsonObject.getString("resultList");
                // Empty text yields null, not an empty list, so callers cannot tell "no data" from
                // an error.
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                Gson gson = new Gson();
                // TypeToken keeps List<ZuHaoHall> across erasure; any field whose key is absent
                // from an element stays null.
                dzxList = gson.fromJson(content, new TypeToken<List<ZuHaoHall>>() {
                }.getType());
                return dzxList;
            } catch (Exception e) {
                // Errors are printed and swallowed, and null is returned.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


}
