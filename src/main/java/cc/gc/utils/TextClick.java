/*
 * A ClickableSpan that reports taps to an OnClick callback with the fixed code 3 and draws its
 * text, without underline, in the color chosen at construction.
 */
package cc.gc.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cc.gc.ViewUtils.OnClick;
import cc.rs.gc.R;

public class TextClick extends ClickableSpan {

    private Activity activity;
    /**
     * 2 selects the blue color; 1 and any other value keep colorPrimary.
     */
    private int ColorType = 1;
    private OnClick onClick;
    public TextClick(Activity activity,int Color_Type,OnClick onClick){
        this.activity = activity;
        this.ColorType = Color_Type;
        this.onClick = onClick;
    }
    @Override
    public void onClick(View widget) {
        if (onClick != null){
            // The code passed is always 3, so a shared OnClick cannot tell these spans apart by
            // it.
            onClick.onclik(3);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // activity must be non-null here, because the color lookup needs a Context.
        int color = ContextCompat.getColor(activity, R.color.colorPrimary);
        switch (ColorType){
            case 1:
                color = ContextCompat.getColor(activity, R.color.colorPrimary);
                break;
            case 2:
                color = ContextCompat.getColor(activity, R.color.blue);
                break;
        }
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
