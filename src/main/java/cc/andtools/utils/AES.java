/*
 * Static AES helpers: encode turns UTF-8 text into Base64 ciphertext, and decrypt reverses it.
 * Both build a fresh Cipher through cipher(), so calls share no cipher state. Any failure,
 * including null input, is rethrown wrapped in an unchecked exception.
 */
package cc.andtools.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密：AES/ECB/PKCS5Padding，密钥取字符串的 UTF-8 字节，不足 16 位补 0，超出截断；
 * 密文为 Base64（NO_WRAP）。
 */
public class AES {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 加密，返回 Base64 密文
     */
    public static String encode(String text, String key) {
        try {
            // PKCS5 padding rounds up to whole 16-byte blocks; e.g. 5 bytes of text gives 16
            // bytes, which is 24 Base64 characters.
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encode failed", e);
        }
    }

    /**
     * 解密 Base64 密文；密文不合法时抛出异常
     */
    public static String decrypt(String data, String key) {
        try {
            // Bad Base64, a wrong key or broken padding all end in the IllegalArgumentException
            // below.
            byte[] raw = Base64.decode(data, Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(raw), UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // Always a 16-byte AES-128 key: "abc" becomes 3 bytes plus 13 zero bytes. The cut may
        // split a multi-byte UTF-8 character.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }
}
