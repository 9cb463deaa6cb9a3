/*
 * Binds a list of CdkList.CdkType entries into rows of the item_cdklist layout, and the whole list
 * is styled by one mode value passed to setType. The meanings of that value are given by the
 * comment on the Type field. getView reuses recycled rows through a ViewHolder stored in the view
 * tag. It picks background, button style and date text from the mode, then fills the type, count,
 * duration and code lines from the item. The button reports the item's code through the OnClick
 * callback, but only in mode 1.
 */
package cc.rs.gc.Three.adapter;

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
import cc.rs.gc.Three.response.CdkList;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CdkAdapter extends BaseAdapter {
    
    private Activity activity;
    private List<CdkList.CdkType> list = null;
    
    private LayoutInflater mInflater;
    
    private ViewHolder holder;
    /**
     * getView and the click listener both read this value at the moment they run. Rows that are
     * already drawn keep their old styling until they are bound again.
     */
    private int Type;//0:待激活，1:可用 ，2:过期
    
    public CdkAdapter(Activity activity, List<CdkList.CdkType> list) {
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final CdkList.CdkType item = list.get(position);
        // A recycled row carries its ViewHolder in its tag, so only newly inflated rows pay for
        // the xUtils injection.
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_cdklist, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Mode 1 puts the end date in use_type_tv. When that date is the literal no-time-limit
        // marker, the separate "到期" (expires) label is hidden.
        if (Type == 1) {
            holder.bg_layout.setBackgroundResource(R.mipmap.cdk_01);
            holder.use_tv.setBackgroundResource(R.drawable.blue_white_3);
            holder.use_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            holder.use_tv.setText("复制激活码");
            holder.use_type_tv.setText(TextUtils.isEmpty(item.getValidEndDate()) ? "" : item.getValidEndDate());
            if (TextUtils.equals(item.getValidEndDate(), "无时间限制")) {
                holder.use_time_tv.setVisibility(View.GONE);
            } else {
                holder.use_time_tv.setVisibility(View.VISIBLE);
                holder.use_time_tv.setText("到期");
            }
        } else if (Type == 2) {
            holder.bg_layout.setBackgroundResource(R.mipmap.cdk_02);
            holder.use_tv.setBackgroundResource(R.drawable.gray_white_conner5);
            holder.use_tv.setTextColor(ContextCompat.getColor(activity, R.color.text_04));
            holder.use_type_tv.setText(TextUtils.isEmpty(item.getValidEndDate()) ? "" : item.getValidEndDate());
            if (TextUtils.equals(item.getValidEndDate(), "无时间限制")) {
                holder.use_time_tv.setVisibility(View.GONE);
            } else {
                holder.use_time_tv.setVisibility(View.VISIBLE);
                holder.use_time_tv.setText("到期");
            }
            if (TextUtils.equals(item.getStates(), "1")) {
                holder.use_tv.setText("已使用");
            } else if (TextUtils.equals(item.getStates(), "2")) {
                holder.use_tv.setText("已过期");
            } else {
                holder.use_tv.setText("");
            }
        } else {
            holder.bg_layout.setBackgroundResource(R.mipmap.cdk_01);
            holder.use_tv.setBackgroundResource(R.drawable.blue_white_3);
            holder.use_tv.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            holder.use_tv.setText("使用");
            holder.use_type_tv.setText("激活后有效");
            holder.use_time_tv.setText(TextUtils.isEmpty(item.getTime()) ? "" : item.getTime());
        }
        
        // cdkType "1" gets the shelf label and shows the count line. Any other non-empty value
        // gets the pin-to-top label and hides the count line. An empty value only blanks the name,
        // so the count line keeps whatever visibility the recycled row had.
        if (!TextUtils.isEmpty(item.getCdkType())) {
            if (TextUtils.equals("1", item.getCdkType())) {
                holder.type_name_tv.setText("货架CDK");
                holder.type_num_tv.setVisibility(View.VISIBLE);
            } else {
                holder.type_name_tv.setText("置顶CDK");
                holder.type_num_tv.setVisibility(View.GONE);
            }
        } else {
            holder.type_name_tv.setText("");
        }
        
        // Each optional field shows nothing at all when empty, not a bare prefix.
        holder.type_num_tv.setText(TextUtils.isEmpty(item.getCount()) ? "" : "货架类型: " + item.getCount());
        holder.time_tv.setText(TextUtils.isEmpty(item.getTime()) ? "" : "有效时长: " + item.getTime());
        holder.code_tv.setText(TextUtils.isEmpty(item.getCdkCode()) ? "" : "激活码: " + item.getCdkCode());
        
        // The listener is replaced on every bind, so a recycled row reports the code of the item
        // it now shows rather than the code of its earlier item.
        holder.use_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (Type == 1) {
                    if (onClick != null) {
                        onClick.onClick(item.getCdkCode());
                    }
                }
            }
        });
        
        return convertView;
    }
    
    /**
     * xUtils fills each field from the inflated row by the id in its annotation.
     */
    class ViewHolder {
        @ViewInject(R.id.bg_layout)
        private LinearLayout bg_layout;
        @ViewInject(R.id.type_name_tv)
        private TextView type_name_tv;
        @ViewInject(R.id.use_type_tv)
        private TextView use_type_tv;
        @ViewInject(R.id.use_time_tv)
        private TextView use_time_tv;
        @ViewInject(R.id.type_num_tv)
        private TextView type_num_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.code_tv)
        private TextView code_tv;
        @ViewInject(R.id.use_tv)
        private TextView use_tv;
        
    }
    
    public void setType(int type) {
        Type = type;
    }
    
    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
    
    /**
     * Stays null until setOnClick is called, and while it is null, button clicks do nothing.
     */
    private OnClick onClick;
    
    public interface OnClick {
        void onClick(String cdkCode);
    }
}
