/*
 * Stand-in (pay plug-in, third-party): its images. The plug-in packs them in one binary blob read
 * by offset; that blob is not decoded here. An image at an offset is a plain placeholder, one
 * solid colour per offset; the nine-patch is read from assets as a plain image.
 */
package com.bramelio.plugin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bramelio.plugin.conf.AppContext;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

	public static Drawable getDrawableAtPos(int pos) {
		Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.HSVToColor(new float[] { pos % 360, 0.7f, 0.8f }));
		return new BitmapDrawable(AppContext.context.getResources(), bitmap);
	}

	public static Drawable getNinePatchDrawableFromAssets(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				return Drawable.createFromResourceStream(context.getResources(), null, in, fileName);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
