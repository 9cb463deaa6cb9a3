/*
 * Single-method callback receiving a Drawable through onSuccess; it has no failure method.
 */
package cc.rs.gc.myinterface;

import android.graphics.drawable.Drawable;

public interface ImgaeListener {
    void onSuccess(Drawable img);
}
