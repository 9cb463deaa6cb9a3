/*
 * Binds a list of rental orders to list rows, one row per RentProduct. getView turns each order's
 * state code, and whether the current user created the order or filed its complaint, into a status
 * label and up to two action buttons. The numeric action type chosen for each button is stored on
 * the RentProduct itself. The click handlers read that type back at click time and pass it, with
 * the row position, to the single callback registered through setListener.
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
import android.widget.TextView;

import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.response.RentProduct;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.utils.TextsUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A plain BaseAdapter whose views are recycled through a ViewHolder kept in each row view's tag.
 */
public class RentOrderNewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<RentProduct> list;
    /**
     * Kept as a field but used like a local: getView resets and reassigns it on every call, so no
     * value carries over between rows.
     */
    private ViewHolder holder = null;
    private Activity activity;


    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes to it show
     * up on the next refresh.
     */
    public RentOrderNewAdapter(Activity activity, List<RentProduct> list) {

        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is captured as final so the click listeners created below refer to this row's
        // order.
        final RentProduct item = list.get(position);
        holder = null;
        // New rows inflate the layout once and let xUtils inject the annotated holder fields;
        // recycled rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rentordernew, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch must set the visibility of isme_tv, one_tv and two_tv itself, because a
        // recycled row still shows whatever the previous order left. Only the buttons left visible
        // get a click type assigned; a hidden button keeps whatever type the item already had.
        if (TextUtils.equals(item.getStates(), "3")) {
            //出租中
            holder.states_tv.setText("出租中");
            // Ownership is tested by comparing the stored user id with the lower-cased order
            // creator. The creator sees only a cancel button (type 1); anyone else gets
            // block-renter (type 2) and request-after-sales (type 3).
            if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy().toLowerCase())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
                holder.isme_tv.setText("我下的单");
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.one_tv.setText("退单");
                item.setOneclickType(1);
            } else {
                //不是下单人
                holder.isme_tv.setVisibility(View.GONE);
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.one_tv.setText("拉黑租客");
                holder.two_tv.setText("申请售后");
                item.setOneclickType(2);
                item.setTwoclickType(3);
            }
        } else if (TextUtils.equals(item.getStates(), "8")) {
            //售后中
            holder.isme_tv.setVisibility(View.GONE);
            // Here the complaint user is compared without lower-casing. The complainant sees only
            // view-progress (type 5).
            if (TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                holder.states_tv.setText("售后中");
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.one_tv.setText("查看进度");
                item.setOneclickType(5);
            } else {
                holder.states_tv.setText("被售后中");
                holder.two_tv.setVisibility(View.VISIBLE);
                // On the complained-against side the order creator gets no block button, while
                // other users can block the renter (type 2).
                if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy().toLowerCase())) {
                    holder.one_tv.setVisibility(View.GONE);
                } else {
                    holder.one_tv.setVisibility(View.VISIBLE);
                    holder.one_tv.setText("拉黑租客");
                    item.setOneclickType(2);
                }
                // An empty or zero reply count offers handle-now (type 4); a positive count offers
                // view-progress (type 8). For example, "2" gives type 8, and "" or "0" gives type
                // 4. A non-empty count must parse as an integer.
                if (!TextUtils.isEmpty(item.getComplainReplyCount()) && Integer.parseInt(item.getComplainReplyCount()) > 0) {
                    holder.two_tv.setText("查看进度");
                    item.setTwoclickType(8);
                } else {
                    holder.two_tv.setText("立即处理");
                    item.setTwoclickType(4);
                }
            }
        } else if (TextUtils.equals(item.getStates(), "11")) {
            //冻结中
            holder.states_tv.setText("冻结中");
            // Frozen orders offer no actions; only the creator marker may appear.
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);
            if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy().toLowerCase())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
                holder.isme_tv.setText("我下的单");
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(item.getStates(), "7")) {
            //退单
            holder.states_tv.setText("退单");
            // Returned orders always show view-details (type 6); non-creators also get
            // block-renter (type 2).
            if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy().toLowerCase())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
                holder.isme_tv.setText("我下的单");
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setText("查看详情");
                item.setTwoclickType(6);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.one_tv.setText("拉黑租客");
                holder.two_tv.setText("查看详情");
                item.setOneclickType(2);
                item.setTwoclickType(6);
            }
        } else if (TextUtils.equals(item.getStates(), "5")) {
            //出租完成
            holder.states_tv.setText("出租完成");
            if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy().toLowerCase())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
                holder.isme_tv.setText("我下的单");
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.GONE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
                // The update timestamp is reshaped before comparison: "T" becomes two spaces and
                // everything from the first dot is cut off, dropping the fractional seconds. When
                // TestUtils.isEndTime returns true, after-sales is offered besides blocking;
                // otherwise only blocking is.
                boolean totalEndTime = TestUtils.isEndTime(item.getOrderUpdateDate().replace("T", "  ").split("\\.")[0], item.getServerTime());
                if (totalEndTime) {
                    holder.one_tv.setVisibility(View.VISIBLE);
                    holder.one_tv.setText("拉黑租客");
                    item.setOneclickType(2);
                    holder.two_tv.setVisibility(View.VISIBLE);
                    holder.two_tv.setText("申请售后");
                    item.setTwoclickType(3);
                } else {
                    holder.one_tv.setVisibility(View.VISIBLE);
                    holder.two_tv.setVisibility(View.GONE);
                    holder.one_tv.setText("拉黑租客");
                    item.setOneclickType(2);
                }
            }
        } else if (TextUtils.equals(item.getStates(), "9")) {
            //售后完成
            holder.isme_tv.setVisibility(View.GONE);
            // Mirrors the state "8" split: the complainant gets view-result (type 9); the other
            // party gets view-result (type 7), plus block-renter (type 2) unless they created the
            // order.
            if (TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                holder.states_tv.setText("售后完成");
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setText("查看结果");
                item.setTwoclickType(9);
            } else {
                holder.states_tv.setText("被售后完成");
                holder.two_tv.setVisibility(View.VISIBLE);
                if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy().toLowerCase())) {
                    holder.one_tv.setVisibility(View.GONE);
                } else {
                    holder.one_tv.setVisibility(View.VISIBLE);
                    holder.one_tv.setText("拉黑租客");
                    item.setOneclickType(2);
                }
                holder.two_tv.setText("查看结果");
                item.setTwoclickType(7);
            }
        } else if (TextUtils.equals(item.getStates(), "6")) {
            //冻结处理完成
            holder.states_tv.setText("冻结处理完成");
            // Same layout and types as the returned-order state "7".
            if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy().toLowerCase())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
                holder.isme_tv.setText("我下的单");
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setText("查看详情");
                item.setTwoclickType(6);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.one_tv.setText("拉黑租客");
                holder.two_tv.setText("查看详情");
                item.setOneclickType(2);
                item.setTwoclickType(6);
            }
        } else {
            //其他
            holder.states_tv.setText("");
            holder.isme_tv.setVisibility(View.GONE);
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);
        }

        //不允许时隐藏
        if (TextUtils.equals("不允许", item.getNotOffline())) {
            holder.dsbxx_layout.setVisibility(View.GONE);
        } else {
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        }

        // Empty fields fall back to the bare label, or to an empty string, so recycled rows never
        // keep an old order's text.
        holder.account_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "游戏账号：" : "游戏账号：" + item.getAccountNumber());
        holder.order_number_tv.setText(TextUtils.isEmpty(item.getOrderformID()) ? "订单编号：" : "订单编号：" + item.getOrderformID());
        holder.description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        holder.qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());
        // A missing deposit is shown as zero rather than blank.
        holder.bail_tv.setText(TextUtils.isEmpty(item.getBail()) ? "（含押金0元）" : "（含押金" + item.getBail() + "元）");
        holder.order_time_tv.setText(TextUtils.isEmpty(item.getOrderTimeLength()) ? "" : item.getOrderTimeLength() + "小时");

        holder.money_tv.setText("¥" + item.getShouldRMB());

        // The time line depends on state. Renting shows remaining time from the update date,
        // server time and length. After-sales states "8" and "9" show time used up to the
        // complaint. All other states show an end time derived from the create date and length.
        if (TextUtils.equals(item.getStates(), "3")) {
            holder.over_time_tv.setText("剩余时间：" + TestUtils.getZuhaoTime(item.getOrderUpdateDate(), item.getServerTime(), item.getOrderTimeLength()));
        } else if (TextUtils.equals(item.getStates(), "8") || TextUtils.equals(item.getStates(), "9")) {
            //售后
            holder.over_time_tv.setText("已使用：" + TestUtils.getUserTime(item.getComplainTime(), item.getCreateDate(), item.getOrderTimeLength()));
        } else {
            //订单结束时间
            if (!TextUtils.isEmpty(item.getCreateDate())) {
                // Uses the same "T"-to-two-spaces and drop-after-dot reshaping as the order time
                // below.
                String createTime = item.getCreateDate().replace("T", "  ").split("\\.")[0];
                holder.over_time_tv.setText("结束时间：" + TestUtils.endTime(createTime, item.getOrderTimeLength()));
            } else {
                holder.over_time_tv.setText("结束时间：");
            }
        }

        if (!TextUtils.isEmpty(item.getCreateDate())) {
            // For example, an ISO-style stamp with milliseconds turns into date, two spaces, time,
            // and no fraction.
            String createDate = item.getCreateDate().replace("T", "  ").split("\\.")[0];
            holder.pay_order_time_tv.setText("下单时间：" + createDate);
        } else {
            holder.pay_order_time_tv.setText("下单时间：");
        }

        // Uses the loading and default-missing images as the placeholder and failure images for
        // the game picture.
        ImageLoaderUtils.getInstance(activity).loadImage(item.getGameImg(), ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), holder.image);

        // A new listener is attached on each bind, so a recycled view never fires for its old
        // position. The type is read from the item when clicked, so it reflects the latest bind.
        holder.one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Clicks are silently ignored until a listener has been registered.
                if (onClickListener != null) {
                    onClickListener.onClickListener(position, item.getOneclickType());
                }
            }
        });
        holder.two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position, item.getTwoclickType());
                }
            }
        });

        return convertView;
    }


    /**
     * There is only one callback for the whole adapter, and it is null until setListener is
     * called.
     */
    private OnClickListener onClickListener;

    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the row position and the action type code (1 to 9) assigned in getView; the
     * receiver decides what each code does.
     */
    public interface OnClickListener {
        void onClickListener(int position, int type);
    }


    class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;

        @ViewInject(R.id.isme_tv)
        private TextView isme_tv;

        @ViewInject(R.id.states_tv)
        private TextView states_tv;

        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;

        @ViewInject(R.id.account_tv)
        private TextView account_tv;

        @ViewInject(R.id.order_number_tv)
        private TextView order_number_tv;

        @ViewInject(R.id.description_tv)
        private TextView description_tv;

        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;

        @ViewInject(R.id.bail_tv)
        private TextView bail_tv;

        @ViewInject(R.id.order_time_tv)
        private TextView order_time_tv;

        @ViewInject(R.id.pay_order_time_tv)
        private TextView pay_order_time_tv;

        @ViewInject(R.id.money_tv)
        private TextView money_tv;

        @ViewInject(R.id.over_time_tv)
        private TextView over_time_tv;

        @ViewInject(R.id.one_tv)
        private TextView one_tv;

        @ViewInject(R.id.two_tv)
        private TextView two_tv;

    }

}
