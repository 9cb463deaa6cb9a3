/*
 * Shows a grid of games fetched from the server and, when one is tapped, opens PostOneActivity
 * with that game's details. getGame requests the list, and LoadData fills the adapter-backed list
 * or switches the EmptyView to its error or empty state. A tap builds the intent field, and
 * setIntents decides whether to start it straight away, show a notice, or first collect real-name
 * details. The stored intent is reused later by onActivityResult and by LoadData01 after a
 * successful real-name submission, so it must be built by a tap before those paths run.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cc.rs.gc.activity.PostOneActivity;
import cc.rs.gc.adapter.HotGameAdapter;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HotGameFragment extends BaseFragment {
    @ViewInject(R.id.mygridview)
    private GridView mygridview;
    /**
     * Shared with HotGameAdapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GameItemData> list = new ArrayList<>();
    private HotGameAdapter adapter;
    private EmptyView ev;
    /**
     * Built on each tap and kept so that the login-result and real-name-result paths can start the
     * same screen later.
     */
    private Intent intent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hotgame;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so root layout params from the XML are not applied; views are
        // injected before initUI touches mygridview.
        View view = inflater.inflate(R.layout.fragment_hotgame, null);
        x.view().inject(this, view);
        initUI();
        getGame();
        return view;
    }

    public void initUI() {
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getGame();
            }
        });
        // The EmptyView is added to the grid's parent and set as its empty view, so it shows only
        // while the adapter has no items; tapping it retries getGame.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mygridview.getParent()).addView(ev.getView());
        mygridview.setEmptyView(ev.getView());
        adapter=new HotGameAdapter(activity,list);
        mygridview.setAdapter(adapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent=new Intent(activity,PostOneActivity.class);
                Bundle bundle=new Bundle();
                // Reads the tapped game from list by position, so list must match what the adapter
                // is showing; PostType is fixed at 1 for this screen.
                bundle.putString("GameId",list.get(position).getGameID());
                bundle.putString("GameType",list.get(position).getGameTypeID());
                bundle.putString("GameName",list.get(position).getGameName());
                bundle.putInt("SpeedierLogin",list.get(position).getSpeedierLogin());
                bundle.putInt("PostType",1);
                intent.putExtra("bundle",bundle);
                setIntents();
            }
        });
    }

    private void setIntents() {
        // When OtherUtils.isLogin returns true, nothing is started here; onActivityResult calls
        // setIntents again later.
        if (OtherUtils.isLogin(activity))
            return;
        // The real-name gate applies only when Constant.huaweiVersion equals the version name from
        // getVersionName(2); any other build starts the screen directly.
        if (TextUtils.equals(Constant.huaweiVersion, new VersionUtils(activity).getVersionName(2))) {
            // Status 0 starts the screen, 1 shows a notice whose button does nothing, and 2 asks
            // for a name and card number; any other value does nothing.
            switch (OtherUtils.isRealNameHuawei()) {
                case 0:
                    BackUtils.startActivity(activity,intent);
                    break;
                case 1:
                    LoginPrompt.getBaseDialog(activity, "实名审核中，请稍后操作！", "确定", new LoginPrompt.OnClick() {
                        @Override
                        public void onClick() {
                        }
                    });
                    break;
                case 2:
                    // The entered name and card number go to PostRealName, whose success path
                    // starts the stored intent.
                    new ValidDialog(activity).createvie26(new ValidDialog.OnclickLister() {
                        @Override
                        public void OnclickLister(String name, String cardno) {
                            PostRealName(name, cardno);
                        }
                    });
                    break;
            }
        } else
            BackUtils.startActivity(activity,intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries the tapped game only for Constant.requestCode and only once a user ID is stored,
        // so a cancelled login leaves the screen alone.
        if (requestCode == Constant.requestCode) {
            if (TextUtils.isEmpty(UserManager.getUserID()))
                return;
            setIntents();
        }
    }

    /**
     * Public entry for callers outside this fragment to reload the game list.
     */
    public void setRefresh() {
        getGame();
    }

    private void getGame() {
        MyHttpUtils myHttpUtils=new MyHttpUtils(activity);
        myHttpUtils.setHearder(false);
        myHttpUtils.setHttpUrl(Constant.NewHttpUrl);
        // Sends no query parameters; a transport error only switches the EmptyView to its error
        // state.
        myHttpUtils.xutilsGet("/app/default/GetALLGame", null, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                LoadData(content);
            }

            @Override
            public void onError(String message) {
                Emptyview(1);
            }
        });
    }

    private void LoadData(String content) {
        EncrybtBaseResponse response=EncrybtBaseResponse.getBaseResponse(content);
        // A failed response code shows the error state and a toast with the server message, or a
        // fixed busy-network text when that message is empty.
        if (!response.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        // Parses the GameInfoList field of the response content; a null or empty result shows the
        // empty state and leaves the current items in place.
        List<GameItemData> list=ResponseUtils.getclazz4(response.getContent(),GameItemData.class,"GameInfoList");
        if (list!=null&&list.size()>0){
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
            // Also copies the same games into the application-wide rent_list, replacing its
            // earlier contents.
            MyApplication.getInstance().rent_list.clear();
            MyApplication.getInstance().rent_list.addAll(list);
        }else
            Emptyview(2);
    }

    private void Emptyview(int s) {
        // 1 selects the error state and 2 the empty state; other values change nothing.
        if (s==1)
            ev.setErrState();
        else if (s==2)
            ev.setNullState();
    }

    private void PostRealName(String name, String cardno) {
        MyHttpUtils myHttpUtils=new MyHttpUtils(activity);
        myHttpUtils.setHearder(false);
        // Calls setCancel(false) on the request, unlike the game-list request, and ignores errors
        // without any message.
        myHttpUtils.setCancel(false);
        myHttpUtils.xutilsPost("/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", getMap(name,cardno), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String content) {
                LoadData01(content);
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    private HashMap<String, String> getMap(String name, String cardno) {
        HashMap<String, String> map=new HashMap<>();
        map.put("UserId",UserManager.getUserID());// 用户ID
        map.put("Name",name);// 姓名
        map.put("CardNo",cardno);// 身份证号
        return map;
    }

    private void LoadData01(String content) {
        EncrybtBaseResponse response=EncrybtBaseResponse.getBaseResponse(content);
        if (!response.isCode()){
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        // Only a successful response code starts the saved intent; a failure shows the server
        // message or the busy-network text.
        BackUtils.startActivity(activity,intent);
    }
}
