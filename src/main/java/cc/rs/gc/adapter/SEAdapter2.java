/*
 * Binds WuQi.att_Values options to rows of a selection list, where a selected option is
 * highlighted and may expose an edit box for a value. getView picks the box's input mode from the
 * option's input type and refills it from the stored value. It keeps one text listener per row
 * view, which writes typed text back into whichever option that row currently shows. Row taps go
 * to the OnIntClick set through setClickListener; it is called without a null check, so it must be
 * set before any tap.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.WuQi;
import cc.rs.gc.utils.EdittextUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SEAdapter2 extends BaseAdapter {


    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call; the text listener captures its own final copy instead of
     * reading this field.
     */
    private ViewHolder holder;
    private List<WuQi.att_Values> list = null;
    private OnIntClick onIntClick;


    public SEAdapter2(Activity activity, List<WuQi.att_Values> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WuQi.att_Values item = list.get(position);

        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_selectequipment2, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clearing the back-reference before the edit box is refilled makes any text callback
        // raised during rebinding return early. Without it, the callback would write into the
        // option previously shown by this recycled row; the new option is attached only after the
        // box holds its value.
        holder.item = null;
        // Selected means isSelect equals "1". Input type "1" gives a numeric box, "2" a free-text
        // box and "3" no box.
        if (!TextUtils.isEmpty(item.getIsSelect()) && TextUtils.equals(item.getIsSelect(), "1")) {//这一级选中
            if (TextUtils.equals(item.getInputType(), "1")) {
                //数字输入
                holder.layout.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.drawable.red);
                holder.edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                // An empty numeric value shows a hint of 1, matching the 1 the listener stores
                // when the box is cleared.
                if (TextUtils.isEmpty(item.getSelectValue())) {
                    holder.edit.setText("");
                    holder.edit.setHint("1");
                } else {
                    holder.edit.setText(item.getSelectValue());
                }

            } else if (TextUtils.equals(item.getInputType(), "2")) {
                //手动输入
                holder.layout.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundResource(R.drawable.red);
                holder.edit.setInputType(InputType.TYPE_CLASS_TEXT);

                // For free text, an empty or null value is stored on the option as an empty
                // string.
                if (TextUtils.isEmpty(item.getSelectValue())) {
                    holder.edit.setText("");
                    holder.edit.setHint("");
                    item.setSelectValue("");
                } else {
                    holder.edit.setText(item.getSelectValue());
                }
            } else if (TextUtils.equals(item.getInputType(), "3")) {
                //隐藏
                holder.layout.setVisibility(View.GONE);
            }


            // The red background marks the selected option's label whatever its input type.
            holder.text.setBackgroundResource(R.drawable.red);
        } else {

            holder.layout.setVisibility(View.GONE);
            // Unselected rows hide the box and reset the label background, undoing any highlight
            // left on a recycled row.
            holder.text.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }

        // One watcher is registered per row view; clearing the box stores "1", not an empty
        // value.
        final ViewHolder h = holder;
        h.item = item;
        if (!h.watched) {
            h.watched = true;
            EdittextUtils.EdittextChanged(h.edit, new EdittextChangedListener() {
                @Override
                public void onTextChanged(String text) {
                    if (h.item == null) {
                        return;
                    }

                    if (TextUtils.isEmpty(text)) {
                        h.item.setSelectValue("1");
                    } else {
                        h.item.setSelectValue(text);
                    }

                }
            });
        }


        // Rebinding replaces the listener so a tap reports this row's position.
        holder.all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onIntClick.onClick(position);
            }
        });


        holder.text.setText(TextUtils.isEmpty(item.getWeaponryValueName()) ? "" : item.getWeaponryValueName());

        return convertView;
    }


    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
        @ViewInject(R.id.layout)
        private LinearLayout layout;
        @ViewInject(R.id.edit)
        private EditText edit;
        @ViewInject(R.id.all_layout)
        private LinearLayout all_layout;
        /**
         * item is the option currently bound to this row and read by the text listener; watched
         * records that the listener is already attached.
         */
        private WuQi.att_Values item;
        private boolean watched;
    }

    public void setClickListener(OnIntClick listener) {
        onIntClick = listener;
    }
}
