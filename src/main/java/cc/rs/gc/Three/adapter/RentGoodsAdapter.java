/*
 * Binds a list of goods records to rows of the item_rentgoods layout. getView reuses recycled rows
 * through a ViewHolder filled by xUtils injection. It then picks the row's status label and which
 * of four action buttons and the more button appear, from the item's states, error-reparation,
 * buy-count and order-count strings. Taps are reported back by position to the callbacks set
 * through setListener, setMoreListener and setImageListener. The list is stored as given, not
 * copied.
 */
package cc.rs.gc.Three.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.R;
import cc.rs.gc.Three.response.GoodsItemData;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TextsUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 作用:我出租的游戏
 */
public class RentGoodsAdapter extends BaseAdapter {
    /**
     * A null list gives a count of zero, so getView and getItem are then never asked for a row.
     */
    private List<GoodsItemData> list = null;
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Overwritten on every getView call, so it only ever refers to the holder of the row bound
     * last.
     */
    private ViewHolder holder;
    /**
     * May stay null; every use is guarded by a null check, so taps are ignored until setListener
     * is called.
     */
    private OnClickListener onClickListener;
    private MoreOnClickListener moreOnClickListener;
    /**
     * Called without a null check when the select area is tapped, so setImageListener must be
     * called before such a tap.
     */
    private OnClickOne onClickOne;

    public RentGoodsAdapter(Activity activity, List<GoodsItemData> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is just the position, so ids shift when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsItemData item = list.get(position);
        holder = null;
        // Passing parent with false gives the inflated row the parent's layout params without
        // attaching it; the list attaches it itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rentgoods, parent, false);
            holder = new ViewHolder();
            // Fills the ViewHolder's @ViewInject fields from this row's views; the holder is kept
            // in the tag so recycled rows skip the lookups.
            x.view().inject(holder, convertView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.equals accepts null, so a null or unknown state falls through to the final
        // else instead of throwing.
        if (TextUtils.equals(item.getStates(),"1")) {
            holder.states_tv.setText("待审核");
            holder.bottom_layout.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getStates(),"5")) {//租借中
            holder.states_tv.setText("出租中");
            holder.bottom_layout.setVisibility(View.VISIBLE);
            holder.more_tv.setVisibility(View.GONE);
            if (TextUtils.equals(item.getErrorReparation(),"0")) {
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
            } else if (TextUtils.equals(item.getBuyCount(),"0")){
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
            } else {
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.GONE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(item.getStates(),"2")) {//已上架
            holder.states_tv.setText("上架成功");
            holder.bottom_layout.setVisibility(View.VISIBLE);
            holder.more_tv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getErrorReparation(),"0")) {
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
            } else {
                holder.one_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
                if (TextUtils.equals(item.getBuyCount(),"0")){
                    holder.two_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.two_tv.setVisibility(View.GONE);
                }
                // An empty order count counts as "0"; any other value must be a decimal integer
                // string or parseInt throws NumberFormatException.
                String order = TextUtils.isEmpty(item.getOrderCount())?"0":item.getOrderCount();
                // At the threshold the type 3 button is hidden: "99999" shows it, "100000" hides
                // it.
                if (Integer.parseInt(order)>=100000) {
                    holder.three_tv.setVisibility(View.GONE);
                } else {
                    holder.three_tv.setVisibility(View.VISIBLE);
                }
            }
        } else if (TextUtils.equals(item.getStates(),"0")) {//已下架
            holder.states_tv.setText("已下架");
            holder.bottom_layout.setVisibility(View.VISIBLE);
            holder.more_tv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getErrorReparation(),"0")) {
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(item.getBuyCount()) && (Integer.parseInt(item.getBuyCount())>0)) {//已经被租借过
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.GONE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.VISIBLE);
            } else {
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(item.getStates(),"3")) {// 审核无法通过
            holder.states_tv.setText("未通过");
            holder.bottom_layout.setVisibility(View.VISIBLE);
            holder.more_tv.setVisibility(View.VISIBLE);
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);
            holder.three_tv.setVisibility(View.GONE);
            holder.four_tv.setVisibility(View.GONE);
        } else {
            holder.states_tv.setText("");
            holder.bottom_layout.setVisibility(View.GONE);
            holder.error_tv.setVisibility(View.GONE);
            holder.goods_more_tv.setVisibility(View.GONE);
            holder.top_tv.setVisibility(View.GONE);
        }

        // getOpen switches the selection area on for every row; getSelect then picks the checked
        // or unchecked icon.
        if (item.getOpen()){
            holder.select_layout.setVisibility(View.VISIBLE);
        } else {
            holder.select_layout.setVisibility(View.GONE);
        }

        if (item.getSelect()) {
            holder.select_img.setImageResource(R.mipmap.gl_yes_select);
        } else {
            holder.select_img.setImageResource(R.mipmap.gl_no_select);
        }
        // Listeners are reattached on each bind so a recycled row reports its current position,
        // not the one it was first built for.
        holder.select_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onClickOne.onClick(position);
            }
        });

        // The badge shows for any value other than exactly "0", including null or empty.
        if (TextUtils.equals(item.getErrorReparation(),"0")) {//租赁无责赔付
            holder.error_tv.setVisibility(View.GONE);
        } else {
            holder.error_tv.setVisibility(View.VISIBLE);
        }

        // Shown whenever buy count is not exactly "0", so a null or empty buy count also shows it.
        if (TextUtils.equals(item.getBuyCount(),"0")) {//被租借过
            holder.goods_more_tv.setVisibility(View.GONE);
        } else {
            holder.goods_more_tv.setVisibility(View.VISIBLE);
        }

        // Uses the same 100000 threshold as the state "2" branch: at or above it the top badge
        // replaces the order-count layout, so exactly one of them is visible.
        String order = TextUtils.isEmpty(item.getOrderCount())?"0":item.getOrderCount();
        if (Integer.parseInt(order)>=100000) {
            holder.top_tv.setVisibility(View.VISIBLE);
            holder.goods_rent_num_layout.setVisibility(View.GONE);
        } else {
            holder.top_tv.setVisibility(View.GONE);
            holder.goods_rent_num_layout.setVisibility(View.VISIBLE);
        }
        holder.rent_num_tv.setText(order);

        // An empty product number still shows the label prefix, so the row keeps its layout.
        holder.goods_number_tv.setText(TextUtils.isEmpty(item.getProductNumber())?"商品编号：":"商品编号："+item.getProductNumber());

        // The description goes through StringFilter first and ToDBC second; an empty description
        // skips both.
        holder.description_tv.setText(TextUtils.isEmpty(item.getDescription())?"":
                TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        holder.qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName())?"":item.getGameClassName());
        // The hour and yuan suffixes are added only to non-empty values, so a missing value shows
        // as blank rather than a bare unit.
        holder.buy_number_tv.setText(TextUtils.isEmpty(item.getQZTime())?"":item.getQZTime()+"小时");
        holder.bail_tv.setText(TextUtils.isEmpty(item.getBail())?"":item.getBail()+"元");
        holder.price_tv.setText(TextUtils.isEmpty(item.getPrice())?"0":item.getPrice());
        holder.game_account_tv.setText(TextUtils.isEmpty(item.getAccountNumber())?"游戏账号：":"游戏账号："+item.getAccountNumber());

        // Only the exact string "允许" shows the layout; null or any other text hides it.
        if (TextUtils.equals(item.getReachTime(),"允许")) {// 是否允许到点下线
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            holder.dsbxx_layout.setVisibility(View.GONE);
        }

        // Loads the game image with loading_pic while loading and default_no_pic as the fallback.
        ImageLoaderUtils.getInstance(activity).loadImage(item.getGameImg(),
                ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), holder.image);

        // The four action buttons report codes 1 to 4 to the same callback, in the order one_tv,
        // two_tv, three_tv, four_tv.
        holder.one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClickListener!=null) {
                    onClickListener.onClickListener(position,1);
                }
            }
        });

        holder.two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClickListener!=null) {
                    onClickListener.onClickListener(position,2);
                }
            }
        });

        holder.three_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClickListener!=null) {
                    onClickListener.onClickListener(position,3);
                }
            }
        });
        holder.four_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClickListener!=null) {
                    onClickListener.onClickListener(position,4);
                }
            }
        });

        // Passes the raw state string, so the receiver can tell states apart without reading the
        // list itself.
        holder.more_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (moreOnClickListener!=null) {
                    moreOnClickListener.onClickListener(position,item.getStates());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;// 上架状态
        @ViewInject(R.id.goods_number_tv)
        private TextView goods_number_tv;//商品编号
        @ViewInject(R.id.description_tv)
        private TextView description_tv;//简介
        @ViewInject(R.id.buy_number_tv)
        private TextView buy_number_tv;//请走时间
        @ViewInject(R.id.bail_tv)
        private TextView bail_tv;//押金
        @ViewInject(R.id.game_account_tv)
        private TextView game_account_tv;//游戏账号
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;//区服
        @ViewInject(R.id.rent_num_tv)
        private TextView rent_num_tv;//出租订单数
        @ViewInject(R.id.price_tv)
        private TextView price_tv;//价格
        @ViewInject(R.id.bottom_layout)
        private LinearLayout bottom_layout;
        @ViewInject(R.id.goods_rent_num_layout)
        private LinearLayout goods_rent_num_layout;//出租订单数据
        @ViewInject(R.id.one_tv)
        private TextView one_tv;//下架
        @ViewInject(R.id.two_tv)
        private TextView two_tv;//修改
        @ViewInject(R.id.three_tv)
        private TextView three_tv;//上架
        @ViewInject(R.id.four_tv)
        private TextView four_tv;//删除
        @ViewInject(R.id.more_tv)
        private TextView more_tv;//更多
        @ViewInject(R.id.error_tv)
        private TextView error_tv;//无责
        @ViewInject(R.id.top_tv)
        private TextView top_tv;//置顶
        @ViewInject(R.id.goods_more_tv)
        private TextView goods_more_tv;//修改了
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;//定时自动下线
        @ViewInject(R.id.select_layout)
        private RelativeLayout select_layout;
        @ViewInject(R.id.select_img)
        private ImageView select_img;
    }

    /**
     * Receives the row position and the 1 to 4 code of the tapped action button.
     */
    public interface OnClickListener{
        void onClickListener(int position,int type);
    }

    public void setListener(OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }

    /**
     * Receives the row position and the item's state string at the time of the tap.
     */
    public interface MoreOnClickListener{
        void onClickListener(int position,String states);
    }

    public void setMoreListener(MoreOnClickListener moreOnClickListener){
        this.moreOnClickListener=moreOnClickListener;
    }

    /**
     * Sets the callback for taps on a row's select area; it gets only the position.
     */
    public void setImageListener(OnClickOne onClickOne){
        this.onClickOne=onClickOne;
    }
}
