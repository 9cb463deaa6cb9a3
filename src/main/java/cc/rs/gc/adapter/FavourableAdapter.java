/*
 * Edits a list of Arbit promotion rows in place: each row has an hours field and a price field,
 * and every keystroke is written straight back into that row's Arbit through its Z_Time and S_Time
 * setters. getView fills the two EditTexts from the item, then attaches fresh TextWatchers that
 * capture that item. Because rows are recycled, the watchers from the previous binding are kept in
 * the ViewHolder and removed first. The caller reads the edited values from the same list it
 * passed in.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import cc.rs.gc.R;
import cc.rs.gc.response.Arbit;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 优惠活动：每行“租 Z_Time 小时，S_Time 元”，输入内容直接写回该行的 Arbit
 */
public class FavourableAdapter extends BaseAdapter {

    private ViewHolder holder;
    private Activity activity;
    private List<Arbit> list = null;
    private LayoutInflater mInflater;

    public FavourableAdapter(Activity activity, List<Arbit> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Arbit item = list.get(position);
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_favourable, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //先移除上一次绑定的监听，再填入本行数据
        if (holder.hourWatcher != null) {
            // Without this removal, the setText calls below would fire the old watchers and copy
            // this row's values into the Arbit of the row the view showed before.
            holder.hour_et.removeTextChangedListener(holder.hourWatcher);
        }
        if (holder.priceWatcher != null) {
            holder.price_et.removeTextChangedListener(holder.priceWatcher);
        }
        holder.hour_et.setText(TextUtils.isEmpty(item.getZ_Time()) ? "" : item.getZ_Time());
        holder.price_et.setText(TextUtils.isEmpty(item.getS_Time()) ? "" : item.getS_Time());

        // Watchers are added only after setText, so filling the fields never triggers a
        // write-back. Values are trimmed, so an input of " 3 " is stored as "3", and a cleared
        // field stores an empty string.
        holder.hourWatcher = new InputWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setZ_Time(s.toString().trim());
            }
        };
        holder.priceWatcher = new InputWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                item.setS_Time(s.toString().trim());
            }
        };
        holder.hour_et.addTextChangedListener(holder.hourWatcher);
        holder.price_et.addTextChangedListener(holder.priceWatcher);
        return convertView;
    }

    /**
     * Empty beforeTextChanged and onTextChanged let each watcher above implement only
     * afterTextChanged.
     */
    private abstract static class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    class ViewHolder {
        @ViewInject(R.id.hour_et)
        private EditText hour_et;//租时（小时）
        @ViewInject(R.id.price_et)
        private EditText price_et;//价格（元）
        private TextWatcher hourWatcher;
        private TextWatcher priceWatcher;
    }
}
