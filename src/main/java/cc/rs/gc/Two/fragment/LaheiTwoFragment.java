/*
 * Shows one number in num_tv, taken from setNum or from a MessageEvent with code 4 delivered on
 * the main thread, and shows "0" when none is set. initUI reads the stored num, so the subscriber
 * stores the new value first and then calls it.
 */
package cc.rs.gc.Two.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiTwoFragment extends BaseFragment {

    @ViewInject(R.id.num_tv)
    private TextView num_tv;

    private String num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_laheitwo,null);
        x.view().inject(this,view);
        // onCreateView can run again for the same instance while unregistering only happens in
        // onDestroy, and EventBus rejects a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initUI();
        return view;
    }

    private void initUI(){
        num_tv.setText(TextUtils.isEmpty(num)? "0":num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event){
        if (event.getWhat()== 4){
            num=event.getMsg();
            initUI();
        }
    }

    /**
     * Only stores the value. The label changes on the next initUI, when the view is created or
     * event 4 arrives.
     */
    public void setNum(String num){
        this.num=num;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
