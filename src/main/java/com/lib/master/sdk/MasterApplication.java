/*
 * An application class with no members that only inherits SDKBaseApplication behaviour.
 */
package com.lib.master.sdk;

import com.hjr.sdkkit.framework.mw.app.SDKBaseApplication;

public class MasterApplication extends SDKBaseApplication {
}
