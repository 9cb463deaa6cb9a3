/*
 * Searches the user's own listed goods by a typed text and shows the paged results in a
 * pull-to-refresh list, then offers per-row actions such as error reparation, shelf purchase,
 * pinning, unbinding, putting up or taking down, password change, the reach-time toggle, editing
 * and stopping. Each action sends a request through the RentGoods presenter, which answers through
 * the view callbacks below. Those callbacks hand the raw result to the LoadData helpers, which
 * parse a BaseResponse and then either patch the row at Index or reload page 1. Index, Page and
 * Text are shared state that a request and its later response both depend on. Screens opened with
 * request code 1 trigger a reload when they return OK, and request code 2 brings login tokens back
 * for the password update.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.utils.AES;
import cc.andtools.utils.SoftKeyBoard;
import cc.rs.gc.R;
import cc.rs.gc.adapter.RentGoodsAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.DialogSetting;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.dialog.PayDialog;
import cc.rs.gc.dialog.SysDialog;
import cc.rs.gc.dialog.UpPassDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.RentGoodsPresenter;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品搜索
 */

public class GoogsSearchActivity extends BaseMvpActivity<BaseContract.RentGoods> implements BaseContract.RentGoodsView {

    @ViewInject(R.id.edit)
    private EditText edit;
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;

    /**
     * Placeholder shown in place of the list when it has no rows. Tapping it retries the search
     * with the current Text through setData.
     */
    private EmptyView ev;
    private RentGoodsAdapter adapter;
    private List<GoodsItemData> list = new ArrayList<>();
    private Bundle bundle;
    private MyDialog myDialog;
    private PayDialog payDialog;
    private UpPassDialog upPassDialog;

    /**
     * Position of the row the last action targeted. The success handlers read it only after the
     * response arrives, so it must still point at that same row by then.
     */
    private int Index = 0;//当前操作行
    /**
     * Last submitted search text. It is set only by the search button, so unsubmitted typing in
     * the edit box is never used.
     */
    private String Text;//搜索内容
    /**
     * ProductID and Pass are saved by setUpPass so that onActivityResult can resend them together
     * with the login tokens.
     */
    private String ProductID;
    private String Pass;
    /**
     * Either "1" or "0", recorded by setDsbxx so that LoadData08 knows which reach-time label to
     * write into the row.
     */
    private String ReachType;
    /**
     * Next page to request. setData resets it to 1 and setView increments it after every non-empty
     * page. Example: a first search that returns rows leaves Page at 2, so load-more then asks for
     * page 2.
     */
    private int Page = 1;
    /**
     * Tokens returned by the web login screen under request code 2 and forwarded with the password
     * update.
     */
    private String aToken, pToken, Openid;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setMyContentView(R.layout.activity_goodssearch);
    }

    @Override
    protected BaseContract.RentGoods bindPresenter() {
        return new RentGoodsPresenter();
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void setTitle() {
        setTitleInfo("搜索");
    }

    @Override
    public void setRightClick() {}

    @Override
    public void setErrClick() {}

    @Override
    public void setBack() {
        BaseUtils.BackResult(this);
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    @Override
    public void getData() {}

    @Override
    public void onBackPressed() {
        BaseUtils.BackResult(this);
    }

    @Override
    public void BatchSetProductStateErr(String result) {}

    /**
     * Stops the refresh animation. Emptyview(1) shows the error state only on page 1, so rows
     * already loaded stay visible when a later page fails.
     */
    @Override
    public void ProductByUserIdNewErr(String result) {
        OtherUtils.RefreshDiss(refresh);
        Emptyview(1);
    }

    @Override
    public void ProductByUserIdNewSuccess(String result) {
        OtherUtils.RefreshDiss(refresh);
        LoadData(result);
    }

    @Override
    public void ProductReachTimeNewErr(String result) {}

    @Override
    public void SetErrorReparationNewErr(String result) {}

    @Override
    public void SetProductStopNewErr(String result) {}

    @Override
    public void UnbindGoodsRackErr(String result) {}

    /**
     * Success callbacks route to the LoadData helpers. Most error callbacks here do nothing, so
     * those failures produce no message on this screen.
     */
    @Override
    public void UnbindGoodsRackSuccess(String result) {
        LoadData02(result);
    }

    @Override
    public void UpdateProductPassErr(String result) {}

    @Override
    public void BatchSetProductStateSuccess(String result) {
        LoadData03(result);
    }

    @Override
    public void UpdateProductPassSuccess(String result) {
        LoadData04(result);
    }

    @Override
    public void SetErrorReparationNewSuccess(String result) {
        LoadData05(result);
    }

    @Override
    public void SetProductStopNewSuccess(String result) {
        LoadData06(result);
    }

    /**
     * Closes the verification dialog that setUp or setShMsg may have opened, on failure and on
     * success alike.
     */
    @Override
    public void SetProductStateNewErr(String result) {
        setDialogDiss();
    }

    @Override
    public void SetProductStateNewSuccess(String result) {
        // A state change and a stop share LoadData06, so a successful state change removes the row
        // at Index from the search results.
        setDialogDiss();
        LoadData06(result);
    }

    @Override
    public void ProductReachTimeNewSuccess(String result) {
        LoadData08(result);
    }

    @Override
    public void getProductCountMsgErr(String result) {}

    @Override
    public void getProductCountMsgSuccess(String result) {
        LoadData09(result);
    }

    private void setView() {
        // The retry runs setData, which resets Page to 1 and repeats the last submitted search.
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setData();
            }
        });
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new RentGoodsAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bundle = new Bundle();
                // Only the product id is passed on, and the detail screen is started without a
                // result code, so returning from it does not reload.
                bundle.putString("GoodId", list.get(position).getProductID());
                startActivity(GoodDetailsActivity.class, bundle);
            }
        });
        adapter.setListener(new RentGoodsAdapter.OnClickListener() {
            @Override
            public void onClickListener(final int postion, int action) {
                switch (action) {
                    case 1:
                        // Error reparation is offered only when the user's Balance string parses
                        // to at least 5. Otherwise the dialog leads to the recharge screen.
                        if (Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.Balance) >= 5) {
                            new MyDialog(GoogsSearchActivity.this).Create27(new OnClick() {
                                @Override
                                public void onClick() {
                                    // Index is set only when the user confirms, so cancelling
                                    // leaves the previously targeted row untouched.
                                    Index = postion;
                                    setErrPei();
                                }
                            });
                        } else {
                            SysDialog.getDialog(GoogsSearchActivity.this, "您的余额不足,请充值!", "去充值", "取消", new OnClick() {
                                @Override
                                public void onClick() {
                                    startActivity(AccountBalanceActivity.class, null);
                                }
                            });
                        }
                        break;
                    case 2:
                        bundle = new Bundle();
                        bundle.putSerializable("item", list.get(postion));
                        bundle.putInt("Buy_Type", 1);
                        // Request code 1 makes onActivityResult reload page 1 after a successful
                        // purchase.
                        startActivityForResult(BuyShelvesActivity.class, bundle, 1);
                        break;
                    case 3:
                        setTop(list.get(postion));
                        break;
                    case 4://取消绑定
                        // On confirm the unbind sends the product and rack ids; LoadData02 then
                        // sets that row's BuyCount to "0".
                        SysDialog.getDialog(GoogsSearchActivity.this, "您确定要解绑吗?", "是", "否", new OnClick() {
                            @Override
                            public void onClick() {
                                Index = postion;
                                mPresenter.UnbindGoodsRack(GoogsSearchActivity.this,
                                        BaseMapUtils.getMap43(list.get(postion).getProductID(), list.get(postion).getGoodsRackID()));
                            }
                        });
                        break;
                }
            }
        });

        // Action codes arrive as strings. Only "0", "2" and "3" are handled, and any other value
        // is ignored.
        adapter.setMoreListener(new RentGoodsAdapter.MoreOnClickListener() {
            @Override
            public void onClickListener(int position, String action) {
                switch (action) {
                    case "0":
                        setDown(position);
                        break;
                    case "2":
                        setUpGoods(position);
                        break;
                    case "3":
                        setEditGoods(position);
                        break;
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no submitted search, pull-to-refresh only stops the spinner. Otherwise it
                // restores the box to Text, discarding unsubmitted typing, and reloads page 1.
                if (TextUtils.isEmpty(Text)) {
                    OtherUtils.RefreshDiss(refresh);
                } else {
                    edit.setText(Text);
                    setData();
                }
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests the current Page without resetting it. Page advances only
                // when setView receives rows, so an empty or failed page is asked for again next
                // time.
                if (TextUtils.isEmpty(Text)) {
                    OtherUtils.RefreshDiss(refresh);
                } else {
                    edit.setText(Text);
                    mPresenter.ProductByUserIdNew(GoogsSearchActivity.this,
                            BaseMapUtils.getMap65(Page, "-1", Text, "", ""));
                }
            }
        });


    }

    private void setErrPei() {
        // When pay state is 1 and a pay password exists, the entry is AES-encoded with the app key
        // and compared with the stored encoded password. On a match the encoded value goes with
        // the request; otherwise the input is cleared and the dialog stays open. With no pay
        // password set, the request goes out with an empty pass.
        if (OtherUtils.PayStates() == 1 && OtherUtils.isPayPass()) {
            // Any earlier pay dialog is closed before a new one is created, so only one is
            // referenced at a time.
            setPayDialogDiss();
            payDialog = new PayDialog(GoogsSearchActivity.this);
            payDialog.Create(new OnStrClick() {
                @Override
                public void onClick(String value) {
                    String Pass = AES.encode(value.toString().trim(), Constant.gg_key);
                    if (TextUtils.equals(Pass, OtherUtils.getPayPass())) {
                        setPayDialogDiss();
                        mPresenter.SetErrorReparationNew(GoogsSearchActivity.this,
                                BaseMapUtils.getMap70(list.get(Index).getProductID(), Pass));
                    } else {
                        if (payDialog != null) {
                            payDialog.clearText();
                        }
                    }
                }
            });
        } else {
            mPresenter.SetErrorReparationNew(this, BaseMapUtils.getMap70(list.get(Index).getProductID(), ""));
        }
    }

    private void setData() {
        // Resetting Page makes LoadData replace the list instead of appending to it.
        Page = 1;
        mPresenter.ProductByUserIdNew(this, BaseMapUtils.getMap65(Page, "-1", Text, "", ""));
    }

    @Event({R.id.search_tv})
    private void Onclick(View v) {
        if (v.getId() == R.id.search_tv) {
            // An empty entry shows a hint and returns before Text is used, leaving the last search
            // untouched. The keyboard is hidden only for a real search.
            Text = edit.getText().toString().trim();
            if (TextUtils.isEmpty(Text)) {
                MyToast.show("请输入商品编号或账号");
                return;
            }
            SoftKeyBoard.HideInputMethod(edit);
            setData();
        }
    }

    private void setTop(final GoodsItemData item) {
        // Choice 0 opens the paid pin screen and any other choice opens the CDK pin screen. Both
        // use request code 1, so a successful return reloads.
        new MyDialog(this).Create18(3, new OnIntClick() {
            @Override
            public void onClick(int states) {
                if (states == 0) {
                    bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    startActivityForResult(PlacedTopActivity.class, bundle, 1);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    startActivityForResult(PlacedTopCdkActivity.class, bundle, 1);
                }
            }
        });
    }

    private void setEditGoods(final int postion) {
        // Choice 0 opens the editor directly. Any other choice asks for confirmation before the
        // listing is stopped.
        new MyDialog(GoogsSearchActivity.this).Create18(2, new OnIntClick() {
            @Override
            public void onClick(int states) {
                if (states == 0) {
                    EditGoods(postion);
                } else {
                    new MyDialog(GoogsSearchActivity.this).Create23(new OnClick() {
                        @Override
                        public void onClick() {
                            DeleteGoods(postion);
                        }
                    });
                }
            }
        });
    }

    private void EditGoods(final int postion) {
        bundle = new Bundle();
        bundle.putString("productID", list.get(postion).getProductID());
        bundle.putString("GameID", list.get(postion).getGameID());
        bundle.putString("QQLoginUrl", list.get(postion).getQQLoginUrl());
        // PostType 2 is passed to the posting screen together with the row's ids and login URL.
        // Request code 1 reloads the search when it returns OK.
        bundle.putInt("PostType", 2);
        startActivityForResult(PostOneActivity.class, bundle, 1);
    }

    private void DeleteGoods(int postion) {
        // Index is set before the stop request so that LoadData06 removes the right row on
        // success.
        Index = postion;
        mPresenter.SetProductStopNew(GoogsSearchActivity.this, BaseMapUtils.getMap66(list.get(postion).getProductID()));
    }

    private void setDown(final int postion) {
        // Type is 2 when the row's ReachTime reads "允许" ("allowed") and 1 otherwise. The dialog
        // and setDsbxx both receive it.
        int Type = 0;
        if (TextUtils.equals(list.get(postion).getReachTime(), "允许")) {
            Type = 2;
        } else {
            Type = 1;
        }
        final int type = Type;
        new MyDialog(this).Create24(Type, list.get(postion).getIsReachTime(),
                list.get(postion).getGameTypeID(), new OnIntClick() {
            @Override
            public void onClick(int states) {
                switch (states) {
                    case 0:
                        // An EditState of "1" blocks putting the item up, and a toast asks for a
                        // password change first.
                        if (TextUtils.equals("1", list.get(postion).getEditState())) {
                            MyToast.show("手游租号完成后必须修改密码后才能上架");
                        } else {
                            Index = postion;
                            // Rows with SpeedierLogin above 0 first request a count message.
                            // LoadData09 calls setUp on success or offers an override, while other
                            // rows go straight to setUp.
                            if (list.get(postion).getSpeedierLogin() > 0) {
                                mPresenter.getProductCountMsg(GoogsSearchActivity.this,
                                        BaseMapUtils.getMap111(list.get(postion).getProductID(), list.get(postion).getGameID()));
                            } else {
                                setUp();
                            }
                        }
                        break;
                    case 1:
                        setUpPass(postion);
                        break;
                    case 2:
                        EditGoods(postion);
                        break;
                    case 3:
                        setDsbxx(type, postion);
                        break;
                    case 4:
                        new MyDialog(GoogsSearchActivity.this).Create23(new OnClick() {
                            @Override
                            public void onClick() {
                                DeleteGoods(postion);
                            }
                        });
                        break;
                }
            }
        });
    }

    private void setUp() {
        // Sends state "0" for the row at Index. When the row needs account verification, a
        // verification dialog is kept in myDialog so the SetProductState callbacks can close it
        // when the reply arrives.
        mPresenter.SetProductStateNew(GoogsSearchActivity.this,
                BaseMapUtils.getMap67(list.get(Index).getProductID(), "0"));
        if (list.get(Index).getNeedVerifyAccount() == 1) {
            myDialog = new MyDialog(GoogsSearchActivity.this);
            myDialog.Create35();
        }
    }

    private void setDsbxx(int type, int position) {
        // Sends the opposite of the current setting. Example: a row showing "允许" gives type 2,
        // which sends "0" and stores ReachType "0", so LoadData08 then writes "不允许" ("not
        // allowed").
        if (type == 1) {
            Index = position;
            ReachType = "1";
            mPresenter.ProductReachTimeNew(GoogsSearchActivity.this,
                    BaseMapUtils.getMap69(list.get(position).getProductID(), "1", "1"));
        } else {
            Index = position;
            ReachType = "0";
            mPresenter.ProductReachTimeNew(GoogsSearchActivity.this,
                    BaseMapUtils.getMap69(list.get(position).getProductID(), "0", "1"));
        }
    }

    private void setUpPass(final int position) {
        upPassDialog = new UpPassDialog(GoogsSearchActivity.this);
        upPassDialog.CreateView(new OnStrClick() {
            @Override
            public void onClick(String value) {
                Pass = value;
                ProductID = list.get(position).getProductID();
                // Rows with both SpeedierLogin and LoginWay above 0 must log in through the web
                // screen first. The update is then sent from onActivityResult with tokens; other
                // rows update at once with empty token fields.
                if (list.get(position).getSpeedierLogin() > 0
                        && list.get(position).getLoginWay() > 0) {
                    setQQlogin(position);
                } else {
                    mPresenter.UpdateProductPass(GoogsSearchActivity.this,
                            BaseMapUtils.getMap68(ProductID, Pass, "", "", ""));
                }
            }
        });
    }

    private void setQQlogin(int position) {
        bundle = new Bundle();
        bundle.putString("Account", list.get(position).getAccountNumber());
        bundle.putString("Pass", Pass);
        bundle.putString("QQUrl", list.get(position).getQQLoginUrl());
        bundle.putString("QQLoginAuthCodeUrl", Constant.QQLoginAuthCodeUrl);
        bundle.putString("QQLoginSucceedUrl", Constant.QQLoginSucceedUrl);
        // Request code 2 routes the result to the token branch of onActivityResult. Account, the
        // new password and the login URLs travel in the bundle.
        startActivityForResult(OneLoginWebActivity.class, bundle, 2);
    }

    private void setUpGoods(final int position) {
        // Uses the same "允许" test as setDown: state 2 when allowed, otherwise 1.
        int state = 0;
        if (TextUtils.equals(list.get(position).getReachTime(), "允许")) {
            state = 2;
        } else {
            state = 1;
        }
        final int type = state;
        new MyDialog(GoogsSearchActivity.this).Create26(state, list.get(position).getIsReachTime(),
                new OnIntClick() {
                    @Override
                    public void onClick(int states) {
                        switch (states) {
                            case 0:
                                Index = position;
                                // Choice 0 sends state "2" for the row; a success then removes it
                                // through LoadData06.
                                mPresenter.SetProductStateNew(GoogsSearchActivity.this,
                                        BaseMapUtils.getMap67(list.get(position).getProductID(), "2"));
                                break;
                            case 1:
                                // Only sellers can open the number generator. Non-sellers get a
                                // dialog that opens the seller centre page in WebActivity.
                                if (MyApplication.getInstance().user.IsSeller) {
                                    bundle = new Bundle();
                                    bundle.putSerializable("item", list.get(position));
                                    startActivityForResult(GeneratedNumberActivity.class, bundle, 1);
                                } else {
                                    SysDialog.getDialog(GoogsSearchActivity.this, "亲爱的号主，仅商户能租自己的号！", "成为商户", "取消", new OnClick() {
                                        @Override
                                        public void onClick() {
                                            bundle = new Bundle();
                                            bundle.putString("Url", "http://www.shop.example/Seller/Center?ShowToken=true");
                                            startActivity(WebActivity.class, bundle);
                                        }
                                    });
                                }
                                break;
                            case 2:
                                setDsbxx(type, position);
                                break;
                        }
                    }
                });
    }

    private void LoadData(String result) {
        // A failed code shows the error state on page 1 and a toast with the server message or a
        // default text. A null or empty "resultList" counts as no data.
        BaseResponse data = BaseResponse.getBaseResponse(result, true);
        if (!data.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(data.getMessage()) ? "网络繁忙,请再试一次" : data.getMessage());
            return;
        }
        List<GoodsItemData> arr = ResponseUtils.getclazz4(data.getContent(), GoodsItemData.class, "resultList");
        if (arr != null && arr.size() > 0) {
            setView(arr);
        } else {
            Emptyview(2);
        }
    }

    private void Emptyview(int type) {
        // Type 1 means a request error and type 2 means no rows. On page 1 an empty result clears
        // the list and shows the empty state; on later pages it only shows a "no more data" toast.
        if (type == 1) {
            if (Page == 1) {
                ev.setErrState();
            }
        } else if (type == 2) {
            if (Page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                ev.setNullState();
            } else {
                MyToast.show("没有数据啦");
            }
        }
    }

    private void setView(List<GoodsItemData> arr) {
        ev.Nomarl();
        // Page 1 replaces the rows and later pages append. Page then advances, for example from 1
        // to 2 after a first search returns 20 rows.
        if (Page == 1) {
            list.clear();
        }
        list.addAll(arr);
        adapter.notifyDataSetChanged();
        Page++;
    }

    private void LoadData02(String result) {
        BaseResponse data = BaseResponse.getBaseResponse(result, true);
        if (!data.isCode()) {
            MyToast.show(TextUtils.isEmpty(data.getMessage()) ? "网络繁忙,请再试一次" : data.getMessage());
            return;
        }
        // Clears the row's buy count after an unbind, with no reload.
        list.get(Index).setBuyCount("0");
        adapter.notifyDataSetChanged();
    }

    private void LoadData03(String result) {
        BaseResponse data = BaseResponse.getBaseResponse(result, false);
        if (!data.isCode()) {
            MyToast.show(TextUtils.isEmpty(data.getMessage()) ? "网络繁忙,请再试一次" : data.getMessage());
            return;
        }
        MyToast.show("操作成功");
        // A batch state change reloads page 1 instead of patching single rows.
        setData();
    }

    private void LoadData04(String result) {
        BaseResponse data = BaseResponse.getBaseResponse(result, false);
        if (!data.isCode()) {
            MyToast.show(TextUtils.isEmpty(data.getMessage()) ? "网络繁忙,请再试一次" : data.getMessage());
            return;
        }
        MyToast.show("修改成功");
    }

    private void LoadData05(String result) {
        BaseResponse data = BaseResponse.getBaseResponse(result, true);
        if (!data.isCode()) {
            MyToast.show(TextUtils.isEmpty(data.getMessage()) ? "网络繁忙,请再试一次" : data.getMessage());
            return;
        }
        // Marks the row at Index as reported with "1" so the adapter can redraw it.
        list.get(Index).setErrorReparation("1");
        adapter.notifyDataSetChanged();
    }

    private void LoadData06(String result) {
        BaseResponse data = BaseResponse.getBaseResponse(result, true);
        if (!data.isCode()) {
            // On failure, four handlers each check the message. setMgs always shows something,
            // either a toast or the lock dialog, while the other three add dialogs only for their
            // exact texts.
            setMgs(data.getMessage());
            setShMsg(data.getMessage());
            setPass(data.getMessage());
            setTxGame(data.getMessage());
            return;
        }
        // On success the row at Index is removed. The size check keeps an empty list from
        // throwing.
        if (list.size() > 0) {
            list.remove(Index);
            adapter.notifyDataSetChanged();
        }
    }

    private void setMgs(String result) {
        if (!TextUtils.isEmpty(result)) {
            // A message containing the lock text opens a dialog that leads to XianZhiActivity.
            // Other messages go to a toast, and an empty message shows the default busy text.
            if (result.contains("此商品已被系统锁定暂时无法操作")) {
                SysDialog.getDialog(GoogsSearchActivity.this, result, "去看原因", new OnClick() {
                    @Override
                    public void onClick() {
                        startActivity(XianZhiActivity.class, null);
                    }
                });
            } else {
                MyToast.show(result);
            }
        } else {
            MyToast.show("网络繁忙,请再试一次");
        }
    }

    private void setDialogDiss() {
        if (myDialog != null) {
            DialogSetting.DialogDiss(myDialog.getDialog());
        }
    }

    private void setShMsg(String result) {
        // A failed verification offers a retry that resends state "0" for the row at Index and
        // reopens the verification dialog. The daily-limit message shows a separate dialog
        // instead.
        if (!TextUtils.isEmpty(result)
                && TextUtils.equals("验号失败！无法上架", result)) {
            new MyDialog(GoogsSearchActivity.this).Create36(new OnClick() {
                @Override
                public void onClick() {
                    mPresenter.SetProductStateNew(GoogsSearchActivity.this,
                            BaseMapUtils.getMap67(list.get(Index).getProductID(), "0"));
                    myDialog = new MyDialog(GoogsSearchActivity.this);
                    myDialog.Create35();
                }
            });
        } else if (!TextUtils.isEmpty(result)
                && TextUtils.equals("当前账号验号失败次数过多，请核实后再进行上架！您的账号今日验号次数已达上限，请明日再进行尝试。", result)) {
            new MyDialog(GoogsSearchActivity.this).Create37();
        }
    }

    private void setPass(String result) {
        // Only the exact wrong-password message triggers this; the dialog reopens the password
        // change for the row at Index.
        if (!TextUtils.isEmpty(result)
                && TextUtils.equals(result, "账号密码错误")) {
            SysDialog.getDialog(GoogsSearchActivity.this, "账号密码错误,无法上架!",
                    "修改密码", "取消", new OnClick() {
                        @Override
                        public void onClick() {
                            setUpPass(Index);
                        }
                    });
        }
    }

    private void setTxGame(String result) {
        // Only the exact wrong-account message triggers this; the dialog opens the editor for the
        // row at Index.
        if (!TextUtils.isEmpty(result)
                && TextUtils.equals(result, "检测到您的商品账号有误，请重新编辑您的商品信息！")) {
            SysDialog.getDialog(GoogsSearchActivity.this, "检测到您的商品账号有误，请重新编辑您的商品信息！",
                    "重新编辑", "取消", new OnClick() {
                        @Override
                        public void onClick() {
                            EditGoods(Index);
                        }
                    });
        }
    }

    private void LoadData08(String result) {
        BaseResponse data = BaseResponse.getBaseResponse(result, true);
        if (!data.isCode()) {
            MyToast.show(TextUtils.isEmpty(data.getMessage()) ? "网络繁忙,请再试一次" : data.getMessage());
            return;
        }
        // ReachType was recorded by setDsbxx before the request. Its value picks the label written
        // into the row.
        if (TextUtils.equals(ReachType, "1")) {
            list.get(Index).setReachTime("允许");
        } else {
            list.get(Index).setReachTime("不允许");
        }
        adapter.notifyDataSetChanged();
    }

    private void LoadData09(String result) {
        BaseResponse data = BaseResponse.getBaseResponse(result, true);
        if (!data.isCode()) {
            // The daily rental limit message also offers "still put up", which calls setUp anyway.
            // The toast is shown either way.
            setUpErr(data.getMessage());
            MyToast.show(TextUtils.isEmpty(data.getMessage()) ? "网络繁忙,请再试一次" : data.getMessage());
            return;
        }
        setUp();
    }

    private void setUpErr(String result) {
        if (!TextUtils.isEmpty(result) && result.contains("您的商品今日已经出租超过")) {
            SysDialog.getDialog(this, result, "依然上架", "取消", new OnClick() {
                @Override
                public void onClick() {
                    setUp();
                }
            });
        }

    }

    private void setPayDialogDiss() {
        if (payDialog != null) {
            // The field is nulled so that the null checks in setErrPei treat the dialog as gone.
            payDialog.Diss();
            payDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored. Request code 1 reloads page 1.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 1) {
            setData();
        } else if (requestCode == 2) {
            if (data != null) {
                // Type 2 means the login succeeded and the returned tokens go out with the saved
                // ProductID and Pass. Any other type shows the returned error text and tells the
                // open password dialog through setMsg.
                if (data.getIntExtra("Type", 0) == 2) {
                    aToken = data.getStringExtra("aToken");
                    pToken = data.getStringExtra("pToken");
                    Openid = data.getStringExtra("OpenId");
                    mPresenter.UpdateProductPass(GoogsSearchActivity.this,
                            BaseMapUtils.getMap68(ProductID, Pass, aToken, pToken, Openid));
                } else {
                    MyToast.show(data.getStringExtra("Err"));
                    if (upPassDialog != null) {
                        upPassDialog.setMsg();
                    }
                }
            }
        }
    }
}
