/*
 * Renders GeneratedNumber entries as fixed-size text cells whose look depends on the Type string
 * given at construction. "conner30" shows the bare name with one pair of drawables, while
 * "conner5" appends 小时 to the name and uses another pair. Each item's isSelect flag picks between
 * the selected and unselected background and between white and dark-gray text. getView builds a
 * fresh cell and TextView on every call rather than reusing convertView.
 */
package cc.gc.One.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.response.GeneratedNumber;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class PriceItemsAdapter extends BaseAdapter {
    private int clickTemp = -1;
    private Context context;
    private LayoutInflater inflater;
    private String Type;
    private List<GeneratedNumber> datas;

    public PriceItemsAdapter(Context context, List<GeneratedNumber> datas, String Type) {
        this.context = context;
        this.Type = Type;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // datas must not be null, because this count has no null check.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the GeneratedNumber at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the position in clickTemp. getView draws the highlight from each GeneratedNumber's
     * isSelect flag.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    private ImageView imageview;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.gride_view, null);
        final GeneratedNumber show = datas.get(position);
        FrameLayout checkTextView_vg = convertView.findViewById(R.id.checkTextView1_vg);
        // Removes any children the layout declares, so the container ends up holding only the
        // TextView added below.
        checkTextView_vg.removeAllViews();

        final TextView textView = new TextView(context);
        // 200dp by 35dp are converted to pixels for the current density. setTextSize(12) is
        // interpreted in sp.
        textView.setWidth(DensityUtil.dip2px(200));
        textView.setHeight(DensityUtil.dip2px(35));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        // Any Type other than these two values leaves the TextView with no text and its default
        // background and color.
        if (TextUtils.equals(Type, "conner30")) {
            textView.setText(show.name);
            textView.setBackgroundResource(show.isSelect ? R.drawable.sel_yes_kuang : R.drawable.sel_no_kuang);
            textView.setTextColor(show.isSelect ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.text_all_dgray));
        } else if (TextUtils.equals(Type, "conner5")) {
            textView.setText(show.name + "小时");
            textView.setBackgroundResource(show.isSelect ? R.drawable.blue_conner5 : R.drawable.white_conner5);
            textView.setTextColor(show.isSelect ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.text_all_dgray));

        }
        checkTextView_vg.addView(textView);

        return convertView;
    }
}
