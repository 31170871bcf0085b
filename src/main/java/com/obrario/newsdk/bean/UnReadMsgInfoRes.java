/*
 * Reply wrapper for a paged list: an int result code, error text, the UnReadMsgInfo items in list,
 * and the count and currpage values in pageinfo. The getters return the held objects themselves,
 * not copies.
 */
package com.obrario.newsdk.bean;

import java.util.List;

public class UnReadMsgInfoRes {
	private String error;
	private List<UnReadMsgInfo> list;
	private PageInfo pageinfo;
	private int result;

	public String getError() {
		return error;
	}

	public List<UnReadMsgInfo> getList() {
		return list;
	}

	public PageInfo getPageinfo() {
		return pageinfo;
	}

	public int getResult() {
		return result;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setList(List<UnReadMsgInfo> list) {
		this.list = list;
	}

	public void setPageinfo(PageInfo pageinfo) {
		this.pageinfo = pageinfo;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
