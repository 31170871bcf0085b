/*
 * Holds update data: content text, durl, special and the int ustatus, which stays 0 when never
 * set; nothing here gives meaning to any status value.
 */
package com.obrario.newsdk.bean;

public class UpdateInfo {
	private String content;
	private String durl;
	private String special;
	private int ustatus;

	public String getContent() {
		return content;
	}

	public String getDurl() {
		return durl;
	}

	public String getSpecial() {
		return special;
	}

	public int getUstatus() {
		return ustatus;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDurl(String durl) {
		this.durl = durl;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public void setUstatus(int ustatus) {
		this.ustatus = ustatus;
	}

}
