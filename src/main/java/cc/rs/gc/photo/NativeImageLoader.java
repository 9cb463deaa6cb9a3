/*
 * Loads local image files as downsampled bitmaps, keeping them in a process-wide LRU memory cache
 * keyed by file path. loadNativeImage returns a cached bitmap at once; on a miss it returns null
 * and queues a decode on a single background thread, which posts the result through a Handler to
 * the caller's callback and then caches it. With one thread, decodes run one at a time in request
 * order, and repeated misses for the same path each queue their own decode.
 */
package cc.rs.gc.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 仿网络图片加载NativeImageLoader类
 */
public class NativeImageLoader {

    /**
     * 内存缓存技术
     */
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * 单个线程来加载图片
     */

    private ExecutorService mImageThreadPool = Executors.newFixedThreadPool(1);

    /**
     * 单例模式
     *
     */
    private NativeImageLoader() {
        // 获取最大可用内存
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Cache budget in KB: one eighth of the heap limit. Example: a 256 MB limit is 262144 KB,
        // giving a 32768 KB cache.
        int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {

                // Counted in KB to match the budget's unit. Example: a 200×200 ARGB_8888 bitmap
                // has 800-byte rows, so 800 × 200 / 1024 = 156.
                return value.getRowBytes() * value.getHeight() / 1024;
            }

        };
    }

    /**
     * Built eagerly when the class loads, so the cache and thread pool last for the whole process.
     */
    private static NativeImageLoader mInstance = new NativeImageLoader();

    /**
     * 返回单例模式的实例对象
     *
     * @return mInstance
     */
    public static NativeImageLoader getInstance() {
        return mInstance;
    }

    /**
     * 根据path加载图片
     *
     * @param path
     * @param mCallBack
     * @return Bitmap
     */
    public Bitmap loadNativeImage(String path, NativeImageCallBack mCallBack) {
        // Without a target size the decode uses inSampleSize 1, that is full resolution.
        return this.loadNativeImage(path, null, mCallBack);
    }

    /**
     * 根据 path 加载图片
     *
     * @param path      图片所在路径
     * @param mPoint    图片最终要显示的大小,根据此大小来适当的压缩图片
     * @param mCallBack 图片加载完毕之后的回调接口，如果图片已经在内存中存在，那么不会走这个回调
     * @return 总会先返回一个内存中的图片（如果不存在，那么会返回null）
     */
    public Bitmap loadNativeImage(final String path, final Point mPoint,
                                  final NativeImageCallBack mCallBack) {
        // 先获取内存中的Bitmap
        Bitmap bitmap = getBitmapFromMemCache(path);

        // Handler() binds to the calling thread's looper, so the callback runs there; callers must
        // be on a thread with a looper, such as the UI thread.
        final Handler mHander = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mCallBack.onImageLoader((Bitmap) msg.obj, path);
            }


        };
        // 若该Bitmap不在内存缓存中，则启动线程去加载
        if (bitmap == null) {
            // mPoint is read when the task runs, not when it is queued, so a size measured in the
            // meantime is used.
            mImageThreadPool.execute(new Runnable() {
                @Override
                public void run() {

                    // 先获取图片的缩略图
                    Bitmap mBitmap = decodeThumbBitmapForFile(path,
                            mPoint == null ? 0 : mPoint.x, mPoint == null ? 0
                                    : mPoint.y);

                    // Sent even when decoding failed, so the callback can receive a null bitmap.
                    Message msg = mHander.obtainMessage();
                    msg.obj = mBitmap;
                    mHander.sendMessage(msg);

                    // 再把压缩的图片加入到缓存中,如果图片为 null 那么不添加
                    addBitmapToMemoryCache(path, mBitmap);
                }
            });
        }
        return bitmap;
    }

    /**
     * 添加Bitmap到内存缓存
     *
     * @param key
     * @param bitmap
     */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // First write wins: a bitmap already cached for the key is kept and the new one dropped.
        if (getBitmapFromMemCache(key) == null) {
            if (bitmap != null)
                mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * 从内存缓存中获取一个Bitmap
     *
     * @param key
     * @return
     */
    private Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * 根据计算的inSampleSize，得到压缩后图片
     *
     * @param pathName
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    private Bitmap decodeThumbBitmapForFile(String pathName, int reqWidth,

                                            int reqHeight) {
        File mFile = new File(pathName);
        Bitmap mBitmap = null;
        FileInputStream mFileInputStream = null;
        try {
            mFileInputStream = new FileInputStream(mFile);
            // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass only fills outWidth and outHeight, without allocating pixels.
            BitmapFactory.decodeFileDescriptor(
                    mFileInputStream.getFD(), null, options);
            // 调用上面定义的方法计算inSampleSize值
            options.inSampleSize = computeScale(options, reqWidth, reqHeight);
            // 使用获取到的inSampleSize值再次解析图片
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];
            mBitmap = BitmapFactory.decodeFileDescriptor(
                    mFileInputStream.getFD(), null, options);

        } catch (Exception e) {
            // Any failure, such as a missing or unreadable file, leaves mBitmap null, which
            // callers see as a failed load.
            e.printStackTrace();
        } finally {
            if (mFileInputStream != null) {
                try {
                    mFileInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mBitmap;
    }

    /**
     * 计算inSampleSize，用于压缩图片
     *
     * @param options
     * @param width
     * @param height
     * @return
     */
    private int computeScale(BitmapFactory.Options options,

                             int width, int height) {
        // A zero target, from no Point or a cell not yet measured, means no downsampling.
        if (width == 0 || height == 0) {
            return 1;
        }
        int inSampleSize = 1;
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        // Each ratio is rounded and the larger taken. Example: 4000×3000 into a 300×300 cell gives
        // 13 and 10, so 13 is requested; BitmapFactory rounds it down to a power of two, 8,
        // decoding 500×375.
        if (picWidth > width || picHeight > height) {
            int widthRatio = Math.round((float) picWidth / (float) width);
            int heightRatio = Math.round((float) picHeight / (float) height);
            inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * 加载本地图片的回调接口
     */

    public interface NativeImageCallBack {
        /**
         * 当子线程加载完了本地的图片，将Bitmap和图片路径回调在此方法中
         *
         * @param bitmap
         * @param path 图片路径
         */
        void onImageLoader(Bitmap bitmap, String path);
    }
}
