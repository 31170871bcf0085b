/*
 * Reply wrapper with an int result code, error text and the OrderDetailInfo list in orderlist. The
 * getter returns the held list itself, so changes made through it affect this object, and the list
 * is null until it is set.
 */
package com.obrario.newsdk.bean;

import java.util.List;

public class OrderDetailInfoRes {
	private String error;
	private List<OrderDetailInfo> orderlist;
	private int result;

	public String getError() {
		return error;
	}

	public List<OrderDetailInfo> getOrderlist() {
		return orderlist;
	}

	public int getResult() {
		return result;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setOrderlist(List<OrderDetailInfo> orderlist) {
		this.orderlist = orderlist;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
