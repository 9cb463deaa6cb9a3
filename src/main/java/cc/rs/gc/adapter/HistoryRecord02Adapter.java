package cc.rs.gc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnIntClick;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索记录（输入提示页），每行可单独删除
 */
public class HistoryRecord02Adapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<String> list = null;
    private LayoutInflater mInflater;
    /**
     * 删除按钮回调，参数为行位置；未设置时点击删除无反应
     */
    private OnIntClick onIntClick;

    public HistoryRecord02Adapter(Activity activity, List<String> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_historyrecord02, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name_tv.setText(list.get(position));
        holder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIntClick != null) {
                    onIntClick.onClick(position);
                }
            }
        });
        return convertView;
    }

    public void setOnClick(OnIntClick onIntClick) {
        this.onIntClick = onIntClick;
    }

    class ViewHolder {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.delete_img)
        private ImageView delete_img;
    }
}
