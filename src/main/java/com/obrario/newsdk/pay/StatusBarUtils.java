/*
 * Layout helpers that give the status bar height in pixels and convert dp values to pixels.
 */
package com.obrario.newsdk.pay;

import android.content.Context;

import java.lang.reflect.Field;

public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // The internal dimen resource id is read through reflection. Any failure prints the
            // exception and returns 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            //获取status_bar_height资源的ID
            Field field = clazz.getField("status_bar_height");
            int resourceId = (int) field.get(obj);
            return context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Dp转为Px
     * @param dp dp值
     */
    public static int dpToPx(Context context, float dp) {
        final float scale =
                context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28.
        return (int) (dp * scale + 0.5f);
    }
}
