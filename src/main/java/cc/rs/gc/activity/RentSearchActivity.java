/*
 * Shows a searchable list of games copied from the application's rent_list and filters it by
 * substring as the user types. Tapping a game either hands it to OtherUtils.setGoodsList, when the
 * Type extra is 1, or starts the posting flow. The posting flow needs a login, and when the app's
 * version code equals Constant.huaweiVersion it also checks real-name status first. The real-name
 * dialog submits a POST whose reply either marks the dialog as failed or dismisses it and may show
 * a follow-up dialog.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.RentSearchAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.RealNameDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.RealName;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RentSearchActivity extends BaseActivity {

    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.search_et)
    private EditText search_et;

    /**
     * Filtered rows bound to the adapter; it is cleared and refilled in place rather than
     * reassigned, so the adapter built with it keeps seeing the same object.
     */
    private List<GameItemData> list = new ArrayList<>();
    /**
     * Snapshot of rent_list taken once in setView; every filter pass reads from here, so later
     * changes to rent_list are not picked up.
     */
    private List<GameItemData> alllist = new ArrayList<>();

    private RentSearchAdapter adapter;
    /**
     * Read from the launching bundle; 1 selects setGoodsList, while any other value, including the
     * default 0, selects the posting flow.
     */
    private int Type;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_rentsearch);

    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setBar() {
        setBarTextColorStyle(true);
    }

    @Override
    public void getData() {

    }


    //设施布局
    private void setView() {
        // The starting intent must carry a Bundle under the key "bundle", since getInt is called
        // directly on what getBundleExtra returns.
        Type = getIntent().getBundleExtra("bundle").getInt("Type", 0);
        search_et.setHint("请输入游戏名称");

        // The no-data view is sized match_parent (-1, -1) and added to the list's parent so
        // setEmptyView can show it whenever a filter leaves no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.view_nodata, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup)listview.getParent()).addView(view);
        listview.setEmptyView(view);

        alllist.addAll(MyApplication.getInstance().rent_list);
        list.addAll(alllist);

        adapter = new RentSearchAdapter(this, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered list, not alllist, so after filtering the tapped
                // row maps to the game actually shown.
                if (Type == 1){
                    OtherUtils.setGoodsList(RentSearchActivity.this, list.get(position));
                }else {
                    PostGoods(list.get(position));
                }

            }
        });

        Search();
    }

    /**
     * Registers the text listener once; each text change either restores or refilters list.
     */
    private void Search() {
        EdittextUtils.EdittextChanged(search_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // Clearing the search box restores every game from alllist.
                if (TextUtils.isEmpty(s)) {
                    list.clear();
                    list.addAll(alllist);
                    adapter.notifyDataSetChanged();
                } else {
                    Change(s);
                }
            }
        });
    }

    /**
     * Case-sensitive substring match via String.contains; e.g. with 3 games of which one name
     * contains s, list ends with 1 row.
     */
    private void Change(String s) {
        int size = alllist.size();
        list.clear();
        for (int x = 0; x < size; x++) {
            if (alllist.get(x).getGameName().contains(s)) {
                list.add(alllist.get(x));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private RealNameDialog realNameDialog;

    private void PostGoods(GameItemData gameItemData) {
        if (!OtherUtils.IsLogin(this)) {
            return;
        }

        // The version code is turned into a string for comparison; only a matching build checks
        // real-name status, others go straight to posting.
        if (TextUtils.equals(Constant.huaweiVersion, "" + VersionUtils.getVersionCode())) {
            // 0 lets posting proceed, 1 shows an in-review notice, 2 opens the real-name form; any
            // other value does nothing.
            switch (OtherUtils.isRealNameHuawei()) {
                case 0:
                    GoPostGoods(gameItemData);
                    break;
                case 1:
                    SysDialog.getDialog(this, "实名审核中，请稍后操作！", "确定", new OnClick() {
                        @Override
                        public void onClick() {

                        }
                    });
                    break;
                case 2:
                    // Kept in a field so the HTTP reply handlers can later mark it as failed or
                    // dismiss it.
                    realNameDialog = new RealNameDialog(this);
                    realNameDialog.Create(new RealNameDialog.OnclickLister() {
                        @Override
                        public void OnclickLister(String name, String card) {
                            PostRealName(name, card);
                        }
                    });
                    break;
            }
        } else {
            GoPostGoods(gameItemData);
        }




    }

    /**
     * Packs the chosen game's fields for PostOneActivity, with PostType fixed at 1.
     */
    private void GoPostGoods(GameItemData gameItemData) {
        Bundle bundle = new Bundle();
        bundle.putString("GameId", gameItemData.getGameID());
        bundle.putString("GameType", gameItemData.getGameTypeID());
        bundle.putString("GameName", gameItemData.getGameName());
        bundle.putInt("SpeedierLogin", gameItemData.getSpeedierLogin());
        bundle.putString("QQLoginUrl", gameItemData.getQQLoginUrl());
        bundle.putInt("PostType", 1);
        startActivity(PostOneActivity.class, bundle);
    }

    private void PostRealName(String name, String card) {
        // Sends the entered name and card number; the reply goes to LoadData01, and the error
        // callback is empty, so the dialog stays open on a network error.
        new MyHttpUtils(this).setHearder(false).setCancel(false).xutilsPost("/api/SYS_AAP_UserCertification/OrderRealNameAuthentication", BaseMapUtils.getMap15(name, card), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String ex) {

            }
        });

    }

    private void LoadData01(String result) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(result, true);
        // On a failed code the dialog is marked with an error and the server message is toasted,
        // falling back to a fixed text when the message is empty.
        if (!baseResponse.isCode()) {
            setRealErr();
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // Only a successful reply dismisses the form before the follow-up step.
        setRealDiss();
        Djq(baseResponse.getContent());
    }

    private void Djq(String ReData) {
        MyToast.show("认证成功");
        MemberInfo.getMember();
        RealName realName = ResponseUtils.getclazz1(ReData, RealName.class);

        // The follow-up dialog appears only when the content parses to a RealName with a non-empty
        // FaceValue.
        if (realName != null && !TextUtils.isEmpty(realName.FaceValue)) {
            MyDialog myDialog = new MyDialog(this);
            myDialog.Create47(realName.FaceValue, realName.EditTime, new OnClick() {
                @Override
                public void onClick() {
                    return;
                }
            });
        }

    }

    /**
     * Null-checked because the dialog exists only after status 2 opened it.
     */
    private void setRealErr() {
        if (realNameDialog != null) {
            realNameDialog.setError();
        }
    }

    private void setRealDiss() {
        if (realNameDialog != null) {
            realNameDialog.Diss();
        }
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
    public void setBack() {

    }

    /**
     * The system back key takes the same Back() path as the left_img button.
     */
    @Override
    public void onBackPressed() {
        Back();
    }

    /**
     * xUtils binds this method to clicks on the left_img view.
     */
    @Event(R.id.left_img)
    private void Onclick(View view) {
        if (view.getId() == R.id.left_img) {
            Back();
        }
    }
}
