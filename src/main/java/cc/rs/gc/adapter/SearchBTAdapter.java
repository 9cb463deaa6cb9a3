/*
 * Binds Search results to fixed-size text tiles showing the game name. getView reuses a tile
 * through a ViewHolder kept as the view's tag. It sizes each tile to a third of the screen width
 * left after a dp_58 margin, with the height kept at 32/104 of the width.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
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

public class SearchBTAdapter extends BaseAdapter {


    private Activity activity;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private List<Search> list = null;



    public SearchBTAdapter(Activity activity, List<Search> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks for a row from it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Search item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_searchbt, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the text view to sit directly inside a LinearLayout in item_searchbt.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
        int width_padding = (int) activity.getResources().getDimension(R.dimen.dp_58);
        int width = (DensityUtil.getScreenWidth() - width_padding) / 3;
        // Integer arithmetic truncates at each step: a 1080 px screen with dp_58 at 174 px gives
        // (1080 - 174) / 3 = 302 px wide and 302 * 32 / 104 = 92 px high.
        int height = width * 32 / 104;

        params1.width = width;
        params1.height = height;

        holder.text.setLayoutParams(params1);
        // An empty or null game name shows as blank text.
        holder.text.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName());

        return convertView;
    }


    static class ViewHolder {


        @ViewInject(R.id.text)
        private TextView text;
    }


}
