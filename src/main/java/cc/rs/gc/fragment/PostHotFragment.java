/*
 * Shows a grid of hot games that the user can pick to start listing one. The same game request is
 * sent from getData, from the empty view's retry and from setRefresh, and AllGameSuccess loads the
 * result into the grid and into the application's shared rent list. A tap passes a login check
 * and, on builds whose version code equals Constant.huaweiVersion, a real-name status check before
 * opening PostOneActivity. A real-name form submitted from that check returns through
 * RealNameSuccess, which dismisses the form or marks it with an error.
 */
package cc.rs.gc.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cc.rs.gc.R;
import cc.rs.gc.activity.PostOneActivity;
import cc.rs.gc.adapter.HotGameAdapter;
import cc.rs.gc.base.BaseMvpFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.RealNameDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.RentTypePresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.RealName;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class PostHotFragment extends BaseMvpFragment<BaseContract.RentType> implements BaseContract.RentTypeView {
    @ViewInject(R.id.mygridview)
    private GridView mygridview;
    private Bundle bundle;
    /**
     * Shared by reference with HotGameAdapter. LoadData replaces its contents and then notifies
     * the adapter.
     */
    private List<GameItemData> list = new ArrayList<>();
    private HotGameAdapter adapter;
    private EmptyView ev;
    /**
     * Created only when real-name status 2 is hit, so it stays null until then. setRealErr and
     * setRealDiss check for that.
     */
    private RealNameDialog realNameDialog;

    @Override
    protected BaseContract.RentType bindPresenter() {
        return new RentTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hotgame;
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
    public void setBar() {

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        mPresenter.getAllGame(activity, BaseMapUtils.getMap86(2));
    }

    @Override
    public void RealNameSuccess(String content) {
        LoadData01(content);
    }

    @Override
    public void RealNameErr(String content) {

    }

    @Override
    public void AllGameSuccess(String content) {
        LoadData(content);
    }

    @Override
    public void AllGameErr(String content) {

    }

    private void setView() {

        // The retry button in the empty view repeats the same game request as getData.
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getAllGame(activity, BaseMapUtils.getMap86(2));
            }
        });
        // The empty view is added to the grid's parent as a match_parent sibling.
        // GridView.setEmptyView then shows it only while the adapter has no items.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) (mygridview.getParent())).addView(ev.getView());
        mygridview.setEmptyView(ev.getView());

        adapter = new HotGameAdapter(activity, list);
        mygridview.setAdapter(adapter);

        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PostGoods(list.get(position));

            }
        });
    }

    /***
     * 刷新界面
     */
    public void setRefresh() {
        mPresenter.getAllGame(activity, BaseMapUtils.getMap86(2));

    }


    /***
     * 游戏上架
     * @param item
     */
    private void PostGoods(GameItemData item) {
        if (!OtherUtils.IsLogin(activity))
            return;
        // The version code is turned into a string and compared with Constant.huaweiVersion. Only
        // on an exact match is the real-name status checked; any other build posts directly.
        // Status 0 posts, 1 shows an under-review notice, 2 opens the name form, and any other
        // value does nothing.
        if (TextUtils.equals(Constant.huaweiVersion, "" + VersionUtils.getVersionCode()))
            switch (OtherUtils.isRealNameHuawei()) {
                case 0:
                    GoPostGoods(item);
                    break;
                case 1:
                    SysDialog.getDialog(activity, "实名审核中，请稍后操作！", "确定", new OnClick() {
                        @Override
                        public void onClick() {
                        }
                    });
                    break;
                case 2:
                    realNameDialog = new RealNameDialog(activity);
                    realNameDialog.Create(new RealNameDialog.OnclickLister() {
                        @Override
                        public void OnclickLister(String name, String idcard) {
                            // The form's name and ID number go through the presenter. The answer
                            // comes back in RealNameSuccess, which leads to LoadData01.
                            mPresenter.getRealName(activity, BaseMapUtils.getMap15(name, idcard));
                        }
                    });
                    break;
            }
        else
            GoPostGoods(item);
    }


    /**
     * Passes the tapped game's fields to PostOneActivity. PostType 1 marks a new listing picked
     * from a game, unlike PostType 3 used for templates.
     */
    private void GoPostGoods(GameItemData item) {
        bundle = new Bundle();
        bundle.putString("GameId", item.getGameID());
        bundle.putString("GameType", item.getGameTypeID());
        bundle.putString("GameName", item.getGameName());
        bundle.putInt("SpeedierLogin", item.getSpeedierLogin());
        bundle.putString("QQLoginUrl", item.getQQLoginUrl());
        bundle.putInt("PostType", 1);
        startActivity(PostOneActivity.class, bundle);
    }


    /**
     * On failure the form stays open and shows its error state next to the toast. On success it is
     * closed before the result is handled in Djq.
     */
    private void LoadData01(String json) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json, true);
        if (!baseResponse.isCode()) {
            setRealErr();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        setRealDiss();
        Djq(baseResponse.getContent());
    }

    private void Djq(String json) {
        MyToast.show("认证成功");
        MemberInfo.getMember();
        RealName yList = ResponseUtils.getclazz1(json, RealName.class);
        // A follow-up dialog appears only when the parsed result has a non-empty FaceValue.
        // Otherwise the success toast is the only feedback.
        if (yList != null && !TextUtils.isEmpty(yList.FaceValue)) {
            MyDialog myDialog = new MyDialog(activity);
            myDialog.Create47(yList.FaceValue, yList.EditTime, new OnClick() {
                @Override
                public void onClick() {
                }
            });
        }
    }



    private void setRealErr() {
        if (realNameDialog != null)
            realNameDialog.setError();
    }

    private void setRealDiss() {
        if (realNameDialog != null)
            realNameDialog.Diss();
    }


    /************************************热门租号请求处理***********************************************/
    private void LoadData(String json) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(json, true);
        if (!baseResponse.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // Games are read from the "GameInfoList" array in the response content.
        List<GameItemData> yList = ResponseUtils.getclazz4(baseResponse.getContent(), GameItemData.class, "GameInfoList");
        if (yList != null && yList.size() > 0) {
            ev.Nomarl();
            list.clear();
            list.addAll(yList);
            adapter.notifyDataSetChanged();
            // The application-wide rent_list gets the same games, cleared first, so it matches the
            // grid after each successful load.
            MyApplication.getInstance().rent_list.clear();
            MyApplication.getInstance().rent_list.addAll(yList);
        } else {
            Emptyview(2);
        }
    }


    /**
     * 空页面状态
     */
    private void Emptyview(int state) {
        // 1 selects the error state and 2 the empty-result state. Other values leave the empty
        // view as it is.
        if (state == 1)
            ev.setErrState();
        else if (state == 2)
            ev.setNullState();
    }
}
