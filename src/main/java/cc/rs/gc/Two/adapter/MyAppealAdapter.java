/*
 * Supplies rows for a list of MyAppeal records from item_myappeal, using the shared holder
 * recycling. Each row loads the game image through ImageLoaderUtils and fills order, time, game,
 * price, deposit, hours and server text. It also shows an in-progress or completed status, and
 * shows dsbxx_layout for one flag value only. Tapping check_tv opens AppealStatesActivity for that
 * row's appeal with the appeal id as an Intent extra, so this adapter handles that navigation
 * itself.
 */
package cc.rs.gc.Two.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.Two.activity.AppealStatesActivity;
import cc.rs.gc.Two.response.MyAppeal;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAppealAdapter extends BaseAdapter {
    private List<MyAppeal> list = null;
    /**
     * Used for inflating, for image loading, and as the context that starts AppealStatesActivity.
     */
    private Activity context;
    private LayoutInflater mInflater;
    private ViewHolder holder;

    public MyAppealAdapter(Activity context, List<MyAppeal> list) {
        this.context=context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list==null ? 0 : list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyAppeal myAppeal=list.get(position);
        holder=null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_myappeal, null);
            holder=new ViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is requested on every bind, pointing a recycled ImageView at the current row's
        // picture; loading_pic, default_no_pic and 18 are passed to getOptions.
        ImageLoaderUtils.getInstance(context).loadImage(myAppeal.getGameImg(),ImageLoaderUtils.
                getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), holder.image);

        holder.order_tv.setText(TextUtils.isEmpty(myAppeal.getOrderNo())?"":"申诉订单:"+myAppeal.getOrderNo());
        holder.time_tv.setText(TextUtils.isEmpty(myAppeal.getAddTime())?"":myAppeal.getAddTime());
        holder.title_tv.setText(TextUtils.isEmpty(myAppeal.getGameName())?"":myAppeal.getGameName());
        holder.price_tv.setText(TextUtils.isEmpty(myAppeal.getRealRMB())?"":"¥"+myAppeal.getRealRMB());
        // The deposit is shown in parentheses as "includes a deposit of X yuan", and the hour
        // count gets an hour suffix.
        holder.bail_tv.setText(TextUtils.isEmpty(myAppeal.getBail())?"":"（含押金"+myAppeal.getBail()+"元）");
        holder.order_time_tv.setText(TextUtils.isEmpty(myAppeal.getCount())?"":myAppeal.getCount()+"小时");

        // The two server names are joined with a slash only when the second is present: "A" and
        // "B" give "A/B", "A" alone gives "A", and "B" alone gives "/B".
        String one=TextUtils.isEmpty(myAppeal.getGameClassNameQ())?"":myAppeal.getGameClassNameQ();
        String two=TextUtils.isEmpty(myAppeal.getGameClassNameF())?"":"/"+myAppeal.getGameClassNameF();
        holder.qufu_tv.setText(one+two);

        // Status "0" shows the in-appeal label; every other value, null included, shows completed.
        if (TextUtils.equals(myAppeal.getStatus(),"0")){
            holder.states_tv.setText("申诉中");
        }else {
            holder.states_tv.setText("已完成");
        }

        // dsbxx_layout is shown only when the flag equals "允许" exactly; empty, null or any other
        // value hides it.
        if (TextUtils.isEmpty(myAppeal.getTimeOverGameNotOver())){
            holder.dsbxx_layout.setVisibility(View.GONE);
        }else {
            if (TextUtils.equals("允许",myAppeal.getTimeOverGameNotOver())){
                holder.dsbxx_layout.setVisibility(View.VISIBLE);
            }else {
                holder.dsbxx_layout.setVisibility(View.GONE);
            }
        }

        // Rebound on each call and closing over this row's MyAppeal, so a recycled row opens the
        // appeal it currently shows.
        holder.check_tv.setOnClickListener(new OnMultiClickListener() {
            public void onMultiClick(View v) {
                Intent intent=new Intent(context,AppealStatesActivity.class);
                // The id travels under the key "AppeaID", which the receiving activity has to read
                // with the same spelling.
                intent.putExtra("AppeaID",myAppeal.getAppeaID());
                BackUtils.startActivity(context,intent);
            }
        });

        return convertView;
    }

    /**
     * Declared static, so unlike the other adapters' holders it keeps no reference to the
     * enclosing adapter.
     */
    static class ViewHolder{
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.order_tv)
        private TextView order_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;
        @ViewInject(R.id.title_tv)
        private TextView title_tv;
        @ViewInject(R.id.price_tv)
        private TextView price_tv;
        @ViewInject(R.id.bail_tv)
        private TextView bail_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.order_time_tv)
        private TextView order_time_tv;
        @ViewInject(R.id.check_tv)
        private TextView check_tv;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;
    }

}
