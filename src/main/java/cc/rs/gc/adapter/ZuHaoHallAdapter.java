/*
 * Binds a list of ZuHaoHall rental listings to rows of a BaseAdapter-backed list. getView inflates
 * item_zuhaohall only when no recycled row is passed in, has xUtils inject its views into a
 * ViewHolder kept in the row's tag, and then fills the row from the item at that position. It sets
 * the platform icon, Glide images, description, region, rent terms, price, deposit, badge views,
 * and up to three label chips shown in a nested horizontal RecyclerView through LabeAdapter. Rows
 * are reused, so the visibility branches set views both shown and hidden to match the current
 * item.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.DoubleUtils;
import cc.rs.gc.R;
import cc.rs.gc.response.ZuHaoHall;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 租号大厅
 */
public class ZuHaoHallAdapter extends BaseAdapter {

    /**
     * Used as the Glide request context and as the context for the label list's layout manager.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private List<ZuHaoHall> list;

    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes appear
     * after the adapter is notified.
     */
    public ZuHaoHallAdapter(Activity activity, List<ZuHaoHall> list) {
        super();
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView, which index the list directly,
        // are never reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it stays stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ZuHaoHall data = list.get(position);
        // holder is an instance field reused across calls, and it is reassigned below before any
        // use.
        holder = null;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false keeps the parent's layout params,
            // and the AdapterView adds the row itself.
            convertView = mInflater.inflate(R.layout.item_zuhaohall, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            // Storing the holder in the tag lets a recycled row skip inflation and injection on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the exact strings "安卓" and "苹果" pick an icon. An empty value hides it.
        if (TextUtils.isEmpty(data.getXt())) {
            holder.type_img.setVisibility(View.GONE);
        } else if (TextUtils.equals(data.getXt(), "安卓")) {
            holder.type_img.setVisibility(View.VISIBLE);
            holder.type_img.setImageResource(R.mipmap.zuhaohall_05);
        } else if (TextUtils.equals(data.getXt(), "苹果")) {
            holder.type_img.setVisibility(View.VISIBLE);
            holder.type_img.setImageResource(R.mipmap.zuhaohall_06);
        }
        //商品图片
        Glide.with(activity).load(data.getProductimage()).apply(GlideUtils.setRequestOptions(18)).into(holder.imgview);
        //描述
        holder.title_tv.setText(TextUtils.isEmpty(data.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(data.getDescription())));
        holder.qufu_tv.setText(TextUtils.isEmpty(data.getQFName()) ? "" : data.getQFName());
        // A QZTime of "2" shows "2小时起租". An empty value leaves the text blank.
        holder.qizu_tv.setText(TextUtils.isEmpty(data.getQZTime()) ? "" : data.getQZTime() + "小时起租");
        //会员专享
        if (!TextUtils.isEmpty(data.getVipPrice())) {
            holder.vip_price_tv.setVisibility(View.VISIBLE);
            String vip = DoubleUtils.Two_Decimal(data.getVipPrice());
            holder.vip_price_tv.setText("会员专享: " + vip + "元/小时");
        } else {
            holder.vip_price_tv.setVisibility(View.GONE);
        }
        //押金
        if (!TextUtils.isEmpty(data.getBail()) && Double.parseDouble(data.getBail()) != 0) {
            holder.deposit_tv.setText("押金" + data.getBail() + "元");
        } else {
            holder.deposit_tv.setText("免押金");
        }
        //新人专享
        if (!TextUtils.isEmpty(data.getNewUserExclusive())) {
            holder.news_img.setVisibility(View.VISIBLE);
            Glide.with(activity).load(data.getNewUserExclusive()).apply(GlideUtils.setRequestOptions()).into(holder.news_img);
        } else {
            holder.news_img.setVisibility(View.GONE);
        }
        //最近在玩
        if (TextUtils.equals(data.getRecentlyPlaying(), "1")) {
            holder.rent_img.setVisibility(View.VISIBLE);
        } else {
            holder.rent_img.setVisibility(View.GONE);
        }
        //每小时的钱
        String price = TextUtils.isEmpty(data.getPrice()) ? "0" : data.getPrice();
        // Html.fromHtml wraps the raw price in a small red ¥ and /时. An empty price becomes "0",
        // giving ¥0/时.
        holder.money_tv.setText(Html.fromHtml("<font color='#F52C2B'><small>\u00A5</small></font>" + price + "<font color='#F52C2B'><small>/时</small></font>"));
        //交易多少笔
        String trading = TextUtils.isEmpty(data.getOrderCount()) ? "0" : data.getOrderCount();
        // An OrderCount of "120000" reaches the 100000 threshold, so zhzd_tv shows and qizu_ll
        // hides. An empty count becomes "0" and keeps qizu_ll visible.
        if (Integer.parseInt(trading) >= 100000) {
            holder.zhzd_tv.setVisibility(View.VISIBLE);
            holder.qizu_ll.setVisibility(View.GONE);
        } else {
            holder.zhzd_tv.setVisibility(View.GONE);
            holder.qizu_ll.setVisibility(View.VISIBLE);
        }
        holder.trading_tv.setText(trading);
        //错误赔付
        if (TextUtils.equals(data.getErrorReparation(), "0")) {
            holder.cuowupei_bt.setVisibility(View.GONE);
        } else {
            holder.cuowupei_bt.setVisibility(View.VISIBLE);
        }
        //商家
        if (!TextUtils.isEmpty(data.getIsSeller())) {
            if (TextUtils.equals(data.getIsSeller(), "0")) {
                holder.shan_bt.setVisibility(View.GONE);
            } else {
                holder.shan_bt.setVisibility(View.VISIBLE);
            }
        } else {
            holder.shan_bt.setVisibility(View.GONE);
        }
        //赠送信息与标签的显示
        if (!TextUtils.isEmpty(data.getIsSong())) {
            if (TextUtils.equals(data.getIsSong(), "1")) {
                if (!TextUtils.isEmpty(data.getReachTime()) && TextUtils.equals(data.getReachTime(), "允许")) {
                    holder.dsbxx_layout.setVisibility(View.VISIBLE);
                } else {
                    holder.dsbxx_layout.setVisibility(View.GONE);
                }
                holder.recyler.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(data.getReachTime()) && TextUtils.equals(data.getReachTime(), "允许")) {
                    holder.dsbxx_layout.setVisibility(View.VISIBLE);
                    holder.recyler.setVisibility(View.GONE);
                } else {
                    holder.dsbxx_layout.setVisibility(View.GONE);
                    holder.recyler.setVisibility(View.GONE);
                }
            }
        }else{
            if (!TextUtils.isEmpty(data.getReachTime()) && TextUtils.equals(data.getReachTime(), "允许")) {
                holder.dsbxx_layout.setVisibility(View.VISIBLE);
                holder.recyler.setVisibility(View.GONE);
            } else {
                holder.dsbxx_layout.setVisibility(View.GONE);
                holder.recyler.setVisibility(View.GONE);
            }
        }
        //设置标签
        if (!TextUtils.isEmpty(data.getSongStr())) {
            // SongStr "a/b/c/d" yields the chips a, b and c. A lone "/" splits into an empty
            // array, so no adapter is set.
            String[] strs = data.getSongStr().split("/");
            if (strs != null && strs.length > 0) {
                List<String> label_list = new ArrayList<>();
                int num = 3;
                if (strs.length > 3) {
                    num = 3;
                } else {
                    num = strs.length;
                }
                for (int i = 0; i < num; i++) {
                    label_list.add(strs[i]);
                }
                // A new layout manager and LabeAdapter are created on every bind. The RecyclerView
                // cannot lay out its chips without the layout manager.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.recyler.setLayoutManager(linearLayoutManager);
                //实例化Adapter作为参数传递进去
                LabeAdapter labeAdapter = new LabeAdapter(activity, label_list);
                //设置Adapter
                holder.recyler.setAdapter(labeAdapter);
            }
        }
        return convertView;
    }

    private ViewHolder holder;

    class ViewHolder {
        @ViewInject(R.id.imgview)
        private ImageView imgview;  //商品图片
        @ViewInject(R.id.news_img)
        private ImageView news_img;   //新人专享
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;   //大区小区
        @ViewInject(R.id.rent_img)
        private ImageView rent_img;  //最近在玩
        @ViewInject(R.id.type_img)
        private ImageView type_img;   //安卓苹果
        @ViewInject(R.id.title_tv)
        private TextView title_tv;    //标题
        @ViewInject(R.id.vip_price_tv)
        private TextView vip_price_tv;  //会员价格
        @ViewInject(R.id.recyler)
        private RecyclerView recyler; //灰色标签
        @ViewInject(R.id.money_tv)
        private TextView money_tv;  //价格
        @ViewInject(R.id.qizu_tv)
        private TextView qizu_tv;  //多长时间起租
        @ViewInject(R.id.trading_tv)
        private TextView trading_tv;   //多少笔交易
        @ViewInject(R.id.zhzd_tv)
        private Button zhzd_tv;    //交易量达标时显示
        @ViewInject(R.id.cuowupei_bt)
        private Button cuowupei_bt;   //错误赔付
        @ViewInject(R.id.shan_bt)
        private Button shan_bt;    //商家
        @ViewInject(R.id.deposit_tv)
        private TextView deposit_tv;   //押金
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout; //赠送信息
        /**
         * Toggled opposite to zhzd_tv by the order-count threshold.
         */
        @ViewInject(R.id.qizu_ll)
        private LinearLayout qizu_ll;
    }
}
