/*
 * Replaces TextView's text drawing. The layout TextView computed supplies line breaks and
 * baselines, and each line is drawn again here as plain text in the current text colour. Lines
 * that end a paragraph, or have fewer than two characters, are drawn as they are; every other line
 * is spread across the full text width.
 */
package cc.andtools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的 TextView：除段落最后一行外，每行把剩余宽度平均分到字符之间，
 * 长段中文不再右边参差不齐。只按纯文本绘制。
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            // The layout is null before the first measure, so the default drawing is used.
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        // Width available for text between the compound paddings; every justified line is
        // stretched to this width.
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

        canvas.save();
        // Layout coordinates start at the text area, so the canvas is moved past the padding
        // first.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
            // Checked before trimming, because trimEnd removes the newline.
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            // Trailing spaces are removed so the gap is spread only between visible characters.
            line = trimEnd(line);
            float baseline = layout.getLineBaseline(i);
            // Counts code points, so a surrogate pair is one character and is never split.
            int count = line.codePointCount(0, line.length());
            if (paragraphEnd || count < 2) {
                canvas.drawText(line, 0, baseline, paint);
                continue;
            }
            float gap = (width - paint.measureText(line)) / (count - 1);
            float x = 0;
            for (int pos = 0; pos < line.length(); ) {
                int next = line.offsetByCodePoints(pos, 1);
                canvas.drawText(line, pos, next, x, baseline, paint);
                x += paint.measureText(line, pos, next) + gap;
                pos = next;
            }
        }
        canvas.restore();
    }

    /** 去掉行尾的空白和换行 */
    private static String trimEnd(String s) {
        int end = s.length();
        while (end > 0 && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(0, end);
    }
}
