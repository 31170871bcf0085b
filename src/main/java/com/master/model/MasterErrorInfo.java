/*
 * Immutable, serializable pair of an error code and a message. toString joins them, for example
 * "code:-1 msg:null" when the message is null.
 */
package com.master.model;

import java.io.Serializable;

/**
 * 错误信息
 */
public class MasterErrorInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int code;
	private String msg;

	public MasterErrorInfo(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "code:" + code + " msg:" + msg;
	}
}
