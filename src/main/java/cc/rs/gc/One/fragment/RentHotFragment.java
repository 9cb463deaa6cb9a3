/*
 * Fetches the game catalogue and shows it in a ListView as sections, each a PostHotGame with a
 * type and a list of games. From the GameInfoList key come sections 1 and 2, built from game types
 * "1" and "2" when there are more than 8 entries; from SteamGames comes section 3. The full
 * GameInfoList is also copied into MyApplication.rent_list. An EmptyView shows an error state that
 * reloads on tap, or a null state when no sections are found. The parent pager calls setRefresh
 * whenever this tab is selected.
 */
package cc.rs.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cc.rs.gc.One.adapter.RentHotAdapter;
import cc.rs.gc.One.response.GameItemData;
import cc.rs.gc.One.response.PostHotGame;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.http.Constant;
import cc.rs.gc.usutils.GameListTypeUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 租号热门页面
 */

public class RentHotFragment extends BaseFragment {
    @ViewInject(R.id.listview)
    private ListView listview;
    private RentHotAdapter adapter;
    /**
     * Working list where LoadData assembles the sections before copying them into alllist.
     */
    private List<PostHotGame> list = new ArrayList<>();
    /**
     * The adapter's backing list; it changes only at the end of LoadData, so the adapter sees each
     * new set of sections in a single swap.
     */
    private List<PostHotGame> alllist = new ArrayList<>();
    private EmptyView ev;//空页面
    private Intent intent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renthot, null);
        x.view().inject(this, view);
        initUI();
        getGame();
        return view;
    }

    private void initUI() {
        ev = new EmptyView(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGame();
            }
        });
        // setEmptyView only toggles the empty view's visibility, so the view is first added to the
        // ListView's parent to put it on screen.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new RentHotAdapter(activity, alllist);
        listview.setAdapter(adapter);
        adapter.setOnItemClick(new RentHotAdapter.OnItemClick() {
            @Override
            public void onItemClick(GameItemData gameItemData) {
                // Passes the tapped game to OtherUtils.setGoodsList together with the activity.
                OtherUtils.setGoodsList(activity, gameItemData);
            }
        });
    }

    public void setRefresh() {
        getGame();
    }

    private void getGame() {
        MyHttpUtils httpUtils = new MyHttpUtils(activity);
        // This request goes to Constant.NewHttpUrl instead of the default base URL, without the
        // header and with no query parameters.
        httpUtils.setHearder(false);
        httpUtils.setHttpUrl(Constant.NewHttpUrl);
        httpUtils.xutilsGet("/app/default/GetALLGame", null, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String ex) {
                Emptyview(1);
            }
        });
    }

    private void LoadData(String result) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        // On a failing code the error state and a toast are shown, and the sections currently on
        // screen stay as they are.
        if (!baseResponse.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // Cleared before parsing so sections from an earlier load do not pile up.
        list.clear();
        List<GameItemData> list3 = ResponseUtils.getclazz4(baseResponse.getContent(), GameItemData.class, "GameInfoList");
        if (list3 != null && list3.size() > 0) {
            MyApplication.getInstance().rent_list.clear();
            MyApplication.getInstance().rent_list.addAll(list3);
            int size = list3.size();
            List<GameItemData> list1 = new ArrayList<>();
            // The size check uses the whole list: with more than 8 games, section 1 is the type
            // "1" games passed through getSize with 8; with 8 or fewer, for example 5, both
            // sections hold all 5 games without filtering.
            list1.addAll(size > 0x08 ? GameListTypeUtils.getSize(0x08, GameListTypeUtils.getType_Game("1", list3)) : list3);
            setData(list1, 0x01);
            List<GameItemData> list2 = new ArrayList<>();
            list2.addAll(size > 0x08 ? GameListTypeUtils.getSize(0x08, GameListTypeUtils.getType_Game("2", list3)) : list3);
            setData(list2, 0x02);
        }
        // The Steam section is parsed from the same content independently, so it can appear even
        // when GameInfoList is empty; 9 Steam games go through getSize(8, ...), while 8 go in as
        // they are.
        List<GameItemData> list4 = ResponseUtils.getclazz4(baseResponse.getContent(), GameItemData.class, "SteamGames");
        if (list4 != null && list4.size() > 0) {
            int size = list4.size();
            List<GameItemData> list5 = new ArrayList<>();
            list5.addAll(size > 0x08 ? GameListTypeUtils.getSize(0x08, list4) : list4);
            setData(list5, 0x03);
        }
        alllist.clear();
        alllist.addAll(list);
        adapter.notifyDataSetChanged();
        // The null state appears only after a successful response that produced no section at all.
        if (alllist.size() <= 0) Emptyview(2);
    }

    /**
     * Wraps one game list as a section with the given type (1, 2 or 3) and appends it to the field
     * list; the parameter shadows that field, hence this.list.
     */
    private void setData(List<GameItemData> list, int game_type) {
        PostHotGame game = new PostHotGame();
        game.Type = game_type;
        game.game_list = list;
        this.list.add(game);
    }

    /**
     * 1 selects the error state and 2 the null state; any other value changes nothing.
     */
    private void Emptyview(int index) {
        if (index == 1) {
            ev.setErrState();
        } else if (index == 2) {
            ev.setNullState();
        }
    }
}
