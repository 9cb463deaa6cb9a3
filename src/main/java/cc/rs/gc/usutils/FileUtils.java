/*
 * Deletes an app cache directory tree. The cache directory is the external one when xUtils reports
 * an SD card, otherwise the internal one. Both public entry points pass their directory to one
 * recursive delete, which also removes the directory itself and not just its contents.
 */
package cc.rs.gc.usutils;

import android.content.Context;

import java.io.File;

import org.xutils.common.util.FileUtil;

public class FileUtils {
    /**
     * 清理所有缓存包括图片
     */
    public static void clearAllCache(Context context) {
        deleteDir(getFile(context));
    }

    public static File getFile(Context context){
        if (FileUtil.existsSdcard()) {
            return context.getExternalCacheDir();
        }else {
            return context.getCacheDir();
        }
    }
    /**
     * 指定清理文件
     */
    public static void clearFile(File filepath) {
        deleteDir(filepath);
    }

    /**
     * Children go first, depth-first, because File.delete fails on a non-empty directory. The
     * first child that cannot be deleted stops the walk and returns false, so later siblings are
     * left in place.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Plain files skip the loop and are deleted here directly; a null argument returns false.
        return dir != null && dir.delete();
    }
}
