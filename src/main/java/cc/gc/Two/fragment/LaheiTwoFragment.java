/*
 * Shows a single count. num holds the latest value, set by setNum or by EventBus event 4, and
 * initUI renders it, with "0" for null or empty.
 */
package cc.gc.Two.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.gc.One.response.MessageEvent;
import cc.gc.base.BaseFragment;
import cc.rs.gc.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 被拉人数
 */
public class LaheiTwoFragment extends BaseFragment {
    @ViewInject(R.id.num_tv)
    private TextView num_tv;
    private String num;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_laheitwo, null);
        x.view().inject(LaheiTwoFragment.this, view);
        // Guards against double registration when the view is recreated on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
        return view;
    }

    private void initUI() {
        num_tv.setText(TextUtils.isEmpty(num) ? "0" : num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 4) {
            // A message of "7" shows "7"; a null or empty message shows "0".
            num = event.getMsg();
            initUI();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only stores the value; it becomes visible when initUI next runs, either at view creation or
     * on the next event 4.
     */
    public void setNum(String num) {
        this.num = num;
    }
}
