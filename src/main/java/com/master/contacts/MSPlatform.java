package com.master.contacts;

/**
 * 所用到的第三方平台的常量
 */
public enum MSPlatform {
    /**
     * qq第三方
     */
    QQ,

    /**
     * 微信第三方
     */
    WX
}
