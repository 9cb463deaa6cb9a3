/*
 * Wraps a list of shelf entries together with a server time string for one response. The nested
 * Shelves type is an inner class, not static. Each entry therefore holds a hidden reference to a
 * MyShelves and can only be created through one, as in outer.new Shelves(). The setter stores the
 * list reference as given and the getter returns that same reference, so changes made through
 * getResultList show up in the holder.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我的货架
 *
 */

public class MyShelves implements Serializable {
    /**
     * Null until setResultList is called. An empty list and null are different states that a
     * caller must tell apart.
     */
    private List<Shelves> resultList;
    /**
     * Kept as text beside the list. Comparing it with entry times such as EndTime means parsing
     * both in the same format.
     */
    private String ServerTime;

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public List<Shelves> getResultList() {
        return resultList;
    }

    public void setResultList(List<Shelves> resultList) {
        this.resultList = resultList;
    }

    /**
     * Serializing a Shelves also writes its enclosing MyShelves. This works because that class is
     * Serializable too; if the outer class stopped implementing it, serializing an entry would
     * throw NotSerializableException.
     */
    public class Shelves implements Serializable {
        private String GoodsRackID;
        private String Type;
        /**
         * Codes are text, so a check must compare with "1", not the number 1. Integer.parseInt on
         * a null or empty value throws NumberFormatException.
         */
        private String State;    //全部：0、 已上架：1、 已下架：2、已过期：3
        private String CreateTime;
        private String StartTime;
        private String EndTime;
        private String Source;
        private String Count;
        private String Total;
        private String ProductID;//商品ID
        private String UserID;
        private String Price;
        /**
         * Needs the same text-code handling as State. Nothing here limits it to the listed values.
         */
        private String SortType;//本周0，上周1，本月 2，上月 3，今年 4，去年 5
        private String Days;//时间点
        /**
         * Held as text, not Boolean, so a flag check compares strings, and an unset value is null.
         */
        private String Hot;//是否加热
        private String Description;//描述
        private String GameName;//游戏名称

        public String getGameName() {
            return GameName;
        }

        public void setGameName(String gameName) {
            GameName = gameName;
        }

        /**
         * Declared among the methods rather than with the other fields. Its placement has no
         * effect on behaviour.
         */
        private String AccountNumber;

        public String getAccountNumber() {
            return AccountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            AccountNumber = accountNumber;
        }

        public String getGoodsRackID() {
            return GoodsRackID;
        }

        public void setGoodsRackID(String goodsRackID) {
            GoodsRackID = goodsRackID;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getTotal() {
            return Total;
        }

        public void setTotal(String total) {
            Total = total;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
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

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getSortType() {
            return SortType;
        }

        public void setSortType(String sortType) {
            SortType = sortType;
        }

        public String getDays() {
            return Days;
        }

        public void setDays(String days) {
            Days = days;
        }

        public String getHot() {
            return Hot;
        }

        public void setHot(String hot) {
            Hot = hot;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }
    }
}
