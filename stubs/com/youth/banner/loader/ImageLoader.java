// Stand-in for youth Banner (com.youth.banner): how the banner makes a page's view and loads its image.
// The caller extends it and loads the image its own way.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image given by path (whatever the banner was given: a URL, a resource ...) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
