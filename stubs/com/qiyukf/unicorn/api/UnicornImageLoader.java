// Stand-in for the Qiyu (NetEase) customer-service SDK: the image loader the app hands to Unicorn.init.
// The stand-in shows no chat screen, so it never asks for images; the interface is here for the app's loader to implement.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    /** Loads the image at uri synchronously, scaled to about width x height; null if it is not at hand. */
    Bitmap loadImageSync(String uri, int width, int height);

    /** Loads the image at uri and reports it to listener. */
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
