/*
 * Feeds a list widget with one row per Withdrawal record. Each row is inflated from
 * item_withdrawalwater, and an xUtils-injected ViewHolder is cached in the row's tag so recycled
 * rows skip the view lookup. getView formats the withdrawal time, derives a latest-arrival time
 * two days later, and fills the account, type and amount labels, appending 元 to money values. The
 * MentionStates string given at construction applies to every row and decides whether the reason
 * block is shown.
 */
package cc.rs.gc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.Withdrawal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WithdrawalWaterAdapter extends BaseAdapter {

    private Context context;
    private List<Withdrawal> list;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    /**
     * Status code for the whole list, not per record; only "-1" makes the reason row visible.
     */
    private String MentionStates;

    public WithdrawalWaterAdapter(Context context, List<Withdrawal> list, String MentionStates) {
        this.context = context;
        this.list = list;
        this.MentionStates=MentionStates;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        final Withdrawal bean = list.get(position);
        // holder is one field shared by every call and is re-pointed on each bind, so it only
        // refers to the row being filled now.
        holder = null;
        // No recycled view means inflate a new row, inject its child views into a fresh holder and
        // store it in the tag; otherwise reuse the stored holder.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_withdrawalwater, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (!TextUtils.isEmpty(bean.getMentionTimer())){
            // The T separator becomes two spaces, and everything from the first dot on is dropped;
            // with no dot the whole string is kept.
            String tixian_time = bean.getMentionTimer().replace("T", "  ").split("\\.")[0];
            holder.time_tv.setText("提现时间: " + tixian_time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date d1 = null;
                d1 = format.parse(tixian_time);
                // 24*60*60*1000*2 = 172,800,000 ms (48 hours), which still fits in an int before
                // being added to the long epoch time.
                long currentTime = d1.getTime() + 24 * 60 * 60 * 1000 * 2;
                Date d2 = new Date(currentTime);
                String arriveTime = format.format(d2);
                holder.dz_time_tv.setText("最晚到账时间: " + arriveTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            // Both labels are still written so a recycled row does not show another record's
            // times.
            holder.time_tv.setText("提现时间: ");
            holder.dz_time_tv.setText("最晚到账时间: ");
        }
        holder.name_tv.setText(TextUtils.isEmpty(bean.getChiKaRen()) ? "账户名: " : "账户名: " + bean.getChiKaRen());
        holder.account_tv.setText(TextUtils.isEmpty(bean.getKaHao()) ? "账号: " : "账号: " + bean.getKaHao());
        holder.zhifu_style_tv.setText(TextUtils.isEmpty(bean.getLeiXing()) ? "账户类型: " : "账户类型: " + bean.getLeiXing());
        // Empty money values show nothing instead of a bare 元.
        holder.money_tv.setText(TextUtils.isEmpty(bean.getJinE()) ? "" : bean.getJinE() + "元");
        holder.shouxufei_tv.setText(TextUtils.isEmpty(bean.getShouXuFei()) ? "" : bean.getShouXuFei() + "元");
        holder.shijidaozhang_tv.setText(TextUtils.isEmpty(bean.getShiJiDaoZhang()) ? "" : bean.getShiJiDaoZhang() + "元");
        if(TextUtils.equals(MentionStates,"-1")){
            holder.liyou_ll.setVisibility(View.VISIBLE);
        }else {
            holder.liyou_ll.setVisibility(View.GONE);
        }
        holder.liyou_tv.setText(TextUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark());
        return view;
    }

    class ViewHolder {
        @ViewInject(R.id.time_tv)
        private TextView time_tv;//提现时间
        @ViewInject(R.id.dz_time_tv)
        private TextView dz_time_tv;//到账时间
        @ViewInject(R.id.name_tv)
        private TextView name_tv;//账户名
        @ViewInject(R.id.account_tv)
        private TextView account_tv;//账号
        @ViewInject(R.id.zhifu_style_tv)
        private TextView zhifu_style_tv;//账户类型
        @ViewInject(R.id.money_tv)
        private TextView money_tv;//金额(元)
        @ViewInject(R.id.shouxufei_tv)
        private TextView shouxufei_tv;//手续费(元)
        @ViewInject(R.id.shijidaozhang_tv)
        private TextView shijidaozhang_tv;//实际到账(元)
        @ViewInject(R.id.liyou_tv)
        private TextView liyou_tv;//理由
        @ViewInject(R.id.liyou_ll)
        private LinearLayout liyou_ll;
    }
}
