/*
 * Converts dp sizes to pixels with the system display density and reports the screen size in
 * pixels. The density is read at construction, and width and height are fetched together from
 * DisplayUtils on the first call to either getter, then reused. One instance is shared through
 * ScreenScalerHolder.
 */
package com.bramelio.plugin.manager.image;

import android.content.res.Resources;

import com.bramelio.plugin.utils.DisplayUtils;

/**
 * 屏幕缩放
 */
public final class ScreenScaler {

    /** 屏幕宽度(像素) */
    private int width = 0;

    /** 屏幕高度(像素) */
    private int height = 0;

    /** 密度值(1dp对应的像素数) */
    private float density = 0;

    /**
     * 构造器
     */
    private ScreenScaler() {
    	density = Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 供单例持有类调用的构造器
     */
    ScreenScaler(byte unused) {
        this();
    }

    /**
     * 单例
     *
     * @return 单实例
     */
    public static ScreenScaler getInstance() {
        return ScreenScalerHolder.instance;
    }

    /**
     * 按密度缩放尺寸
     *
     * @param pixel 像素
     * @return 缩放后的像素大小
     */
    public final int scale(int pixel) {
        // Re-reads the density if it is still 0, so a zero value doesn't turn every result into 0.
        if(0 == density) {
        	density = Resources.getSystem().getDisplayMetrics().density;
        }
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input; for
        // example, density 1.5 and 15 give 22.5 + 0.5 = 23.
        return (int) (density * pixel + 0.5f);
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public final int getWidth() {
        // Either value being 0 triggers one fetch that sets both, so width and height always come
        // from the same call.
        if (0 == width || 0 == height) {
            final int[] resolution = DisplayUtils.getScreenSize();
            width = resolution[0];
            height = resolution[1];
        }
        return width;
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度
     */
    public final int getHeight() {
        if (0 == width || 0 == height) {
            final int[] resolution = DisplayUtils.getScreenSize();
            width = resolution[0];
            height = resolution[1];
        }
        return height;
    }

}
