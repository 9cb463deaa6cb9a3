/*
 * Loads the user's credit record list for the "type" argument with a GET request and shows it
 * without paging, replacing the rows each time. Each successful reply also publishes its "Credit"
 * value on the default EventBus as a MessageEvent with code 12. A fetch runs from getData, from a
 * tap on the empty view, and whenever the fragment is shown again after being hidden. Emptyview
 * switches the placeholder between the error state and the empty state.
 */
package cc.rs.gc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.XinyongAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.ChengFa;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

public class XinYongFragment extends BaseFragment {

    @ViewInject(R.id.listview)
    private ListView listview;
    private XinyongAdapter adapter;

    private List<ChengFa> list = new ArrayList<>();


    private EmptyView ev;


    /**
     * Read in onCreate and passed to getMap32 as the request parameter.
     */
    private String type;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_xinyong;
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void getData() {
        getListData();
    }

    @Override
    public void setBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so that it is set before initUI or getData can send a request;
        // getArguments() must be non-null.
        type = getArguments().getString("type");
    }

    private void setView() {

        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A retry simply refetches, since each load replaces the whole list.
                getListData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        // The placeholder is attached to the list's parent so that setEmptyView can show it when
        // the adapter is empty.
        listview.setEmptyView(ev.getView());
        // The adapter shares this list, so clear/addAll followed by notifyDataSetChanged refreshes
        // the rows.
        adapter = new XinyongAdapter(activity, list);
        listview.setAdapter(adapter);


    }


    private void getListData() {
        new MyHttpUtils(activity).xutilsGet("/api/sys_app_userinfo/GetUserCredit", BaseMapUtils.getMap32(type), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String data) {
                LoadData(data);
            }

            @Override
            public void onError(String data) {
                Emptyview(1);
            }
        });
    }

    private void LoadData(String data) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(data, true);
        if (!baseResponse.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }

        String content = baseResponse.getContent();
        // Credit is read and posted only when the content is neither empty nor the literal text
        // "null".
        if (!TextUtils.isEmpty(content) && !TextUtils.equals(content, "null")) {
            String credit = ResponseUtils.getclazz5(content, "Credit");
            // Code 12 carries the credit string to any subscriber of the default bus.
            EventBus.getDefault().post(new MessageEvent(12, credit));
        }
        // The normal state is set before the list check; an empty list then switches to the null
        // state below.
        ev.Nomarl();

        // Rows come from the array under the "list" key of the same content.
        List<ChengFa> lists = (List<ChengFa>) ResponseUtils.getclazz4(content, ChengFa.class, "list");
        if (lists != null && lists.size() > 0) {

            // There is no paging, so each reply replaces every row.
            list.clear();
            list.addAll(lists);
            adapter.notifyDataSetChanged();

        } else {
            Emptyview(2);
        }
    }


    /**
     * Type 1 sets the error state and leaves the rows as they are; type 2 clears the rows and
     * shows the empty state.
     */
    private void Emptyview(int types) {
        if (types == 1) {//网络回调
            ev.setErrState();

        } else if (types == 2) {//空数据
            list.clear();
            adapter.notifyDataSetChanged();

            ev.setNullState();


        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Refetches each time the fragment becomes visible again, so both the list and the
            // posted credit are current.
            getListData();
        }
    }
}
