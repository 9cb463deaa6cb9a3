/*
 * Binds each RentProduct in the list to an item_myrent row, showing order number, description,
 * server/class name, deposit, hours, price, times, a VIP badge and the game image. The order state
 * string picks the status label, which of the two action buttons show, and their text. It also
 * decides the integer action code that is written back onto the RentProduct through
 * setOneclickType or setTwoclickType. Each button's listener reads that code back at click time
 * and passes it, with the row position, to the OnClickListener set through setListener.
 * Constant.UserID is compared with the product creator or complainer to decide owner and
 * complaint-side variants.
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

public class MyrentAdapter extends BaseAdapter {
    private List<RentProduct> list = null;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    private ViewHolder holder;
    private Activity activity;

    public MyrentAdapter(Activity activity, List<RentProduct> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are never asked to index into it.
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
        // Declared final so the anonymous click listeners below can capture this row's object and
        // position.
        final RentProduct rent = list.get(position);
        holder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching lets the row take the parent's layout
            // params; the holder is injected once and kept in the view's tag for reuse.
            convertView = mInflater.inflate(R.layout.item_myrent, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The badge shows only when the discount parses to a number above zero; an empty value or
        // "0" hides it.
        if (!TextUtils.isEmpty(rent.getVipDiscountAmount()) && Double.parseDouble(rent.getVipDiscountAmount()) > 0) {
            holder.vip_img.setVisibility(View.VISIBLE);
        } else {
            holder.vip_img.setVisibility(View.GONE);
        }
        // Button codes set in the branches below: the first button uses 2, 3, 4, 7, 8 and 9, and
        // the second uses 1, 5 and 6; the listener hands these on unchanged.
        if (TextUtils.equals(rent.getOrderStates(), "3")) {
            holder.states_tv.setText("租号中");
            // When the current user created the product, the owner marker shows and only the renew
            // button is offered, with code 1.
            if (TextUtils.equals(Constant.UserID, rent.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);

                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setText("续租");
                rent.setTwoclickType(1);
            } else {
                holder.isme_tv.setVisibility(View.GONE);

                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.one_tv.setText("申请售后");
                holder.two_tv.setText("续租");
                rent.setOneclickType(2);
                rent.setTwoclickType(1);
            }
        } else if (TextUtils.equals(rent.getOrderStates(), "8")) {//售后中

            holder.isme_tv.setVisibility(View.GONE);

            holder.one_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setVisibility(View.GONE);
            // If someone other than the current user filed the complaint, the row is the
            // complained-against side. A reply count above zero, for example "2", gives
            // view-progress code 8; an empty value or "0" gives handle code 3.
            if (!TextUtils.equals(rent.getComplainUser(), Constant.UserID)) {
                holder.states_tv.setText("被售后中");
                if (!TextUtils.isEmpty(rent.getComplainReplyCount()) && Integer.parseInt(rent.getComplainReplyCount()) > 0) {
                    holder.one_tv.setText("查看进度");
                    rent.setOneclickType(8);
                } else {
                    holder.one_tv.setText("去处理");
                    rent.setOneclickType(3);
                }
            } else {
                holder.states_tv.setText("售后中");
                holder.one_tv.setText("查看进度");
                rent.setOneclickType(4);
            }
        } else if (TextUtils.equals(rent.getOrderStates(), "11")) {//冻结中
            // The frozen state hides both buttons and sets no click codes.
            holder.states_tv.setText("冻结中");
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);
            if (TextUtils.equals(Constant.UserID, rent.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(rent.getOrderStates(), "7")) {//退单
            holder.states_tv.setText("退单");
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setText("查看详情");
            rent.setTwoclickType(5);
            if (TextUtils.equals(Constant.UserID, rent.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(rent.getOrderStates(), "5")) {//租号完成
            holder.states_tv.setText("租号完成");
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setText("再来一单");
            rent.setTwoclickType(6);
            if (TextUtils.equals(Constant.UserID, rent.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(rent.getOrderStates(), "9")) {//售后完成
            holder.isme_tv.setVisibility(View.GONE);
            holder.one_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setVisibility(View.GONE);
            holder.one_tv.setText("查看结果");

            // In the finished after-sale state the same button gets code 7 for the
            // complained-against side and code 9 for the complainer.
            if (!TextUtils.equals(rent.getComplainUser(), Constant.UserID)) {
                holder.states_tv.setText("被售后完成");
                rent.setOneclickType(7);
            } else {
                holder.states_tv.setText("售后完成");
                rent.setOneclickType(9);
            }
        } else if (TextUtils.equals(rent.getOrderStates(), "6")) {//冻结处理完成
            holder.states_tv.setText("冻结处理完成");

            if (TextUtils.equals(Constant.UserID, rent.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setText("查看详情");
            rent.setTwoclickType(5);
        } else {
            // Any state not matched above blanks the label and hides the marker and both buttons.
            holder.states_tv.setText("");
            holder.isme_tv.setVisibility(View.GONE);
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);
        }
        //订单编号：
        holder.order_number_tv.setText(TextUtils.isEmpty(rent.getOrderformID()) ? "订单编号：" : "订单编号：" + rent.getOrderformID());
        // The description is passed through StringFilter and then ToDBC before display; an empty
        // one shows blank.
        holder.description_tv.setText(TextUtils.isEmpty(rent.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(rent.getDescription())));
        holder.qufu_tv.setText(TextUtils.isEmpty(rent.getGameClassName()) ? "" : rent.getGameClassName());
        // A missing deposit is shown as a deposit of 0 rather than an empty field.
        holder.bail_tv.setText(TextUtils.isEmpty(rent.getBail()) ? "（含押金0元）" : "（含押金" + rent.getBail() + "元）");
        holder.order_time_tv.setText(TextUtils.isEmpty(rent.getOrderTimeLength()) ? "" : rent.getOrderTimeLength() + "小时");
        holder.money_tv.setText("¥" + rent.getRealRMB());
        // State 3 shows the remaining time from the update date, server time and length. States 8
        // and 9 show the time already used, from the complaint time and creation date. Every other
        // state shows the end time derived from the creation date and length.
        if (TextUtils.equals(rent.getOrderStates(), "3")) {//租号中
            holder.over_time_tv.setText("剩余时间：" + TimeUtils.getZuhaoTime(rent.getOrderUpdateDate(), rent.getServerTime(), rent.getOrderTimeLength()));
        } else if (TextUtils.equals(rent.getOrderStates(), "8") || TextUtils.equals(rent.getOrderStates(), "9")) {//售后中
            holder.over_time_tv.setText("已使用：" + TimeUtils.getUserTime(rent.getComplainTime(), rent.getCreateDate(), rent.getOrderTimeLength()));
        } else {
            if (!TextUtils.isEmpty(rent.getCreateDate())) {
                // Turns an ISO-style timestamp into display form: the "T" becomes two spaces and
                // anything after the first dot is dropped, so "<date>T<time>.123" becomes "<date>
                // <time>".
                String pay_order_time = rent.getCreateDate().replace("T", "  ").split("\\.")[0];
                holder.over_time_tv.setText("结束时间：" + TimeUtils.endTime(pay_order_time, rent.getOrderTimeLength()));
            } else {
                holder.over_time_tv.setText("结束时间：");
            }
        }
        if (!TextUtils.isEmpty(rent.getCreateDate())) {
            String pay_order_time = rent.getCreateDate().replace("T", "  ").split("\\.")[0];
            holder.pay_order_time_tv.setText("下单时间：" + pay_order_time);
        } else {
            holder.pay_order_time_tv.setText("下单时间：");
        }

        // The layout is hidden only when the value equals exactly "不允许" ("not allowed"); any other
        // value, including empty, shows it.
        if (TextUtils.equals("不允许", rent.getNotOffline())) {
            holder.dsbxx_layout.setVisibility(View.GONE);
        } else {
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        }
        Glide.with(activity).load(rent.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);

        // Listeners are recreated on every bind so a recycled row always reports its current
        // position. The code is read from rent when the click happens, not when the listener is
        // built.
        holder.one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position, rent.getOneclickType());
                }
            }
        });

        holder.two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position, rent.getTwoclickType());
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.isme_tv)
        private TextView isme_tv;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.one_tv)
        private TextView one_tv;
        @ViewInject(R.id.two_tv)
        private TextView two_tv;
        @ViewInject(R.id.order_number_tv)
        private TextView order_number_tv;
        @ViewInject(R.id.image)
        private ImageView image;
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
        @ViewInject(R.id.vip_img)
        private ImageView vip_img;
    }

    /**
     * Stays null until setListener is called; until then both buttons ignore clicks.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        /**
         * Receives the row position and the action code chosen for that button during getView.
         */
        void onClickListener(int position, int type);
    }

    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
