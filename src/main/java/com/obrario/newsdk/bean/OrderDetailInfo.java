/*
 * Holds one order as eleven strings: addtime, contactname, money, the pay_id, pay_type and
 * pay_value fields, payment, status, trade_sn, userid and username. Getters and setters only, with
 * no checks. If it is filled by Gson, as ReadMsgInfoRes is in MsgDetailCallback, each field binds
 * to the JSON key of the same name, so renaming a field such as trade_sn would leave it unfilled.
 */
package com.obrario.newsdk.bean;

public class OrderDetailInfo {
	private String addtime;
	private String contactname;
	/**
	 * Kept as text, so any sum or comparison needs parsing by the caller; as strings, "10.00" and
	 * "10" are not equal.
	 */
	private String money;
	private String pay_id;
	private String pay_type;
	private String pay_value;
	private String payment;
	/**
	 * No set of allowed values is checked here; any string, or null, is stored.
	 */
	private String status;
	private String trade_sn;
	private String userid;
	private String username;

	public String getAddtime() {
		return addtime;
	}

	public String getContactname() {
		return contactname;
	}

	public String getMoney() {
		return money;
	}

	public String getPay_id() {
		return pay_id;
	}

	public String getPay_type() {
		return pay_type;
	}

	public String getPay_value() {
		return pay_value;
	}

	public String getPayment() {
		return payment;
	}

	public String getStatus() {
		return status;
	}

	public String getTrade_sn() {
		return trade_sn;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setContactname(String contactname) {
		this.contactname = contactname;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setPay_id(String pay_id) {
		this.pay_id = pay_id;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public void setPay_value(String pay_value) {
		this.pay_value = pay_value;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTrade_sn(String trade_sn) {
		this.trade_sn = trade_sn;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
