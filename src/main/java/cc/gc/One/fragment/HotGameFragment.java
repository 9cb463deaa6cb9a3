/*
 * Shows a grid of games loaded from "/app/default/GetALLGame" and, when one is tapped, builds an
 * intent for PostOneActivity carrying that game's id, type, name and a PostType of 1. The load
 * runs when the view is created, when the empty view is tapped and when setRefresh is called.
 * LoadData parses the reply and replaces the grid's list, copying the same items into the
 * application's rent_list. setIntents gates launching the stored intent. A user with no user id is
 * sent to a login path instead. On the version that matches Constant.huaweiVersion, a user whose
 * certificate flag is not "2" goes to CertificationActivity. onActivityResult calls setIntents
 * again for Constant.requestCode once a user id exists, reusing the intent from the last tap.
 */
package cc.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.PostOneActivity;
import cc.gc.One.activity.CertificationActivity;
import cc.gc.One.activity.LoginActivity;
import cc.gc.One.adapter.HotGameAdapter;
import cc.gc.One.response.GameItemData;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.BaseFragment;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.OneLoginUtils;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.rs.gc.utils.VersionUtils;
import cc.rs.gc.R;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 热门游戏
 */

public class HotGameFragment extends BaseFragment {
    @ViewInject(R.id.mygridview)
    private GridView mygridview;
    /**
     * Shared with the adapter, so LoadData must change this list in place and then notify;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<GameItemData> list=new ArrayList<>();
    private HotGameAdapter adapter;
    /**
     * Holds the target built by the last grid tap; setIntents and onActivityResult both read it,
     * so the tapped game can still be opened after a login round trip.
     */
    private Intent intent;
    private EmptyView ev;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotgame, null);
        x.view().inject(this,v);
        initUI();

        // Runs after initUI because LoadData and Emptyview use the adapter and the empty view
        // created there.
        getGame();

        return v;
    }

    private void initUI() {

        // Tapping the empty or error layout simply repeats the load.
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGame();
            }
        });
        // The empty view is added to the grid's parent so it is part of the layout; setEmptyView
        // then makes the grid show it only while the adapter has no items.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup)mygridview.getParent()).addView(ev.getView());
        mygridview.setEmptyView(ev.getView());

        adapter=new HotGameAdapter(activity,list);
        mygridview.setAdapter(adapter);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent=new Intent(activity,PostOneActivity.class);
                // position indexes the same list the adapter displays, so the extras match the
                // tapped cell.
                intent.putExtra("GameId",list.get(position).getGameID());
                intent.putExtra("GameType",list.get(position).getGameTypeID());
                intent.putExtra("GameName",list.get(position).getGameName());
                intent.putExtra("PostType",1);

                // The intent is built first and only launched if setIntents lets it through.
                setIntents();
            }
        });
    }
    private void setIntents() {

        // An empty user id is treated as not logged in; OneLoginUtils.isThree chooses between
        // setAliyun and opening LoginActivity.
        if (TextUtils.isEmpty(UserManager.getUserID())) {
            //未登录、登录三方、没有注册
            if (!new OneLoginUtils(activity).isThree()) {
                //未登录
                new OneLoginUtils(activity).setAliyun();
            } else {
                //登录三方
                Intent intent = new Intent(activity, LoginActivity.class);
                BackUtils.startActivity(activity, intent);
            }

        } else {
            //已经登录
            //判断华为
            if (TextUtils.equals(Constant.huaweiVersion, new VersionUtils(activity).getVersionName(2))) {
                // Only on the version whose getVersionName(2) equals Constant.huaweiVersion: a
                // user whose HasCertificate is anything but "2" is sent to CertificationActivity,
                // and the early return keeps the game intent from starting.
                if (!TextUtils.equals(MyApplication.getInstance().user.SYS_APP_UserInfo.getHasCertificate(), "2")) {
                    //华为审核，并且没有认证
                    TestUtils.getUserInfo(activity);
                    Intent intent = new Intent(activity, CertificationActivity.class);
                    BackUtils.startActivity(activity, intent);

                    return;
                }
            }
            // Logged-in users who pass the check open the intent stored by the last tap.
            BackUtils.startActivity(activity, intent);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for Constant.requestCode are handled; if there is still no user id
        // afterwards, nothing happens and the tap is dropped.
        if (requestCode == Constant.requestCode) {
            //登录
            if (TextUtils.isEmpty(UserManager.getUserID())) {

            } else {
                setIntents();
            }
        }
    }
    //刷新
    public void setRefresh(){
        getGame();
    }
//    获取游戏
    private void getGame(){
        // The reply is taken as a raw string and parsed in LoadData; failures go to onError.
        EasyHttp.get("/app/default/GetALLGame").execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Emptyview(1);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }
    private void LoadData(String data){
        // A false isCode shows the error layout plus the server message, or a default text when
        // that message is empty.
        EncrybtBaseResponse response= EncrybtBaseResponse.getBaseResponse(data);
        if(response.isCode()){

            // Extracts the "GameInfoList" array from the response content as GameItemData items.
            List<GameItemData> lists = ResponseUtils.getclazz4(response.getContent(), GameItemData.class,"GameInfoList");
            // A null or empty result leaves earlier items in place; because ev is the grid's empty
            // view, its null state is visible only when nothing was loaded before.
            if (lists != null&&lists.size()>0) {
                list.clear();
                list.addAll(lists);
                adapter.notifyDataSetChanged();

                // rent_list gets the same items, so it mirrors the latest non-empty game list.
                MyApplication.getInstance().rent_list.clear();
                MyApplication.getInstance().rent_list.addAll(lists);

            } else {
                Emptyview(2);

            }

        }else{
            Emptyview(1);
            ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());

        }

    }
    /**
     * Type 1 sets the error state, type 2 the no-data state; any other value does nothing.
     */
    private void Emptyview(int type){
        if (type==1){
            ev.setErrState();
        }else if(type==2){
            ev.setNullState();

        }
    }
}
