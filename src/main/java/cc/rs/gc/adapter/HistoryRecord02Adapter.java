/*
 * Same rows and per-row delete callback as HistoryRecordAdapter; it adds no behavior of its own.
 */
package cc.rs.gc.adapter;

import android.app.Activity;

import java.util.List;

/**
 * 搜索记录（输入提示页），与热门搜索页的记录相同，每行可单独删除
 */
public class HistoryRecord02Adapter extends HistoryRecordAdapter {

    public HistoryRecord02Adapter(Activity activity, List<String> list) {
        super(activity, list);
    }
}
