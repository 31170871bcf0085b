/*
 * Returns drawables for ImageAsset entries and stores each built one in a map keyed by asset name
 * and requested size, so a repeat request gets the same object. PNG entries are fetched by
 * position from ImageUtils and scaled from dp when a size is given. Nine-patch entries are read
 * from assets by file name, and clear() empties the map.
 */
package com.bramelio.plugin.manager.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bramelio.plugin.conf.AppContext;
import com.bramelio.plugin.utils.DisplayUtils;
import com.bramelio.plugin.utils.ImageUtils;

import java.util.HashMap;

/**
 * 图片缓存
 */
public final class DrawableCache {

	private HashMap drawableCache = new HashMap();

	/**
	 * 构造器
	 */
	private DrawableCache() {
	}

	/**
	 * 供单例持有类调用的构造器
	 */
	DrawableCache(byte unused) {
		this();
	}

	/**
	 * 单例
	 */
	public static DrawableCache getInstance() {
		return DrawableCacheHolder.instance;
	}

	/**
	 * 获取图片drawable
	 *
	 * @param imageAsset 图片资源枚举类型
	 * @param width 指定的图片宽度(0则表示实际大小)
	 * @param height 指定的图片高度(0则表示实际大小)
	 * @return 图片drawable对象
	 */
	public final Drawable getDrawable(ImageAsset imageAsset, int width, int height) {
		//reuse: one entry per asset and size asked for
		String key = imageAsset + ":" + width + "x" + height;
		if (drawableCache.containsKey(key)) {
			return (Drawable)drawableCache.get(key);
		}

		Drawable drawable;

		if(ImageType.PNG == imageAsset.getType()) {
			// Only when both sizes are 0 is the unscaled drawable used; a single 0 still takes the
			// scaling branch below.
			if(0 == width && 0 == height) {
				drawable = ImageUtils.getDrawableAtPos(imageAsset.getPos());
				drawableCache.put(key, drawable);
			}
			else {
				Resources res = AppContext.context.getResources();
				Bitmap bitmap = Bitmap.createScaledBitmap(
						((BitmapDrawable)ImageUtils.getDrawableAtPos(imageAsset.getPos())).getBitmap(),
						DisplayUtils.dipToPx(width),
						DisplayUtils.dipToPx(height),
						true);
				drawable = new BitmapDrawable(res, bitmap);
				drawableCache.put(key, drawable);
			}
		}
		else if(ImageType.NINE_PNG == imageAsset.getType()) {
			drawable = ImageUtils.getNinePatchDrawableFromAssets(AppContext.context, imageAsset.getFileName());
			drawableCache.put(key, drawable);
		}
		else {
			// This drawable is not stored in the map, so each request for an asset of another type
			// builds a new black drawable.
			drawable = new ColorDrawable(Color.BLACK);
		}

		return drawable;
	}

	/**
	 * 清空缓存
	 */
	public final void clear() {
		// Dropping the map entries before System.gc() lets the cached bitmaps be collected; later
		// getDrawable calls rebuild them on demand.
		drawableCache.clear();
		System.gc();
	}
}
