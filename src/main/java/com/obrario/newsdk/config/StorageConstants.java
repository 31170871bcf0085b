/*
 * Gives the game folder path on external storage, built once.
 */
package com.obrario.newsdk.config;

import android.os.Environment;

public interface StorageConstants
{
	/**
	 * SD卡上的保存目录
	 */
	public static final String gameDir = Environment.getExternalStorageDirectory() + "/game9665";
}
