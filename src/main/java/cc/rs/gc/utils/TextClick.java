/*
 * A clickable span for one segment of a TextView. A tap runs the OnClick given at construction,
 * and the segment is drawn without underline in a colour chosen by ColorType.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnClick;

/**
 * 同一个TextView 多段点击操作
 */
public class TextClick extends ClickableSpan {
    private OnClick onClick;
    private Activity activity;
    private int ColorType=1;

    public TextClick(Activity activity, int colorType, OnClick onClick) {
        super();
        this.activity=activity;
        this.ColorType = colorType;
        this.onClick = onClick;
    }

    @Override
    public void onClick(View widget) {
        // A null OnClick makes the span do nothing on tap while it stays coloured.
        if (onClick != null) {
            onClick.onClick();
        }
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        int color = ContextCompat.getColor(activity, R.color.colorPrimary);
        // ColorType 1 gives colorPrimary, 2 gives blue and 3 gives colorDel. Any other value keeps
        // the colorPrimary default set above.
        switch (ColorType) {
            case 1:
                color= ContextCompat.getColor(activity, R.color.colorPrimary);
                break;
            case 2:
                color= ContextCompat.getColor(activity, R.color.blue);
                break;
            case 3:
                color = ContextCompat.getColor(activity, R.color.colorDel);
                break;
        }
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
