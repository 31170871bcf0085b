package com.lib.master.util;

import android.content.Context;

/**
 * 描述：资源工具类
 */
public final class ResourceUtil {

  /**
   * 描述：获取layout布局的ID.
   * @param context the context
   * @param name the name
   * @return the layout id
   */
  public static int getLayoutId(Context context, String name) {
    // getIdentifier returns 0 when the name does not exist; callers must check for 0.
    return context.getResources().getIdentifier(name, "layout",
        context.getPackageName());
  }

  /**
   * 描述：获取控件ID.
   * @param context the context
   * @param name the name
   * @return the view id
   */
  public static int getViewId(Context context, String name) {
    // The lookup uses the host app's package, so resources must be merged into that package.
    return context.getResources().getIdentifier(name, "id",
        context.getPackageName());
  }

  /**
   * 获取字符串ID.
   *
   * @param context the context
   * @param name the name
   * @return the string id
   */
  @SuppressWarnings("unused")
  private static int getStringId(Context context, String name) {
    // Like the other lookups here, returns 0 for an unknown name.
    return context.getResources().getIdentifier(name, "string",
        context.getPackageName());
  }

  /**
   * 描述：获取图片ID.
   * @param context the context
   * @param name the name
   * @return the drawable id
   */
  @SuppressWarnings("unused")
  private static int getDrawableId(Context context, String name) {
    // Reflection-style lookup by name; shrinking tools that remove unreferenced resources can make
    // this return 0.
    return context.getResources().getIdentifier(name, "drawable",
        context.getPackageName());
  }

  /**
   * 描述：获取样式.
   *
   * @param context the context
   * @param name the name
   * @return the style id
   */
  @SuppressWarnings("unused")
  private static int getStyleId(Context context, String name) {
    // Style names with dots are looked up exactly as written.
    return context.getResources().getIdentifier(name, "style",
        context.getPackageName());
  }

  /**
   * 描述：获取颜色资源ID.
   * @param context the context
   * @param name the name
   * @return the color id
   */
  @SuppressWarnings("unused")
  private static int getColorId(Context context, String name) {
    // Returns an id only; the color value must still be resolved through Resources.
    return context.getResources().getIdentifier(name, "color",
        context.getPackageName());

  }
  
  /**
   * 描述：获取数组资源ID.
   * @param context the context
   * @param name the name
   * @return the array id
   */
  @SuppressWarnings("unused")
  private static int getArrayId(Context context, String name) {
    // Returns an id only; the array must still be loaded through Resources.
    return context.getResources().getIdentifier(name, "array",
        context.getPackageName());

  }
}
