/*
 * Stand-in for the HJR SDKKit middleware (outside code): the Application base class games extend.
 */
package com.hjr.sdkkit.framework.mw.app;

import android.app.Application;

public class SDKBaseApplication extends Application {
}
