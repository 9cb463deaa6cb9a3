/*
 * Wraps an inflated empty_view layout that a screen shows in place of its data, switching it
 * between empty, error and loading looks or hiding it. Both constructors inflate the layout and
 * set the default icon at once, so every setter can be called right after construction. setState
 * routes each State value to the matching set...State method, and each of those first makes the
 * view visible through setVisible. Only the error state attaches the constructor's click listener
 * to the whole root view, so a tap there can trigger a reload.
 */
package cc.rs.gc.ViewUtils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.rs.gc.R;
import cc.rs.gc.utils.AppTypeUtils;

public class EmptyView {


    private Context context;
    private View view;

    private TextView tv_msg;
    private ImageView iv_null;
    private ImageView pb_loading;
    private TextView shelves_tv;
    private LinearLayout empty_ll;


    private AnimationDrawable mAnimation; // 加载图片的循环动画

    private View.OnClickListener listener;//网络失败的回调函数

    /**
     * listener is not used here; it is only attached when setErrState() runs, and a null listener
     * leaves the root view with no click handler.
     */
    public EmptyView(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    private View.OnClickListener listener2;

    /**
     * The msg argument is never shown; listener2 also serves as the click listener that
     * setErrState() attaches for objects built with this constructor.
     */
    public EmptyView(Context context, String msg, View.OnClickListener listener2) {
        this.context = context;
        this.listener2 = listener2;
        this.listener = listener2;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so nothing appears until the caller adds getView() to its own
        // layout.
        view = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        tv_msg = view.findViewById(R.id.tv_null);
        iv_null = view.findViewById(R.id.iv_null);
        shelves_tv = view.findViewById(R.id.shelves_tv);
        pb_loading = view.findViewById(R.id.pb_loading);
        empty_ll = view.findViewById(R.id.empty_ll);

        setMsgIcon(AppTypeUtils.setAppIco());//默认本应用图标

    }

    /*初始化加载图片的动画开始循环动画*/
    private void initData() {
        pb_loading.setImageResource(R.drawable.frame);
        mAnimation = (AnimationDrawable) pb_loading.getDrawable();
        pb_loading.post(new Runnable() {
            @Override
            public void run() {
                mAnimation.start();
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setMessage(String s) {
        if (tv_msg != null) {
            tv_msg.setText(s);
        }
    }

    public void setMsgIcon(int ico) {
        if (iv_null != null) {
            iv_null.setImageResource(ico);
        }
    }


    /**
     * 空数据显示此布局
     */
    public void setNullState() {
        setVisible(true);
        iv_null.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        setMessage("喔噢~当前没有数据");

    }

    /**
     * 错误状态显示此布局
     */
    public void setErrState() {
        setVisible(true);
        iv_null.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);
        setMessage("点击屏幕,重新加载");
        // The listener stays attached after later state changes, so taps on the root view still
        // reach it while in the loading or empty state.
        view.setOnClickListener(listener);

    }

    /**
     * 加载中
     */
    public void setLoadingState() {
        setVisible(true);
        iv_null.setVisibility(View.GONE);
        pb_loading.setVisibility(View.VISIBLE);
        setMessage("努力加载中...");

    }

    /**
     * 显示数据隐藏此布局
     */
    public void setDataState() {
        setVisible(false);
    }

    /**
     * Both the root and the inner empty_ll are toggled, and GONE is used rather than INVISIBLE so
     * the hidden view takes no space in its parent.
     */
    public void setVisible(boolean state) {
        if (view != null) {
            view.setVisibility(state ? View.VISIBLE : View.GONE);
            empty_ll.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null state matches no branch and leaves the view unchanged.
     */
    public void setState(EmptyView.State state) {
        if (state == State.Null) {
            setNullState();
        } else if (state == State.Err) {
            setErrState();
        } else if (state == State.Loading) {
            setLoadingState();
        }
    }

    public enum State {
        Null, Err, Loading
    }


}
