/*
 * Shows each GeneratedNumber as an hours option, its name followed by 小时, and draws it as selected
 * or unselected from its isSelect field. Which option is selected is kept on the items; the
 * adapter only reads it on each bind.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.GeneratedNumber;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GeneratedNumberAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<GeneratedNumber> list;
    private ViewHolder holder;
    private Activity activity;

    public GeneratedNumberAdapter(Activity activity, List<GeneratedNumber> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        GeneratedNumber data = list.get(i);
        holder = null;
        if (v == null) {
            v = mInflater.inflate(R.layout.item_genertednumber, null);
            holder = new ViewHolder();
            x.view().inject(holder, v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // For a name of 12 the text reads 12小时.
        holder.text.setText(data.name + "小时");
        // font_blue holds the white color used for selected text on the blue_conner5 background.
        int font_blue = ContextCompat.getColor(activity, R.color.white);
        int font_gray = ContextCompat.getColor(activity, R.color.text_all_dgray);
        // Both branches set the text color and the background, so a recycled option never keeps
        // the previous row's look.
        if (data.isSelect) {
            holder.text.setTextColor(font_blue);
            holder.text.setBackgroundResource(R.drawable.blue_conner5);
        } else {
            holder.text.setTextColor(font_gray);
            holder.text.setBackgroundResource(R.drawable.white_conner5);
        }
        return v;
    }

    static class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
    }
}
