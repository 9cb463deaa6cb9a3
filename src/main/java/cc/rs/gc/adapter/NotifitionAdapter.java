package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.Notification;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息列表：标题、内容、时间，未读显示红点
 */
public class NotifitionAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<Notification> list = null;
    private LayoutInflater mInflater;

    public NotifitionAdapter(Activity activity, List<Notification> list) {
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
        final Notification data = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_notifition, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title_tv.setText(TextUtils.isEmpty(data.getMsgTitle()) ? "" : data.getMsgTitle());
        holder.content_tv.setText(TextUtils.isEmpty(data.getMsgContext()) ? "" : data.getMsgContext());
        //只显示日期部分
        holder.time_tv.setText(TextUtils.isEmpty(data.getCreateTime()) ? "" : data.getCreateTime().split("T")[0]);
        //未读显示红点
        holder.point_img.setVisibility(data.getChecked() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.title_tv)
        private TextView title_tv;
        @ViewInject(R.id.content_tv)
        private TextView content_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.point_img)
        private ImageView point_img;
    }
}
