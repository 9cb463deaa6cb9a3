/*
 * Binds each NotRede entry to an item_notrd row showing order ID, game name, deposit and a fourth
 * value. The bail type decides both that fourth value and one color applied to all eight label and
 * value TextViews: red for "0", gray for "1", green for "2". Views are reused through a ViewHolder
 * kept in the row's tag.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.NotRede;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NotReDeAdapter extends BaseAdapter {
    private List<NotRede> list = null;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private Activity activity;

    public NotReDeAdapter(Activity activity, List<NotRede> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list yields no rows instead of failing in getView.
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
        NotRede notRede = list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the row's root layout params from the XML are not
            // applied by a parent here.
            convertView = mInflater.inflate(R.layout.item_notrd, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The three colors are resolved on every bind from the activity's resources.
        int colorRed = ContextCompat.getColor(activity, R.color.text_all_red);
        int colorGray = ContextCompat.getColor(activity, R.color.text_all_dgray);
        int colorGre = ContextCompat.getColor(activity, R.color.green);
        // Types "0" and "1" show the bail type name in the fourth field, while type "2" shows the
        // estimated time instead. Each branch recolors every label and value together.
        if (TextUtils.equals(notRede.getBailType(), "0")) {
            holder.four_id_tv.setText(TextUtils.isEmpty(notRede.getBailTypeName()) ? "" : notRede.getBailTypeName());
            holder.two_id_tv.setTextColor(colorRed);
            holder.two_name_tv.setTextColor(colorRed);
            holder.three_name_tv.setTextColor(colorRed);
            holder.three_id_tv.setTextColor(colorRed);
            holder.four_name_tv.setTextColor(colorRed);
            holder.four_id_tv.setTextColor(colorRed);
            holder.five_name_tv.setTextColor(colorRed);
            holder.five_id_tv.setTextColor(colorRed);
        } else if (TextUtils.equals(notRede.getBailType(), "1")) {
            holder.four_id_tv.setText(TextUtils.isEmpty(notRede.getBailTypeName()) ? "" : notRede.getBailTypeName());
            holder.two_id_tv.setTextColor(colorGray);
            holder.two_name_tv.setTextColor(colorGray);
            holder.three_name_tv.setTextColor(colorGray);
            holder.three_id_tv.setTextColor(colorGray);
            holder.four_name_tv.setTextColor(colorGray);
            holder.four_id_tv.setTextColor(colorGray);
            holder.five_name_tv.setTextColor(colorGray);
            holder.five_id_tv.setTextColor(colorGray);
        } else if (TextUtils.equals(notRede.getBailType(), "2")) {
            holder.four_id_tv.setText(TextUtils.isEmpty(notRede.getEstimateTime()) ? "" : notRede.getEstimateTime());
            holder.two_id_tv.setTextColor(colorGre);
            holder.two_name_tv.setTextColor(colorGre);
            holder.three_name_tv.setTextColor(colorGre);
            holder.three_id_tv.setTextColor(colorGre);
            holder.four_name_tv.setTextColor(colorGre);
            holder.four_id_tv.setTextColor(colorGre);
            holder.five_name_tv.setTextColor(colorGre);
            holder.five_id_tv.setTextColor(colorGre);
        } else {
            holder.four_id_tv.setText("");
        }
        //订单编号：
        holder.two_id_tv.setText(TextUtils.isEmpty(notRede.getOrderformID()) ? "" : notRede.getOrderformID());
        holder.three_id_tv.setText(TextUtils.isEmpty(notRede.getGameName()) ? "" : notRede.getGameName());
        holder.five_id_tv.setText(TextUtils.isEmpty(notRede.getBail()) ? "" : notRede.getBail());
        return convertView;
    }

    /**
     * Each "name" view is a label and the matching "id" view holds its value; all eight are
     * injected by id from the row layout.
     */
    class ViewHolder {
        @ViewInject(R.id.two_name_tv)
        private TextView two_name_tv;//订单编号：
        @ViewInject(R.id.two_id_tv)
        private TextView two_id_tv;
        @ViewInject(R.id.three_name_tv)
        private TextView three_name_tv;//游戏名称：
        @ViewInject(R.id.three_id_tv)
        private TextView three_id_tv;
        @ViewInject(R.id.four_name_tv)
        private TextView four_name_tv;
        @ViewInject(R.id.four_id_tv)
        private TextView four_id_tv;
        @ViewInject(R.id.five_name_tv)
        private TextView five_name_tv;//押金
        @ViewInject(R.id.five_id_tv)
        private TextView five_id_tv;
    }
}
