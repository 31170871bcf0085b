/*
 * Stand-in for xUtils3's entry point (org.xutils.x): outside code no registry serves. Only the members the SDK
 * calls: the Application, the HTTP manager and the image manager.
 */
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;

public final class x {

    public static Application app() {
        return Ext.app;
    }

    public static HttpManager http() {
        return HttpManager.INSTANCE;
    }

    public static ImageManager image() {
        return ImageManager.INSTANCE;
    }

    public static class Ext {
        static Application app;
        static boolean debug;

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }

    private x() {}
}
