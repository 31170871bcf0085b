/*
 * A lazily created singleton that hashes strings with MD5 and returns SigUtil's hex form of the
 * digest. One MessageDigest is shared by all calls.
 */
package ga.ggaa.supersdk.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类
 */
public class MD5 {
	private static MessageDigest sDigest;
	private static final String ALGORITHM = "MD5";
	private static MD5 instance = null;
	
	private MD5(){
		try {
			sDigest = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	public static MD5 getInstance(){
		if(instance == null){
			instance = new MD5();
		}
		return instance;
	}
	
	public final String encode(String src) {
        String rst = "";

        if(null == src || src.equals("")){
            return rst;
        }

        // getBytes uses the platform default charset, so the same text can hash differently where
        // that charset differs. Null or empty input has already returned "".
        byte[] buffer = src.getBytes();
        // 摘要失败时按原始字节输出
        byte[] digest = buffer;
        try {
            digest = sDigest.digest(buffer);
        }catch (Exception e){
            e.printStackTrace();
        }
        rst = SigUtil.toHexString(digest);
        return rst;
    }
}
