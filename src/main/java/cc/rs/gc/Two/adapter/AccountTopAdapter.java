/*
 * Supplies list-view rows for a list of AccountTop records, one row per record, built from the
 * item_accounttop layout. getView inflates a row only when no recycled view is offered. xUtils
 * then fills a ViewHolder's annotated TextViews, and the holder is stored in the row's tag so
 * later reuse skips the lookup. Each call overwrites every holder field from the record at that
 * position, so a reused row never keeps text or colour from an earlier record.
 */
package cc.rs.gc.Two.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.Two.response.AccountTop;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AccountTopAdapter extends BaseAdapter {

    private Activity activity;
    private List<AccountTop> list;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    /**
     * The caller's list is stored as given, so later changes to it show up once the list view asks
     * for rows again; the activity is kept for colour lookups.
     */
    public AccountTopAdapter(Activity activity, List<AccountTop> list) {
        this.activity=activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        // A null list counts as empty, so the list view requests no rows.
        return list==null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final AccountTop accountTop=list.get(position);
        holder=null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_accounttop, null);
            holder=new ViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Null or empty fields are written as an empty string, which clears text left on a
        // recycled row.
        holder.number_tv.setText(TextUtils.isEmpty(accountTop.getId())?"":accountTop.getId());
        holder.goods_title_tv.setText(TextUtils.isEmpty(accountTop.getDescription())?"":accountTop.getDescription());
        holder.yx_time_tv.setText(TextUtils.isEmpty(accountTop.getShowEndTime())?"":accountTop.getShowEndTime());
        holder.zd_time_tv.setText(TextUtils.isEmpty(accountTop.getTopTime())?"":accountTop.getTopTime());

        // Game and server are joined with a hyphen only when the game name is present; with no
        // game name the cell is blank even if a server name exists.
        holder.band_game_tv.setText(TextUtils.isEmpty(accountTop.getGameName())?"":accountTop.getGameName()+"-"+accountTop.getQFuName());

        // Only a state of exactly "1" shows the blue in-use label; any other value, null included,
        // shows the expired label in text_04.
        if (TextUtils.equals(accountTop.getState(),"1")){
            holder.states_tv.setText("使用中");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity,R.color.blue));
        }else {
            holder.states_tv.setText("过期");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_04));
        }

        return convertView;
    }

    class ViewHolder{
        @ViewInject(R.id.number_tv)
        private TextView number_tv;
        @ViewInject(R.id.goods_title_tv)
        private TextView goods_title_tv;
        @ViewInject(R.id.yx_time_tv)
        private TextView yx_time_tv;
        @ViewInject(R.id.zd_time_tv)
        private TextView zd_time_tv;
        @ViewInject(R.id.band_game_tv)
        private TextView band_game_tv;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;

    }
}
