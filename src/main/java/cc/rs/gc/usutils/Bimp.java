/*
 * Decodes local images in two passes. The first reads only the dimensions; the second decodes
 * pixels with a power-of-two sample size chosen so that neither side exceeds the limit. getBitmap
 * decodes a caller's stream directly, with no scaling.
 */
package cc.rs.gc.usutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片解码: 按边长上限缩小后读取, 避免大图占满内存
 */
public class Bimp {

    /**
     * 读取本地图片, 宽高每次减半直到都不超过size
     *
     * @param path 图片路径
     * @param size 边长上限(像素)
     */
    public static Bitmap revitionImageSize(String path, int size) throws IOException {
        // 先只读尺寸
        InputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // Counts halvings. A 4000x3000 image with size 1000 stops at i=2 (1000x750), so
        // inSampleSize becomes 4.
        int i = 0;
        while ((options.outWidth >> i) > size || (options.outHeight >> i) > size) {
            i++;
        }
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        try {
            // BitmapFactory returns null if the file cannot be decoded. The stream is closed in
            // either case.
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * 从流中读取图片(如资源文件)
     */
    public static Bitmap getBitmap(InputStream in) {
        // Does not close the stream; the caller owns it.
        return BitmapFactory.decodeStream(in);
    }
}
