/*
 * Supplies adapter cells for BillMonth items, each a single Button from item_button showing the
 * month number. It uses the same holder recycling as the other adapters: inflate and inject once,
 * then reuse the holder from the view's tag. Each cell is sized from the screen width so that four
 * fit across, then styled by the item's flag, blue with white text when set and grey otherwise.
 */
package cc.rs.gc.Two.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import cc.andtools.utils.ScreenUtils;
import cc.rs.gc.R;
import cc.rs.gc.Two.response.BillMonth;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ButtonAdapter extends BaseAdapter {
    private List<BillMonth> list = null;
    private Activity activity;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public ButtonAdapter(Activity activity, List<BillMonth> list) {
        this.activity=activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return list==null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final BillMonth billMonth=list.get(position);
        holder=null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_button, null);
            holder=new ViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast assumes the button's parent in item_button is a LinearLayout, so its params are
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)holder.button.getLayoutParams();
        // Width is a quarter of the screen width minus 40dp in pixels; with a 1080 px screen and
        // 120 px for the margin it is (1080-120)/4 = 240 px, and integer division drops any
        // remainder.
        params.width=(ScreenUtils.getScreenWidth(activity)-ScreenUtils.dip2px(activity,40.0F))/4;
        // Height is half the width, truncated to int: 240 px wide gives 120 px high.
        params.height= (int) (params.width*0.5);
        holder.button.setLayoutParams(params);

        holder.button.setText(TextUtils.isEmpty(billMonth.getMonthNumber())?"":billMonth.getMonthNumber());
        // Both branches set background and text colour, so a recycled button never keeps the other
        // state's look.
        if (billMonth.getFlag()){
            holder.button.setBackgroundResource(R.drawable.blue_conner5);
            holder.button.setTextColor(ContextCompat.getColor(activity,R.color.white));
        }else {
            holder.button.setBackgroundResource(R.drawable.gray_white_conner5);
            holder.button.setTextColor(ContextCompat.getColor(activity,R.color.text_01));
        }

        return convertView;
    }

    class ViewHolder{
        @ViewInject(R.id.button)
        private Button button;
    }
}
