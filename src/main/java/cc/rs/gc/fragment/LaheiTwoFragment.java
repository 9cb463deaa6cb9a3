/*
 * Shows a single count in num_tv, taken from setNum or from a MessageEvent with what 4, and "0"
 * when no count is known. It registers with EventBus in initUI and unregisters only in onDestroy,
 * so it keeps receiving events between those calls.
 */
package cc.rs.gc.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class LaheiTwoFragment extends BaseFragment {

    @ViewInject(R.id.num_tv)
    private TextView num_tv;

    /**
     * Held apart from the view so setNum can be called before initUI, which then displays it.
     */
    private String num;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_laheitwo;
    }

    @Override
    public void setBar() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void initUI() {
        num_tv.setText(TextUtils.isEmpty(num)? "0":num);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void getData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent messageEvent){
        if(messageEvent.getWhat() == 4){
            num = messageEvent.getMsg();
            // initUI registers this subscriber only once, so calling it again just redraws.
            initUI();
        }
    }

    public void setNum(String BeBlackCount) {
        num = BeBlackCount;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
