package cc.rs.gc.adapter;

import android.app.Activity;

import cc.rs.gc.myinterface.OnIntClick;

import java.util.List;

/**
 * 商品置顶搜索记录，每行可单独删除
 */
public class SpzdSearchAdapter extends HistoryRecordAdapter {

    public SpzdSearchAdapter(Activity activity, List<String> list) {
        super(activity, list);
    }

    public void setListener(OnIntClick onIntClick) {
        setOnClick(onIntClick);
    }
}
