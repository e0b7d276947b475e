/*
 * Data holder for one detail response: a message, two flags and a single nested OnthewayBean. That
 * record combines the entry's own fields (id, status, start and end times, origin, finish, pay,
 * content, phone) with the publisher's profile (avatar, rating, nickname, role flags, order
 * counters, rongid). Like HelpItemDetailedInfo, it has only getters and setters and no checks, so
 * fields hold their Java defaults until set.
 */
package com.melvolor.swxy.model;

public class IncidentallyItemDetailedInfo {

	private String msg;
	private boolean success;
	private boolean tokenresult;

	/**
	 * A single nested record that is null until setOntheway runs, so getOntheway() needs a null
	 * check before use.
	 */
	private OnthewayBean Ontheway;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isTokenresult() {
		return tokenresult;
	}

	public void setTokenresult(boolean tokenresult) {
		this.tokenresult = tokenresult;
	}

	public OnthewayBean getOntheway() {
		return Ontheway;
	}

	public void setOntheway(OnthewayBean Ontheway) {
		this.Ontheway = Ontheway;
	}

	/**
	 * Detail record; it holds otwstarttime and otwendtime as Strings, and nothing here checks that
	 * the end comes after the start.
	 */
	public static class OnthewayBean {
		private int otwid;
		private int otwstatus;
		private String otwstarttime;
		private String otwendtime;
		private String otworigin;
		/**
		 * Another free-text String beside otworigin; no relation between the two is enforced.
		 */
		private String otwfinish;
		/**
		 * Pay is a String, so joining two such values with + concatenates text; for example "3" +
		 * "4" gives "34".
		 */
		private String otwpay;
		private String headimg;
		/**
		 * A float rating, the same type as in the help detail record.
		 */
		private float evaluate;
		private String nickname;
		/**
		 * The role flags are ints, so values other than 0 and 1 are stored unchanged.
		 */
		private int is_student;
		private int is_platform;
		private int is_deliver;
		/**
		 * The order counters default to 0 and accept any int, including negatives.
		 */
		private int order_receive;
		private int order_publish;
		/**
		 * rongid is kept as an opaque String, as in the other detail records.
		 */
		private String rongid;
		private String otwcontent;
		/**
		 * The phone number is an unvalidated String, stored as given.
		 */
		private String otwphone;

		public String getHeadimg() {
			return headimg;
		}

		public void setHeadimg(String headimg) {
			this.headimg = headimg;
		}

		public float getEvaluate() {
			return evaluate;
		}

		public void setEvaluate(float evaluate) {
			this.evaluate = evaluate;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public int getIs_student() {
			return is_student;
		}

		public void setIs_student(int is_student) {
			this.is_student = is_student;
		}

		public int getIs_platform() {
			return is_platform;
		}

		public void setIs_platform(int is_platform) {
			this.is_platform = is_platform;
		}

		public int getIs_deliver() {
			return is_deliver;
		}

		public void setIs_deliver(int is_deliver) {
			this.is_deliver = is_deliver;
		}

		public int getOrder_receive() {
			return order_receive;
		}

		public void setOrder_receive(int order_receive) {
			this.order_receive = order_receive;
		}

		public int getOrder_publish() {
			return order_publish;
		}

		public void setOrder_publish(int order_publish) {
			this.order_publish = order_publish;
		}

		public String getRongid() {
			return rongid;
		}

		public void setRongid(String rongid) {
			this.rongid = rongid;
		}

		public int getOtwid() {
			return otwid;
		}

		public void setOtwid(int otwid) {
			this.otwid = otwid;
		}

		public int getOtwstatus() {
			return otwstatus;
		}

		public void setOtwstatus(int otwstatus) {
			this.otwstatus = otwstatus;
		}

		public String getOtwstarttime() {
			return otwstarttime;
		}

		public void setOtwstarttime(String otwstarttime) {
			this.otwstarttime = otwstarttime;
		}

		public String getOtwendtime() {
			return otwendtime;
		}

		public void setOtwendtime(String otwendtime) {
			this.otwendtime = otwendtime;
		}

		public String getOtworigin() {
			return otworigin;
		}

		public void setOtworigin(String otworigin) {
			this.otworigin = otworigin;
		}

		public String getOtwfinish() {
			return otwfinish;
		}

		public void setOtwfinish(String otwfinish) {
			this.otwfinish = otwfinish;
		}

		public String getOtwpay() {
			return otwpay;
		}

		public void setOtwpay(String otwpay) {
			this.otwpay = otwpay;
		}

		public String getOtwcontent() {
			return otwcontent;
		}

		public void setOtwcontent(String otwcontent) {
			this.otwcontent = otwcontent;
		}

		public String getOtwphone() {
			return otwphone;
		}

		public void setOtwphone(String otwphone) {
			this.otwphone = otwphone;
		}

	}
}
