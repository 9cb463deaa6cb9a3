/*
 * Provides a fixed menu of eight entries for the number-owner order screen, with no data list
 * behind it. Each position picks its own icon from numberowner_01 to numberowner_08 and a label.
 * The views are reused through a ViewHolder stored in the row's tag.
 */
package cc.rs.gc.adapter;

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
 * 号主订单adapter
 */

public class NumberOwnerAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Activity activity;
    private ViewHolder holder;

    public NumberOwnerAdapter(Activity activity) {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public Object getItem(int i) {
        // There is no backing data, so no item object exists for any position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int postion, View view, ViewGroup viewGroup) {
        holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_tenantorder, null);
            holder = new ViewHolder();
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Position alone picks the entry: for example, position 2 shows the third icon with the
        // "listed" label. Positions outside 0 to 7 keep whatever the recycled view last showed.
        switch (postion){
            case 0://未审核
                holder.image.setImageResource(R.mipmap.numberowner_01);
                holder.text.setText("未审核");
                break;
            case 1://出租中
                holder.image.setImageResource(R.mipmap.numberowner_02);
                holder.text.setText("出租中");
                break;
            case 2://上架
                holder.image.setImageResource(R.mipmap.numberowner_03);
                holder.text.setText("已上架");
                break;
            case 3://已下架
                holder.image.setImageResource(R.mipmap.numberowner_04);
                holder.text.setText("已下架");
                break;
            case 4://限时
                holder.image.setImageResource(R.mipmap.numberowner_05);
                holder.text.setText("限时货架");
                break;
            case 5://限制上架
                holder.image.setImageResource(R.mipmap.numberowner_06);
                holder.text.setText("限制上架");
                break;
            case 6://帐单
                holder.image.setImageResource(R.mipmap.numberowner_07);
                holder.text.setText("商品账单");
                break;
            case 7://置顶
                holder.image.setImageResource(R.mipmap.numberowner_08);
                holder.text.setText("账号置顶");
                break;
        }
        return view;
    }

    @Override
    public int getCount() {
        // The count is hard-coded to match the eight cases in getView.
        return 8;
    }

    static class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;

    }
}
