// Stand-in for com.oruit.oruitkey.OruitMD5: MD5 digests of strings (UTF-8), as hex text.
package com.oruit.oruitkey;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class OruitMD5 {

    private OruitMD5() {
    }

    /** MD5 of the text, as 32 lower-case hex digits. */
    public static String getMD5Str(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the text, as 32 upper-case hex digits. */
    public static String getMD5UpperCaseStr(String text) {
        return getMD5Str(text).toUpperCase();
    }
}
