/*
 * Reply wrapper with an int result code, error text and a list of RecommendGameInfo.
 */
package com.obrario.newsdk.bean;

import java.util.List;

public class RecommendGameInfoRes {
	/**
	 * error and result are package-private, unlike list, so classes in this package can read them
	 * without the getters.
	 */
	String error;

	private List<RecommendGameInfo> list;

	int result;

	public String getError() {
		return error;
	}

	public List<RecommendGameInfo> getList() {
		return list;
	}

	public int getResult() {
		return result;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setList(List<RecommendGameInfo> list) {
		this.list = list;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
