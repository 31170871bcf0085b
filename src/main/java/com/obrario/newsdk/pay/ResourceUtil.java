/*
 * Looks up resource ids by name at run time in the application's own package; each lookup returns
 * 0 when no resource of that name and type exists.
 */
package com.obrario.newsdk.pay;

import org.xutils.x;

public class ResourceUtil {
    /**
     * Read once when the class is first loaded, so x.app() must already return the application at
     * that point.
     */
    public static final String packageName = x.app().getPackageName();

    public static int getLayoutId(String key) {
        return x.app().getResources().getIdentifier(key, "layout", packageName);
    }

    public static int getDrawableId(String key) {
        return x.app().getResources().getIdentifier(key, "drawable", packageName);
    }

    public static int getStyleId(String key) {
        return x.app().getResources().getIdentifier(key, "style", packageName);
    }

    public static int getIdId(String key) {
        return x.app().getResources().getIdentifier(key, "id", packageName);
    }
}
