/*
 * Clipboard helper that replaces the primary clip with plain text and shows a short toast
 * confirming the copy.
 */
package cc.andtools.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 剪贴板工具
 */
public class CopyAndPaste {

    /**
     * 把文字复制到剪贴板，并提示复制成功
     */
    public static void Copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the earlier clip content is replaced.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
