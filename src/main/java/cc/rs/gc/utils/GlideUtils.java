/*
 * Builds Glide RequestOptions. The plain version sets the loading and error placeholders, and the
 * rounded versions add a center crop followed by rounded corners.
 */
package cc.rs.gc.utils;

import cc.rs.gc.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载选项：加载中与加载失败的占位图，可选圆角。
 */
public class GlideUtils {

    /**
     * 普通图片
     */
    public static RequestOptions setRequestOptions() {
        return new RequestOptions()
                .placeholder(R.mipmap.loading_pic)
                .error(R.mipmap.default_no_pic);
    }

    /**
     * 圆角图片，radius 为圆角半径（像素）
     */
    public static RequestOptions setRequestOptions(int radius) {
        // CenterCrop comes first, so the corners are rounded on the already cropped image.
        return setRequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius));
    }

    /**
     * 头像：圆角半径 radius（像素，取足够大时为圆形），占位图为默认头像
     */
    public static RequestOptions setRequestOptions360(int radius) {
        // Uses the avatar image for both placeholder and error instead of the general pictures.
        return new RequestOptions()
                .placeholder(R.mipmap.my_tx)
                .error(R.mipmap.my_tx)
                .transforms(new CenterCrop(), new RoundedCorners(radius));
    }
}
