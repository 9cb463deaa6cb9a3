/*
 * Lists the entries of a complaint, each as a row with its type, description, optional
 * screenshots, refund lines and an optional reply. Flags given to the constructor decide whether
 * the first row also shows a screenshot entry, which opens PriScreenShotsActivity for the order,
 * and whether it shows the order start time. The start and complaint times are adapter-wide values
 * set through setOrderStartTimer and written to every row. setCK_Type can change the first-row
 * flag later. Neither setter redraws the list, so both take effect on the next bind. Tapping a
 * complaint screenshot opens ImgZoomActivity at that image.
 */
package cc.rs.gc.Four.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.view.MyGridView;
import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.activity.ImgZoomActivity;
import cc.rs.gc.activity.PriScreenShotsActivity;
import cc.rs.gc.adapter.ComplaytImgAdapter;
import cc.rs.gc.response.Complaint;
import cc.rs.gc.utils.BackUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlayerlookAdapter extends BaseAdapter {

    private List<Complaint.ComplainDetails> list = null;

    private Activity activity;

    /**
     * The order number is passed as Orderid to the screenshot screen.
     */
    private String orderNo;

    private String OrderStartTimer, ComplainTime; //订单开始时间  投诉时间

    private LayoutInflater mInflater;

    /**
     * Only the value 1 counts. Any other value hides the entry in every row.
     */
    private int CK_Type;  //1 第一项显示截图入口

    private int TS_Type;  //1 第一项显示开始时间

    public PlayerlookAdapter(Activity activity, List<Complaint.ComplainDetails> list, int CK_Type,String orderNo,int TS_Type) {

        this.activity = activity;

        this.list = list;

        this.CK_Type = CK_Type;

        this.orderNo = orderNo;

        this.TS_Type = TS_Type;

        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are shown.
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
        final Complaint.ComplainDetails entity = list.get(position);

        holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_playerlook, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only position 0 can show the screenshot entry, and only when CK_Type is 1. All other
        // rows hide it, so a recycled first row does not carry it elsewhere.
        if (CK_Type == 1 && position == 0){
            holder.jietu_tv.setVisibility(View.VISIBLE);
        }else {
            holder.jietu_tv.setVisibility(View.GONE);
        }
        // The click listener is set on every row, but it can only be tapped where the entry is
        // visible.
        holder.jietu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PriScreenShotsActivity.class);
                Bundle bundle = new Bundle();
                // The order number goes into a Bundle stored under the extra key bundle, not
                // straight into the intent's extras.
                bundle.putString("Orderid",orderNo);
                intent.putExtra("bundle", bundle);
                BackUtils.startActivity(activity,intent);
            }
        });

        if (TS_Type == 1 && position == 0){
            holder.kaishi_ll.setVisibility(View.VISIBLE);
        }else {
            holder.kaishi_ll.setVisibility(View.GONE);
        }

        // Both times come from the adapter fields, not the entry, so every row shows the same
        // values. They stay empty until setOrderStartTimer is called.
        holder.data_tv.setText(TextUtils.isEmpty(ComplainTime) ? "" : ComplainTime);
        holder.kaishi_tv.setText(TextUtils.isEmpty(OrderStartTimer) ? "" : OrderStartTimer);
        holder.yichang_tv.setText(TextUtils.isEmpty(entity.getComplainTypeName()) ? "" : entity.getComplainTypeName());
        holder.miaoshu_tv.setText(TextUtils.isEmpty(entity.getComplainDescribe()) ? "" : entity.getComplainDescribe());

        // A null or empty image list shows the no-screenshots label and hides the grid.
        if (entity.getListComplainImage() != null && entity.getListComplainImage().size() > 0){
            holder.title_tv.setText("截图");
            holder.gridview.setVisibility(View.VISIBLE);
            holder.gridview.setAdapter(new ComplaytImgAdapter(activity,entity.getListComplainImage()));

            // A fresh list of image paths is built on each bind and captured by the click
            // listener, so a tap opens the images of the entry this row now shows. This local list
            // is separate from the adapter's list field.
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < entity.getListComplainImage().size() ;i++){
                list.add(entity.getListComplainImage().get(i).getImagePath());
            }

            holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(activity, ImgZoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("list", list);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                }
            });
        }else {
            holder.title_tv.setText("无截图");
            holder.gridview.setVisibility(View.GONE);
        }
        // If there is no refund info, the adapter is cleared so a recycled view shows none.
        if (entity.getComplainRefundInfo() != null && entity.getComplainRefundInfo().size() > 0){
            holder.listview.setAdapter(new ComplayTextAdapter(activity,entity.getComplainRefundInfo()));
        }else {
            holder.listview.setAdapter(null);
        }

        // Without a reply, the whole reply block is hidden. With one, its time, text and
        // screenshots are filled the same way as the complaint's own.
        if (entity.getComplainReplyDetail() != null){
            holder.huifu_ll.setVisibility(View.VISIBLE);
            holder.huifu_data_tv.setText(TextUtils.isEmpty(entity.getComplainReplyDetail().getCreateTime()) ? "" : entity.getComplainReplyDetail().getCreateTime());
            holder.huifu_mioashu_tv.setText(TextUtils.isEmpty(entity.getComplainReplyDetail().getReplyDescribe()) ? "" : entity.getComplainReplyDetail().getReplyDescribe());

            if (entity.getComplainReplyDetail().getListComplainImage() !=null && entity.getComplainReplyDetail().getListComplainImage().size() > 0){
                holder.huifu_title_tv.setText("截图");
                holder.huifu_gridview.setVisibility(View.VISIBLE);
                holder.huifu_gridview.setAdapter(new ComplaytImgAdapter(activity,entity.getComplainReplyDetail().getListComplainImage()));
            }else {
                holder.huifu_title_tv.setText("无截图");
                holder.huifu_gridview.setVisibility(View.GONE);
            }

        }else {
            holder.huifu_ll.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Stores both times for all rows. The caller must refresh the list for them to appear.
     */
    public void setOrderStartTimer(String OrderStartTimer, String ComplainTime) {
        this.OrderStartTimer = OrderStartTimer;
        this.ComplainTime = ComplainTime;
    }

    public void setCK_Type(int CK_Type){
        this.CK_Type = CK_Type;
    }

    private ViewHolder holder;

    class ViewHolder {
        @ViewInject(R.id.jietu_tv)
        private TextView jietu_tv;
        @ViewInject(R.id.kaishi_ll)
        private LinearLayout kaishi_ll;
        @ViewInject(R.id.kaishi_tv)
        private TextView kaishi_tv;
        @ViewInject(R.id.data_tv)
        private TextView data_tv;
        @ViewInject(R.id.yichang_tv)
        private TextView yichang_tv;
        @ViewInject(R.id.miaoshu_tv)
        private TextView miaoshu_tv;
        @ViewInject(R.id.title_tv)
        private TextView title_tv;
        @ViewInject(R.id.gridview)
        private MyGridView gridview;
        @ViewInject(R.id.listview)
        private MyListView listview;
        @ViewInject(R.id.huifu_ll)
        private LinearLayout huifu_ll;
        @ViewInject(R.id.huifu_data_tv)
        private TextView huifu_data_tv;
        @ViewInject(R.id.huifu_mioashu_tv)
        private TextView huifu_mioashu_tv;
        @ViewInject(R.id.huifu_title_tv)
        private TextView huifu_title_tv;
        @ViewInject(R.id.huifu_gridview)
        private MyGridView huifu_gridview;
    }
}
