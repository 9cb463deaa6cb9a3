/*
 * Supplies rows for a list of MyCollection records from item_mycolletion, with the shared holder
 * recycling. Each row loads the game image and builds a game-and-server line. It then shows hours,
 * deposit, price and remaining time, maps a status code to one of three labels, and toggles
 * dsbxx_layout on a flag. The collection_tv control in each row reports its position to an
 * OnClickOne listener registered through setOnClickLister, and taps are ignored while none is set.
 */
package cc.rs.gc.Two.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.R;
import cc.rs.gc.Two.response.MyCollection;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyCollectionAdapter extends BaseAdapter {
    private List<MyCollection> list;
    private Activity activity;
    private LayoutInflater mInflater;
    private ViewHolder holder;
    private OnClickOne onClickLister;

    public MyCollectionAdapter(Activity activity, List<MyCollection> list) {
        this.activity=activity;
        this.list = list;
        mInflater = LayoutInflater.from(activity);
    }

    public int getCount() {
        return list==null?0: list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final MyCollection myCollection=list.get(position);
        holder=null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mycolletion, null);
            holder=new ViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Requested on every bind so a recycled ImageView shows the current row's game image.
        ImageLoaderUtils.getInstance(activity).loadImage(myCollection.getGameImg(),ImageLoaderUtils.
                getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), holder.image);

        holder.title_tv.setText(TextUtils.isEmpty(myCollection.getDescription())?"":myCollection.getDescription());

        // The line is built from three optional parts, with a slash after the game name and before
        // the second server name: "G", "Q", "F" give "G/Q/F"; "G" alone gives "G/"; all empty
        // leaves only the fixed prefix.
        String game=TextUtils.isEmpty(myCollection.getGameName())?"":myCollection.getGameName()+"/";
        String quhou1=TextUtils.isEmpty(myCollection.getGameClassNameQ())?"":myCollection.getGameClassNameQ();
        String quhou2=TextUtils.isEmpty(myCollection.getGameClassNameF())?"":"/"+myCollection.getGameClassNameF();
        holder.qufu_tv.setText("游戏服区："+game+quhou1+quhou2);

        // Hours get an hour suffix and the deposit a yuan suffix, while the price is shown as is
        // with no currency sign.
        holder.qz_time_tv.setText(TextUtils.isEmpty(myCollection.getQzTime())?"":myCollection.getQzTime()+"小时");
        holder.bail_tv.setText(TextUtils.isEmpty(myCollection.getBail())?"":myCollection.getBail()+"元");
        holder.price_tv.setText(TextUtils.isEmpty(myCollection.getPrice())?"":myCollection.getPrice());
        holder.shenyu_time_tv.setText(TextUtils.isEmpty(myCollection.getShengyuTime())?"":"剩余时间："+myCollection.getShengyuTime());

        // Status "2" shows available for rent, "5" shows renting, and every other code, null
        // included, shows delisted.
        if (TextUtils.equals(myCollection.getStates(),"2")){
            holder.states_tv.setText("商品状态：待出租");
        }else if (TextUtils.equals(myCollection.getStates(),"5")){
            holder.states_tv.setText("商品状态：租号中");
        }else {
            holder.states_tv.setText("商品状态：下架");
        }

        // Putting the literal first in the comparison means a null flag simply hides the layout.
        if (TextUtils.equals("允许",myCollection.getTimeOverGameNotOver())){
            holder.dsbxx_layout.setVisibility(View.VISIBLE);
        }else {
            holder.dsbxx_layout.setVisibility(View.GONE);
        }

        // Rebound on each bind so the reported position matches the row's current item.
        holder.collection_tv.setOnClickListener(new OnMultiClickListener() {
            public void onMultiClick(View v) {
                if (onClickLister!=null){
                    onClickLister.onClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Replaces any earlier listener, and passing null stops click reports.
     */
    public void setOnClickLister(OnClickOne onClickLister){
        this.onClickLister=onClickLister;
    }

    class ViewHolder{
        @ViewInject(R.id.image)
        private ImageView image;
        @ViewInject(R.id.title_tv)
        private TextView title_tv;
        @ViewInject(R.id.qufu_tv)
        private TextView qufu_tv;
        @ViewInject(R.id.qz_time_tv)
        private TextView qz_time_tv;
        @ViewInject(R.id.bail_tv)
        private TextView bail_tv;
        @ViewInject(R.id.price_tv)
        private TextView price_tv;
        @ViewInject(R.id.shenyu_time_tv)
        private TextView shenyu_time_tv;
        @ViewInject(R.id.collection_tv)
        private TextView collection_tv;
        @ViewInject(R.id.states_tv)
        private TextView states_tv;
        @ViewInject(R.id.dsbxx_layout)
        private LinearLayout dsbxx_layout;

    }
}
