/*
 * Lists the bundled images with their file name, type and data position. DrawableCache reads the
 * position for PNG entries and the file name for nine-patch ones.
 */
package com.bramelio.plugin.manager.image;

/**
 * 图片资源
 */
public enum ImageAsset {
	//微信logo
	WECHAT_LOGO("wechat_logo.png", ImageType.PNG, 0),
	//银联logo
	UPMP_LOGO("upmp_logo.png", ImageType.PNG, 5072),
	//qq logo
	QQ_LOGO("qq_logo.png", ImageType.PNG, 13807),
	//百度 logo
	BAIDU_LOGO("baidu_logo.png", ImageType.PNG, 22215),
	//支付宝logo
	ALI_LOGO("alipay_logo.png", ImageType.PNG, 31147),
	//logo
	BRAMELIO_LOGO("logo.png", ImageType.PNG, 17981),
	//返回图标
	BACK("back.png", ImageType.PNG, 30796),
	//弹出框背景
	SHADOW_BG("tips_bg.9.png", ImageType.NINE_PNG, 13451);

	/** 图片类型 */
	private ImageType type;

	/** 图片文件名(包括扩展名) */
	private String fileName;

	/** 图片数据位置 */
	private int pos;

	/**
	 * 构造方法
	 */
	private ImageAsset(String fileName, ImageType type, int pos) {
		this.type = type;
		this.fileName = fileName;
		this.pos = pos;
	}

	/**
	 * This value is handed to ImageUtils.getDrawableAtPos when DrawableCache loads a PNG entry.
	 */
	public final int getPos() {
		return pos;
	}

	public final ImageType getType() {
		return type;
	}

	/**
	 * DrawableCache uses this for NINE_PNG entries, reading the asset by this name including its
	 * extension.
	 */
	public final String getFileName() {
		return fileName;
	}
}
