package com.obrario.newsdk.bean;

/**
 * Response holder with a result code, error text and a YouHuiJuanInfo that is null until filled.
 */
public class YouHuiJuanInfoRes {
	private int result;
	private String error;
	private YouHuiJuanInfo data;

	public int getResult() {
		return result;
	}

	public String getError() {
		return error;
	}

	public YouHuiJuanInfo getData() {
		return data;
	}

}
