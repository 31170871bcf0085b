/*
 * Response holder with a result code and error text, and no setters.
 */
package com.obrario.newsdk.bean;

public class AuthCodeRes {
	private int result;
	private String error;

	public int getResult() {
		return result;
	}

	public String getError() {
		return error;
	}

}
