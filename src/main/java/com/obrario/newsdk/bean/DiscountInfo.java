/*
 * Holds a discount's fstatus and rate as strings, with plain getters and setters and no parsing or
 * checks.
 */
package com.obrario.newsdk.bean;

public class DiscountInfo {
	private String fstatus;
	private String rate;

	public String getFstatus() {
		return fstatus;
	}

	public String getRate() {
		return rate;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

}
