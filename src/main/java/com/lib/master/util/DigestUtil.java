package com.lib.master.util;

import com.master.common.Encryptor;

/**
 * Sign digests: the SDK's MD5 (lowercase hex of the UTF-8 bytes).
 */
public final class DigestUtil {

  /**
   * The checked exceptions of Encryptor become IllegalStateException, so callers need no try
   * block.
   */
  public static String digest(String text) {
    try {
      return Encryptor.encrypt(text);
    } catch (Exception e) {
      throw new IllegalStateException("MD5 unavailable", e);
    }
  }

  private DigestUtil() {
  }
}
