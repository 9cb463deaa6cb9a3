/*
 * Binds a list of ChangeAccount records to rows that show an avatar image and a phone number.
 * getCount reports the list size, or zero when the list is null. getView inflates
 * item_changeaccount only when no recycled row is offered, and keeps the looked-up views in a
 * ViewHolder stored as the row's tag. Each bind loads data.HearderImg through Glide and writes the
 * phone text, so a recycled row always has both fields replaced.
 */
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
import cc.rs.gc.response.ChangeAccount;
import cc.rs.gc.utils.GlideUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 切换账号：已登录过的账号（头像、账号）
 */
public class ChangeAccountAdapter extends BaseAdapter {

    /**
     * Refers only to the holder of the row being bound; getView resets and reassigns it on every
     * call.
     */
    private ViewHolder holder;
    private Activity activity;
    private List<ChangeAccount> list = null;
    private LayoutInflater mInflater;

    public ChangeAccountAdapter(Activity activity, List<ChangeAccount> list) {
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
        // Row ids are plain positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChangeAccount data = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_changeaccount, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(activity).load(data.HearderImg).apply(GlideUtils.setRequestOptions360(360)).into(holder.tx_img);
        holder.phone_tv.setText(TextUtils.isEmpty(data.Phone) ? "" : data.Phone);
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.tx_img)
        private ImageView tx_img;
        @ViewInject(R.id.phone_tv)
        private TextView phone_tv;
    }
}
