/*
 * Binds RentProduct orders into rows of the item_myrent layout. Each row has two action buttons
 * whose labels and meanings depend on the order state and on whether the signed-in user owns the
 * product or filed the complaint. While binding, getView writes an action code into each item
 * through setOneclickType and setTwoclickType. The buttons read those codes back at click time and
 * pass them with the position to the OnClickListener. So the codes on the model are only current
 * for rows that have been bound. The rest of the row, namely the number, description, price,
 * deposit and times, is filled from the item with fixed prefixes.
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

public class MyrentAdapter extends BaseAdapter {
    
    private Activity activity;
    private List<RentProduct> list = null;
    
    private LayoutInflater mInflater;
    
    private ViewHolder holder;
    
    public MyrentAdapter(Activity activity, List<RentProduct> list) {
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final RentProduct item = list.get(position);
        // Recycled rows bring their ViewHolder in the tag. Every branch below must set visibility
        // on each button it uses, or state left over from the row's earlier item would show
        // through.
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_myrent, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
    
        // State "3" is an active rental. The owner (product creator equals the current user ID)
        // gets only renew, code 1. Anyone else also gets the after-sale request button, code 2.
        if (TextUtils.equals(item.getOrderStates(), "3")) {
            holder.states_tv.setText("租号中");
            if (TextUtils.equals(UserManager.getUserID(), item.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);//用户是自己
                holder.one_tv.setVisibility(View.GONE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setText("续租");
                item.setTwoclickType(1);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
                holder.one_tv.setVisibility(View.VISIBLE);
                holder.two_tv.setVisibility(View.VISIBLE);
                holder.one_tv.setText("申请售后");
                holder.two_tv.setText("续租");
                item.setOneclickType(2);
                item.setTwoclickType(1);
            }
        } else if (TextUtils.equals(item.getOrderStates(), "8")) {//售后中
            holder.isme_tv.setVisibility(View.GONE);
            holder.one_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setVisibility(View.GONE);
            if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {//用户是被申请人
                holder.states_tv.setText("被售后中");
                // The reply count is parsed as an int. For example, "2" gives code 8, while "0" or
                // an empty value gives code 3. A non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                if (!TextUtils.isEmpty(item.getComplainReplyCount()) && Integer.parseInt(item.getComplainReplyCount()) > 0) {//有申诉了
                    holder.one_tv.setText("查看进度");
                    item.setOneclickType(8);
                } else {
                    holder.one_tv.setText("去处理");
                    item.setOneclickType(3);
                }
            } else {
                holder.states_tv.setText("售后中");
                holder.one_tv.setText("查看进度");
                item.setOneclickType(4);
            }
        } else if (TextUtils.equals(item.getOrderStates(), "11")) {
            holder.states_tv.setText("冻结中");
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);
            if (TextUtils.equals(UserManager.getUserID(), item.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(item.getOrderStates(), "7")) {
            holder.states_tv.setText("退单");
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setText("查看详情");
            item.setTwoclickType(5);
            if (TextUtils.equals(UserManager.getUserID(), item.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(item.getOrderStates(), "5")) {
            holder.states_tv.setText("租号完成");
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setText("再来一单");
            item.setTwoclickType(6);
            if (TextUtils.equals(UserManager.getUserID(), item.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(item.getOrderStates(), "9")) {//售后完成
            holder.isme_tv.setVisibility(View.GONE);
            holder.one_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setVisibility(View.GONE);
            holder.one_tv.setText("查看结果");
            if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                holder.states_tv.setText("被售后完成");
                item.setOneclickType(7);
            } else {
                holder.states_tv.setText("售后完成");
                item.setOneclickType(9);
            }
        } else if (TextUtils.equals(item.getOrderStates(), "6")) {
            holder.states_tv.setText("冻结处理完成");
            if (TextUtils.equals(UserManager.getUserID(), item.getProductCreateUser())) {
                holder.isme_tv.setVisibility(View.VISIBLE);
            } else {
                holder.isme_tv.setVisibility(View.GONE);
            }
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.VISIBLE);
            holder.two_tv.setText("查看详情");
            
            item.setTwoclickType(5);
            
        } else {
            
            holder.states_tv.setText("");
            holder.isme_tv.setVisibility(View.GONE);
            holder.one_tv.setVisibility(View.GONE);
            holder.two_tv.setVisibility(View.GONE);
        }
        
        holder.order_number_tv.setText(TextUtils.isEmpty(item.getOrderformID()) ? "订单编号：" :
                "订单编号：" + item.getOrderformID());
        holder.description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? "" :
                TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        holder.qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());
        
        // An empty deposit still renders as a zero deposit rather than being left blank.
        holder.bail_tv.setText(TextUtils.isEmpty(item.getBail()) ? "（含押金0元）" :
                "（含押金" + item.getBail() + "元）");
        holder.order_time_tv.setText(TextUtils.isEmpty(item.getOrderTimeLength()) ? "" :
                item.getOrderTimeLength() + "小时");
        holder.money_tv.setText("¥" + item.getShouldRMB());
        // The time line depends on the state. State "3" shows remaining time from the update and
        // server times. States "8" and "9" show time used up to the complaint. Every other state
        // shows an end time computed from the creation time plus the order length.
        if (TextUtils.equals(item.getOrderStates(), "3")) {
            holder.over_time_tv.setText("剩余时间：" +
                    TestUtils.getZuhaoTime(item.getOrderUpdateDate(), item.getServerTime(), item.getOrderTimeLength()));
        } else if (TextUtils.equals(item.getOrderStates(), "8")
                || TextUtils.equals(item.getOrderStates(), "9")) {
            holder.over_time_tv.setText("已使用：" + TestUtils.getUserTime(item.getComplainTime(), item.getCreateDate(), item.getOrderTimeLength()));
        } else {
            if (!TextUtils.isEmpty(item.getCreateDate())) {
                // The 'T' separator becomes two spaces and everything from the first dot onward is
                // dropped. For example, "xTy.z" becomes "x  y", which TestUtils.endTime then
                // receives.
                String str = item.getCreateDate().replace("T", "  ").split("\\.")[0];
                holder.over_time_tv.setText("结束时间：" + TestUtils.endTime(str, item.getOrderTimeLength()));
            } else {
                holder.over_time_tv.setText("结束时间：");
            }
        }
        
        if (!TextUtils.isEmpty(item.getCreateDate())) {
            String str = item.getCreateDate().replace("T", "  ").split("\\.")[0];
            holder.pay_order_time_tv.setText("下单时间：" + str);
        } else {
            holder.pay_order_time_tv.setText("下单时间：");
        }
        
        // The offline-info block is hidden only for the exact value "不允许" (not allowed). Any other
        // value, including empty, shows it.
        if (TextUtils.equals("不允许", item.getNotOffline())) {
            holder.dsbxx_layout.setVisibility(View.GONE);
        } else {
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        }
        
        // The two mipmaps act as the placeholder while loading and as the image shown when there
        // is no image.
        ImageLoaderUtils.getInstance(activity)
                .loadImage(item.getGameImg(), ImageLoaderUtils.getOptions(R.mipmap.loading_pic,
                        R.mipmap.default_no_pic, 18), holder.image);
        
        // Each listener captures this bind's position and item, but it reads the click code from
        // the item when clicked. That is why it uses the code written by the state branches above.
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
    
    class ViewHolder {
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.isme_tv)
        private TextView isme_tv;
        @ViewInject(R.id.image)
        private ImageView image;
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
        @ViewInject(R.id.one_tv)
        private TextView one_tv;
        @ViewInject(R.id.two_tv)
        private TextView two_tv;
        @ViewInject(R.id.over_time_tv)
        private TextView over_time_tv;
        @ViewInject(R.id.pay_order_time_tv)
        private TextView pay_order_time_tv;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
    }
    
    /**
     * Receives the row position and the action code chosen for the clicked button during binding.
     */
    public interface OnClickListener {
        void onClickListener(int position, int clickType);
    }
    
    /**
     * Stays null until setListener is called, and while it is null, both buttons ignore clicks.
     */
    private OnClickListener onClickListener;
    
    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
