/*
 * Holds amount, sum and username, all as strings, so any arithmetic or comparison needs parsing by
 * the caller; getters and setters only.
 */
package com.obrario.newsdk.bean;

public class YouHuiJuanInfo {
	private String amount;
	private String sum;
	private String username;

	public String getAmount() {
		return amount;
	}

	public String getSum() {
		return sum;
	}

	public String getUsername() {
		return username;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
