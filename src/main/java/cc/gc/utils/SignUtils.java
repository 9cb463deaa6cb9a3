/*
 * Builds request signatures from parameter maps: the sorted key-value pairs are joined with a
 * secret, digested with MD5 or HMAC-MD5, and rendered as uppercase hex. It also supplies the raw
 * digest helpers and a random UUID without hyphens.
 */
package cc.gc.utils;

import android.text.TextUtils;

import cc.rs.gc.utils.Logs;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * @ClassName: SignUtils
 */
public class SignUtils {
    /**
     * 生成签名
     *
     * @param paramValues
     * @param secret
     * @param signMethod  MD5 或 HMAC
     * @return
     */
    public static String signTopRequest(Map<String, String> paramValues, String secret, String signMethod) throws IOException {

        // 第一步：参数名排序
        String[] keys = paramValues.keySet().toArray(new String[0]);
        // Sorting by key makes the signature independent of the map's iteration order.
        Arrays.sort(keys);

        // 第二步：把所有参数名和参数值串在一起
        StringBuilder query = new StringBuilder();
        // Only the exact method "MD5" puts the secret in front. The secret is appended at the end
        // for every method other than "HMAC", so any other value, null included, digests the pairs
        // plus a trailing secret only.
        if (TextUtils.equals(signMethod, "MD5")) {
            query.append(secret);
        }

        for (String key : keys) {
            String value = paramValues.get(key);
            // Pairs whose key or value is null or empty are left out of the signed text. Example:
            // {b=2, a=1, c=""} with secret s and MD5 signs "sa1b2s".
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                query.append(key).append(value);
            }
        }

        // 第三步：使用HMAC或MD5加密
        byte[] bytes;
         // The HMAC path keys HmacMD5 with the secret and signs the pairs alone.
         if (TextUtils.equals(signMethod, "HMAC")) {
            bytes = encryptHMAC(query.toString(), secret);
        } else {
            query.append(secret);
            bytes = encryptMD5(query.toString());
        }
        // 第四步：把二进制转化为大写的十六进制
        return byte2hex(bytes);
    }


    /**
     * 添加 HMAC 加密算法
     *
     * @param data
     * @param secret
     * @return
     * @throws IOException
     */
    public static byte[] encryptHMAC(String data, String secret) throws IOException {
        byte[] bytes = null;
        try {
            // The secret's UTF-8 bytes become an HmacMD5 key; algorithm errors are rethrown as
            // IOException carrying the original exception's text.
            SecretKey secretKey = new SecretKeySpec(secret.getBytes("utf-8"), "HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            bytes = mac.doFinal(data.getBytes("utf-8"));
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse.toString());
        }
        return bytes;
    }

    /**
     * 添加 MD5 加密算法
     *
     * @param data
     * @return
     * @throws IOException
     */
    public static byte[] encryptMD5(String data) throws IOException {
        byte[] bytes = null;
        // getBytes("utf-8") can throw UnsupportedEncodingException, which is an IOException, hence
        // the throws clause. A null result from getMessageDigest is passed on unchanged.
        bytes = getMessageDigest(data.getBytes("utf-8"));
        return bytes;
    }


    /**
     * 二进制转十六进制
     *
     * @param bytes
     * @return
     */
    public static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, and single-digit results get a
            // leading zero, so each byte gives exactly two characters. Example: -1 gives "FF" and
            // 10 gives "0A"; a 16-byte MD5 digest becomes 32 characters.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

    public static final byte[] getMessageDigest(byte[] buffer) {
        byte[] bs = null;
        try {
            // Any failure returns null rather than throwing.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(buffer);
            bs = md5.digest();
        } catch (Exception e) {
            return null;
        }
        return bs;
    }

    /**
     * 生成uuid
     *
     * @return
     */
    public static String getUUID() {
        String s = UUID.randomUUID().toString();
        //去掉“-”符号
        String uuid = s.replaceAll("-", "");
        Logs.show(1, uuid);
        return uuid;
    }
}
