/*
 * Creates the shared ScreenScaler once, when getInstance() first loads this holder.
 */
package com.bramelio.plugin.manager.image;

/**
 * 屏幕缩放器单例
 *
 */
final class ScreenScalerHolder {

	static ScreenScaler instance = new ScreenScaler((byte) 0);
}
