/*
 * Shows filter attribute values in a grid of fixed-width cells that act as a single-selection
 * toggle. With more than six values it collapses to five values plus a "more" cell, and expands to
 * all values plus a "collapse" cell. The flag mOpen drives both getCount and setItemType. Every
 * click handler changes either the items' select flags or mOpen and then calls
 * notifyDataSetChanged, which redraws all cells. The shared holder field links getView to setGone,
 * so setGone must only run after getView has assigned holder.
 */
package cc.rs.gc.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.response.SxItem;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SxItemAttrAdapter extends BaseAdapter {
    private Activity activity;
    private List<SxItem> list;
    private LayoutInflater mInflater;
    /**
     * Set at the start of each getView. setGone styles whatever row this currently points to.
     */
    private ViewHolder holder;
    /**
     * False means the collapsed view and true means expanded. It only has an effect when the list
     * holds more than six items.
     */
    private Boolean mOpen = false;

    public SxItemAttrAdapter(Activity activity, List<SxItem> list) {
        this.activity = activity;
        this.list = list;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Example with 9 items: collapsed gives 6 cells, expanded gives 9 + 1 = 10 cells, the
        // extra one being the collapse cell. Six or fewer items are all shown, with no extra cell.
        if (list == null || list.size() == 0) {
            return 0;
        }

        if (list.size() > 6) {
            if (mOpen) {
                return list.size() + 1;
            } else {
                return 6;
            }
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_sxitemattr, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the layout's parent in item_sxitemattr to be a LinearLayout. The width
        // comes from pixels with truncation: for a 1080 px screen and 462 px reserved, (1080 -
        // 462) / 3 = 206 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
        int dp = (int) activity.getResources().getDimension(R.dimen.dp_154);
        int width = (DensityUtil.getScreenWidth() - dp) / 3;
        layoutParams.width = width;
        holder.layout.setLayoutParams(layoutParams);

        // Type 1 is an attribute value, type 2 the collapse cell and type 3 the more cell. Each
        // type resets text, style and listener, because a recycled cell may have been a different
        // type.
        if (setItemType(position) == 1) {
            holder.text.setText(TextUtils.isEmpty(list.get(position).getAttributeValueName()) ? "" : list.get(position).getAttributeValueName());
            if (list.get(position).getSelect()) {
                holder.text.setBackgroundResource(R.drawable.blue_white_5);
                holder.text.setTextColor(ContextCompat.getColor(activity, R.color.text_all_blue));
                holder.image.setVisibility(View.VISIBLE);
            } else {
                setGone();
            }
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the clicked value and clears all others. At most one item is
                    // selected, and clicking the selected one leaves none selected.
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (i == position) {
                            if (list.get(i).getSelect()) {
                                list.get(i).setSelect(false);
                            } else {
                                list.get(i).setSelect(true);
                            }
                        } else {
                            list.get(i).setSelect(false);
                        }
                    }

                    notifyDataSetChanged();
                }
            });
        } else if (setItemType(position) == 2) {
            holder.text.setText("收起");
            setGone();
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapsing hides the selected state only visually. The items' select flags
                    // are left unchanged.
                    mOpen = false;
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.text.setText("更多");
            setGone();
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOpen = true;
                    notifyDataSetChanged();

                }
            });
        }

        return convertView;
    }

    /**
     * Restores the unselected look: background, text color and a hidden check image. It reads the
     * shared holder field, so it depends on getView having assigned it first.
     */
    private void setGone() {
        holder.text.setBackgroundResource(R.drawable.gray_white_conner5);
        holder.text.setTextColor(ContextCompat.getColor(activity, R.color.text_02));
        holder.image.setVisibility(View.GONE);
    }


    /**
     * Maps a position to a cell type. Collapsed with more than six items, position 5 is the more
     * cell, so only items 0 to 4 are shown. Expanded, position list.size() is the collapse cell,
     * just after the last item.
     */
    private int setItemType(int position) {
        if (list.size() <= 6) {
            return 1;
        }

        if (mOpen) {
            if (position == list.size()) {
                return 2;
            } else {
                return 1;
            }
        } else {
            if (position == 5) {
                return 3;
            } else {
                return 1;
            }
        }
    }


    class ViewHolder {
        @ViewInject(R.id.text)
        private TextView text;
        @ViewInject(R.id.layout)
        private RelativeLayout layout;
        @ViewInject(R.id.image)
        private ImageView image;
    }

}
