/*
 * Supplies a fixed four-cell grid of order-status entries, each an icon from AppTypeUtils and a
 * status label, with no data list behind it. The Type passed to the constructor changes only the
 * first cell's label. Cells are recycled through an xUtils-injected ViewHolder stored in the tag.
 */
package cc.rs.gc.One.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.utils.AppTypeUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TenantOrderAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Activity activity;
    private ViewHolder holder;
    /**
     * Compared only against 1 in getView: 1 picks the first label for cell 0, and any other value
     * picks the alternative.
     */
    private int Type;

    public TenantOrderAdapter(Activity activity, int Type) {
        this.activity = activity;
        this.Type = Type;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Fixed at four to match the four cases in getView's switch, so every position gets an
        // icon and a label.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // The grid has no backing list, so the position stands in for the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewgroup) {
        holder = null;
        if (convertview == null) {
            convertview = mInflater.inflate(R.layout.item_tenantorder, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertview);
            convertview.setTag(holder);
        } else  {
            holder = (ViewHolder) convertview.getTag();
        }
        // Each case sets both image and text, so a recycled cell is fully overwritten.
        switch (position){
            case 0 :
                holder.image.setImageResource(AppTypeUtils.MyOrderTypeOne());
                holder.text.setText(Type == 1 ? "租号中" : "出租中");
                break;
            case 1 :
                holder.image.setImageResource(AppTypeUtils.MyOrderTypeTwo());
                holder.text.setText("售后中");
                break;
            case 2 :
                holder.image.setImageResource(AppTypeUtils.MyOrderTypeThree());
                holder.text.setText("冻结中");
                break;
            case 3 :
                holder.image.setImageResource(AppTypeUtils.MyOrderTypeFour());
                holder.text.setText("已完成");
                break;
        }
        return convertview;
    }

    static class ViewHolder {
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.text)
        private TextView text;
    }
}
