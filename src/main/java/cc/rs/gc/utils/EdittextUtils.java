/*
 * Attaches behaviour to an EditText: a watcher that reports the full text after each change, and
 * input filters for money amounts, spaces and Chinese characters. Every filter goes through
 * addFilter, so filters already on the field keep working and run in the order they were added. A
 * filter returns null to accept the input as typed, an empty string to reject it, or replacement
 * text.
 */
package cc.rs.gc.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import cc.rs.gc.myinterface.EdittextChangedListener;

import java.util.regex.Pattern;

/**
 * 输入框工具：内容变化监听和输入过滤（新过滤规则追加在输入框已有规则之后）。
 */
public class EdittextUtils {

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /**
     * 每次内容变化后把当前文字交给 listener
     */
    public static void EdittextChanged(EditText editText, final EdittextChangedListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, with the whole current text.
                listener.onTextChanged(s.toString());
            }
        });
    }

    /**
     * 金额输入：最多两位小数；首位输入"."或"0"时自动补成"0."
     */
    public static void setFilters(EditText editText) {
        addFilter(editText, new InputFilter() {
            int decimalNumber = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String sourceText = source.toString();
                String destText = dest.toString();
                //删除等按键
                if (TextUtils.isEmpty(sourceText)) {
                    return "";
                }
                //第一位输入"."或"0"自动补"0."
                if ((sourceText.equals(".") || sourceText.equals("0")) && destText.length() == 0) {
                    return "0.";
                }
                //小数位精度
                if (destText.contains(".")) {
                    int index = destText.indexOf(".");
                    // A second point is rejected unless the existing point lies inside the range
                    // being replaced.
                    if (sourceText.contains(".") && (index < dstart || index >= dend)) {
                        return "";
                    }
                    // Counts the positions from the point to the edit end. For example, with dest
                    // "12.34" the point is at 2, and typing at the end gives dend 5 and mlength 3,
                    // which reaches 3, so the input is dropped.
                    int mlength = dend - index;
                    if (mlength >= decimalNumber + 1) {
                        return "";
                    }
                }
                return null;
            }
        });
    }

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted slice source[start, end) is checked, and the copy with spaces
                // removed replaces it.
                String text = source.subSequence(start, end).toString();
                if (text.contains(" ")) {
                    return text.replace(" ", "");
                }
                return null;
            }
        });
    }

    /**
     * 禁止输入中文
     */
    public static void setChinaEdittext(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // Characters matching the range are stripped and the rest of the insert is kept.
                if (CHINESE.matcher(text).find()) {
                    return CHINESE.matcher(text).replaceAll("");
                }
                return null;
            }
        });
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        // Copies the existing filters into an array one longer, so the new filter runs last.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
