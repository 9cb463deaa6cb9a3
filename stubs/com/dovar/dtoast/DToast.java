// Stand-in for DToast (com.dovar.dtoast): a toast built in steps, shown with Android's Toast.
// setText(viewId, text) names the text view of the toast's default layout; Android's toast has its own,
// so only the text is used.
package com.dovar.dtoast;

import android.content.Context;
import android.widget.Toast;

public class DToast {

    private final Context mContext;
    private CharSequence mText = "";
    private boolean mHasGravity;
    private int mGravity;
    private int mXOffset;
    private int mYOffset;

    private DToast(Context context) {
        mContext = context;
    }

    public static DToast make(Context context) {
        return new DToast(context);
    }

    public DToast setText(int viewId, CharSequence text) {
        mText = text != null ? text : "";
        return this;
    }

    public DToast setGravity(int gravity, int xOffset, int yOffset) {
        mHasGravity = true;
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
        return this;
    }

    public void show() {
        Toast toast = Toast.makeText(mContext, mText, Toast.LENGTH_SHORT);
        if (mHasGravity) {
            toast.setGravity(mGravity, mXOffset, mYOffset);
        }
        toast.show();
    }
}
