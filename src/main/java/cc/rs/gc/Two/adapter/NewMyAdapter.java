/*
 * Shows icon-and-label items in rows, resizing each icon according to a type value set through
 * setType. The width and height are fixed numbers multiplied by half the display density, so at
 * density 2 they equal those numbers in pixels. At density 3 the scale is 1.5: type 1 gives 87×64
 * and any other type gives 72×66, since the cast to int truncates 64.5 to 64.
 */
package cc.rs.gc.Two.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.Two.response.NewMy_Icon;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewMyAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity activity;
    private List<NewMy_Icon> list = null;
    private ViewHolder holder;
    /**
     * Defaults to 2; any value other than 1 selects the 48×44 base size.
     */
    private int Type = 2;

    public NewMyAdapter(Activity activity, List<NewMy_Icon> d) {
        this.activity = activity;
        this.list = d;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Takes effect on rows bound afterwards, not on rows already on screen.
     */
    public void setType(int type) {
        this.Type = type;
    }

    @Override
    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得每子项的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final NewMy_Icon item = this.list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_newmy, null, false);
            // 初始化holder
            holder = new ViewHolder();
            //初始化view的内容
            x.view().inject(holder, convertView);
            //holder绑定到View对象中
            convertView.setTag(holder);
        } else {
            //已经初始化过的View直接获取holder对象的引用
            holder = (ViewHolder) convertView.getTag();
        }
        // Dividing by 2 makes density 2 the reference scale of 1.
        float scale = DensityUtil.getDensity() / 2;
        // The cast requires the image's parent to be a LinearLayout; any other parent causes a
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
        if (Type == 1) {
            layoutParams.width = (int) (58 * scale);
            layoutParams.height = (int) (43 * scale);
        } else {
            layoutParams.width = (int) (48 * scale);
            layoutParams.height = (int) (44 * scale);
        }

        // The mutated params are set again so the view requests a layout with the new size.
        holder.image.setLayoutParams(layoutParams);

        holder.text.setText(item.getText());
        // The drawable is set as the background, so it stretches to the width and height set
        // above.
        holder.image.setBackgroundResource(item.getResource());
        return convertView;
    }


    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
        @ViewInject(R.id.image)
        private ImageView image;
    }
}
