package cc.gc.One.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.One.response.BankCard;
import cc.rs.gc.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提现账户列表(侧滑列表的行)：左边账户信息占满一屏宽，右边宽 rightWidth 的删除按钮
 */
public class BankCardAdapter extends BaseAdapter {

    private List<BankCard> list;
    private LayoutInflater mInflater;
    private int rightWidth;
    private onRightItemClickListener mListener;

    public BankCardAdapter(Context context, List<BankCard> list, int rightWidth) {
        this.list = list;
        this.rightWidth = rightWidth;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bankcard, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 行被滑开过时复用前先收回
        convertView.scrollTo(0, 0);
        holder.item_left.setLayoutParams(new LinearLayout.LayoutParams(parent.getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.item_right.setLayoutParams(new LinearLayout.LayoutParams(rightWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        BankCard card = list.get(position);
        holder.bank_name_tv.setText(TextUtils.isEmpty(card.getBankName()) ? "" : card.getBankName());
        holder.card_name_tv.setText(TextUtils.isEmpty(card.getCardName()) ? "" : card.getCardName());
        holder.card_num_tv.setText(TextUtils.isEmpty(card.getCardNum()) ? "" : card.getCardNum());
        holder.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        @ViewInject(R.id.item_left)
        private LinearLayout item_left;
        @ViewInject(R.id.item_right)
        private TextView item_right;
        @ViewInject(R.id.bank_name_tv)
        private TextView bank_name_tv;
        @ViewInject(R.id.card_name_tv)
        private TextView card_name_tv;
        @ViewInject(R.id.card_num_tv)
        private TextView card_num_tv;
    }
}
