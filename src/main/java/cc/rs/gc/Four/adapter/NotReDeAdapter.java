/*
 * Shows NotRede entries as rows with an order id, a game name, a fourth field that depends on bail
 * type, and a bail amount. Bail type "0" colors all eight text views red, "1" dark gray and "2"
 * green. For types 0 and 1 the fourth field shows the bail type name, and for type 2 it shows the
 * estimate time. The other three values are set after the branch, whatever the type.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.Four.response.NotRede;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NotReDeAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Set only by the constructor; a null list gives zero rows.
     */
    private List<NotRede> list = null;//传过来的参数
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public NotReDeAdapter(Activity activity, List<NotRede> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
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
        NotRede bean = list.get(position);
        //初始化Holder，并且给homeView指定viewHolder，防止重复运行findView，提高速度
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_notrd, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three colors are looked up from the activity's resources on each bind, before the
        // branch picks one.
        int red = ContextCompat.getColor(activity, R.color.text_all_red);
        int gray = ContextCompat.getColor(activity, R.color.text_all_dgray);
        int green = ContextCompat.getColor(activity, R.color.green);

        // Within a branch, all eight views get the same color, so each label view (name_tv)
        // matches its value view (id_tv).
        if (TextUtils.equals(bean.getBailType(), "0")) {
            holder.four_id_tv.setText(TextUtils.isEmpty(bean.getBailTypeName()) ? "" : bean.getBailTypeName());
            holder.two_id_tv.setTextColor(red);
            holder.two_name_tv.setTextColor(red);
            holder.three_name_tv.setTextColor(red);
            holder.three_id_tv.setTextColor(red);
            holder.four_name_tv.setTextColor(red);
            holder.four_id_tv.setTextColor(red);
            holder.five_name_tv.setTextColor(red);
            holder.five_id_tv.setTextColor(red);
        } else if (TextUtils.equals(bean.getBailType(), "1")) {
            holder.four_id_tv.setText(TextUtils.isEmpty(bean.getBailTypeName()) ? "" : bean.getBailTypeName());
            holder.two_id_tv.setTextColor(gray);
            holder.two_name_tv.setTextColor(gray);
            holder.three_name_tv.setTextColor(gray);
            holder.three_id_tv.setTextColor(gray);
            holder.four_name_tv.setTextColor(gray);
            holder.four_id_tv.setTextColor(gray);
            holder.five_name_tv.setTextColor(gray);
            holder.five_id_tv.setTextColor(gray);
        } else if (TextUtils.equals(bean.getBailType(), "2")) {
            holder.four_id_tv.setText(TextUtils.isEmpty(bean.getEstimateTime()) ? "" : bean.getEstimateTime());
            holder.two_id_tv.setTextColor(green);
            holder.two_name_tv.setTextColor(green);
            holder.three_name_tv.setTextColor(green);
            holder.three_id_tv.setTextColor(green);
            holder.four_name_tv.setTextColor(green);
            holder.four_id_tv.setTextColor(green);
            holder.five_name_tv.setTextColor(green);
            holder.five_id_tv.setTextColor(green);
        } else {
            holder.four_id_tv.setText("");
        }

        // These three are set outside the branch, so they change for every bail type; empty values
        // become empty text.
        holder.two_id_tv.setText(TextUtils.isEmpty(bean.getOrderformID()) ? "" : bean.getOrderformID());
        holder.three_id_tv.setText(TextUtils.isEmpty(bean.getGameName()) ? "" : bean.getGameName());
        holder.five_id_tv.setText(TextUtils.isEmpty(bean.getBail()) ? "" : bean.getBail());
        return convertView;
    }

    class ViewHolder {
        /**
         * Each name/id pair is a label view and its value view. getView writes text only into the
         * id views, while all eight take the branch color.
         */
        @ViewInject(R.id.two_name_tv)
        private TextView two_name_tv;
        @ViewInject(R.id.two_id_tv)
        private TextView two_id_tv;
        @ViewInject(R.id.three_name_tv)
        private TextView three_name_tv;
        @ViewInject(R.id.three_id_tv)
        private TextView three_id_tv;
        @ViewInject(R.id.four_name_tv)
        private TextView four_name_tv;
        @ViewInject(R.id.four_id_tv)
        private TextView four_id_tv;
        @ViewInject(R.id.five_name_tv)
        private TextView five_name_tv;
        @ViewInject(R.id.five_id_tv)
        private TextView five_id_tv;
    }
}
