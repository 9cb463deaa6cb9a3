/*
 * Feeds a list widget with one row per BandShelves entry. Each row shows the game name, the
 * account and a combined q/f text, plus an icon chosen from the entry's flag and the adapter's
 * type. The adapter only reads the caller's list and flags. After a flag changes,
 * notifyDataSetChanged is needed before the icons redraw. A recycled row gets its holder back from
 * the view's tag.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.Four.response.BandShelves;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BandShelvesAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * The constructor replaces this empty list with its argument, so a null argument leaves the
     * field null; getCount covers that case.
     */
    private List<BandShelves> list = new ArrayList<BandShelves>();//传过来的参数
    private LayoutInflater mInflater;
    private ViewHolder holder;
    /**
     * Picks the icon pair in getView: 1 gives selected/close, and any other value gives
     * xuanze1/xuanze2.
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
        // A null list reports zero rows, so getView is not asked for any position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the live entry from the caller's list; a position outside the list throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BandShelves bean = list.get(position);
        //初始化Holder，并且给homeView指定viewHolder，防止重复运行findView，提高速度
        holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the row's root in XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_bandshelves, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.game_name_tv.setText(TextUtils.isEmpty(bean.getGameName()) ? "" : bean.getGameName());
        holder.account_tv.setText(TextUtils.isEmpty(bean.getAccountNumber()) ? "" : bean.getAccountNumber());

        // Joins both parts with a slash, e.g. q "A" and f "B" show "A/B". With only one present,
        // that one shows alone. With neither, the text is cleared so a recycled row does not keep
        // the old entry's value.
        if (!TextUtils.isEmpty(bean.getQ()) && !TextUtils.isEmpty(bean.getF())) {
            holder.qufu_tv.setText(bean.getQ() + "/" + bean.getF());
        } else if (!TextUtils.isEmpty(bean.getQ())) {
            holder.qufu_tv.setText(bean.getQ());
        } else if (!TextUtils.isEmpty(bean.getF())) {
            holder.qufu_tv.setText(bean.getF());
        } else {
            holder.qufu_tv.setText("");
        }

        // Each of the four branches sets an image, so a recycled row never keeps the previous
        // entry's icon.
        if (bean.getFlag()) {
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
        @ViewInject(R.id.game_name_tv)
        private TextView game_name_tv;
        @ViewInject(R.id.account_tv)
        private TextView account_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.selected_img)
        private ImageView selected_img;
    }
}
