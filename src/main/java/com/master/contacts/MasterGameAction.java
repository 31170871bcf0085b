/*
 * Names the four game events that can be reported: entering a server, leveling up, creating a role
 * and logging in.
 */
package com.master.contacts;

/**
 * 数据接口上传的行为
 */
public enum MasterGameAction {
    ENTER_SERVER,
    LEVEL_UP,
    CREATE_ROLE,
    LOGIN
}
