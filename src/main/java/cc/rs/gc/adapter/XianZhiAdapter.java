/*
 * Binds each XianZhi record to an item_xianzhi row, reusing rows through a holder stored in the
 * view tag. Besides plain labelled values, getView builds the restriction reason from type and
 * remark. It shows the restriction period only when both ends exist and loads the game image with
 * Glide. It also wires a tap on customer_tv to XiaoNeng.Unicorn with the hosting Activity.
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
import cc.rs.gc.response.XianZhi;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TextsUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XianZhiAdapter extends BaseAdapter {

    private List<XianZhi> list;
    /**
     * Used for inflating, for Glide.with and for the customer-service call.
     */
    private Activity activity;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public XianZhiAdapter(Activity activity, List<XianZhi> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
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
        final XianZhi bean = list.get(i);
        // holder is a shared field reset on each bind; a null view is inflated and injected, while
        // a recycled one supplies its tagged holder.
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_xianzhi, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the exact string 允许 shows dsbxx_layout; any other value, empty or null, hides it.
        if(TextUtils.equals(bean.getOverTimeNotOffLine(),"允许")){
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        }else {
            holder.dsbxx_layout.setVisibility(View.GONE);
        }
        // A non-empty description goes through TextsUtils.StringFilter first and then
        // TextsUtils.ToDBC; an empty one skips both and shows nothing.
        holder.description_tv.setText(TextUtils.isEmpty(bean.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(bean.getDescription())));
        holder.goods_number_tv.setText(TextUtils.isEmpty(bean.getProductNumber()) ? "商品编号：" : "商品编号：" + bean.getProductNumber());
        // Game, area and server names are joined with dashes and get no empty check.
        holder.qufu_tv.setText(bean.getGameName() + "-" + bean.getQuName() + "-" + bean.getQFuName());
        holder.buy_number_tv.setText(TextUtils.isEmpty(bean.getQzTime()) ? "" : bean.getQzTime() + "小时");
        holder.bail_tv.setText(TextUtils.isEmpty(bean.getBail()) ? "" : bean.getBail() + "元");
        holder.price_tv.setText(TextUtils.isEmpty(bean.getPrice()) ? "" : bean.getPrice() + "元");
        // A load is started on every bind and targets the recycled ImageView, using the options
        // from GlideUtils.setRequestOptions(18).
        Glide.with(activity).load(bean.getGameImg()).apply(GlideUtils.setRequestOptions(18)).into(holder.image);
        holder.account_tv.setText(TextUtils.isEmpty(bean.getAccountNumber()) ? "游戏账号：" : "游戏账号：" + bean.getAccountNumber());
        // The reason has two optional parts. Type T and remark R give T(R); if only one is
        // present, that one is shown alone. With neither present, cause stays empty and the label
        // ends after the colon.
        String cause="";
        if(TextUtils.isEmpty(bean.getType())==false&&TextUtils.isEmpty(bean.getRemark())==false){
            cause=bean.getType()+"("+bean.getRemark()+")";
        }else if(TextUtils.isEmpty(bean.getType())==false){
            cause=bean.getType();
        }else if(TextUtils.isEmpty(bean.getRemark())==false){
            cause=bean.getRemark();
        }
        holder.cause_tv.setText("限制原因："+cause);
        // Both ends must be present, and each has its T separator turned into one space; start S
        // and end E display as 限制时间：S到E.
        if(!TextUtils.isEmpty(bean.getStartTime())&&!TextUtils.isEmpty(bean.getEndTime())){
            String startTime=bean.getStartTime().replace("T"," ");
            String endTime=bean.getEndTime().replace("T"," ");
            holder.time_tv.setText("限制时间："+startTime+"到"+endTime);
        }else {
            holder.time_tv.setText("限制时间：");
        }
        // The action does not depend on the row's record, so every row opens the same
        // customer-service call; the listener is replaced on each bind.
        holder.customer_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                XiaoNeng.Unicorn(activity, Constant.U_Settid);
            }
        });
        return view;
    }

    class ViewHolder {
        @ViewInject(R.id.description_tv)
        private TextView description_tv;
        @ViewInject(R.id.goods_number_tv)
        private TextView goods_number_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.buy_number_tv)
        private TextView buy_number_tv;
        @ViewInject(R.id.bail_tv)
        private TextView bail_tv;
        @ViewInject(R.id.price_tv)
        private TextView price_tv;
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.account_tv)
        private TextView account_tv;
        @ViewInject(R.id.cause_tv)
        private TextView cause_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
        @ViewInject(R.id.customer_tv)
        private TextView customer_tv;
    }
}
