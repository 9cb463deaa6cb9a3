/*
 * Lists ChengFa records in item_xinyong rows, reusing rows through a tagged holder. Each row shows
 * a time, a score and a reason after fixed labels, with the value left off when it is empty.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.ChengFa;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XinyongAdapter extends BaseAdapter {

    /**
     * The constructor overwrites this empty list with its argument, which may be null; getCount
     * then reports zero.
     */
    private List<ChengFa> list = new ArrayList<>();
    private Activity activity;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public XinyongAdapter(Activity activity, List<ChengFa> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ChengFa bean = list.get(position);
        // A null view is inflated and injected into a new holder, and a recycled one supplies its
        // tagged holder.
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_xinyong, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // replaceAll treats "T" as a regex and turns every T in the string into a space, not only
        // the date-time separator.
        holder.time_tv.setText(TextUtils.isEmpty(bean.getCretaTime()) ? "时间:   " : "时间:   " + bean.getCretaTime().replaceAll("T", " "));
        // The score label shows getType's value as given.
        holder.fenshu_tv.setText(TextUtils.isEmpty(bean.getType()) ? "分数:   " : "分数:   " + bean.getType());
        holder.yuanyin_tv.setText(TextUtils.isEmpty(bean.getRemark()) ? "原因:   " : "原因:   " + bean.getRemark());
        return view;
    }

    class ViewHolder {
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.fenshu_tv)
        private TextView fenshu_tv;
        @ViewInject(R.id.yuanyin_tv)
        private TextView yuanyin_tv;
    }
}
