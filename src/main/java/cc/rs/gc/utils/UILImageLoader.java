/*
 * Adapts the customer-service SDK's image-loading interface to Universal Image Loader. Each call
 * gets the shared loader, initialising it first if needed, converts the requested size, and passes
 * fresh options that cache in memory and on disk. The asynchronous variant relays the outcome to
 * the SDK's listener.
 */
package cc.rs.gc.utils;

import android.graphics.Bitmap;
import android.view.View;

import cc.rs.gc.base.MyApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服的图片加载：交给 Universal Image Loader（由 ImageLoaderUtils 统一初始化）。
 */
public class UILImageLoader implements UnicornImageLoader {

    /**
     * A new options object is built on every call. RGB_565 stores two bytes per pixel, half of
     * ARGB_8888, and has no alpha channel.
     */
    private DisplayImageOptions getOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private ImageLoader getLoader() {
        // Setup is delegated to ImageLoaderUtils.getInstance with the application context whenever
        // the shared loader is not yet initialised, before any load uses it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderUtils.getInstance(MyApplication.getInstance());
        }
        return ImageLoader.getInstance();
    }

    private ImageSize getSize(int width, int height) {
        // A size is passed only when both sides are positive; (0, 200) or (-1, -1) give null,
        // which leaves the size choice to the loader.
        return width > 0 && height > 0 ? new ImageSize(width, height) : null;
    }

    /**
     * 同步加载（在调用线程下载），取不到时返回 null
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return getLoader().loadImageSync(uri, getSize(width, height), getOptions());
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // Only completion and failure are forwarded, so a cancelled load reaches neither listener
        // method. With a null listener, both callbacks do nothing.
        getLoader().loadImage(uri, getSize(width, height), getOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadComplete(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadFailed(failReason.getCause());
                }
            }
        });
    }
}
