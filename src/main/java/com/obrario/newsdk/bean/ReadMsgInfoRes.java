/*
 * Gson target for the read-message reply in MsgDetailCallback, where mesid is saved together with
 * the message id only when result is 1.
 */
package com.obrario.newsdk.bean;

public class ReadMsgInfoRes {
	private String error;
	private String mesid;
	private int result;

	public String getError() {
		return error;
	}

	public String getMesid() {
		return mesid;
	}

	public int getResult() {
		return result;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setMesid(String mesid) {
		this.mesid = mesid;
	}

	public void setResult(int result) {
		this.result = result;
	}

}
