/*
 * Binds a list of BandShelves items to rows of item_bandshelves, showing game name, account, a
 * combined Q/F text and a selection icon. The constructor's type chooses which icon set is used.
 * Rows are recycled: a new row is inflated, its views are injected into a ViewHolder, and the
 * holder is stored as the row's tag for later binds to reuse. Selection state is read from each
 * item's flag, and the adapter itself never changes it.
 */
package cc.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.gc.Four.response.BandShelves;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BandShelvesAdapter extends BaseAdapter {

    private Activity activity;
    private List<BandShelves> list = new ArrayList<BandShelves>();
    /**
     * Chooses the icon set: 1 shows the selected/close pair, and any other value shows the
     * xuanze1/xuanze2 pair.
     */
    private int type;

    public BandShelvesAdapter(Activity activity, List<BandShelves> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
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

    private LayoutInflater mInflater;
    /**
     * Holds the row most recently bound. It is reassigned on every getView call, so it only means
     * something within one call.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BandShelves item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bandshelves, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Null or empty names become "", so a recycled row never keeps an earlier item's text.
        holder.game_name_tv.setText(TextUtils.isEmpty(item.getGameName()) ? "" : item.getGameName());
        holder.account_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "" : item.getAccountNumber());
        // Q and F are joined with a slash when both are present, e.g. Q "2" and F "5" give "2/5".
        // Otherwise whichever one is non-empty is shown alone.
        if (!TextUtils.isEmpty(item.getQ()) && !TextUtils.isEmpty(item.getF())) {//均是区服
            holder.qufu_tv.setText(item.getQ() + "/" + item.getF());
        } else if (!TextUtils.isEmpty(item.getQ())) {
            holder.qufu_tv.setText(item.getQ());
        } else if (!TextUtils.isEmpty(item.getF())) {
            // If both are empty the text is cleared, so a recycled row does not keep the
            // previous item's Q/F text.
            holder.qufu_tv.setText(item.getF());
        } else {
            holder.qufu_tv.setText("");
        }

        // The icon is set in every branch, so a recycled row always reflects the current item's
        // flag.
        if (item.getFlag()) {
            if (type == 1) {
                holder.selected_img.setImageResource(R.mipmap.selected);
            } else {
                holder.selected_img.setImageResource(R.mipmap.xuanze1);
            }
        } else {
            if (type == 1) {
                holder.selected_img.setImageResource(R.mipmap.close);
            } else {
                holder.selected_img.setImageResource(R.mipmap.xuanze2);
            }
        }
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.account_tv)
        private TextView account_tv;

        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;

        @ViewInject(R.id.game_name_tv)
        private TextView game_name_tv;

        @ViewInject(R.id.selected_img)
        private ImageView selected_img;
    }
}
