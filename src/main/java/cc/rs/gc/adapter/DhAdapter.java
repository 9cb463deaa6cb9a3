/*
 * Renders each GoodsItemData as a listing row. The row shows a status label and color picked from
 * the states code, the goods number, the game image loaded through Glide, a filtered description,
 * the game class name and a duration in hours. It also shows the account, plus a section that is
 * visible only when reach time is 允许. Tapping start_tv forwards the row position to the OnIntClick
 * stored by setOnIntClick, so that setter must run before the first tap. The holder field only
 * keeps the holder of the row bound most recently.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class DhAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private OnIntClick onIntClick;
    private Activity activity;
    private List<GoodsItemData> list;

    public DhAdapter(Activity activity, List<GoodsItemData> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so the constructor must receive a non-null list.
        return list.size();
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
    public View getView(final int position, View v, ViewGroup parent) {
        GoodsItemData data = list.get(position);
        holder = null;
        if (v == null) {
            v = mInflater.inflate(R.layout.item_dh, null);
            holder = new ViewHolder();
            x.view().inject(holder, v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // States codes map to labels as follows: 1 pending review, 5 renting out, 2 listed, 0
        // delisted, 3 not approved. Their text colors come from text_04, text_05 and
        // text_all_blue.
        if (TextUtils.equals(data.getStates(),"1")){
            holder.states_tv.setText("待审核");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
        }else if (TextUtils.equals(data.getStates(),"5")){
            holder.states_tv.setText("出租中");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_05));
        }else if (TextUtils.equals(data.getStates(),"2")){
            holder.states_tv.setText("已上架");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_all_blue));
        }else if (TextUtils.equals(data.getStates(),"0")){
            holder.states_tv.setText("已下架");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
        }else if (TextUtils.equals(data.getStates(),"3")){
            holder.states_tv.setText("未通过");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
        }else {
            holder.states_tv.setText("");
            holder.states_tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }

        String number = "商品编号：";
        // The 商品编号： prefix stays even when the number is empty, so the label always has text.
        holder.goods_number_tv.setText(TextUtils.isEmpty(data.getProductNumber()) ? number : number + data.getProductNumber());
        Glide.with(activity)
                .load(data.getGameImg()).apply(GlideUtils.setRequestOptions(18))
                .into(holder.image);
        // The description goes through TextsUtils.StringFilter first and TextsUtils.ToDBC second;
        // empty input skips both and shows nothing.
        holder.description_tv.setText(TextUtils.isEmpty(data.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(data.getDescription())));
        holder.qufu_tv.setText(TextUtils.isEmpty(data.getGameClassName()) ? "" : data.getGameClassName());
        // QZTime gets the 小时 suffix only when present, so 24 becomes 24小时 and an empty value shows
        // nothing.
        holder.buy_number_tv.setText(TextUtils.isEmpty(data.getQZTime()) ? "" : data.getQZTime() + "小时");
        String account = "游戏账号：";
        holder.game_account_tv.setText(TextUtils.isEmpty(data.getAccountNumber()) ? account : account + data.getAccountNumber());
        // Only the exact string 允许 shows dsbxx_layout; every other value, null included, hides it
        // with GONE, so it takes no space.
        if (TextUtils.equals(data.getReachTime(),"允许")){
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        }else {
            holder.dsbxx_layout.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled view reports the position it now
        // shows, not the one it was first built for.
        holder.start_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onIntClick.onClick(position);
            }
        });
        return v;
    }

    class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.goods_number_tv)
        private TextView goods_number_tv;
        @ViewInject(R.id.description_tv)
        private TextView description_tv;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.buy_number_tv)
        private TextView buy_number_tv;
        @ViewInject(R.id.game_account_tv)
        private TextView game_account_tv;
        @ViewInject(R.id.start_tv)
        private TextView start_tv;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
    }

    /**
     * Stores the receiver for start_tv taps; the field is read when a tap happens, not when the
     * row is bound.
     */
    public void setOnIntClick(OnIntClick onIntClick) {
        this.onIntClick = onIntClick;
    }
}
