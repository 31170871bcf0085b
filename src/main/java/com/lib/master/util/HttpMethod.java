package com.lib.master.util;

/**
 * 描述：http方法类型枚举
 */
public enum HttpMethod {
  
  /** Post方式. */
  POST, 
  /** Get方式. */
  GET
}
