/*
 * Stand-in for the HJR SDKKit middleware (outside code): the kinds of game data reported through Collections.
 */
package com.hjr.sdkkit.framework.mw.entity;

public final class DataTypes {
    public static final int DATA_CREATE_ROLE = 1;
    public static final int DATA_ENTER_GAME = 2;
    public static final int DATA_ROLE_UPGRADE = 3;
    public static final int DATA_PAY = 4;

    private DataTypes() {
    }
}
