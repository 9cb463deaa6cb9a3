/*
 * Banner adapter that loads each page's image through ImageLoaderUtils into a plain ImageView
 * created per page.
 */
package cc.gc.utils;

import android.content.Context;
import android.widget.ImageView;

import cc.rs.gc.R;
import cc.rs.gc.utils.ImageLoaderUtils;

import com.youth.banner.loader.ImageLoader;

public class BannerImgLoad extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String; any other object makes this cast throw ClassCastException.
        ImageLoaderUtils.getInstance(context).loadImage((String)path, ImageLoaderUtils.getOptions(R.mipmap.loader_pic, R.mipmap.no_pic_big, 0), imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
