package com.obrario.newsdk.bean;

/**
 * Response holder with a result code, error text and an OrderInfo stored in the userinfo field.
 */
public class OrderInfoRes {
	private int result;
	private String error;
	private OrderInfo userinfo;

	public int getResult() {
		return result;
	}

	public String getError() {
		return error;
	}

	public OrderInfo getUserinfo() {
		return userinfo;
	}

}
