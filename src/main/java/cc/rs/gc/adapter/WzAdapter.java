package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.andtools.scrolltext.Gonggao;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 帮助中心：常见问题文章标题
 */
public class WzAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<Gonggao> list = null;
    private LayoutInflater mInflater;

    public WzAdapter(Activity activity, List<Gonggao> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Gonggao data = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wz, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
    }
}
