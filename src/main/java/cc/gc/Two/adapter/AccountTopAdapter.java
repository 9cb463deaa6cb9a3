/*
 * Fills one ListView row per AccountTop record: getCount and getItem read the list given to the
 * constructor, and getView inflates item_accounttop once per recycled row, caches its views in a
 * ViewHolder through xUtils injection, then writes the record's id, description, end time, top
 * time, game/server and state into them. Empty strings show as blank text. When the game name is
 * empty the whole game-server field is blank, because the ternary's else branch holds the full
 * concatenation, so the server name is dropped with it.
 */
package cc.gc.Two.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.gc.Two.response.AccountTop;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AccountTopAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    /**
     * Held by reference; a null list reports zero rows, but getItem and getView expect a non-null
     * list and a valid index.
     */
    private List<AccountTop> list = null;
    private LayoutInflater mInflater;

    public AccountTopAdapter(Activity activity, List<AccountTop> list) {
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
        // The row id is just the position, so ids do not follow an item if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final AccountTop accountTop = list.get(i);
        // Cleared here and then set on both branches below, so each bind uses the holder of the
        // view being returned.
        holder = null;
        if (view == null) {
            // Inflating with a null parent means the layout_* attributes on the item's root are
            // not applied from the XML.
            view = mInflater.inflate(R.layout.item_accounttop, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            // The holder is stored in the view's tag so that a recycled convertView skips
            // inflation and injection.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 置顶号码
        holder.number_tv.setText(TextUtils.isEmpty(accountTop.getId()) ? "" : accountTop.getId());

        // 商品标题
        holder.goods_title_tv.setText(TextUtils.isEmpty(accountTop.getDescription()) ? "" : accountTop.getDescription());

        // 有效时间
        holder.yx_time_tv.setText(TextUtils.isEmpty(accountTop.getShowEndTime()) ? "" : accountTop.getShowEndTime());

        // 置顶时间
        holder.zd_time_tv.setText(TextUtils.isEmpty(accountTop.getTopTime()) ? "" : accountTop.getTopTime());

        // 绑定区服
        holder.band_game_tv.setText(TextUtils.isEmpty(accountTop.getGameName()) ? "" : accountTop.getGameName()
                + "-" + accountTop.getQFuName());

        // 状态
        if (TextUtils.equals(accountTop.getState(), "1")) {
            // Only state "1" reaches this branch; any other value, null included, takes the
            // expired branch.
            holder.states_tv.setText("使用中");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
        } else {
            holder.states_tv.setText("过期");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
        }

        return view;
    }

    class ViewHolder {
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
