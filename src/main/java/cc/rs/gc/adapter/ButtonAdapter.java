/*
 * Lays out a grid of month buttons from BillMonth items. Each button is sized to a quarter of the
 * screen width less a margin, with its height half its width. The item's flag picks a highlighted
 * or plain style, and row views are reused through a tagged ViewHolder.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import cc.rs.gc.R;
import cc.rs.gc.response.BillMonth;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ButtonAdapter extends BaseAdapter {

    private List<BillMonth> list = null;
    private Activity activity;

    private LayoutInflater mInflater;
    private ViewHolder holder = null;

    public ButtonAdapter(Activity a, List<BillMonth> d) {

        activity = a;
        list = d;

        mInflater = LayoutInflater.from(a);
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

        BillMonth billMonth = list.get(position);
        holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_button, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the button's parent in item_button to be a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.button.getLayoutParams();
        // Integer division truncates: with a 1080 px screen and dp_40 resolving to 120 px, the
        // width is (1080 - 120) / 4 = 240 and the height is 120.
        params.width = (DensityUtil.getScreenWidth() - (int) activity.getResources().getDimension(R.dimen.dp_40)) / 4;
        params.height = (int) (params.width * 0.5);
        holder.button.setLayoutParams(params);

        holder.button.setText(TextUtils.isEmpty(billMonth.getMonthNumber()) ? "" : billMonth.getMonthNumber());
        // Both branches set the background and the text color, so a recycled button never keeps
        // the previous item's style.
        if (billMonth.getFlag()) {
            holder.button.setBackgroundResource(R.drawable.blue_conner5);
            holder.button.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.button.setBackgroundResource(R.drawable.gray_white_conner5);
            holder.button.setTextColor(ContextCompat.getColor(activity, R.color.text_01));
        }

        return convertView;
    }

    class ViewHolder {

        @ViewInject(R.id.button)
        private Button button;
    }
}
