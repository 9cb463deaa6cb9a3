/*
 * Recursive file helpers. getFileSize sums file lengths through every subdirectory, FormetFileSize
 * turns a byte count into a short label, and DeleteFile removes a whole tree depth-first.
 */
package cc.andtools.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件/文件夹大小与删除
 */
public class GetFileSizeUtil {

    /**
     * 文件或文件夹（含子目录）的总字节数，不存在时为 0
     */
    public static long getFileSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles is null for a missing path or an unreadable directory, which then counts as 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFileSize(f);
            }
        }
        return size;
    }

    /**
     * 字节数格式化为 B/KB/MB/GB，保留两位小数
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Examples: 1023 → "1023B", 1536 → "1.50KB". DecimalFormat uses the default locale, so the
        // decimal separator follows it.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * 删除文件；文件夹连同其中内容一起删除
     */
    public static void DeleteFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children go first, because File.delete removes a directory only when it is
                // empty.
                DeleteFile(f);
            }
        }
        file.delete();
    }
}
