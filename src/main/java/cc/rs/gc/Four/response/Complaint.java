/*
 * Models a complaint case returned by the server: top-level status, users and times, a list of
 * complaint details, and an arbitration block. getclazz1 maps the whole JSON object onto this tree
 * with Gson, which builds nested objects from the inner classes below by matching field names to
 * JSON keys. Each detail carries its own images, refund entries and at most one reply, and the
 * arbitration block carries a second list of refund entries of the same type. The list getters on
 * the inner classes replace a null list with an empty one, so callers can iterate without checks.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Complaint {

	/**
	 * Starts as an empty list for objects built in code; a parsed JSON value replaces it, and the
	 * getter returns the field as stored.
	 */
	private List<ComplainDetails> ListComplainDetails = new ArrayList<>();
	private String AppeaStatus;
	private String ComplainTime;
	private String OrderStartTimer;
	private String IsSelfYes;
	private String ComplainUser;
	private String BeComplainUser;
	private String ComplainStatus;
	private String ComplainType;
	private String ServerTime;
	/**
	 * Stays null when the response has no ArbitrateInfo key, so check it before reading its
	 * fields.
	 */
	private ArbitrateInfos ArbitrateInfo;

	public String getAppeaStatus() {
		return AppeaStatus;
	}

	public void setAppeaStatus(String appeaStatus) {
		AppeaStatus = appeaStatus;
	}

	public String getComplainTime() {
		return ComplainTime;
	}

	public void setComplainTime(String complainTime) {
		ComplainTime = complainTime;
	}

	public String getOrderStartTimer() {
		return OrderStartTimer;
	}

	public void setOrderStartTimer(String orderStartTimer) {
		OrderStartTimer = orderStartTimer;
	}

	public String getIsSelfYes() {
		return IsSelfYes;
	}

	public void setIsSelfYes(String isSelfYes) {
		IsSelfYes = isSelfYes;
	}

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

	public String getComplainStatus() {
		return ComplainStatus;
	}

	public void setComplainStatus(String complainStatus) {
		ComplainStatus = complainStatus;
	}

	public String getComplainType() {
		return ComplainType;
	}

	public void setComplainType(String complainType) {
		ComplainType = complainType;
	}

	public String getServerTime() {
		return ServerTime;
	}

	public void setServerTime(String serverTime) {
		ServerTime = serverTime;
	}

	public List<ComplainDetails> getListComplainDetails() {
		return ListComplainDetails;
	}

	public void setListComplainDetails(List<ComplainDetails> listComplainDetails) {
		ListComplainDetails = listComplainDetails;
	}

	public ArbitrateInfos getArbitrateInfo() {
		return ArbitrateInfo;
	}

	public void setArbitrateInfo(ArbitrateInfos arbitrateInfo) {
		ArbitrateInfo = arbitrateInfo;
	}

	/**
	 * Returns null for null input, the literal text null or any Gson failure; otherwise the result
	 * mirrors the JSON tree, with absent keys left at their field defaults.
	 */
	public static Complaint getclazz1(String json) {
		if (json != null && !TextUtils.equals(json, "null")) {
			try {
				Gson gson = new Gson();
				return gson.fromJson(json, Complaint.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * A non-static inner class has no no-argument constructor, so Gson creates it without running
	 * field initialisers; the list fields below can therefore be null after parsing even though
	 * they are initialised, and their getters cover that case.
	 */
	public class ComplainDetails {

		private String ComplainReplyCount;
		private String ComplainDescribe;
		private String CreateTime;
		private String ComplainTypeName;
		private String ComplainTypeID;
		private String ComplainDetailID;
		/**
		 * These getters never return null; a missing or null list reads as empty.
		 */
		private List<ComplainImage> ListComplainImage = new ArrayList<>();
		/**
		 * Refund entries for this one detail; ArbitrateInfos keeps a separate list of the same
		 * type.
		 */
		private List<ComplainRefundInfos> ComplainRefundInfo = new ArrayList<>();
		/**
		 * Null when the JSON gives no reply for this detail.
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

		public String getComplainReplyCount() {
			return ComplainReplyCount;
		}

		public void setComplainReplyCount(String complainReplyCount) {
			ComplainReplyCount = complainReplyCount;
		}

		public List<ComplainImage> getListComplainImage() {
			// Stores the new empty list in the field, so items a caller adds to the returned list
			// are kept on this object.
			if (ListComplainImage == null) ListComplainImage = new ArrayList<>();
			return ListComplainImage;
		}

		public void setListComplainImage(List<ComplainImage> listComplainImage) {
			ListComplainImage = listComplainImage;
		}

		public List<ComplainRefundInfos> getComplainRefundInfo() {
			// Same replacement as the image list: the first call on a null field installs an empty
			// list and returns that same list afterwards.
			if (ComplainRefundInfo == null) ComplainRefundInfo = new ArrayList<>();
			return ComplainRefundInfo;
		}

		public void setComplainRefundInfo(List<ComplainRefundInfos> complainRefundInfo) {
			ComplainRefundInfo = complainRefundInfo;
		}

		public ComplainReplyDetails getComplainReplyDetail() {
			return ComplainReplyDetail;
		}

		public void setComplainReplyDetail(ComplainReplyDetails complainReplyDetail) {
			ComplainReplyDetail = complainReplyDetail;
		}

		
	}

	/**
	 * One refund line: whether it completed, two prices (RefundPrice and NewRefundPrice), a name,
	 * a time and the id of the detail it belongs to, all kept as strings.
	 */
	public class ComplainRefundInfos {
		private String IsRefundOk;
		private String RefundPrice;
		private String RefundName;
		private String CreateTime;
		private String ComplainDetailID;
		private String NewRefundPrice;

		public String getNewRefundPrice() {
			return NewRefundPrice;
		}

		public void setNewRefundPrice(String newRefundPrice) {
			NewRefundPrice = newRefundPrice;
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
	 * A single reply to a detail, with its own time, text and image list.
	 */
	public class ComplainReplyDetails {
		private String CreateTime;
		private String ReplyDescribe;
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
			// Null-to-empty replacement as in ComplainDetails, needed for the same Gson
			// construction reason.
			if (ListComplainImage == null) ListComplainImage = new ArrayList<>();
			return ListComplainImage;
		}

		public void setListComplainImage(List<ComplainImage> listComplainImage) {
			ListComplainImage = listComplainImage;
		}

	}

	/**
	 * Wraps one image path string, so image lists parse from JSON objects of the form
	 * {"ImagePath": ...}.
	 */
	public class ComplainImage {
		private String ImagePath;

		public String getImagePath() {
			return ImagePath;
		}

		public void setImagePath(String imagePath) {
			ImagePath = imagePath;
		}

	}

	/**
	 * Arbitration block: who submitted it, when, the result text and its own list of refund
	 * entries.
	 */
	public class ArbitrateInfos {
		private String SubmitArbitrateUser;
		private String ArbitrateTime;
		private String ArbitrateResult;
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
		public List<ComplainRefundInfos> getComplainRefund() {
			// Installs an empty list when parsing left the field null, so callers get a list they
			// can iterate and add to.
			if (ComplainRefund == null) ComplainRefund = new ArrayList<>();
			return ComplainRefund;
		}
		public void setComplainRefund(List<ComplainRefundInfos> complainRefund) {
			ComplainRefund = complainRefund;
		}
		

	}

}
