/*
 * Lays out Search results as fixed-size text chips, three per row, each showing the game name.
 * getView recycles the chip through an injected ViewHolder and recomputes its size on every bind.
 */
package cc.rs.gc.One.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.One.response.Search;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchBTAdapter extends BaseAdapter {

    private List<Search> list = null;
    private LayoutInflater mInflater;
    private Activity activity;
    private ViewHolder holder;

    public SearchBTAdapter(Activity activity, List<Search> list) {
        this.activity = activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();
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
    public View getView(final int position, View convertview, ViewGroup viewgroup) {
        final Search search = list.get(position);
        holder = null;
        if (convertview == null) {
            convertview = mInflater.inflate(R.layout.item_searchbt, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertview);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // The cast assumes the text view's parent in item_searchbt is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
        int ui_number = 3;
        int ui_width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(58)) / ui_number;
        // Height follows a 32:104 ratio of the width, and multiplying before dividing keeps
        // integer precision. For example, 1080 px at density 3 gives a width of (1080 - 174) / 3 =
        // 302 and a height of 302 × 32 / 104 = 92.
        int ui_height = ui_width * 32/ 104;
        layoutParams.width = ui_width;
        layoutParams.height = ui_height;
        holder.text.setLayoutParams(layoutParams);

        // A null or empty name becomes an empty string, which clears any name left on a reused
        // chip.
        holder.text.setText(TextUtils.isEmpty(search.getGameName()) ? "" : search.getGameName());
        return convertview;
    }

    static class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
    }

}
