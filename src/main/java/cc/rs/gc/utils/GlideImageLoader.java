/*
 * Lets the banner widget load each slide through Glide, using the shared placeholder and error
 * images from GlideUtils; path is handed to Glide as is.
 */
package cc.rs.gc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图用 Glide 加载图片（path 为图片地址）
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).apply(GlideUtils.setRequestOptions()).into(imageView);
    }
}
