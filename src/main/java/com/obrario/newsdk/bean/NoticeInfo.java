package com.obrario.newsdk.bean;

/**
 * Notice data: title, type, URL, thumbnail and content. The full constructor sets them, and the
 * empty constructor leaves them null.
 */
public class NoticeInfo {
	private String content;
	private String thumb;
	private String title;
	private String type;
	private String url;
	/**
	 * Set only by the constructor and has no getter; toString leaves it out.
	 */
	private boolean haveNotice;

	public NoticeInfo() {
	}

	public NoticeInfo(String content, String thumb, String title, String type, String url, boolean haveNotice) {
		this.content = content;
		this.thumb = thumb;
		this.title = title;
		this.type = type;
		this.url = url;
		this.haveNotice = haveNotice;
	}

	public String getContent() {
		return content;
	}

	public String getThumb() {
		return thumb;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "NoticeInfo{title=" + title + ", type=" + type + ", url=" + url + ", thumb=" + thumb + ", content=" + content + "}";
	}

}
