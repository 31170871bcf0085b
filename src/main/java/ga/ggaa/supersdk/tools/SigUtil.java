/*
 * Converts a byte array into lowercase hex by table lookup, high nibble first.
 */
package ga.ggaa.supersdk.tools;

/**
 * 签名工具类
 */
public class SigUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字节转小写十六进制，每字节两位
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // For byte -1 the shift gives -1, and masking with 0xf turns both nibbles into 15,
            // producing ff.
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }
}
