/*
 * Binds a list of ChargeMoney entries to amount tiles. getView inflates item_chargemoney only when
 * no recycled view is passed in, sizes the text so three tiles fit across the screen, shows the
 * amount followed by 元, and styles the tile as selected or unselected from getFlag. Selection
 * lives on the items themselves; the adapter only reads it. The holder field only keeps the holder
 * of the row bound most recently.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.ChargeMoney;
import cc.rs.gc.usutils.AppTypeUtils;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChargeMoneyAdapter extends BaseAdapter {
    private List<ChargeMoney> list = null;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private Activity activity;

    public ChargeMoneyAdapter(Activity activity, List<ChargeMoney> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no tiles instead of failing.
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
    public View getView(int i, View v, ViewGroup viewGroup) {
        final ChargeMoney data = list.get(i);
        holder = null;
        if (v == null) {
            v = mInflater.inflate(R.layout.item_chargemoney, null);
            holder = new ViewHolder();
            x.view().inject(holder, v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The cast requires text's parent in item_chargemoney to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
        float width = activity.getResources().getDimension(R.dimen.dp_80);//80是在布局中设置的起始结束值
        // The cast applies to the whole difference before integer division: with a 1080 px screen
        // and dp_80 resolving to 240 px, (1080 - 240) / 3 gives 280 px.
        layoutParams.width = (int) (DensityUtil.getScreenWidth() - width) / 3;//得到每个控件的宽度值
        // Height is 32% of the width, truncated: 280 * 0.32 = 89.6 gives 89 px.
        layoutParams.height = (int) (layoutParams.width * 0.32);
        holder.text.setLayoutParams(layoutParams);
        holder.text.setText(data.getMoney() + "元");
        // Both branches set the background and the text color, so a recycled tile never keeps the
        // previous row's highlight.
        if (data.getFlag()) {
            holder.text.setBackgroundResource(AppTypeUtils.Charge());
            holder.text.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.text.setBackgroundResource(R.drawable.gray_white_conner5);
            holder.text.setTextColor(ContextCompat.getColor(activity, R.color.text_01));
        }
        return v;
    }

    static class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
    }
}
