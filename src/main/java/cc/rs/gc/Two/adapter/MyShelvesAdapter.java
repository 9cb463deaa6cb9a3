/*
 * Shows a list of shelf records as rows, each with a state label, remaining time, heat, days,
 * shelf number and description. getView inflates a row once and afterwards reuses it through its
 * tagged ViewHolder. The state string picks the label, its colour, whether the more button is
 * shown and how the bound-goods line reads. Remaining time is computed only once setServerTime has
 * supplied a server time. The more button opens a ShelvesDailog, and the type it reports is
 * passed, together with that row's item, to the listener set through setOnClickOne.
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

import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.R;
import cc.rs.gc.Two.response.MyShelves;
import cc.rs.gc.ViewUtils.ShelvesDailog;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TestUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyShelvesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Kept by reference, so changes the caller makes to this list appear on the next redraw.
     */
    private List<MyShelves.Shelves> list = null;
    /**
     * Reassigned on every getView call, so it only ever points at the holder of the row bound most
     * recently.
     */
    private ViewHolder holder;
    /**
     * Stays null until setServerTime is called; while it is empty every row's time column is
     * blank.
     */
    private String ServerTime;
    /**
     * Optional; when it is null, choices made in the dialog are ignored.
     */
    private OnClick onClick;

    public MyShelvesAdapter(Activity activity, List<MyShelves.Shelves> d) {
        this.activity = activity;
        this.list = d;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never asks getView or getItem for a
        // position.
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    /**
     * 获得每子项的view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // Declared final so the click listeners created below capture this row's item rather than
        // the position.
        final MyShelves.Shelves item = this.list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false keeps the root's layout params
            // but lets the ListView add the row itself.
            convertView = this.mInflater.inflate(R.layout.item_myshelves, parent, false);
            // 初始化holder
            holder = new ViewHolder();
            //初始化view的内容
            x.view().inject(holder, convertView);
            //holder绑定到View对象中
            convertView.setTag(holder);
        } else {
            //已经初始化过的View直接获取holder对象的引用
            holder = (ViewHolder) convertView.getTag();
        }
        //未使用=0 使用中=1 已激活=2 已过期=3

        if (TextUtils.equals(item.getState(), "0")) {
            // State "0" is coloured orange and its binding text is fixed, whatever account number
            // the item has.
            holder.states_tv.setText("未使用");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
            holder.more_tv.setVisibility(View.VISIBLE);
            holder.band_tv.setText("绑定商品：无绑定商品");
        } else if (TextUtils.equals(item.getState(), "1")) {
            holder.states_tv.setText("使用中");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            holder.more_tv.setVisibility(View.VISIBLE);
            // State "1" appends the account number when there is one; for example, "A12" gives the
            // prefix followed by A12, and an empty value leaves only the prefix.
            holder.band_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "绑定商品：" : "绑定商品：" + item.getAccountNumber());
        } else if (TextUtils.equals(item.getState(), "3")) {
            holder.states_tv.setText("已过期");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_03));
            // Expired rows hide the more button, so no dialog can be opened for them.
            holder.more_tv.setVisibility(View.GONE);
            holder.band_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "绑定商品：" : "绑定商品：" + item.getAccountNumber());
        } else if (TextUtils.equals(item.getState(), "2")) {
            holder.states_tv.setText("已激活");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
            holder.more_tv.setVisibility(View.VISIBLE);
            holder.band_tv.setText("绑定商品：无绑定商品");
        }
        //剩余时长

        if (!TextUtils.isEmpty(ServerTime) && !TextUtils.isEmpty(item.getEndTime())) {
            // Both the server time and the item's end time must be present;
            // TestUtils.getShelvesTime builds the displayed remaining-time text from them.
            holder.time_tv.setText(TestUtils.getShelvesTime(ServerTime, item.getEndTime()));
        } else {
            // Cleared explicitly so that a recycled row does not keep the time of the item it
            // showed before.
            holder.time_tv.setText("");
        }
        // An empty heat value shows nothing; "12" is shown as 12 followed by the heat suffix.
        holder.goods_number_tv.setText(TextUtils.isEmpty(item.getHot()) ? "" : item.getHot() + "热度");
        holder.goods_time_tv.setText(TextUtils.isEmpty(item.getDays()) ? "" : item.getDays() + "天");
        holder.shelves_num_tv.setText(TextUtils.isEmpty(item.getGoodsRackID()) ? "" : item.getGoodsRackID());
        holder.title_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
        // A new listener is set on every bind, so a recycled button always acts on the item it
        // currently shows.
        holder.more_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog receives the item's state and total; whatever type it reports is
                // forwarded along with the item.
                new ShelvesDailog(activity).Create01(item.getState(), item.getTotal(), new OnClickOne() {
                    @Override
                    public void onClick(int type) {
                        if (onClick != null) {
                            onClick.onClick(type, item);
                        }
                    }
                });

            }
        });


        return convertView;
    }


    class ViewHolder {
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.goods_number_tv)
        private TextView goods_number_tv;
        @ViewInject(R.id.goods_time_tv)
        private TextView goods_time_tv;
        @ViewInject(R.id.shelves_num_tv)
        private TextView shelves_num_tv;
        @ViewInject(R.id.band_tv)
        private TextView band_tv;
        @ViewInject(R.id.title_tv)
        private TextView title_tv;
        @ViewInject(R.id.more_tv)
        private TextView more_tv;

    }

    /**
     * Only rows bound after this call use the new time.
     */
    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public void setOnClickOne(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Receives the type reported by the shelf dialog together with the row's item.
     */
    public interface OnClick {
        void onClick(int type, MyShelves.Shelves item);
    }
}
