/*
 * Lists complaint refund entries as one text row each, building the text from the refund name, the
 * refund price and the currency suffix.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.Complaint;

import java.util.List;

/**
 * The refund lines of a complaint entry in PlayerlookAdapter: each its name and amount, e.g. "租金6.00元".
 */
public class ComplayTextAdapter extends BaseAdapter {
    private List<Complaint.ComplainRefundInfos> list;
    private LayoutInflater mInflater;

    public ComplayTextAdapter(Activity activity, List<Complaint.ComplainRefundInfos> list) {
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list shows no rows. getItem and getView index the list directly and rely on the
        // adapter view asking only for positions below this count.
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
        if (convertView == null) {
            // Inflated without a parent, so the layout's root size attributes are not applied. A
            // recycled view is reused as is, and only its text is replaced.
            convertView = mInflater.inflate(R.layout.item_complaytext, null);
        }
        Complaint.ComplainRefundInfos info = list.get(position);
        ((TextView) convertView.findViewById(R.id.text)).setText(info.getRefundName() + info.getRefundPrice() + "元");
        return convertView;
    }
}
