/*
 * Wraps the library's process-wide ImageLoader in a lazily created singleton. Creating it builds
 * default display options and a loader configuration, then initialises the shared loader, so
 * getInstance must be called before any loadImage overload. The options use a loading placeholder,
 * a failure image, memory and disk caching, RGB_565 decoding, sampled scaling and a rounded
 * displayer with radius 0. The loadImage overloads pass either those defaults or caller-supplied
 * options to displayImage. The static getOptions builds the same kind of options with
 * caller-chosen placeholders and radius, and needs no instance.
 */
package cc.rs.gc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cc.rs.gc.R;
import cc.rs.gc.usutils.Constant;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtils {

    /**
     * Set on the first getInstance call and reused afterwards, so the context passed on later
     * calls is ignored.
     */
    private static ImageLoaderUtils imageUtil;
    private ImageLoaderConfiguration config;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Field initialisers run before the constructor body, so these three values are already set
     * when initImageLoader reads them. A radius of 0 (margin 0) means default images are drawn
     * unrounded.
     */
    private int cornerRadiusPixels = 0;// 默认图片没有弧度
    private int defaltImageResId = R.mipmap.loading_pic;// 设置默认图片
    private int failImage = R.mipmap.default_no_pic; // 加载失败的默认图片

    private ImageLoaderUtils(Context context) {
        this.initImageLoader(context);
    }

    /**
     * The context is used only when the singleton does not exist yet.
     */
    public static ImageLoaderUtils getInstance(Context context) {
        if (imageUtil == null) {
            imageUtil = new ImageLoaderUtils(context);
        }
        return imageUtil;
    }

    /** 初始化ImageLoader组件方法 **/
    private void initImageLoader(Context context) {
        // 显示图片的配置
        options = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .showImageOnLoading(defaltImageResId).showImageForEmptyUri(failImage)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(failImage).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在磁盘中
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels, 0)).build();// 构建完成
        // Three loader threads at one below normal priority, with LIFO order so the most recently
        // requested image starts first. Only one decoded size per URI is kept in memory, decodes
        // are capped at 1024x1024 for both caches, and disk files are named by MD5 under the
        // Constant.Imageloader directory.
        config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheExtraOptions(1024, 1024, null)
                .memoryCacheExtraOptions(1024, 1024).diskCacheFileCount(100).memoryCache(new WeakMemoryCache()).diskCache(new UnlimitedDiskCache(Constant.Imageloader))
                .defaultDisplayImageOptions(options).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * resource is shown while loading, emptyResource for an empty URI and on failure, and Corner
     * is the rounding radius in pixels; getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic,
     * 0) matches the defaults.
     */
    public static DisplayImageOptions getOptions(int resource, int emptyResource, int Corner) {
        return new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .showImageOnLoading(resource).showImageForEmptyUri(emptyResource)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(emptyResource).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在磁盘中
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(Corner, 0)).build();// 构建完成
    }

    /**
     * The caller's options replace the defaults for this request only.
     */
    public void loadImage(String path, DisplayImageOptions options1, ImageView view) {
        imageLoader.displayImage(path, view, options1);
    }
    public void loadImage(String path, ImageView view, DisplayImageOptions options1,ImageLoadingListener imageLoadingListener) {
          imageLoader.displayImage(path, view, options1,imageLoadingListener);
    }

    /**
     * Uses the default options built in initImageLoader.
     */
    public void loadImage(String path, ImageView view) {
        imageLoader.displayImage(path, view, options);
    }
    
    /**
     * The listener receives the loader's start, progress and completion callbacks for this view.
     */
    public void loadImage(String path, ImageView view,ImageLoadingListener imageLoadingListener) {
        imageLoader.displayImage(path, view, options,imageLoadingListener);
    }
}
