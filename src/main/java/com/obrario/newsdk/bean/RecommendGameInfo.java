/*
 * Holds one recommended game as six strings: downurl, gametype, size, sthumb, summary and title.
 * Size is text, so any arithmetic on it needs parsing first. The no-argument constructor allows
 * filling through setters one field at a time, and toString prints every field, showing unset ones
 * as null.
 */
package com.obrario.newsdk.bean;

public class RecommendGameInfo {
	private String downurl;
	private String gametype;
	private String size;
	private String sthumb;
	private String summary;
	private String title;

	public RecommendGameInfo() {
		super();
	}

	public String getDownurl() {
		return downurl;
	}

	public String getGametype() {
		return gametype;
	}

	public String getSize() {
		return size;
	}

	public String getSthumb() {
		return sthumb;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public void setGametype(String gametype) {
		this.gametype = gametype;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSthumb(String sthumb) {
		this.sthumb = sthumb;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "RecommendGameInfo [downurl=" + downurl + ", gametype="
				+ gametype + ", size=" + size + ", sthumb=" + sthumb
				+ ", summary=" + summary + ", title=" + title + "]";
	}

}
