/*
 * Models one complaint's details as a tree of value holders. The outer object carries the parties,
 * status codes and times, and owns a list of ComplainDetails plus one ArbitrateInfos. Each detail
 * holds images, refund entries and a reply, and the reply holds its own images.
 * ComplainRefundInfos serves both the detail and the arbitration, and ComplainImage serves both
 * the detail and the reply. Every scalar value is a String, including codes and amounts, and no
 * method validates, converts or derives anything.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 某个投诉详情
 */

public class Complaint implements Serializable{
    /**
     * 投诉UID
     */
    private String ComplainUser;
    /**
     * 被投诉UID
     */
    private String BeComplainUser;
    /**
     * 投诉状态（0投诉未处理 1投诉已处理）
     */
    private String ComplainStatus;
    /**
     * 投诉类型 1投诉  2退款投诉
     */
    private String ComplainType;
    /**
     * 是否申诉（0未申诉 1申诉通过 2申诉中 3申诉拒绝）
     */
    private String AppeaStatus;
    /**
     * 投诉举报时间
     */
    private String ComplainTime;
    /**
     * 当前服务器时间
     */
    private String ServerTime;
    /**
     * 当前用户是否是发起人
     */
    private String IsSelfYes;
    /**
     * 订单开始时间
     */
    private String OrderStartTimer;
    /**
     * 投诉详情
     */
    private List<ComplainDetails> ListComplainDetails = new ArrayList<>();
    /**
     * 仲裁结果
     */
    private ArbitrateInfos ArbitrateInfo;

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }

    public String getBeComplainUser() {
        return BeComplainUser;
    }

    public void setBeComplainUser(String beComplainUser) {
        BeComplainUser = beComplainUser;
    }

    /**
     * The status is a String code, so test it with equals against "0" or "1"; == on strings
     * compares references and can fail even when the text matches.
     */
    public String getComplainStatus() {
        return ComplainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        ComplainStatus = complainStatus;
    }

    /**
     * Shares its name with the ComplainType class in this package, but here it is only a String
     * code; that class is not used by this field.
     */
    public String getComplainType() {
        return ComplainType;
    }

    public void setComplainType(String complainType) {
        ComplainType = complainType;
    }

    /**
     * Only stores the text; any comparison with ComplainTime or OrderStartTimer has to parse all
     * three first, since this class keeps no parsed form.
     */
    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    /**
     * A String flag, not a Boolean; it is returned unparsed, so callers decide which text counts
     * as true.
     */
    public String getIsSelfYes() {
        return IsSelfYes;
    }

    public void setIsSelfYes(String isSelfYes) {
        IsSelfYes = isSelfYes;
    }

    public String getOrderStartTimer() {
        return OrderStartTimer;
    }

    public void setOrderStartTimer(String orderStartTimer) {
        OrderStartTimer = orderStartTimer;
    }

    public String getComplainTime() {
        return ComplainTime;
    }

    public void setComplainTime(String complainTime) {
        ComplainTime = complainTime;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries changes this Complaint. It
     * is an empty list until a setter replaces it, and null only if null is passed in.
     */
    public List<ComplainDetails> getListComplainDetails() {
        return ListComplainDetails;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here too.
     */
    public void setListComplainDetails(List<ComplainDetails> listComplainDetails) {
        ListComplainDetails = listComplainDetails;
    }

    /**
     * Unlike the detail list, this has no default, so it is null until set; check it before
     * reading any arbitration field.
     */
    public ArbitrateInfos getArbitrateInfo() {
        return ArbitrateInfo;
    }

    public void setArbitrateInfo(ArbitrateInfos arbitrateInfo) {
        ArbitrateInfo = arbitrateInfo;
    }

    /**
     * Appeal state as a String code; a value outside the documented four is returned as is, since
     * nothing here checks the range.
     */
    public String getAppeaStatus() {
        return AppeaStatus;
    }

    public void setAppeaStatus(String appeaStatus) {
        AppeaStatus = appeaStatus;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing Complaint and can
     * only be created through one (complaint.new ArbitrateInfos()); Java serialization writes that
     * Complaint along with it.
     */
    public class ArbitrateInfos implements Serializable{
        /**
         * 仲裁人
         */
        private String SubmitArbitrateUser;
        /**
         * 仲裁时间
         */
        private String ArbitrateTime;
        /**
         * 仲裁结果：0终止交易 1继续交易
         */
        private String ArbitrateResult;
        /**
         * 仲裁详情
         */
        private List<ComplainRefundInfos> ComplainRefund = new ArrayList<>();

        public String getSubmitArbitrateUser() {
            return SubmitArbitrateUser;
        }

        public void setSubmitArbitrateUser(String submitArbitrateUser) {
            SubmitArbitrateUser = submitArbitrateUser;
        }

        public String getArbitrateTime() {
            return ArbitrateTime;
        }

        public void setArbitrateTime(String arbitrateTime) {
            ArbitrateTime = arbitrateTime;
        }

        public String getArbitrateResult() {
            return ArbitrateResult;
        }

        public void setArbitrateResult(String arbitrateResult) {
            ArbitrateResult = arbitrateResult;
        }

        /**
         * Same live-list rules as the outer detail list: it starts empty, is returned without
         * copying, and is replaced by reference in the setter.
         */
        public List<ComplainRefundInfos> getComplainRefund() {
            return ComplainRefund;
        }

        public void setComplainRefund(List<ComplainRefundInfos> complainRefund) {
            ComplainRefund = complainRefund;
        }
    }

    /**
     * One complaint entry, also a non-static inner class tied to an enclosing Complaint; its two
     * lists start empty and its reply starts null.
     */
    public class ComplainDetails implements Serializable {
        /**
         * 投诉详情ID
         */
        private String ComplainDetailID;
        /**
         * 投诉时间
         */
        private String CreateTime;
        /**
         * 投诉类型名称
         */
        private String ComplainTypeName;

        /**
         * 投诉类型ID
         */
        private String ComplainTypeID;
        /**
         * 投诉描述
         */
        private String ComplainDescribe;
        /**
         * 投诉回复数
         */
        private String ComplainReplyCount;
        /**
         * 投诉图片
         */
        private List<ComplainImage> ListComplainImage = new ArrayList<>();
        /**
         * 退款详情
         */
        private List<ComplainRefundInfos> ComplainRefundInfo = new ArrayList<>();
        /**
         * 投诉回复详情
         */
        private ComplainReplyDetails ComplainReplyDetail;

        public String getComplainDetailID() {
            return ComplainDetailID;
        }

        public void setComplainDetailID(String complainDetailID) {
            ComplainDetailID = complainDetailID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getComplainTypeName() {
            return ComplainTypeName;
        }

        public void setComplainTypeName(String complainTypeName) {
            ComplainTypeName = complainTypeName;
        }

        public String getComplainDescribe() {
            return ComplainDescribe;
        }

        public void setComplainDescribe(String complainDescribe) {
            ComplainDescribe = complainDescribe;
        }

        public String getComplainTypeID() {
            return ComplainTypeID;
        }

        public void setComplainTypeID(String complainTypeID) {
            ComplainTypeID = complainTypeID;
        }

        /**
         * The count is a String; parse it before arithmetic, and note that Integer.parseInt throws
         * NumberFormatException for null or non-numeric text, which this getter passes through
         * unchanged.
         */
        public String getComplainReplyCount() {
            return ComplainReplyCount;
        }

        public void setComplainReplyCount(String complainReplyCount) {
            ComplainReplyCount = complainReplyCount;
        }

        /**
         * Images attached to this entry; this list is separate from the reply's own image list
         * even though both hold ComplainImage.
         */
        public List<ComplainImage> getListComplainImage() {
            return ListComplainImage;
        }

        public void setListComplainImage(List<ComplainImage> listComplainImage) {
            ListComplainImage = listComplainImage;
        }

        /**
         * Same ComplainRefundInfos type as the arbitration's ComplainRefund list, but the two
         * lists are distinct objects and nothing here links or copies entries between them.
         */
        public List<ComplainRefundInfos> getComplainRefundInfo() {
            return ComplainRefundInfo;
        }

        public void setComplainRefundInfo(List<ComplainRefundInfos> complainRefundInfo) {
            ComplainRefundInfo = complainRefundInfo;
        }

        /**
         * Null until set, so guard before reading reply text or images.
         */
        public ComplainReplyDetails getComplainReplyDetail() {
            return ComplainReplyDetail;
        }

        public void setComplainReplyDetail(ComplainReplyDetails complainReplyDetail) {
            ComplainReplyDetail = complainReplyDetail;
        }
    }

    /**
     * One refund or arbitration line, a non-static inner class like the others. Amounts and flags
     * are all Strings, so sums or comparisons need explicit parsing; for example, new
     * BigDecimal("12.50") keeps both decimal places exactly.
     */
    public class ComplainRefundInfos implements Serializable{
        /**
         * 仲裁金额
         */
        private String RefundPrice;
        /**
         * 仲裁天数
         */
        private String RefundName;
        /**
         * 退款详情ID
         */
        private String ComplainDetailID;
        /**
         * 仲裁详情时间
         */
        private String CreateTime;

        /**
         * 卖家实际收入金额
         */
        private String SellerDisplayAmount;
        /**
         * 买家实际支出金额
         */
        private String BuyerDisplayAmount;
        /**
         * 是否通过仲裁
         */
        private String IsRefundOk;
        /**
         * 申诉仲裁是否成功：（1成功 0失败）
         */
        private String NewRefundPrice;

        /**
         * Stored as sent; neither display amount is computed from RefundPrice or from the other,
         * so all three can disagree if they are set inconsistently.
         */
        public String getSellerDisplayAmount() {
            return SellerDisplayAmount;
        }

        public void setSellerDisplayAmount(String sellerDisplayAmount) {
            SellerDisplayAmount = sellerDisplayAmount;
        }

        public String getBuyerDisplayAmount() {
            return BuyerDisplayAmount;
        }

        public void setBuyerDisplayAmount(String buyerDisplayAmount) {
            BuyerDisplayAmount = buyerDisplayAmount;
        }

        public String getRefundName() {
            return RefundName;
        }

        public void setRefundName(String refundName) {
            RefundName = refundName;
        }

        public String getRefundPrice() {
            return RefundPrice;
        }

        public void setRefundPrice(String refundPrice) {
            RefundPrice = refundPrice;
        }

        public String getNewRefundPrice() {
            return NewRefundPrice;
        }

        public void setNewRefundPrice(String newRefundPrice) {
            NewRefundPrice = newRefundPrice;
        }

        /**
         * Same name as ComplainDetails.ComplainDetailID; matching these two strings is the only
         * link between a refund entry and its detail, as no object reference is kept.
         */
        public String getComplainDetailID() {
            return ComplainDetailID;
        }

        public void setComplainDetailID(String complainDetailID) {
            ComplainDetailID = complainDetailID;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getIsRefundOk() {
            return IsRefundOk;
        }

        public void setIsRefundOk(String isRefundOk) {
            IsRefundOk = isRefundOk;
        }
    }

    /**
     * Reply to one complaint entry; its image list starts empty and is returned live, like the
     * other lists here.
     */
    public class ComplainReplyDetails implements Serializable{
        /**
         * 回复详情
         */
        private String ReplyDescribe;
        /**
         * 回复时间
         */
        private String CreateTime;
        /**
         * 回复图片
         */
        private List<ComplainImage> ListComplainImage = new ArrayList<>();

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getReplyDescribe() {
            return ReplyDescribe;
        }

        public void setReplyDescribe(String replyDescribe) {
            ReplyDescribe = replyDescribe;
        }

        public List<ComplainImage> getListComplainImage() {
            return ListComplainImage;
        }

        public void setListComplainImage(List<ComplainImage> listComplainImage) {
            ListComplainImage = listComplainImage;
        }
    }

    /**
     * Holds just one path string per image; as a non-static inner class, constructing it outside
     * Complaint needs an enclosing instance.
     */
    public class ComplainImage implements Serializable{
        private String ImagePath;

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }
    }
}
