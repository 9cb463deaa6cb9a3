/*
 * Loads images through xUtils and sizes ImageViews so a drawable keeps its aspect ratio. Two
 * setImgae overloads bind a URL into a view: one forwards the drawable to a listener, the other
 * resizes through setImageSize01 when type is 1. A third loads the drawable without any view.
 * Every load failure shows the same toast, and cancel and finish are ignored. The setImageSize
 * methods set the view's layout height from the drawable's intrinsic size and a target width.
 */
package cc.rs.gc.usutils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.rs.gc.myinterface.ImgaeListener;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageUtils {

    /**
     * The listener gets the drawable only on success, after xUtils has bound it to the view.
     */
    public static void setImgae(ImageView image, String url,ImgaeListener imgaeListener) {
        x.image().bind(image, url,new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                imgaeListener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyToast.show("图片下载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Any type other than 1 leaves the view as xUtils bound it, without resizing.
     */
    public static void setImgae(ImageView image, String url,int type) {
        x.image().bind(image, url,new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                if (type == 1) {
                    setImageSize01(result,image);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyToast.show("图片下载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Uses default ImageOptions; the caller decides where the drawable goes.
     */
    public static void setImgae(String url,ImgaeListener imgaeListener) {
        ImageOptions imageOptions = new ImageOptions.Builder().build();
        x.image().loadDrawable(url, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable drawable) {
                imgaeListener.onSuccess(drawable);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                MyToast.show("图片下载失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Height = screen width × intrinsic height ÷ intrinsic width; multiplying first keeps integer
     * precision. For example, a 1080 px screen and a 750×500 image give 720. The view's layout
     * params must be RelativeLayout params, or the cast throws.
     */
    public static void setImageSize(Drawable drawable,ImageView image) {
        int width = drawable.getIntrinsicWidth();// 图片宽度
        int height = drawable.getIntrinsicHeight();// 图片高度

        RelativeLayout.LayoutParams laP = (RelativeLayout.LayoutParams) image
                .getLayoutParams();
        laP.height = DensityUtil.getScreenWidth()*height/width;
        image.setLayoutParams(laP);
        image.setImageDrawable(drawable);
    }

    public static void setImageSize01(Drawable drawable,ImageView image) {
        int width = drawable.getIntrinsicWidth();// 图片宽度
        int height = drawable.getIntrinsicHeight();// 图片高度

        LinearLayout.LayoutParams laP = (LinearLayout.LayoutParams) image
                .getLayoutParams();
        // The target width is the screen width minus 20 dp. For example, at 1080 px with 20 dp =
        // 60 px, a 750×500 image gives 1020×500/750 = 680.
        laP.height = (DensityUtil.getScreenWidth()-DensityUtil.dip2px(20))*height/width;
        image.setLayoutParams(laP);
        image.setImageDrawable(drawable);
    }

    /**
     * Same sum as setImageSize, but for a view whose params are LinearLayout params.
     */
    public static void setImageSize02(Drawable drawable,ImageView image) {
        int width = drawable.getIntrinsicWidth();// 图片宽度
        int height = drawable.getIntrinsicHeight();// 图片高度

        LinearLayout.LayoutParams laP = (LinearLayout.LayoutParams) image
                .getLayoutParams();
        laP.height = DensityUtil.getScreenWidth()*height/width;
        image.setLayoutParams(laP);
        image.setImageDrawable(drawable);
    }

    public static void setImageSize03(Drawable drawable,ImageView image,int height) {
        int width = drawable.getIntrinsicWidth();// 图片宽度
        int height2 = drawable.getIntrinsicHeight();// 图片高度

        LinearLayout.LayoutParams laP = (LinearLayout.LayoutParams) image
                .getLayoutParams();
        // The height argument is used as the target width. For example, 300 and a 600×400 image
        // give 300×400/600 = 200.
        laP.height = height*height2/width;
        image.setLayoutParams(laP);
        image.setImageDrawable(drawable);
    }
}
