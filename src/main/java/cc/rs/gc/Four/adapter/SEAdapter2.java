/*
 * Shows the selectable values of a WuQi attribute as rows, each with a name and, once selected, an
 * input box whose kind follows the value's input type. Edits in the box are written straight back
 * into the bound att_Values entry, so the list itself holds the user's input. Taps on a row go to
 * a listener set through setOnItemClickListener, which receives the row position and the clicked
 * view. The adapter never changes the selection itself.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.Four.response.WuQi;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SEAdapter2 extends BaseAdapter {

    private List<WuQi.att_Values> list = null;

    private Activity activity;

    private LayoutInflater mInflater;

    /**
     * Callback for row taps, where position is the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, View v);
    }

    private OnItemClickListener onItemClickListener;

    public SEAdapter2(Activity activity, List<WuQi.att_Values> list) {

        this.activity = activity;

        this.list = list;

        this.mInflater = LayoutInflater.from(activity);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WuQi.att_Values entity = list.get(position);

        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_selectequipment2, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The old watcher has to come off before any setText below. Otherwise it would write this
        // entry's text into the entity the row was bound to earlier.
        if (holder.watcher != null) {
            holder.edit.removeTextChangedListener(holder.watcher);
        }

        // A row counts as selected only when IsSelect is exactly 1. A null, empty or other value
        // hides the input and gives the name a white background.
        if (TextUtils.isEmpty(entity.getIsSelect()) || !TextUtils.equals(entity.getIsSelect(),"1")){
            holder.layout.setVisibility(View.GONE);
            holder.text.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
        }else {
            // Input type 1 is numeric. An empty stored value shows hint 1 with empty text, which
            // matches the default of 1 that the watcher writes when the box is cleared.
            if (TextUtils.equals(entity.getInputType(),"1")){
                holder.layout.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.drawable.red);
                holder.edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (TextUtils.isEmpty(entity.getSelectValue())){
                    holder.edit.setHint("1");
                    holder.edit.setText("");
                }else {
                    holder.edit.setText(entity.getSelectValue());
                }
            }else if (TextUtils.equals(entity.getInputType(),"2")){
                holder.layout.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.drawable.red);
                holder.edit.setInputType(InputType.TYPE_CLASS_TEXT);
                if (TextUtils.isEmpty(entity.getSelectValue())){
                    holder.edit.setHint("");
                    holder.edit.setText("");
                    entity.setSelectValue("");
                }else {
                    holder.edit.setText(entity.getSelectValue());
                }
            }else if (TextUtils.equals(entity.getInputType(),"3")){
                // Input type 3 hides the box and leaves the stored value unchanged.
                holder.layout.setVisibility(View.GONE);
            }
            // Every selected row gets the red background on its name, whatever its input type.
            holder.text.setBackgroundResource(R.drawable.red);
        }
        // A new watcher is added on every bind after the previous one of the recycled EditText is
        // removed, so each edit writes only into the entity currently bound. Calling setText above
        // fires no watcher.
        holder.watcher = new TextWatcher() {//文本监听

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed input is stored. Typing " 5 " stores 5, while clearing the box or
                // leaving only spaces stores 1.
                String str = s.toString().trim();
                if (TextUtils.isEmpty(str)) {//为空时默认值为1
                    entity.setSelectValue("1");
                }else{
                    entity.setSelectValue(s.toString().trim());
                }
            }
        };
        holder.edit.addTextChangedListener(holder.watcher);
        // The listener is read at tap time, so one set after binding still receives taps.
        holder.all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(position, v);
                }
            }
        });

        holder.text.setText(TextUtils.isEmpty(entity.getWeaponryValueName()) ? "" : entity.getWeaponryValueName());

        return convertView;
    }

    /**
     * Passing null stops the tap callbacks, since the click handler checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private ViewHolder holder;

    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
        @ViewInject(R.id.edit)
        private EditText edit;
        @ViewInject(R.id.layout)
        private LinearLayout layout;
        @ViewInject(R.id.all_layout)
        private LinearLayout all_layout;
        private TextWatcher watcher;
    }
}
