/*
 * Binds a list of MyCollection records to item_mycolletion rows for a list widget, and reports
 * taps on each row's collection_tv to a registered OnIntClick with that row's position. The widget
 * asks getCount for the size and calls getView for each visible row. getView reuses a recycled
 * row's ViewHolder, whose views xUtils injects from the @ViewInject ids, and then fills every
 * field from the item. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged itself.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.MyCollection;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCollectionAdapter extends BaseAdapter {

    private List<MyCollection> list;

    private LayoutInflater mInflater;
    /**
     * Scratch slot shared by every getView call; it is reset and reassigned before use, so it
     * carries nothing from one row to the next.
     */
    private ViewHolder holder;
    private Activity activity;

    public MyCollectionAdapter(Activity activity, List<MyCollection> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget never asks getItem or getView for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot in the list rather than the
        // record in it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyCollection item = list.get(position);
        holder = null;
        // No recycled row is available, so one is inflated, xUtils fills the ViewHolder fields,
        // and the holder is stored as the tag so later reuse skips the view lookup.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mycolletion, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled row may still show another item's
        // values. The VIP line appears only for a non-empty VIP price, formatted by
        // DoubleUtils.Two_Decimal and shown as a member price per hour.
        if (!TextUtils.isEmpty(item.getVipPrice())) {
            holder.vip_price_tv.setVisibility(View.VISIBLE);
            String s = DoubleUtils.Two_Decimal(item.getVipPrice());
            holder.vip_price_tv.setText("会员专享: " + s + "元/小时");
        } else {
            holder.vip_price_tv.setVisibility(View.GONE);
        }
        Glide.with(activity).load(item.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        holder.title_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
        // Zone text joins name, Q and F with slashes, and each empty part is dropped; e.g. name
        // "A", Q "B" and an empty F give 游戏服区：A/B.
        String s = TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName() + "/";
        String s1 = TextUtils.isEmpty(item.getGameClassNameQ()) ? "" : item.getGameClassNameQ();
        String s2 = TextUtils.isEmpty(item.getGameClassNameF()) ? "" : "/" + item.getGameClassNameF();
        holder.qufu_tv.setText("游戏服区：" + s + s1 + s2);
        holder.qz_time_tv.setText(TextUtils.isEmpty(item.getQzTime()) ? "" : item.getQzTime() + "小时");
        holder.bail_tv.setText(TextUtils.isEmpty(item.getBail()) ? "" : item.getBail() + "元");
        holder.price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "" : item.getPrice());
        holder.shenyu_time_tv.setText(TextUtils.isEmpty(item.getShengyuTime()) ? "" : "剩余时间：" + item.getShengyuTime());
        // Status code "2" reads awaiting rental and "5" renting; any other value, null included,
        // reads delisted.
        if (TextUtils.equals(item.getStates(), "2")) {
            holder.states_tv.setText("商品状态：待出租");
        } else if (TextUtils.equals(item.getStates(), "5")) {
            holder.states_tv.setText("商品状态：租号中");
        } else {
            holder.states_tv.setText("商品状态：下架");
        }
        // Only the exact text 允许 shows the layout; null or anything else hides it.
        if (TextUtils.equals("允许", item.getTimeOverGameNotOver())) {
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            holder.dsbxx_layout.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row reports its current position. The
        // adapter's listener is read at click time, so registering it after binding still works.
        holder.collection_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClickLister != null) {
                    onClickLister.onClick(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        //商品图片
        @ViewInject(R.id.image)
        private ImageView image;
        //商品标题
        @ViewInject(R.id.title_tv)
        private TextView title_tv;
        //VIP价
        @ViewInject(R.id.vip_price_tv)
        private TextView vip_price_tv;
        //游戏区服
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        //租赁时长
        @ViewInject(R.id.qz_time_tv)
        private TextView qz_time_tv;
        //押金
        @ViewInject(R.id.bail_tv)
        private TextView bail_tv;
        //价格
        @ViewInject(R.id.price_tv)
        private TextView price_tv;
        //剩余时间
        @ViewInject(R.id.shenyu_time_tv)
        private TextView shenyu_time_tv;
        //商品状态
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        //到时不下线
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
        //收藏
        @ViewInject(R.id.collection_tv)
        private TextView collection_tv;
    }

    /**
     * Optional; while it is null, collection taps do nothing.
     */
    private OnIntClick onClickLister;

    public void setOnClickLister(OnIntClick onClickLister) {
        this.onClickLister = onClickLister;
    }

}
