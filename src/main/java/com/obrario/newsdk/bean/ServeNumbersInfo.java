package com.obrario.newsdk.bean;

/**
 * Contact strings qq, weixin and tel. The empty constructor leaves all three null, and the full
 * one sets them in that order.
 */
public class ServeNumbersInfo {
	private String qq;
	private String weixin;
	private String tel;

	public ServeNumbersInfo() {
	}

	public ServeNumbersInfo(String qq, String weixin, String tel) {
		this.qq = qq;
		this.weixin = weixin;
		this.tel = tel;
	}

	public String getQq() {
		return qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getTel() {
		return tel;
	}

}
