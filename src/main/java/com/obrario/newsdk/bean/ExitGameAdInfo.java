/*
 * Holds four strings, content, murl, thumb and url, and is carried as the info part of
 * ExitGameInfoRes; getters and setters only, with no checks.
 */
package com.obrario.newsdk.bean;

public class ExitGameAdInfo {
	private String content;
	private String murl;
	private String thumb;
	private String url;

	public String getContent() {
		return content;
	}

	public String getMurl() {
		return murl;
	}

	public String getThumb() {
		return thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
