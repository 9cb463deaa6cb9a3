/*
 * Binds a list of AccountTop records to rows of item_accounttop inside a list view. getView reuses
 * row views through a ViewHolder kept in each view's tag, fills the text fields and styles the row
 * by its state. A click on a row's details button reports that row's position to the OnIntClick
 * given through setOnIntClick.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.AccountTop;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AccountTopAdapter extends BaseAdapter {

    /**
     * The list is held by reference. getCount treats null as empty, but getItem and getView index
     * into it directly.
     */
    private List<AccountTop> list;
    private Activity activity;

    private LayoutInflater mInflater;
    /**
     * A single holder field is shared by every call and reset at the start of each getView, so it
     * only refers to the row currently being bound.
     */
    private ViewHolder holder = null;

    private OnIntClick onIntClick;

    public AccountTopAdapter(Activity a, List<AccountTop> d) {

        activity = a;
        list = d;

        mInflater = LayoutInflater.from(a);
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

        AccountTop accountTop = list.get(position);
        holder = null;
        // A fresh row is inflated and its holder stored as the view's tag. A recycled row gets its
        // holder back from the tag, so each row view is inflated only once.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_accounttop, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty values are written as "" instead of being skipped, which clears any text left over
        // from a recycled row.
        holder.number_tv.setText(TextUtils.isEmpty(accountTop.getId()) ? "" : accountTop.getId());
        holder.goods_title_tv.setText(TextUtils.isEmpty(accountTop.getDescription()) ? "" : accountTop.getDescription());
        holder.yx_time_tv.setText(TextUtils.isEmpty(accountTop.getShowEndTime()) ? "" : accountTop.getShowEndTime());
        holder.zd_time_tv.setText(TextUtils.isEmpty(accountTop.getTopTime()) ? "" : accountTop.getTopTime());
        // The game name and QFuName are joined with "-": "GameA" and "S1" give "GameA-S1". An
        // empty game name gives "" whatever QFuName is.
        holder.band_game_tv.setText(TextUtils.isEmpty(accountTop.getGameName()) ? "" : accountTop.getGameName() + "-" + accountTop.getQFuName());

        // The listener is set again on every bind, so the position it captures always matches the
        // item now in the row. The click is dropped if no OnIntClick has been set.
        holder.goodsdetails_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (onIntClick != null) {
                    onIntClick.onClick(position);
                }
            }
        });

        // Any state other than "1", including null, counts as expired, and the details button is
        // hidden.
        if (TextUtils.equals(accountTop.getState(), "1")) {
            holder.states_tv.setText("使用中");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            holder.goodsdetails_tv.setVisibility(View.VISIBLE);
        } else {
            holder.states_tv.setText("过期");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
            holder.goodsdetails_tv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The listener reads this field when the click happens, so it can be set after the adapter is
     * attached.
     */
    public void setOnIntClick(OnIntClick onIntClick) {
        this.onIntClick = onIntClick;
    }

    class ViewHolder {

        @ViewInject(R.id.number_tv)
        private TextView number_tv;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.goodsdetails_tv)
        private TextView goodsdetails_tv;
        @ViewInject(R.id.goods_title_tv)
        private TextView goods_title_tv;
        @ViewInject(R.id.goodstitle_layout)
        private LinearLayout goodstitle_layout;
        @ViewInject(R.id.yx_time_tv)
        private TextView yx_time_tv;
        @ViewInject(R.id.zd_time_tv)
        private TextView zd_time_tv;
        @ViewInject(R.id.band_game_tv)
        private TextView band_game_tv;
    }
}
