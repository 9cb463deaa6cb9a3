/*
 * Binds RentProduct orders to rows showing status, game account, order number, description, server
 * name, deposit, rented hours, price and timing. For each row getView derives the status label and
 * the text and visibility of two action buttons. These depend on the state code, on whether the
 * current user created the order and on whether they filed the complaint, and the matching action
 * codes are written onto the item itself. The two button listeners read those codes back at click
 * time and pass them, with the row position, to the OnClickListener set through setListener. That
 * listener decides what each code does.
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

import cc.rs.gc.R;
import cc.rs.gc.response.RentProduct;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.TimeUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RentOrderNewAdapter extends BaseAdapter {


    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call; it only refers to the row being bound during that call.
     */
    private ViewHolder holder;
    private List<RentProduct> list = null;
    private OnClickListener onClickListener;


    public RentOrderNewAdapter(Activity activity, List<RentProduct> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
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
        final RentProduct item = list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflating with the parent and false lets the row take layout parameters from the
            // list without attaching it twice.
            convertView = mInflater.inflate(R.layout.item_rentordernew, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The creator sees a my-order badge and a single cancel button (action 1); anyone else
        // gets block-renter (action 2) and apply-for-after-sale (action 3). Ownership is tested by
        // lowercasing getOrderCreateBy and comparing it with Constant.UserID, so the creator field
        // must be non-null in every state that tests it.
        if (TextUtils.equals(item.getStates(), "3")) {//出租中订单

            holder.states_tv.setText("出租中");


            if (TextUtils.equals(Constant.UserID, item.getOrderCreateBy().toLowerCase())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
                holder.isme_tv.setText("我下的单");
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.one_tv.setText("退单");
                item.setOneclickType(1);

            } else {
                holder.isme_tv.setVisibility(View.GONE);
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.VISIBLE);

                holder.one_tv.setText("拉黑租客");
                holder.two_tv.setText("申请售后");

                item.setOneclickType(2);
                item.setTwoclickType(3);
            }

        } else if (TextUtils.equals(item.getStates(), "8")) {//售后中

            // State "8" splits on whether the current user filed the complaint; unlike the creator
            // test, the complaint user is compared without lowercasing.
            holder.isme_tv.setVisibility(View.GONE);

            // The side that did not complain always sees the second button; only a non-creator
            // also gets block-renter on the first.
            if (!TextUtils.equals(item.getComplainUser(), Constant.UserID)) {

                holder.states_tv.setText("被售后中");

                holder.two_tv.setVisibility(View.VISIBLE);

                if (TextUtils.equals(Constant.UserID, item.getOrderCreateBy().toLowerCase())) {
                    holder.one_tv.setVisibility(View.GONE);

                } else {
                    holder.one_tv.setVisibility(View.VISIBLE);
                    holder.one_tv.setText("拉黑租客");

                    item.setOneclickType(2);
                }

                // When present, the reply count must be numeric text. An empty value or "0" gives
                // handle-now (action 4), while "2" gives view-progress (action 8).
                if (!TextUtils.isEmpty(item.getComplainReplyCount()) && Integer.parseInt(item.getComplainReplyCount()) > 0) {
                    holder.two_tv.setText("查看进度");
                    item.setTwoclickType(8);
                } else {
                    holder.two_tv.setText("立即处理");
                    item.setTwoclickType(4);
                }

            } else {

                // The complainant only gets view-progress on the first button (action 5).
                holder.states_tv.setText("售后中");

                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.GONE);
                holder.one_tv.setText("查看进度");
                item.setOneclickType(5);
            }
        } else if (TextUtils.equals(item.getStates(), "11")) {//冻结中订单

            // Frozen orders show no action buttons; only the my-order badge may appear.
            holder.states_tv.setText("冻结中");

            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);

            if (TextUtils.equals(Constant.UserID, item.getOrderCreateBy().toLowerCase())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
                holder.isme_tv.setText("我下的单");
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }

        } else if (TextUtils.equals(item.getStates(), "7")) {//退单订单

            // Cancelled orders offer view-details (action 6) on the second button to everyone,
            // plus block-renter for non-creators.
            holder.states_tv.setText("退单");

            if (TextUtils.equals(Constant.UserID, item.getOrderCreateBy().toLowerCase())) {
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


        } else if (TextUtils.equals(item.getStates(), "5")) {//出租完成
            holder.states_tv.setText("出租完成");
            if (TextUtils.equals(Constant.UserID, item.getOrderCreateBy().toLowerCase())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
                holder.isme_tv.setText("我下的单");
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.GONE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);

                // The update timestamp is turned into display form: "yyyy-MM-ddTHH:mm:ss.SSS"
                // becomes "yyyy-MM-dd  HH:mm:ss", with the T replaced by two spaces and everything
                // from the first dot dropped. TimeUtils.isEndTime compares it with the server
                // time; when it returns true, apply-for-after-sale (action 3) is offered beside
                // block-renter.
                String time = item.getOrderUpdateDate().replace("T", "  ").split("\\.")[0];
                if (TimeUtils.isEndTime(time, item.getServerTime())) {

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

        } else if (TextUtils.equals(item.getStates(), "9")) {//售后完成


            // Mirrors state "8": the non-complainant sees view-result as action 7 and the
            // complainant as action 9, so the listener can tell the two viewpoints apart.
            holder.isme_tv.setVisibility(View.GONE);

            if (!TextUtils.equals(item.getComplainUser(), Constant.UserID)) {

                holder.states_tv.setText("被售后完成");

                holder.two_tv.setVisibility(View.VISIBLE);

                if (TextUtils.equals(Constant.UserID, item.getOrderCreateBy().toLowerCase())) {
                    holder.one_tv.setVisibility(View.GONE);

                } else {
                    holder.one_tv.setVisibility(View.VISIBLE);
                    holder.one_tv.setText("拉黑租客");

                    item.setOneclickType(2);
                }

                holder.two_tv.setText("查看结果");
                item.setTwoclickType(7);
            } else {

                holder.states_tv.setText("售后完成");

                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setText("查看结果");
                item.setTwoclickType(9);

            }

        } else if (TextUtils.equals(item.getStates(), "6")) {//冻结处理完成
            // Behaves like cancelled orders: view-details (action 6) for all, and block-renter for
            // non-creators.
            holder.states_tv.setText("冻结处理完成");


            if (TextUtils.equals(Constant.UserID, item.getOrderCreateBy().toLowerCase())) {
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
            // Unknown state codes clear the label and hide the badge and both buttons, so a
            // recycled row shows nothing from its previous order.
            holder.states_tv.setText("");
            holder.isme_tv.setVisibility(View.GONE);
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);
        }


        // Empty account or order number fields still print their prefix label.
        holder.account_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "游戏账号：" : "游戏账号：" + item.getAccountNumber());
        holder.order_number_tv.setText(TextUtils.isEmpty(item.getOrderformID()) ? "订单编号：" : "订单编号：" + item.getOrderformID());

        String description = item.getDescription();
        // The description passes through TextsUtils.StringFilter and then ToDBC before display;
        // empty text skips both.
        holder.description_tv.setText(TextUtils.isEmpty(description) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(description)));

        holder.qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());


        // A missing deposit is shown as zero yuan rather than left blank.
        holder.bail_tv.setText(TextUtils.isEmpty(item.getBail()) ? "（含押金0元）" : "（含押金" + item.getBail() + "元）");//押金
        holder.order_time_tv.setText(TextUtils.isEmpty(item.getOrderTimeLength()) ? "" : item.getOrderTimeLength() + "小时");

        holder.money_tv.setText("¥" + item.getShouldRMB());


        // The time line depends on state: remaining time for active rentals, time already used for
        // states "8" and "9", and otherwise an end time computed by TimeUtils.endTime from the
        // creation time and the rented hours.
        if (TextUtils.equals(item.getStates(), "3")) {
            //剩余时间 出租中
            holder.over_time_tv.setText("剩余时间：" + TimeUtils.getZuhaoTime(item.getOrderUpdateDate(), item.getServerTime(), item.getOrderTimeLength()));

        } else if (TextUtils.equals(item.getStates(), "8") || TextUtils.equals(item.getStates(), "9")) {
            //售后中 售后完成 使用时间
            holder.over_time_tv.setText("已使用：" + TimeUtils.getUserTime(item.getComplainTime(), item.getCreateDate(), item.getOrderTimeLength()));

        } else {
            // An empty creation date leaves only the label and skips the string conversion.
            if (!TextUtils.isEmpty(item.getCreateDate())) {
                String time = item.getCreateDate().replace("T", "  ").split("\\.")[0];
                holder.over_time_tv.setText("结束时间：" + TimeUtils.endTime(time,item.getOrderTimeLength()));
            }else{
                holder.over_time_tv.setText("结束时间：");
            }


        }

        // Order time uses the same T-to-two-spaces and fraction-cutting conversion as the other
        // timestamps.
        if (!TextUtils.isEmpty(item.getCreateDate())) {
            String time = item.getCreateDate().replace("T", "  ").split("\\.")[0];
            holder.pay_order_time_tv.setText("下单时间：" + time);
        }else{
            holder.pay_order_time_tv.setText("下单时间：");
        }


        // dsbxx_layout is hidden only when NotOffline is exactly "不允许"; any other value, including
        // null, shows it.
        if (TextUtils.equals("不允许", item.getNotOffline())) {
            holder.dsbxx_layout.setVisibility(View.GONE);
        } else {
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        }

        Glide.with(activity).load(item.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);


        // New listeners are set on every bind so a recycled row reports its current position. The
        // action code is read from the item when clicked, so it reflects the latest bind, and
        // clicks do nothing while no listener is set.
        holder.one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position, item.getOneclickType());
                }
            }
        });
        holder.two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position, item.getTwoclickType());
                }
            }
        });
        return convertView;
    }


    /**
     * Filled by xUtils injection from item_rentordernew; one_tv and two_tv are the two action
     * buttons whose codes are stored on the item.
     */
    class ViewHolder {
        @ViewInject(R.id.isme_tv)
        private TextView isme_tv;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.one_tv)
        private TextView one_tv;
        @ViewInject(R.id.two_tv)
        private TextView two_tv;

        @ViewInject(R.id.image)
        private ImageView image;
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
        @ViewInject(R.id.money_tv)
        private TextView money_tv;
        @ViewInject(R.id.over_time_tv)
        private TextView over_time_tv;
        @ViewInject(R.id.pay_order_time_tv)
        private TextView pay_order_time_tv;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
    }

    /**
     * Clicks read this field when they happen, so rows already bound use whichever listener was
     * set most recently.
     */
    public void setListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * type is one of the codes getView stores on the item: 1 cancel, 2 block renter, 3 apply for
     * after-sale, 4 handle now, 5 and 8 view progress, 6 view details, 7 and 9 view result.
     */
    public interface OnClickListener {
        void onClickListener(int position, int type);
    }
}
