/*
 * Stand-in for the SDKKit platform statistics SDK (outside code): its foreground flag.
 */
package com.sdkkit.gameplatform.statistic.util;

public class C {
    /** true while a play session is open (set by the caller on resume, cleared when the app goes to the background). */
    public static boolean isActive;
}
