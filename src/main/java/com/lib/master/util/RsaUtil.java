package com.lib.master.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 描述：加密
 */
public final class RsaUtil {

  /** 算法. */
  private static final String ALGORITHM = "RSA";

  /** 密钥. */
  private static String PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpOa4XwP3TLWnuhdRXbsHJ6bJM\r"
      + "/6wDNeR7zWOge/NePhjERRe/1ZOxC8hyo0hdi3pKvVOABIicQQ72UZxoEuAohMPL\r"
      + "/oSy9c0kdf3UyCzHtMB0MpPcjpVNcf5d+zOzQ6w8QC2H6y4+qSFbte8rEIkM+ljh\r"
      + "RzP1y9ohrnpf8BHd6QIDAQAB";

  /**
   * 描述：加密.
   *
   * @param source the plain text
   * @return the encrypt body数据字符串
   */
  public static String encrypt(String source) {
    String result = null;
    try {
      // The key is parsed again on every call.
      PublicKey publicKey = loadPublicKey(ALGORITHM, PUBLIC_KEY);
      // Cipher负责完成加密或解密工作，基于RSA
      Cipher cipher =
          Cipher.getInstance("RSA/ECB/PKCS1Padding");
      // 根据公钥，对Cipher进行初始化
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);

      // 此处假设原文编码为UTF-8
      byte[] encryptBody =
          cipher.doFinal(source.getBytes(("UTF-8")));

      // Base64 flag 0 is DEFAULT, which inserts line breaks into the output.
      result = new String(android.util.Base64.encode(encryptBody, 0));
    } catch (Exception e) {
      return result;
    }
    return result;
  }

  /**
   * 描述：加载算法/密钥.
   *
   * @param algorithm the algorithm
   * @param publicKey the public key
   * @return the public key
   * @throws NoSuchAlgorithmException the no such algorithm exception
   * @throws InvalidKeySpecException the invalid key spec exception
   */
  private static PublicKey loadPublicKey(String algorithm,
      String publicKey) throws NoSuchAlgorithmException,
      InvalidKeySpecException {

    // 对公钥进行Base64解码，得到x509规范的公钥材料
    byte[] buffer =
        android.util.Base64.decode(publicKey, 0);
    // 返回给定算法的 KeyFactory 对象。
    KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
    // 由密钥规范（密钥材料）生成公钥对象
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
    // The key text holds "\r" separators, which the Base64 decoder skips.
    return keyFactory.generatePublic(keySpec);
  }

  /**
   * 描述：解密.
   *
   * @param source the cipher
   * @return the string 解密之后的字符串
   */
  @SuppressWarnings("unused")
  private static String decrypt(String source) {
    String result = null;
    try {
      PublicKey publicKey =
          loadPublicKey(ALGORITHM, PUBLIC_KEY);

      Cipher cipher =
          Cipher.getInstance("RSA/ECB/PKCS1Padding");
      // 根据公钥，对Cipher进行初始化
      cipher.init(Cipher.DECRYPT_MODE, publicKey);

      // 密文为 Base64 编码，先解码
      // 此处假设原文编码为UTF-8
      InputStream in =
          new ByteArrayInputStream(android.util.Base64.decode(source, 0));

      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      // Ciphertext is decrypted in 128-byte blocks, matching the output size of a 1024-bit RSA
      // key.
      byte[] b = new byte[128];
      byte[] tmp;
      while (true) {
        // 读取密文，128字节为一组
        int read = in.read(b);
        if (read == -1) {
          break;
        } else if (b.length == read) {
          tmp = b;
        } else {
          // A short final read is copied into a buffer of exactly that length.
          tmp = new byte[read];
          for (int i = 0; i < read; i++) {
            tmp[i] = b[i];
          }
        }

        // 解密
        byte[] plainText = cipher.doFinal(tmp);

        bos.write(plainText);
      }

      result = new String(bos.toByteArray(), "utf-8");
    } catch (Exception e) {
      return result;
    }
    return result;
  }
}
