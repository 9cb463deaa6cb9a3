/*
 * Binds MyShelves.Shelves records to item_myshelves rows, and picks the status text, its color and
 * the visible buttons from each record's state code. The details button reports code 5 with the
 * record to the OnClick set by setOnClickOne. The settings button opens a MyDialog built from the
 * state and total, then forwards whatever option type the dialog returns with the same record.
 * Remaining time also needs a server time from setServerTime, which is read each time a row is
 * bound.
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
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.MyShelves;
import cc.rs.gc.usutils.TimeUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyShelvesAdapter extends BaseAdapter {


    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Held by reference; getCount treats null as empty.
     */
    private List<MyShelves.Shelves> list = null;

    private LayoutInflater mInflater;
    private ViewHolder holder;
    private Activity activity;

    public MyShelvesAdapter(Activity activity, List<MyShelves.Shelves> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyShelves.Shelves item = list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params,
            // and the list widget attaches the row itself.
            convertView = mInflater.inflate(R.layout.item_myshelves, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // "0" unused and "2" activated show no bound product. "1" in use adds the details button
        // and the bound account. "3" expired hides both buttons but still shows the account. Each
        // branch sets all five views because rows are recycled, and any other value matches no
        // branch.
        if (TextUtils.equals(item.getState(), "0")) {
            holder.states_tv.setText("未使用");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
            holder.more_tv.setVisibility(View.VISIBLE);
            holder.goodsdetails_tv.setVisibility(View.GONE);
            holder.band_tv.setText("绑定商品：无绑定商品");
            holder.title_tv.setText("无");
        } else if (TextUtils.equals(item.getState(), "1")) {
            holder.states_tv.setText("使用中");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            holder.more_tv.setVisibility(View.VISIBLE);
            holder.goodsdetails_tv.setVisibility(View.VISIBLE);
            holder.band_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "绑定商品：" : "绑定商品：" + item.getAccountNumber());
            holder.title_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
        } else if (TextUtils.equals(item.getState(), "3")) {
            holder.states_tv.setText("已过期");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_03));
            holder.more_tv.setVisibility(View.GONE);
            holder.goodsdetails_tv.setVisibility(View.GONE);
            holder.band_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "绑定商品：" : "绑定商品：" + item.getAccountNumber());
            holder.title_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
        } else if (TextUtils.equals(item.getState(), "2")) {
            holder.states_tv.setText("已激活");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.orange));
            holder.more_tv.setVisibility(View.VISIBLE);
            holder.goodsdetails_tv.setVisibility(View.GONE);
            holder.band_tv.setText("绑定商品：无绑定商品");
            holder.title_tv.setText("无");
        }
        // Both times must be non-empty. ServerTime is read here, so rows bound before
        // setServerTime stay blank until they are rebound.
        if (!TextUtils.isEmpty(ServerTime) && !TextUtils.isEmpty(item.getEndTime())) {
            holder.time_tv.setText(TimeUtils.getShelvesTime(ServerTime, item.getEndTime()));
        } else {
            holder.time_tv.setText("");
        }
        // An empty value gives empty text instead of a bare unit; e.g. hot "12" shows 12热度 and
        // days "3" shows 3天.
        holder.goods_number_tv.setText(TextUtils.isEmpty(item.getHot()) ? "" : item.getHot() + "热度");
        holder.goods_time_tv.setText(TextUtils.isEmpty(item.getDays()) ? "" : item.getDays() + "天");
        holder.shelves_num_tv.setText(TextUtils.isEmpty(item.getGoodsRackID()) ? "" : item.getGoodsRackID());
        // Listeners are replaced on every bind and capture this row's item, so a recycled row
        // reports its current record.
        holder.goodsdetails_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClick != null) {
                    onClick.onClick(5, item);
                }
            }
        });
        holder.more_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Each option the dialog returns is passed on with the record. While onClick is
                // null the dialog still opens, but the choices go nowhere.
                new MyDialog(activity).Create22(item.getState(), item.getTotal(), new OnIntClick() {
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
        //商品标题布局
        @ViewInject(R.id.goodstitle_layout)
        private LinearLayout goodstitle_layout;
        //商品标题
        @ViewInject(R.id.title_tv)
        private TextView title_tv;

        //货架编号
        @ViewInject(R.id.shelves_num_tv)
        private TextView shelves_num_tv;
        //状态
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        //剩余
        @ViewInject(R.id.time_tv)
        private TextView time_tv;

        //绑定商品
        @ViewInject(R.id.band_tv)
        private TextView band_tv;
        //商品详情
        @ViewInject(R.id.goodsdetails_tv)
        private TextView goodsdetails_tv;

        //热度
        @ViewInject(R.id.goods_number_tv)
        private TextView goods_number_tv;
        //天
        @ViewInject(R.id.goods_time_tv)
        private TextView goods_time_tv;

        //设置
        @ViewInject(R.id.more_tv)
        private TextView more_tv;
    }

    /**
     * Optional and read at click time, so it can be set after rows are bound.
     */
    private OnClick onClick;
    /**
     * Server clock value paired with each record's end time to work out remaining time; it stays
     * null until setServerTime is called.
     */
    private String ServerTime;

    public void setServerTime(String serverTime) {
        this.ServerTime = serverTime;
    }

    public void setOnClickOne(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        /**
         * 5 为查看商品详情，其余为设置弹窗返回的选项
         */
        void onClick(int position, MyShelves.Shelves entity);
    }

}
