/*
 * Shows game names from a List<Search> as equal-width cells, sized from the screen width and
 * styled by each item's flag. A new row is inflated once, xUtils fills the ViewHolder from its
 * ids, and the holder is stored as the view's tag, so recycled rows skip inflation and lookup.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.Search;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchOne_01_Adapter extends BaseAdapter {
    private Activity activity;
    private List<Search> list = null;
    private LayoutInflater mInflater;
    /**
     * Overwritten on each getView call, so it only refers to the row being bound at that moment.
     */
    private ViewHolder holder;

    public SearchOne_01_Adapter(Activity activity, List<Search> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still read the list directly.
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
        final Search info = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_searchone_01, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the text view's parent in item_searchone_01 to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
        int reservedWidth = (int) activity.getResources().getDimension(R.dimen.dp_62);
        // getDimension returns pixels and the int cast truncates. With a 1080 px screen and 186 px
        // reserved, width is (1080 - 186) / 3 = 298 and height is 298 * 32 / 104 = 91, which keeps
        // a 104:32 shape.
        int mwidth = (DensityUtil.getScreenWidth() - reservedWidth) / 3;
        int mheight = mwidth * 32 / 104;
        layoutParams.width = mwidth;
        layoutParams.height = mheight;
        holder.text.setLayoutParams(layoutParams);

        // Both branches set background and text color because a recycled row keeps whatever the
        // previous item left.
        if (info.getFlag()) {
            holder.text.setBackgroundResource(R.drawable.blue_16);
            holder.text.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.text.setBackgroundResource(R.drawable.gray_02_16);
            holder.text.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
        }

        holder.text.setText(TextUtils.isEmpty(info.getGameName()) ? "" : info.getGameName());

        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
    }
}
