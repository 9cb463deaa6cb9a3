/*
 * Shows a bottom list of complaint types and reports which one is chosen. show inflates the
 * layout, binds the caller's list through the inner adapter, caps the list height at five rows and
 * builds a full-width dialog. A row tap makes that item the only flagged entry in the caller's
 * list, dismisses the dialog, then passes the index and the same list back through
 * OnItemClickListener. The adapter draws each row's check image from the item's flag, so the
 * caller's list serves as both input and output.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.response.ComplainType;
import cc.rs.gc.R;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ComplaintTypeDialog {
    private Activity activity;
    /**
     * Replaced on every show call, so Diss only closes the dialog from the latest call.
     */
    private Dialog dialog;

    public ComplaintTypeDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(List<ComplainType> list_Data, final OnItemClickListener onItemClickListener) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_complainttype, null);
        ImageView diss_img = (ImageView) inflate.findViewById(R.id.diss_img);
        ListView listView = (ListView) inflate.findViewById(R.id.listview);
        // The adapter stores this same list reference, so flags changed in the click handler are
        // the ones the rows read.
        listView.setAdapter(new ComplaintTypeAdapter(activity, list_Data));
        // Must run after setAdapter, because the height is measured from the adapter's rows.
        setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first leaves exactly one item flagged; for example, tapping
                // row 2 of 4 leaves only index 2 true.
                int size = list_Data.size();
                for (int i = 0; i < size; i++) {
                    list_Data.get(i).setType_flag(false);
                }
                list_Data.get(position).setType_flag(true);
                // The dialog is dismissed before the listener is notified, so the listener runs
                // with the dialog already closed.
                Diss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(position, list_Data);
                }
            }
        });
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // An x of 0 and a y equal to the display height push the window toward the bottom of the
        // screen.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏  
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置  
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围消失  
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Does nothing if show was never called or the dialog is already closed.
     */
    public void Diss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Fixes the ListView height to fit at most five rows, so longer lists scroll within that
     * height. Each row is built with getView and measured without constraints. For example, eight
     * 40 px rows with a 1 px divider measure only five rows: 5*40 + 4*1 = 204 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int len;
        if (listAdapter.getCount() > 5) {
            len = 5;
        } else {
            len = listAdapter.getCount();
        }
        int totalHeight = 0;
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (len - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Binds ComplainType items to item_complainttype rows, showing each name and a check image
     * chosen by the item's flag.
     */
    private class ComplaintTypeAdapter extends BaseAdapter {

        private List<ComplainType> list = null;
        private LayoutInflater mInflater;

        private ViewHolder holder;

        public ComplaintTypeAdapter(Activity activity, List<ComplainType> list) {
            this.list = list;
            mInflater = LayoutInflater.from(activity);
        }

        public int getCount() {
            // A null list counts as empty, so no rows are shown.
            return list == null ? 0 : list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ComplainType complainType = list.get(position);
            holder = null;
            // Each row is inflated once and then reused. The ViewHolder stored in the tag, with
            // its fields filled by xUtils injection, avoids repeating view lookups when a recycled
            // view comes back.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_complainttype, null);

                holder = new ViewHolder();
                // 得到各个控件的对象
                x.view().inject(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A null or empty name is shown as an empty string.
            holder.text.setText(TextUtils.isEmpty(complainType.getName()) ? "" : complainType.getName());
            // chargeway_04 marks the flagged item, and chargeway_05 is used for every other row.
            if (complainType.getType_flag()) {
                holder.image.setImageResource(R.mipmap.chargeway_04);
            } else {
                holder.image.setImageResource(R.mipmap.chargeway_05);
            }
            return convertView;
        }

        class ViewHolder {
            @ViewInject(R.id.text)
            private TextView text;
            @ViewInject(R.id.image)
            private ImageView image;
        }

    }

    /**
     * Receives the tapped index and the list whose flags now mark that item.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<ComplainType> list);
    }
}
