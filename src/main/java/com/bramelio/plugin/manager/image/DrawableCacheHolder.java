/*
 * Creates the shared DrawableCache once, when getInstance() first loads this holder.
 */
package com.bramelio.plugin.manager.image;

/**
 * 图片缓存单例
 */
final class DrawableCacheHolder {

	static DrawableCache instance = new DrawableCache((byte) 0);
}
