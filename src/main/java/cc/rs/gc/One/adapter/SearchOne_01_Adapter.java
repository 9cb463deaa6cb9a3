/*
 * Shows Search entries as three-per-row text chips whose look depends on each entry's flag.
 * Flagged entries get the blue background and white text, others the gray background and text_04
 * color. Views are reused through an injected ViewHolder, and size, style and text are all reset
 * on every bind.
 */
package cc.rs.gc.One.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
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

public class SearchOne_01_Adapter extends BaseAdapter {

    private List<Search> list = null;
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Scratch reference reset in each getView; it is not used between calls.
     */
    private ViewHolder holder;

    public SearchOne_01_Adapter(Activity activity, List<Search> list) {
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
            convertview = mInflater.inflate(R.layout.item_searchone_01, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertview);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
        int ui_number = 3;
        // Uses the same three-column sizing as SearchBTAdapter but subtracts dip2px(62). At 1080
        // px and density 3 that is (1080 - 186) / 3 = 298 wide and 298 × 32 / 104 = 91 high.
        int ui_width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(62)) / ui_number;
        int ui_height = ui_width * 32/ 104;
        layoutParams.width = ui_width;
        layoutParams.height = ui_height;
        holder.text.setLayoutParams(layoutParams);

        // Both branches set the background and the text color, so a recycled chip never keeps the
        // other state's styling.
        if (search.getFlag()){
            holder.text.setBackgroundResource(R.drawable.blue_16);
            holder.text.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            holder.text.setBackgroundResource(R.drawable.gray_02_16);
            holder.text.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
        }
        // A null or empty name shows as an empty string instead of the reused chip's old text.
        holder.text.setText(TextUtils.isEmpty(search.getGameName()) ? "" : search.getGameName());
        return convertview;
    }

    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
    }

}
