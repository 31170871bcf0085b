package com.obrario.newsdk.bean;

/**
 * Order record whose price, body, id and order_time are all strings; nothing here parses them.
 */
public class OrderInfo {
	private String price;
	private String body;
	private String id;
	private String order_time;

	public String getPrice() {
		return price;
	}

	public String getBody() {
		return body;
	}

	public String getId() {
		return id;
	}

	public String getOrder_time() {
		return order_time;
	}

}
