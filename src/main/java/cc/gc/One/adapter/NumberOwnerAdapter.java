/*
 * Shows a fixed grid of eight cells, each with an icon and a label chosen by position alone, with
 * no data list behind them. getView inflates or reuses a cell through an xUtils-injected holder
 * stored in the view tag. A switch then maps positions 0 to 7 to the numberowner_01 to
 * numberowner_08 icons and their labels. getItem and getItemId both return the position itself.
 */
package cc.gc.One.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description: 账号所有者
 */
public class NumberOwnerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * getView shares this field across calls and overwrites it each time, so it only refers to the
     * cell being bound during that call.
     */
    private NumberOwnerAdapter.ViewHolder holder;
    private Activity activity;

    static class ViewHolder {

        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
    }

    public NumberOwnerAdapter(Activity context) {
        this.activity = context;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // This hard-coded count must match the cases in getView's switch. A position without a
        // case would leave a reused cell's icon and text unchanged.
        return 8;
    }

    @Override
    public Object getItem(int item) {
        // Returns the position itself, since no data objects back these cells.
        return item;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int item, View view, ViewGroup parent) {

        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_tenantorder, null);
            holder = new NumberOwnerAdapter.ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Every case sets both the icon and the label, so a recycled cell never keeps another
        // position's content. For example, position 2 gets numberowner_03 with "已上架".
        switch (item) {
            case 0:
                holder.image.setImageResource(R.mipmap.numberowner_01);
                holder.text.setText("未审核");
                break;
            case 1:
                holder.image.setImageResource(R.mipmap.numberowner_02);
                holder.text.setText("出租中");
                break;
            case 2:
                holder.image.setImageResource(R.mipmap.numberowner_03);
                holder.text.setText("已上架");
                break;
            case 3:
                holder.image.setImageResource(R.mipmap.numberowner_04);
                holder.text.setText("已下架");
                break;
            case 4:
                holder.image.setImageResource(R.mipmap.numberowner_05);
                holder.text.setText("限时货架");
                break;
            case 5:
                holder.image.setImageResource(R.mipmap.numberowner_06);
                holder.text.setText("限制上架");
                break;
            case 6:
                holder.image.setImageResource(R.mipmap.numberowner_07);
                holder.text.setText("商品账单");
                break;
            case 7:
                holder.image.setImageResource(R.mipmap.numberowner_08);
                holder.text.setText("账号置顶");
                break;

        }

        return view;
    }


}
