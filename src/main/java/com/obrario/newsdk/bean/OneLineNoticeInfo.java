package com.obrario.newsdk.bean;

/**
 * One notice line made of content text and a URL, with no setters.
 */
public class OneLineNoticeInfo {
	private String content;
	private String url;

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

}
