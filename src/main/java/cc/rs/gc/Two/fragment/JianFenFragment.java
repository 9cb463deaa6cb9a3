/*
 * Fetches the user's credit records from GetUserCredit with type "-1" and shows them as ChengFa
 * rows in a XinyongAdapter list. The adapter is bound to the fragment's own list in initUI, and
 * the request starts right after, so LoadData refills that list in place. On success the Credit
 * value from the content is also posted on the default EventBus as MessageEvent code 12. Umeng
 * page tracking is started in onResume and ended in onPause.
 */
package cc.rs.gc.Two.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.adapter.XinyongAdapter;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.response.ChengFa;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.usutils.MyToast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JianFenFragment extends BaseFragment {

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.empt_tv)
    private TextView empt_tv;

    private XinyongAdapter adapter;
    private List<ChengFa> list=new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Names the same layout that onCreateView inflates, fragment_jiafen.
        return R.layout.fragment_jiafen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_jiafen,null);
        x.view().inject(this,view);
        initUI();
        return view;
    }

    public void initUI(){
        adapter=new XinyongAdapter(activity,list);
        listview.setAdapter(adapter);
        getData();
    }

    public void getData(){
        new MyHttpUtils(activity).xutilsGet("/api/sys_app_userinfo/GetUserCredit", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private HashMap<String,String> getMap(){
        HashMap<String,String> map=new HashMap<>();
        map.put("userid", UserManager.getUserID());
        // The type parameter is sent as the literal string "-1".
        map.put("type", "-1");
        return  map;
    }

    private void LoadData(String result){
        EncrybtBaseResponse response=EncrybtBaseResponse.getBaseResponse(result);

        if (response.isCode()){
            String content=response.getContent();
            // JSON parsing is skipped when the content is the literal text "null". A JSONException
            // from bad content or a missing Credit key is printed and swallowed, so the row
            // parsing below is still reached.
            if (!TextUtils.equals(content,"null")){
                try {
                    JSONObject jsonObject=new JSONObject(content);
                    String credit=jsonObject.getString("Credit");
                    EventBus.getDefault().post(new MessageEvent(12,credit));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A null or empty row list only makes empt_tv visible and does not clear earlier rows.
            List<ChengFa> list1=ChengFa.getclazz2(content);
            if (list1!=null&&list1.size()>0){
                list.clear();
                list.addAll(list1);
                adapter.notifyDataSetChanged();
            }else {
                empt_tv.setVisibility(View.VISIBLE);
            }
        }else {
            // When the code is false, the toast shows the server message, with a generic
            // busy-network text as the fallback for an empty message.
            MyToast.show(TextUtils.isEmpty(response.getMessage())? "网络繁忙,请再试一次":response.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same name is passed to onPageEnd in onPause, which pairs the two calls.
        MobclickAgent.onPageStart("JianFenFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("JianFenFragment");
    }
}
