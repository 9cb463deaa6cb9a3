/*
 * Shows hot games as grouped rows. A load or a refresh asks the RentTypePresenter for all games,
 * and the success callback hands the raw reply to LoadData. LoadData fills the shared
 * MyApplication rent_list and builds up to three PostHotGame groups in the staging list `list`.
 * Types 1 and 2 come from GameInfoList and type 3 from SteamGames. It then copies those groups
 * into `alllist`, which backs the adapter. Request failures, failed codes and empty results are
 * shown through the EmptyView that sits over the ListView.
 */
package cc.rs.gc.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.RentHotAdapter;
import cc.rs.gc.base.BaseMvpFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.RentTypePresenter;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.PostHotGame;
import cc.rs.gc.usutils.GameListTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class RentHotFragment extends BaseMvpFragment<BaseContract.RentType> implements BaseContract.RentTypeView {

    @ViewInject(R.id.listview)
    private ListView listview;

    /**
     * Created once in setView and bound to alllist, so alllist must be changed in place rather
     * than reassigned.
     */
    private RentHotAdapter adapter;
    /**
     * Staging buffer for the groups of the current reply; it is cleared at the start of each
     * successful LoadData and copied into alllist at the end.
     */
    private List<PostHotGame> list = new ArrayList<>();
    private EmptyView ev;
    private List<PostHotGame> alllist = new ArrayList<>();

    @Override
    protected BaseContract.RentType bindPresenter() {
        return new RentTypePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_renthot;
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {
        mPresenter.getAllGame(activity, BaseMapUtils.getMap86(1));
    }

    @Override
    public void setErrClick() {

    }

    /**
     * A presenter callback; it receives the raw reply string, which LoadData parses and checks for
     * success.
     */
    @Override
    public void AllGameSuccess(String result) {
        LoadData(result);
    }

    /**
     * Any request failure puts the EmptyView into its error state; the list rows stay as they
     * were.
     */
    @Override
    public void AllGameErr(String msg) {
        Emptyview(1);
    }

    @Override
    public void RealNameSuccess(String result) {

    }

    @Override
    public void RealNameErr(String msg) {

    }

    /**
     * 初始化ui
     */
    private void setView() {
        // The EmptyView's click reissues the same request that getData sends, so tapping the error
        // or empty view acts as a retry.
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getAllGame(activity, BaseMapUtils.getMap86(1));
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());

        adapter = new RentHotAdapter(activity, alllist);
        listview.setAdapter(adapter);

        // Item clicks come from the adapter's own callback with a GameItemData, not from a
        // ListView row position, because each row holds a whole group.
        adapter.setOnItemClick(new RentHotAdapter.OnItemClick() {
            @Override
            public void onItemClick(GameItemData item) {
                OtherUtils.setGoodsList(activity, item);
            }
        });
    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setBar() {

    }

    /**
     * Public entry for a refresh from outside; it sends the same request as getData and the retry
     * click.
     */
    public void setRefresh() {
        mPresenter.getAllGame(activity, BaseMapUtils.getMap86(1));
    }

    /**
     * 刷新
     */
    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, true);
        // On a failed code the previous rows stay, the error view is set, and the server message
        // is toasted, or a fallback text when the message is empty.
        if (!response.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // 清空热卖游戏所有分类集合
        list.clear();

        /**
         * 分别封装分类数据和设置界面
         */
        List<GameItemData> game_list = ResponseUtils.getclazz4(response.getContent(), GameItemData.class, "GameInfoList");
        if (game_list != null && game_list.size() > 0) {
            // 同步最新数据
            MyApplication.getInstance().rent_list.clear();
            MyApplication.getInstance().rent_list.addAll(game_list);

            // With more than 8 games, each group is filtered by type "1" or "2" and then passed to
            // getSize with 8. With 8 or fewer games, both groups receive the whole unfiltered
            // list. For example, 5 games give groups 1 and 2 the same 5 items.
            int numPosition = game_list.size();
            List<GameItemData> list01 = new ArrayList<>();
            list01.addAll(numPosition > 8 ? GameListTypeUtils.getSize(8, GameListTypeUtils.getType_Game("1",game_list)) : game_list);
            setData(list01, 1);

            List<GameItemData> list02 = new ArrayList<>();
            list02.addAll(numPosition > 8 ? GameListTypeUtils.getSize(8, GameListTypeUtils.getType_Game("2",game_list)) : game_list);
            setData(list02, 2);

        }

        /**
         * 分别封装分类数据和设置界面
         */
        List<GameItemData> Steam_list = ResponseUtils.getclazz4(response.getContent(), GameItemData.class, "SteamGames");
        // SteamGames becomes group 3 without any type filtering; above 8 items it also goes
        // through getSize with 8.
        if (Steam_list != null && Steam_list.size() > 0) {
            int numPosition = Steam_list.size();
            List<GameItemData> list01 = new ArrayList<>();
            list01.addAll(numPosition > 8 ? GameListTypeUtils.getSize(8, Steam_list) : Steam_list);
            setData(list01, 3);
        }

        // Nomarl runs before the empty check, so a leftover error state is cleared and is replaced
        // by the null state only if no group was built.
        ev.Nomarl();

        // 刷新listview
        alllist.clear();
        alllist.addAll(list);
        adapter.notifyDataSetChanged();

        // Example: GameInfoList and SteamGames both absent or empty means no setData call, so
        // alllist ends up empty and the null state is shown.
        if (alllist.size() <= 0) Emptyview(2);
    }

    /**
     * 各种分类存储到集合
     */
    private void setData(List<GameItemData> game_list, int type) {
        PostHotGame item = new PostHotGame();
        item.Type = type;
        item.game_list = game_list;
        list.add(item);
    }


    /**
     * 加载界面显示
     */
    private void Emptyview(int type) {
        if (type == 1) {
            ev.setErrState();
        } else if (type == 2) {
            ev.setNullState();
        }
    }
}
