/*
 * Binds CdkList.CdkType items to CDK card rows in one of three styles. The style is chosen by the
 * adapter-wide Type given through setType: 1 offers a copy action, 2 shows used or expired cards,
 * and any other value shows unused cards with a use label. After that, every row gets its kind
 * label, count, duration and code. A click on use_tv passes the CDK code to the OnClick listener
 * only while Type is 1. Row views are reused through a ViewHolder stored in the view's tag.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.CdkList;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CdkAdapter extends BaseAdapter {

    private List<CdkList.CdkType> list;
    private Activity activity;

    private LayoutInflater mInflater;
    private ViewHolder holder = null;

    /**
     * This applies to every row and defaults to 0, which means the unused-card style until setType
     * is called. A change only shows up on rows as they are next bound.
     */
    private int Type;
    private OnClick onClick;

    public CdkAdapter(Activity a, List<CdkList.CdkType> d) {

        activity = a;
        list = d;

        mInflater = LayoutInflater.from(a);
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

        CdkList.CdkType cdkType = list.get(position);
        holder = null;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.item_cdklist, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For type 1, the end date goes in use_type_tv. The due label beside it is hidden when the
        // end date is the no-limit text "无时间限制".
        if (Type == 1) {

            holder.bg_layout.setBackgroundResource(R.mipmap.cdk_01);
            holder.use_tv.setBackgroundResource(R.drawable.blue_white_3);
            holder.use_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            holder.use_tv.setText("复制激活码");

            holder.use_type_tv.setText(TextUtils.isEmpty(cdkType.getValidEndDate()) ? "" : cdkType.getValidEndDate());

            if (TextUtils.equals(cdkType.getValidEndDate(), "无时间限制")) {
                holder.use_time_tv.setVisibility(View.GONE);
            } else {
                holder.use_time_tv.setVisibility(View.VISIBLE);
                holder.use_time_tv.setText("到期");
            }

        } else if (Type == 2) {

            holder.bg_layout.setBackgroundResource(R.mipmap.cdk_02);
            holder.use_tv.setBackgroundResource(R.drawable.gray_white_conner5);
            holder.use_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));

            holder.use_type_tv.setText(TextUtils.isEmpty(cdkType.getValidEndDate()) ? "" : cdkType.getValidEndDate());

            if (TextUtils.equals(cdkType.getValidEndDate(), "无时间限制")) {
                holder.use_time_tv.setVisibility(View.GONE);
            } else {
                holder.use_time_tv.setVisibility(View.VISIBLE);
                holder.use_time_tv.setText("到期");
            }

            // States "1" and "2" give the used and expired labels; any other state clears the
            // button text.
            if (TextUtils.equals(cdkType.getStates(), "1")) {
                holder.use_tv.setText("已使用");
            } else if (TextUtils.equals(cdkType.getStates(), "2")) {
                holder.use_tv.setText("已过期");
            } else {
                holder.use_tv.setText("");
            }

        } else {

            // For any Type other than 1 or 2, use_type_tv shows fixed text, use_time_tv shows the
            // duration, and the visibility of use_time_tv is left unchanged.
            holder.bg_layout.setBackgroundResource(R.mipmap.cdk_01);
            holder.use_tv.setBackgroundResource(R.drawable.blue_white_3);
            holder.use_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            holder.use_tv.setText("使用");

            holder.use_type_tv.setText("激活后有效");
            holder.use_time_tv.setText(TextUtils.isEmpty(cdkType.getTime()) ? "" : cdkType.getTime());
        }

        // A CdkType of "1" marks the shelf kind and shows the count line. Any other non-empty
        // value is treated as the top kind and hides it. An empty value blanks the name and leaves
        // the count line's visibility as it was.
        if (!TextUtils.isEmpty(cdkType.getCdkType())) {

            if (TextUtils.equals("1", cdkType.getCdkType())) {

                holder.type_name_tv.setText("货架CDK");
                holder.type_num_tv.setVisibility(View.VISIBLE);
            } else {

                holder.type_name_tv.setText("置顶CDK");
                holder.type_num_tv.setVisibility(View.GONE);
            }

        } else {
            holder.type_name_tv.setText("");
        }
        // These three lines are filled for every Type, with "" for empty values so recycled rows
        // are cleared.
        holder.type_num_tv.setText(TextUtils.isEmpty(cdkType.getCount()) ? "" : "货架类型: " + cdkType.getCount());
        holder.time_tv.setText(TextUtils.isEmpty(cdkType.getTime()) ? "" : "有效时长: " + cdkType.getTime());
        holder.code_tv.setText(TextUtils.isEmpty(cdkType.getCdkCode()) ? "" : "激活码: " + cdkType.getCdkCode());

        holder.use_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Type is read when the click happens, not when the row was bound. In the other
                // styles the button does nothing when clicked.
                if (Type == 1 && onClick != null) {
                    onClick.onClick(cdkType.getCdkCode());
                }
            }
        });

        return convertView;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Receives the clicked row's CDK code, passed unchanged from getCdkCode().
     */
    public interface OnClick {
        void onClick(String SignCdk);
    }

    class ViewHolder {

        @ViewInject(R.id.code_tv)
        private TextView code_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.type_num_tv)
        private TextView type_num_tv;
        @ViewInject(R.id.type_name_tv)
        private TextView type_name_tv;
        @ViewInject(R.id.use_tv)
        private TextView use_tv;
        @ViewInject(R.id.use_type_tv)
        private TextView use_type_tv;
        @ViewInject(R.id.use_time_tv)
        private TextView use_time_tv;
        @ViewInject(R.id.bg_layout)
        private LinearLayout bg_layout;
    }
}
