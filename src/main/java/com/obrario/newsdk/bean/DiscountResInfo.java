package com.obrario.newsdk.bean;

/**
 * Response holder with a result code, error text and a DiscountInfo that is null until filled.
 */
public class DiscountResInfo {
	private int result;
	private String error;
	private DiscountInfo data;

	public int getResult() {
		return result;
	}

	public String getError() {
		return error;
	}

	public DiscountInfo getData() {
		return data;
	}

}
