/*
 * Binds a list of OneRent entries to rows of the item_onerent layout for an AdapterView. For each
 * row, getView reuses the row's ViewHolder through the view tag and writes the description,
 * deposit, hourly price and server text. It shows the attribute block only for one fixed game ID,
 * fills the skin, rank and hero labels from the entry's attribute list, and shows or hides the
 * button from the error-reparation field. The adapter keeps the list reference it was given, so
 * changes to that list appear once the owner calls notifyDataSetChanged.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.Four.response.OneRent;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OneRentAdapter extends BaseAdapter {

    private List<OneRent> list = null;

    private Activity activity;

    private LayoutInflater mInflater;

    public OneRentAdapter(Activity activity, List<OneRent> list) {

        this.activity = activity;

        this.list = list;

        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        OneRent entity = list.get(position);
        holder = null;
        // Only a fresh row is inflated and injected. A recycled row already carries its ViewHolder
        // in its tag, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_onerent, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text is set on each bind, with an empty string for missing values, so a recycled
        // row never keeps the previous entry's text.
        holder.title_tv.setText(TextUtils.isEmpty(entity.getDescription()) ? "" : entity.getDescription());
        // The yuan suffix is added only when a value exists. A price of 30 shows as 30元/小时, and an
        // empty price shows nothing at all.
        holder.yajin_tv.setText(TextUtils.isEmpty(entity.getBail()) ? "" : entity.getBail() + "元");
        holder.zujin_tv.setText(TextUtils.isEmpty(entity.getPrice()) ? "" : entity.getPrice() + "元/小时");
        // The server label keeps its prefix even when the name is empty.
        holder.qufu_tv.setText(TextUtils.isEmpty(entity.getGameClassName()) ? "区/服 " : "区/服 " + entity.getGameClassName());

        // The skin, rank and hero block is shown only when the game ID equals this fixed value.
        // Every other ID, including null, hides it.
        if (TextUtils.equals(entity.getGameID(), "6f9619ff-8b86-d011-b42d-00c04fc964ff")) {
            holder.shuxing_ll.setVisibility(View.VISIBLE);
        } else {
            holder.shuxing_ll.setVisibility(View.GONE);
        }

        // These views are cleared first, as a new row starts, then filled when a matching attribute
        // arrives. If a name repeats, the last entry wins.
        holder.pifu_tv.setText("");
        holder.duanwei_tv.setText("");
        holder.yingxiong_tv.setText("");
        // Attributes are matched by exact name, and names other than the three handled here are
        // ignored.
        if (entity.getTextjson() != null && entity.getTextjson().size() > 0) {
            for (int i = 0; i < entity.getTextjson().size(); i++) {
                if (TextUtils.equals("皮肤数量", entity.getTextjson().get(i).getAttributeName())) {
                    holder.pifu_tv.setText(TextUtils.isEmpty(entity.getTextjson().get(i).getValue()) ? "皮肤: " : "皮肤: " + entity.getTextjson().get(i).getValue());
                } else if (TextUtils.equals("段位", entity.getTextjson().get(i).getAttributeName())) {
                    holder.duanwei_tv.setText(TextUtils.isEmpty(entity.getTextjson().get(i).getValue()) ? "段位: " : "段位: " + entity.getTextjson().get(i).getValue());
                } else if (TextUtils.equals("英雄数量", entity.getTextjson().get(i).getAttributeName())) {
                    holder.yingxiong_tv.setText(TextUtils.isEmpty(entity.getTextjson().get(i).getValue()) ? "英雄: " : "英雄: " + entity.getTextjson().get(i).getValue());
                }
            }
        }

        // The button is hidden only for the exact string 0. A null or any other value shows it.
        if (TextUtils.equals(entity.getErrorReparation(),"0")){
            holder.cuowupei_bt.setVisibility(View.GONE);
        }else {
            holder.cuowupei_bt.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private ViewHolder holder;

    class ViewHolder {
        @ViewInject(R.id.title_tv)
        private TextView title_tv;
        @ViewInject(R.id.yajin_tv)
        private TextView yajin_tv;
        @ViewInject(R.id.lijizuhao_tv)
        private TextView lijizuhao_tv;
        @ViewInject(R.id.zujin_tv)
        private TextView zujin_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.shuxing_ll)
        private LinearLayout shuxing_ll;
        @ViewInject(R.id.pifu_tv)
        private TextView pifu_tv;
        @ViewInject(R.id.duanwei_tv)
        private TextView duanwei_tv;
        @ViewInject(R.id.yingxiong_tv)
        private TextView yingxiong_tv;
        @ViewInject(R.id.cuowupei_bt)
        private Button cuowupei_bt;
    }
}
