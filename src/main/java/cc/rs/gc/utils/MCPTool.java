/*
 * Reads a channel string that was appended to the APK's zip comment. readZipComment scans
 * backwards from the end of the installed package file for the end-of-central-directory record and
 * returns its comment. readChannel checks the trailing magic and length and takes out the data,
 * and decrypt optionally turns that data back into text. A missing piece yields null and any
 * exception is caught in getChannelId, so callers always get either the channel or defValue.
 */
package cc.rs.gc.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 多渠道打包：渠道号写在安装包（zip）的注释区末尾，读出后作为渠道。
 * <p>
 * 注释区末尾的格式：[渠道数据][数据长度 2 字节，小端][魔数 "MCPT"]。
 * 渠道数据为 AES/ECB/PKCS5Padding 密文，密钥是 password 的 UTF-8 字节补零（或截断）到 16 字节；
 * password 为空时数据即渠道号明文。
 */
public class MCPTool {

    private static final byte[] MAGIC = "MCPT".getBytes(Charset.forName("UTF-8"));
    private static final int EOCD_SIZE = 22;          // zip 目录结束记录（不含注释）的长度
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /**
     * 读取当前安装包里的渠道号；没有写入渠道、读取或解密失败时返回 defValue
     */
    public static String getChannelId(Context context, String password, String defValue) {
        try {
            String channel = readChannel(new File(context.getPackageCodePath()), password);
            return TextUtils.isEmpty(channel) ? defValue : channel;
        } catch (Exception e) {
            Logs.show(1, "渠道读取失败===" + e.getMessage());
            return defValue;
        }
    }

    private static String readChannel(File apk, String password) throws Exception {
        byte[] comment = readZipComment(apk);
        // Needs at least room for the magic and the two length bytes.
        if (comment == null || comment.length < MAGIC.length + 2) {
            return null;
        }
        int end = comment.length;
        byte[] magic = Arrays.copyOfRange(comment, end - MAGIC.length, end);
        if (!Arrays.equals(magic, MAGIC)) {
            return null;
        }
        int lengthPos = end - MAGIC.length - 2;
        // Little-endian: the bytes 0x05 0x00 give length 5, meaning the 5 bytes just before the
        // length field.
        int length = (comment[lengthPos] & 0xFF) | ((comment[lengthPos + 1] & 0xFF) << 8);
        // A length greater than lengthPos would reach back before the start of the comment.
        if (length <= 0 || length > lengthPos) {
            return null;
        }
        byte[] data = Arrays.copyOfRange(comment, lengthPos - length, lengthPos);
        if (!TextUtils.isEmpty(password)) {
            data = decrypt(data, password);
        }
        // trim removes surrounding whitespace; a result that ends up empty makes getChannelId
        // return defValue.
        return new String(data, "UTF-8").trim();
    }

    /**
     * 从文件末尾向前找 zip 目录结束记录，返回其中的注释
     */
    private static byte[] readZipComment(File apk) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            long fileLength = file.length();
            if (fileLength < EOCD_SIZE) {
                return null;
            }
            // 注释最长 65535 字节
            long minPos = Math.max(0, fileLength - EOCD_SIZE - 0xFFFF);
            for (long pos = fileLength - EOCD_SIZE; pos >= minPos; pos--) {
                file.seek(pos);
                // The file stores the signature little-endian while readInt reads big-endian,
                // hence the byte reversal.
                if (Integer.reverseBytes(file.readInt()) != EOCD_SIGNATURE) {
                    continue;
                }
                file.seek(pos + EOCD_SIZE - 2);
                int commentLength = (file.read() & 0xFF) | ((file.read() & 0xFF) << 8);
                // A match counts only if its comment ends exactly at the end of the file. This
                // rejects signature bytes that happen to appear inside comment data.
                if (pos + EOCD_SIZE + commentLength != fileLength) {
                    continue;
                }
                byte[] comment = new byte[commentLength];
                // After reading the two length bytes the file pointer sits at the start of the
                // comment.
                file.readFully(comment);
                return comment;
            }
            return null;
        } finally {
            file.close();
        }
    }

    private static byte[] decrypt(byte[] data, String password) throws Exception {
        // copyOf pads with zeros or truncates to 16 bytes, which gives an AES-128 key.
        byte[] key = Arrays.copyOf(password.getBytes("UTF-8"), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
