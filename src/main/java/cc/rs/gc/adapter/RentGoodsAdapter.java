/*
 * Renders a seller's GoodsItemData listings in a ListView. For each item it picks a status label
 * and decides which of four action buttons and a more button appear, based on the state code, the
 * errorReparation flag, the buy count and the order count. Each getView call then fills the text
 * fields, loads the game image with Glide and rebinds every listener. Action buttons report a
 * fixed code 1 to 4 to OnClickListener, the more button passes the state string to
 * MoreOnClickListener, and the selection area passes the position to the OnIntClick set by
 * setImageListener.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentGoodsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<GoodsItemData> list = null;
    /**
     * Shared scratch reference reassigned on every getView; it ends up pointing to the holder of
     * the row bound last.
     */
    private ViewHolder holder;
    private Activity activity;
    /**
     * Receives taps on the four action buttons as (position, code), with codes 1 to 4 matching
     * one_tv to four_tv.
     */
    private OnClickListener onClickListener;
    /**
     * Called directly with the position when a selection area is tapped, so it must be set through
     * setImageListener before rows can be tapped.
     */
    private OnIntClick onClickOne;
    /**
     * Receives taps on the more button with the row position and the item's state string.
     */
    private MoreOnClickListener moreOnClickListener;

    public RentGoodsAdapter(Activity activity, List<GoodsItemData> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsItemData item = list.get(i);
        holder = null;
        if (view == null) {
            // Inflating against the parent with attachToRoot false keeps the root's layout
            // attributes from item_rentgoods without adding the view to the list.
            view = mInflater.inflate(R.layout.item_rentgoods, viewGroup, false);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // State codes are compared as strings with TextUtils.equals, which treats null as unequal
        // to any literal, so a null state falls through to the final else branch.
        if (TextUtils.equals(item.getStates(), "1")) {//待审核
            holder.states_tv.setText("待审核");
            // This branch hides only the bar and leaves the individual button visibilities as they
            // were.
            holder.bottom_layout.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getStates(), "5")) {//出租中
            holder.states_tv.setText("出租中");
            holder.bottom_layout.setVisibility(View.VISIBLE);
            // For state "5" the more button is hidden; the action buttons then depend on
            // errorReparation and buyCount.
            holder.more_tv.setVisibility(View.GONE);
            // An errorReparation of "0" shows only button 1; otherwise button 2 shows only when
            // buyCount is exactly "0".
            if (TextUtils.equals(item.getErrorReparation(), "0")) {
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
            } else {
                // When buyCount is not "0", all four buttons are hidden.
                if (TextUtils.equals(item.getBuyCount(), "0")) {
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
            }
        } else if (TextUtils.equals(item.getStates(), "2")) {//上架成功
            holder.states_tv.setText("上架成功");
            holder.bottom_layout.setVisibility(View.VISIBLE);
            // State "2" shows the more button, and when errorReparation is not "0" buttons 2 and 3
            // are decided independently.
            holder.more_tv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getErrorReparation(), "0")) {
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
            } else {
                holder.one_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
                if (TextUtils.equals(item.getBuyCount(), "0")) {
                    holder.two_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.two_tv.setVisibility(View.GONE);
                }
                // An empty or null order count is treated as 0; button 3 hides at 100000 or more,
                // so "250" shows it and "100000" hides it.
                String s = TextUtils.isEmpty(item.getOrderCount()) ? "0" : item.getOrderCount();
                int i1 = Integer.parseInt(s);
                if (i1 >= 100000) {
                    holder.three_tv.setVisibility(View.GONE);
                } else {
                    holder.three_tv.setVisibility(View.VISIBLE);
                }
            }
        } else if (TextUtils.equals(item.getStates(), "0")) {//已下架
            holder.states_tv.setText("已下架");
            holder.bottom_layout.setVisibility(View.VISIBLE);
            holder.more_tv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getErrorReparation(), "0")) {
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.three_tv.setVisibility(View.GONE);
                holder.four_tv.setVisibility(View.GONE);
            } else {
                // Unlike the string compare in other states, buyCount is parsed here: a positive
                // count shows only button 4, while empty, "0" or a negative value shows only
                // button 2.
                if (!TextUtils.isEmpty(item.getBuyCount()) && Integer.parseInt(item.getBuyCount()) > 0) {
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
            }
        } else if (TextUtils.equals(item.getStates(), "3")) {//未通过
            holder.states_tv.setText("未通过");
            holder.bottom_layout.setVisibility(View.VISIBLE);
            // For state "3" only the more button remains; all four action buttons are hidden.
            holder.more_tv.setVisibility(View.VISIBLE);
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);
            holder.three_tv.setVisibility(View.GONE);
            holder.four_tv.setVisibility(View.GONE);
        } else {
            // Any other state code, including null, clears the label and hides the bar and three
            // badges; the checks below then set the badge visibilities again.
            holder.states_tv.setText("");
            holder.bottom_layout.setVisibility(View.GONE);
            holder.error_tv.setVisibility(View.GONE);
            holder.goods_more_tv.setVisibility(View.GONE);
            holder.top_tv.setVisibility(View.GONE);
        }
        // getOpen decides whether the selection area shows at all; getSelect only picks its
        // checked or unchecked icon.
        if (item.getOpen()) {
            holder.select_layout.setVisibility(View.VISIBLE);
        } else {
            holder.select_layout.setVisibility(View.GONE);
        }
        if (item.getSelect()) {
            holder.select_img.setImageResource(R.mipmap.gl_yes_select);
        } else {
            holder.select_img.setImageResource(R.mipmap.gl_no_select);
        }
        // The handler captures the position i and is replaced on every bind, so a recycled row
        // reports its current position.
        holder.select_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                onClickOne.onClick(i);
            }
        });
        // These badge checks run for every state, after the state branches, so they set the final
        // visibility of error_tv, goods_more_tv and top_tv.
        if (TextUtils.equals(item.getErrorReparation(), "0")) {
            holder.error_tv.setVisibility(View.GONE);
        } else {
            holder.error_tv.setVisibility(View.VISIBLE);
        }
        // goods_more_tv appears whenever buyCount is anything but the exact string "0", including
        // null or empty.
        if (TextUtils.equals(item.getBuyCount(), "0")) {
            holder.goods_more_tv.setVisibility(View.GONE);
        } else {
            holder.goods_more_tv.setVisibility(View.VISIBLE);
        }
        String nums = TextUtils.isEmpty(item.getOrderCount()) ? "0" : item.getOrderCount();
        int rent_num = Integer.parseInt(nums);
        // At 100000 orders or more, top_tv takes the place of the rental count block; rent_num_tv
        // is still filled with the count either way.
        if (rent_num >= 100000) {
            holder.top_tv.setVisibility(View.VISIBLE);
            holder.goods_rent_num_layout.setVisibility(View.GONE);
        } else {
            holder.top_tv.setVisibility(View.GONE);
            holder.goods_rent_num_layout.setVisibility(View.VISIBLE);
        }
        holder.rent_num_tv.setText(nums);
        // Empty fields fall back to a bare label prefix, an empty string or, for the price, "0",
        // so text left from a recycled row is always overwritten.
        holder.goods_number_tv.setText(TextUtils.isEmpty(item.getProductNumber()) ? "商品编号：" : "商品编号：" + item.getProductNumber());
        // The description goes through StringFilter first and ToDBC second before it is shown.
        holder.description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        holder.qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());
        // Unit suffixes are appended only when the value is present, so an empty value shows
        // nothing rather than a lone unit.
        holder.buy_number_tv.setText(TextUtils.isEmpty(item.getQZTime()) ? "" : item.getQZTime() + "小时");
        holder.bail_tv.setText(TextUtils.isEmpty(item.getBail()) ? "" : item.getBail() + "元");
        holder.price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice());
        holder.game_account_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "游戏账号：" : "游戏账号：" + item.getAccountNumber());
        // dsbxx_layout shows only when getReachTime equals that exact literal; any other value,
        // null included, hides it.
        if (TextUtils.equals(item.getReachTime(), "允许")) {
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        } else {
            holder.dsbxx_layout.setVisibility(View.GONE);
        }
        Glide.with(activity).load(item.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        // Each action button reports a fixed code, 1 to 4, with the row position; taps are dropped
        // while no OnClickListener is set.
        holder.one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(i, 1);
                }
            }
        });
        holder.two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(i, 2);
                }
            }
        });
        holder.three_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(i, 3);
                }
            }
        });
        holder.four_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(i, 4);
                }
            }
        });
        holder.more_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (moreOnClickListener != null) {
                    // The state is read from the captured item at tap time and passed unchanged,
                    // so a null state arrives as null.
                    moreOnClickListener.onClickListener(i, item.getStates());
                }
            }
        });
        return view;
    }

    /**
     * The listener field is looked up when a button is tapped, so a listener set here also applies
     * to rows already on screen.
     */
    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setMoreListener(MoreOnClickListener moreOnClickListener) {
        this.moreOnClickListener = moreOnClickListener;
    }

    public void setImageListener(OnIntClick onClickOne) {
        this.onClickOne = onClickOne;
    }

    class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.one_tv)
        private TextView one_tv;
        @ViewInject(R.id.two_tv)
        private TextView two_tv;
        @ViewInject(R.id.three_tv)
        private TextView three_tv;
        @ViewInject(R.id.four_tv)
        private TextView four_tv;
        @ViewInject(R.id.more_tv)
        private TextView more_tv;
        @ViewInject(R.id.bottom_layout)
        private LinearLayout bottom_layout;
        @ViewInject(R.id.error_tv)
        private TextView error_tv;
        @ViewInject(R.id.goods_more_tv)
        private TextView goods_more_tv;
        @ViewInject(R.id.top_tv)
        private TextView top_tv;
        @ViewInject(R.id.rent_num_tv)
        private TextView rent_num_tv;
        @ViewInject(R.id.goods_number_tv)
        private TextView goods_number_tv;
        @ViewInject(R.id.description_tv)
        private TextView description_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.buy_number_tv)
        private TextView buy_number_tv;
        @ViewInject(R.id.bail_tv)
        private TextView bail_tv;
        @ViewInject(R.id.price_tv)
        private TextView price_tv;
        @ViewInject(R.id.game_account_tv)
        private TextView game_account_tv;
        @ViewInject(R.id.select_layout)
        private RelativeLayout select_layout;
        @ViewInject(R.id.select_img)
        private ImageView select_img;
        @ViewInject(R.id.goods_rent_num_layout)
        private LinearLayout goods_rent_num_layout;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
    }

    public interface OnClickListener {
        /**
         * type is the button code, 1 to 4, matching one_tv, two_tv, three_tv and four_tv.
         */
        void onClickListener(int i, int type);
    }

    public interface MoreOnClickListener {
        /**
         * user_type receives the item's state code string exactly as getStates returns it.
         */
        void onClickListener(int i, String user_type);
    }

}
