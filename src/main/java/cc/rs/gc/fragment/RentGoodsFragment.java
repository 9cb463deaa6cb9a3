/*
 * Shows the signed-in user's own rental goods in a paged list, filtered by a status code picked
 * from the "flag" argument, and lets the user act on one item or on a batch of selected items.
 * User actions from adapter callbacks and dialogs call methods on the presenter. The presenter
 * answers through the matching ...Success/...Err view methods, which parse the reply in a
 * LoadDataNN helper, patch the shared list in place and notify the adapter. Single-item actions
 * store the row position in Index (and, for some, ProductID, Pass or ReachType) before sending a
 * request, so the reply handler knows which row to change. Page is reset by setData and advanced
 * after each non-empty page. EventBus registration in initUI is paired with unregistering in
 * onDestroy.
 */
package cc.rs.gc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.rs.gc.R;
import cc.rs.gc.activity.AccountBalanceActivity;
import cc.rs.gc.activity.BuyShelvesActivity;
import cc.rs.gc.activity.GeneratedNumberActivity;
import cc.rs.gc.activity.GoodDetailsActivity;
import cc.rs.gc.activity.OneLoginWebActivity;
import cc.rs.gc.activity.PlacedTopActivity;
import cc.rs.gc.activity.PlacedTopCdkActivity;
import cc.rs.gc.activity.PostOneActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.activity.XianZhiActivity;
import cc.rs.gc.adapter.RentGoodsAdapter;
import cc.rs.gc.base.BaseMvpFragment;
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
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Acts as the view half of the RentGoods contract, and bindPresenter supplies the
 * RentGoodsPresenter that every request goes through.
 */
public class RentGoodsFragment extends BaseMvpFragment<BaseContract.RentGoods> implements BaseContract.RentGoodsView {

    /**
     * Backing list shared with the adapter; it is mutated in place (cleared, appended, rows
     * removed or edited), and each change is followed by notifyDataSetChanged so the ListView
     * matches it.
     */
    private List<GoodsItemData> list = new ArrayList<>();

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;
    @ViewInject(R.id.listview)
    private ListView listview;
    private EmptyView ev;

    private RentGoodsAdapter adapter;
    /**
     * Next page number to request; setData resets it to 1 and setView(List) increments it after a
     * non-empty page, so load-more asks for the following page, while Emptyview uses Page == 1 to
     * tell a first load from a later one.
     */
    private int Page = 1;
    /**
     * Status code sent with every list request; setView() replaces it according to flag, and "-1"
     * stays only when flag is outside 0..4. It also decides the batch button label and which batch
     * action Onclick sends.
     */
    private String State = "-1";
    /**
     * Position of the row targeted by the pending single-item request; reply handlers and
     * follow-up dialogs read it, so it must be set before the request and stay unchanged until the
     * reply is handled.
     */
    private int Index = 0;
    /**
     * True while batch management is open, which shows the bottom bar and per-row check boxes.
     */
    private Boolean isOpen = false;
    /**
     * Mirrors the select-all icon: true only when the icon shows every row selected.
     */
    private Boolean isAllSelect = false;
    @ViewInject(R.id.select_img)
    private ImageView select_img;
    @ViewInject(R.id.up_down_tv)
    private TextView up_down_tv;
    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottom_layout;
    /**
     * Set by setOne so that the next successful load opens batch management by itself; setChange
     * clears it.
     */
    private Boolean IsOne = false;

    /**
     * Tab index read from the arguments; compared with data for the first load and with the event
     * index in Modify.
     */
    private int flag;
    /**
     * Verification dialog opened by setUp or the retry in setShMsg; setDialogDiss closes it when
     * the SetProductStateNew reply arrives.
     */
    private MyDialog myDialog;
    /**
     * ProductID and Pass are kept between the password dialog and the one-login activity result,
     * so the password request can be sent later with the returned tokens.
     */
    private String ProductID;
    private String Pass;
    private Bundle bundle;

    /**
     * Direction of the last reach-time request, "1" or "0", recorded so LoadData08 knows which
     * label to write into the row.
     */
    private String ReachType;

    /**
     * Kept so a failed one-login result can call setMsg on the still-open password dialog.
     */
    private UpPassDialog upPassDialog;

    //一号通用
    private String aToken;
    /**
     * Tokens and OpenId returned by OneLoginWebActivity under request code 2 and forwarded in the
     * password update.
     */
    private String pToken;
    private String Openid;
    /**
     * At most one pay-password dialog is held here; setPayDialogDiss closes it and clears the
     * field.
     */
    private PayDialog payDialog;

    /**
     * data 判断是否是第一个fragment 直接加载数据  其余需要刷新
     */
    private int data;


    @Override
    protected BaseContract.RentGoods bindPresenter() {
        return new RentGoodsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rentgoods;
    }

    @Override
    public void setBar() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void initUI() {
        // setView() reads the arguments, sets State and builds the list before the event
        // subscription is registered.
        setView();
        // Registering lets Modify receive MessageEvent posts on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // Only the fragment whose flag equals its data argument loads at once; the others wait for
        // a pull-to-refresh, an empty-view tap or a matching event.
        if (data == flag) {
            setData();
        }
    }

    @Override
    public void ProductByUserIdNewSuccess(String s) {
        // The refresh or load-more animation is stopped on success and on error before the reply
        // is handled.
        OtherUtils.RefreshDiss(refresh);
        LoadData(s);
    }

    @Override
    public void ProductByUserIdNewErr(String s) {
        OtherUtils.RefreshDiss(refresh);
        // Emptyview(1) shows the error view only when the failed request was for the first page.
        Emptyview(1);
    }

    @Override
    public void UnbindGoodsRackSuccess(String s) {
        LoadData02(s);
    }

    @Override
    public void UnbindGoodsRackErr(String s) {

    }

    @Override
    public void BatchSetProductStateSuccess(String s) {
        LoadData03(s);
    }

    @Override
    public void BatchSetProductStateErr(String s) {

    }

    @Override
    public void UpdateProductPassSuccess(String s) {
        LoadData04(s);
    }

    @Override
    public void UpdateProductPassErr(String s) {

    }

    @Override
    public void SetErrorReparationNewSuccess(String s) {
        LoadData05(s);
    }

    @Override
    public void SetErrorReparationNewErr(String s) {

    }

    @Override
    public void SetProductStopNewSuccess(String s) {
        LoadData06(s);
    }

    @Override
    public void SetProductStopNewErr(String s) {

    }

    @Override
    public void SetProductStateNewSuccess(String s) {
        // The verification dialog is dismissed on success and on error; on success LoadData06
        // removes the row at Index.
        setDialogDiss();
        LoadData06(s);
    }

    @Override
    public void SetProductStateNewErr(String s) {
        setDialogDiss();
    }

    @Override
    public void ProductReachTimeNewSuccess(String s) {
        LoadData08(s);
    }

    @Override
    public void ProductReachTimeNewErr(String s) {

    }

    @Override
    public void getProductCountMsgSuccess(String s) {
        LoadData09(s);
    }

    @Override
    public void getProductCountMsgErr(String s) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        // Reacts only to events with what 26 whose index matches this tab: it leaves batch mode
        // and reloads from page 1.
        if (event.getWhat() == 26 && event.getIndex() == flag) {
            setThree();
            setData();
        }
    }

    private void setView() {
        // Both values default to 0, so without those keys data equals flag and getData loads at
        // once.
        data = getArguments().getInt("data", 0);
        flag = getArguments().getInt("flag", 0);
        // flag 0, 1, 2, 3 and 4 map to State "5", "2", "1", "3" and "0".
        if (flag == 0) {
            State = "5";
        } else if (flag == 1) {
            State = "2";
        } else if (flag == 2) {
            State = "1";
        } else if (flag == 3) {
            State = "3";
        } else if (flag == 4) {
            State = "0";
        }
        // Only State "2" (label "batch take down") and "0" (label "batch put up") get a batch
        // label, matching the two states Onclick handles.
        if (TextUtils.equals(State, "2")) {
            up_down_tv.setText("批量下架");
        } else if (TextUtils.equals(State, "0")) {
            up_down_tv.setText("批量上架");
        }
        setListview();

    }

    private void setListview() {
        // The empty view is added to the ListView's parent and registered as its empty view, and
        // tapping it retries by calling setData.
        ev = new EmptyView(activity, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setData();
            }
        });
        // -1 is MATCH_PARENT, so the empty view fills the parent in both directions.
        ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ((ViewGroup) listview.getParent()).addView(ev.getView());
        listview.setEmptyView(ev.getView());
        adapter = new RentGoodsAdapter(activity, list);
        listview.setAdapter(adapter);
        // A row tap opens the details screen with that row's product ID under "GoodId".
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bundle = new Bundle();
                bundle.putString("GoodId", list.get(position).getProductID());
                startActivity(GoodDetailsActivity.class, bundle);
            }
        });
        // Adapter button types: 1 turns on compensation (needs a balance of at least 5), 2 opens
        // shelf buying, 3 picks a top placement, 4 unbinds the rack; any other type is ignored.
        adapter.setListener(new RentGoodsAdapter.OnClickListener() {
            @Override
            public void onClickListener(int postion, int type) {
                switch (type) {
                    case 1:
                        // The balance text is parsed and compared with 5; for example "4.99" leads
                        // to the recharge prompt, while "5" or more shows the confirmation dialog.
                        if (Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.Balance) >= 5) {
                            MyDialog dialog = new MyDialog(activity);
                            dialog.Create27(new OnClick() {
                                @Override
                                public void onClick() {
                                    // Index is set only once the user confirms, so LoadData05
                                    // marks the row that was actually chosen.
                                    Index = postion;
                                    setErrPei();
                                }
                            });
                        } else {
                            SysDialog.getDialog(activity, "您的余额不足,请充值!", "去充值", "取消", new OnClick() {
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
                        // Request code 1 makes onActivityResult reload the list when the screen
                        // returns RESULT_OK.
                        startActivityForResult(BuyShelvesActivity.class, bundle, 1);
                        break;
                    case 3:
                        setTop(list.get(postion));
                        break;
                    case 4:
                        SysDialog.getDialog(activity, "您确定要解绑吗?", "是", "否", new OnClick() {
                            @Override
                            public void onClick() {
                                Index = postion;
                                // Sends the row's product and rack IDs; on success LoadData02 sets
                                // that row's BuyCount to "0".
                                mPresenter.UnbindGoodsRack(activity, BaseMapUtils.getMap43(list.get(postion).getProductID(), list.get(postion).getGoodsRackID()));
                            }
                        });
                        break;
                }
            }
        });
        // The more-menu passes the row's state string: "0" opens setDown, "2" opens setUpGoods,
        // "3" opens setEditGoods, and other values do nothing.
        adapter.setMoreListener(new RentGoodsAdapter.MoreOnClickListener() {
            @Override
            public void onClickListener(int position, String type) {
                switch (type) {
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
        // Unchecking a row always clears select-all, while checking one rescans the list to see
        // whether every row is now selected.
        adapter.setImageListener(new OnIntClick() {
            @Override
            public void onClick(int index) {
                if (list.get(index).getSelect()) {
                    list.get(index).setSelect(false);
                    setNoSelectStates();
                } else {
                    list.get(index).setSelect(true);
                    setSelectStates();
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Pull-to-refresh restarts from page 1 through setData, while load-more sends the current
        // Page without resetting it.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setData();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // An empty or failed reply leaves Page unchanged, so the next load-more asks for
                // the same page again.
                mPresenter.ProductByUserIdNew(activity, BaseMapUtils.getMap65(Page, State, "", "", ""));
            }
        });
    }

    private void setErrPei() {
        // With pay state 1 and a stored pay password, the user must enter it first; otherwise the
        // request goes out at once with an empty password.
        if (OtherUtils.PayStates() == 1 && OtherUtils.isPayPass()) {
            // Closes any dialog left from an earlier attempt so only one is open.
            setPayDialogDiss();
            payDialog = new PayDialog(activity);
            payDialog.Create(new OnStrClick() {
                @Override
                public void onClick(String str) {
                    // The input is AES-encoded with Constant.gg_key and compared with the stored
                    // encoded password; a match sends the encoded value, and a mismatch clears the
                    // input while leaving the dialog open.
                    String pass = AES.encode(str.toString().trim(), Constant.gg_key);
                    if (TextUtils.equals(pass, OtherUtils.getPayPass())) {
                        setPayDialogDiss();
                        mPresenter.SetErrorReparationNew(activity, BaseMapUtils.getMap70(list.get(Index).getProductID(), pass));
                    } else {
                        if (payDialog != null) {
                            payDialog.clearText();
                        }
                    }
                }
            });
        } else {
            mPresenter.SetErrorReparationNew(activity, BaseMapUtils.getMap70(list.get(Index).getProductID(), ""));
        }
    }

    /**
     * 选择置顶方式
     */
    private void setTop(GoodsItemData item) {
        MyDialog dialog = new MyDialog(activity);
        // Create18 with 3 shows the placement choices: index 0 opens PlacedTopActivity and any
        // other index opens PlacedTopCdkActivity, both under request code 1 so the list reloads on
        // return.
        dialog.Create18(3, new OnIntClick() {
            @Override
            public void onClick(int index) {
                if (index == 0) {
                    //置顶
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


    private void setEditGoods(int postion) {
        MyDialog dialog = new MyDialog(activity);
        // Choice 0 edits the item; any other choice asks for confirmation with Create23 before
        // deleting.
        dialog.Create18(2, new OnIntClick() {
            @Override
            public void onClick(int i) {
                if (i == 0) {
                    //编辑
                    EditGoods(postion);
                } else {
                    //删除
                    MyDialog dialog = new MyDialog(activity);
                    dialog.Create23(new OnClick() {
                        @Override
                        public void onClick() {
                            DeleteGoods(postion);
                        }
                    });

                }
            }
        });
    }


    /**
     * 编辑商品
     */
    private void EditGoods(int index) {
        // PostType 2 opens PostOneActivity for an existing product; request code 1 reloads the
        // list after a successful edit.
        bundle = new Bundle();
        bundle.putString("productID", list.get(index).getProductID());
        bundle.putString("GameID", list.get(index).getGameID());
        bundle.putString("QQLoginUrl", list.get(index).getQQLoginUrl());
        bundle.putInt("PostType", 2);
        startActivityForResult(PostOneActivity.class, bundle, 1);
    }

    /**
     * 删除商品
     */
    private void DeleteGoods(int index) {
        // Index is stored so LoadData06 can remove this row when the stop request succeeds.
        Index = index;
        mPresenter.SetProductStopNew(activity, BaseMapUtils.getMap66(list.get(index).getProductID()));
    }

    private void setDown(int postion) {
        // type is 2 when the row's ReachTime is "允许" (allowed) and 1 otherwise; the dialog shows
        // it and setDsbxx uses it to send the opposite setting.
        int type = TextUtils.equals(list.get(postion).getReachTime(), "允许") ? 2 : 1;
        MyDialog dialog = new MyDialog(activity);
        dialog.Create24(type, list.get(postion).getIsReachTime(), list.get(postion).getGameTypeID(), new OnIntClick() {
            @Override
            public void onClick(int i) {
                switch (i) {
                    case 0:
                        // Rows with EditState "1" cannot be listed: a toast says the password must
                        // be changed after a mobile rental, and nothing is sent.
                        if (TextUtils.equals("1", list.get(postion).getEditState())) {
                            MyToast.show("手游租号完成后必须修改密码后才能上架");
                            return;
                        }
                        // 上架
                        Index = postion;
                        // Rows with SpeedierLogin above 0 first ask for the rental count;
                        // LoadData09 then calls setUp or offers to list anyway, while other rows
                        // are listed directly.
                        if (list.get(postion).getSpeedierLogin() > 0) {
                            mPresenter.getProductCountMsg(activity, BaseMapUtils.getMap111(list.get(postion).getProductID(), list.get(postion).getGameID()));

                        } else {
                            setUp();
                        }

                        break;
                    case 1:
                        //修改密码
                        setUpPass(postion);
                        break;
                    case 2:
                        //编辑
                        EditGoods(postion);
                        break;
                    case 3:
                        //待租变销信息
                        setDsbxx(type, postion);
                        break;
                    case 4:
                        //删除
                        MyDialog dialog = new MyDialog(activity);
                        dialog.Create23(new OnClick() {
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

    //上架
    private void setUp() {

        // Sends state "0" for the row at Index; if the row needs account verification, the
        // Create35 dialog stays open until a SetProductStateNew reply closes it.
        mPresenter.SetProductStateNew(activity, BaseMapUtils.getMap67(list.get(Index).getProductID(), "0"));
        if (list.get(Index).getNeedVerifyAccount() == 1) {
            myDialog = new MyDialog(activity);
            myDialog.Create35();
        }
    }

    /**
     * 待租变销
     */
    private void setDsbxx(int type, int postion) {
        // type 1 sends "1" and records ReachType "1", so LoadData08 writes "允许"; otherwise it
        // sends "0" and the label becomes "不允许". For example, a row showing "允许" gives type 2 and
        // is switched to "不允许".
        if (type == 1) {
            //待租变销信息
            Index = postion;
            ReachType = "1";
            mPresenter.ProductReachTimeNew(activity, BaseMapUtils.getMap69(list.get(postion).getProductID(), "1", "1"));
        } else {
            //销变待租信息
            Index = postion;
            ReachType = "0";
            mPresenter.ProductReachTimeNew(activity, BaseMapUtils.getMap69(list.get(postion).getProductID(), "0", "1"));
        }
    }

    /**
     * 修改密码
     */
    private void setUpPass(int position) {
        upPassDialog = new UpPassDialog(activity);
        upPassDialog.CreateView(new OnStrClick() {
            @Override
            public void onClick(String str) {
                Pass = str;
                ProductID = list.get(position).getProductID();
                // When both SpeedierLogin and LoginWay are above 0, the new password goes through
                // the one-login web flow first (request code 2); otherwise it is sent at once with
                // empty token fields.
                if (list.get(position).getSpeedierLogin() > 0 && list.get(position).getLoginWay() > 0) {
                    setQQlogin(position);
                } else {
                    mPresenter.UpdateProductPass(activity, BaseMapUtils.getMap68(ProductID, Pass, "", "", ""));
                }
            }
        });
    }


    private void setQQlogin(int index) {
        // The web screen gets the account, the new password and the login URLs, and it returns
        // tokens or an error through onActivityResult.
        bundle = new Bundle();
        bundle.putString("Account", list.get(index).getAccountNumber());
        bundle.putString("Pass", Pass);
        bundle.putString("QQUrl", list.get(index).getQQLoginUrl());
        bundle.putString("QQLoginAuthCodeUrl", Constant.QQLoginAuthCodeUrl);
        bundle.putString("QQLoginSucceedUrl", Constant.QQLoginSucceedUrl);
        startActivityForResult(OneLoginWebActivity.class, bundle, 2);
    }


    private void setUpGoods(int position) {
        // Uses the same allowed/not-allowed rule as setDown to pick the dialog variant and the
        // reach-time direction.
        int type = TextUtils.equals(list.get(position).getReachTime(), "允许") ? 2 : 1;
        MyDialog dialog = new MyDialog(activity);
        dialog.Create26(type, list.get(position).getIsReachTime(), new OnIntClick() {
            @Override
            public void onClick(int index) {
                switch (index) {
                    case 0:
                        ////下架
                        Index = position;
                        // Sends state "2" for this row; on success LoadData06 removes it from the
                        // list.
                        mPresenter.SetProductStateNew(activity, BaseMapUtils.getMap67(list.get(position).getProductID(), "2"));
                        break;
                    case 1:
                        ////生成号
                        if (MyApplication.getInstance().user.IsSeller) {
                            bundle = new Bundle();
                            bundle.putSerializable("item", list.get(position));
                            startActivityForResult(GeneratedNumberActivity.class, bundle, 1);
                        } else {
                            SysDialog.getDialog(activity, "亲爱的号主，仅商户能租自己的号！", "成为商户", "取消", new OnClick() {
                                @Override
                                public void onClick() {
                                    bundle = new Bundle();
                                    bundle.putString("Url", "http://www.rentshop.example/Seller/Center?ShowToken=true");
                                    startActivity(WebActivity.class, bundle);
                                }
                            });
                        }
                        break;
                    case 2:
                        //待租变销
                        setDsbxx(type, position);
                        break;
                }
            }
        });
    }


    public void setData() {
        // Always restarts at page 1, and it sends nothing while mPresenter is null.
        Page = 1;
        if (mPresenter != null) {
            mPresenter.ProductByUserIdNew(activity, BaseMapUtils.getMap65(Page, State, "", "", ""));
        }
    }

    /**
     * 加载数据后打开批量管理
     */
    public void setOne() {
        // Takes effect in setOpen after the next successful list load.
        IsOne = true;
    }

    public void setThree() {
        setChange();
    }

    private void setNoSelectStates() {
        select_img.setImageResource(R.mipmap.gl_no_select);
        isAllSelect = false;
    }

    private void setSelectStates() {
        // isAll becomes true as soon as any row is unselected, which keeps the icon unselected;
        // for example, with 3 rows and 2 checked the icon stays off, and only with all 3 checked
        // is select-all marked.
        int size = list.size();
        Boolean isAll = false;
        for (int i = 0; i < size; i++) {
            if (!list.get(i).getSelect()) {
                isAll = true;
            }
        }
        if (isAll) {
            select_img.setImageResource(R.mipmap.gl_no_select);
            isAllSelect = false;
        } else {
            select_img.setImageResource(R.mipmap.gl_yes_select);
            isAllSelect = true;
        }
    }

    /**
     * xUtils binds clicks on the select-all layout and the batch button to this method.
     */
    @Event(value = {R.id.all_select_layout, R.id.up_down_tv})
    private void Onclick(View v) {
            switch (v.getId()) {
                case R.id.all_select_layout:
                    // Flips the select-all flag first, because setAllSelect and setAllNoSelect
                    // both read it to decide what to do.
                    if (isAllSelect) {
                        isAllSelect = false;
                        setAllNoSelect(list);
                    } else if (!isAllSelect) {
                        isAllSelect = true;
                        setAllSelect(list);
                    }
                    break;
                case R.id.up_down_tv:
                    // Comma-joined IDs of the checked rows; if none is checked, a toast asks the
                    // user to choose items and nothing is sent.
                    final String ProductIds = getSelect();
                    if (TextUtils.isEmpty(ProductIds)) {
                        MyToast.show("请选择商品");
                        return;
                    }
                    // State "2" confirms and sends batch state "2", State "0" confirms and sends
                    // "0", and in other states the button does nothing; LoadData03 reloads the
                    // list on success.
                    if (TextUtils.equals(State, "2")) {
                        MyDialog dialog = new MyDialog(activity);
                        dialog.Create28(new OnClick() {
                            @Override
                            public void onClick() {
                                mPresenter.BatchSetProductState(activity, BaseMapUtils.getMap71(ProductIds, "2"));
                            }
                        });
                    } else if (TextUtils.equals(State, "0")) {
                        MyDialog dialog = new MyDialog(activity);
                        dialog.Create29(new OnClick() {
                            @Override
                            public void onClick() {
                                mPresenter.BatchSetProductState(activity, BaseMapUtils.getMap71(ProductIds, "0"));
                            }
                        });
                    }

                    break;
            }
    }

    public void setGoodsGl(Boolean isOpen) {
        // Ignored while the list is empty, so batch mode cannot open without rows; each call also
        // resets select-all.
        if (list != null && list.size() > 0) {
            this.isOpen = isOpen;
            isAllSelect = false;
            setGlStates();
        }
    }

    private void setGlStates() {
        int size = list.size();
        // Every row gets the open flag and loses its check mark, whether batch mode opens or
        // closes.
        for (int i = 0; i < size; i++) {
            if (isOpen) {
                list.get(i).setOpen(true);
                list.get(i).setSelect(false);
            } else {
                list.get(i).setOpen(false);
                list.get(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
        if (isOpen) {
            bottom_layout.setVisibility(View.VISIBLE);
            select_img.setImageResource(R.mipmap.gl_no_select);
        } else {
            bottom_layout.setVisibility(View.GONE);
        }
    }

    public void setChange() {
        // Resets only the fields and hides the bottom bar; the rows' own open flags change only
        // through setGlStates or new data.
        isOpen = false;
        isAllSelect = false;
        IsOne = false;
        bottom_layout.setVisibility(View.GONE);
    }

    /**
     * 全选
     */
    private void setAllSelect(List<GoodsItemData> lists) {
        // Also called by setView(List) on each new page, so newly loaded rows take on the current
        // select-all and batch-open state before they are appended.
        if (isAllSelect) {
            select_img.setImageResource(R.mipmap.gl_yes_select);
        } else {
            select_img.setImageResource(R.mipmap.gl_no_select);
        }
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            if (isAllSelect) {
                lists.get(i).setSelect(true);
            }
            if (isOpen) {
                lists.get(i).setOpen(true);
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 不全选
     */
    private void setAllNoSelect(List<GoodsItemData> lists) {
        // Acts only when isAllSelect is already false, which Onclick ensures by clearing it before
        // the call.
        if (!isAllSelect) {
            int size = lists.size();
            for (int i = 0; i < size; i++) {
                lists.get(i).setSelect(false);
            }
            adapter.notifyDataSetChanged();
            select_img.setImageResource(R.mipmap.gl_no_select);
        }
    }

    /**
     * 获取选中商品IDs
     */
    private String getSelect() {
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getSelect()) {
                builder.append(list.get(i).getProductID());
                builder.append(",");
            }
        }
        // Drops the trailing comma; for example, checked IDs "12" and "34" build "12,34," and
        // return "12,34", and nothing checked returns an empty string.
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * 获取列表
     */
    private void LoadData(String s) {
        // A reply without a success code shows the error view (first page only) and toasts the
        // server message, or "网络繁忙,请再试一次" when that message is empty.
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        if (!response.isCode()) {
            Emptyview(1);
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // Rows are read from the "resultList" field; a non-empty page is shown and may open batch
        // mode, while null or empty goes to Emptyview(2).
        List<GoodsItemData> data = ResponseUtils.getclazz4(response.getContent(), GoodsItemData.class, "resultList");
        if (data != null && data.size() > 0) {
            setView(data);
            setOpen();
        } else {
            Emptyview(2);
        }
    }

    /**
     * 判断是否需要打开批量管理
     */
    private void setOpen() {
        if (IsOne) {
            setGoodsGl(true);
        }
    }

    /*
     * 空数据显示
     * 1.网络错误 2.数据为空
     * */
    private void Emptyview(int type) {
        // Type 1 (error) changes the view only on the first page. Type 2 (no data) clears the list
        // and shows the empty state on the first page, and on later pages it only toasts "没有数据啦".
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


    private void setView(List<GoodsItemData> data) {
        // A different overload from setView(): it restores the normal view, replaces the list on
        // page 1 and appends on later pages, then advances Page.
        ev.Nomarl();
        setAllSelect(data);
        if (Page == 1) {
            list.clear();
        }
        list.addAll(data);
        adapter.notifyDataSetChanged();
        Page++;
    }

    /**
     * 解绑货架
     */
    private void LoadData02(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // After a successful unbind, the row at Index shows a BuyCount of "0".
        list.get(Index).setBuyCount("0");
        adapter.notifyDataSetChanged();
    }

    /**
     * 批量上下架
     */
    private void LoadData03(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // A batch change affects many rows, so the whole list is reloaded from page 1 instead of
        // being patched.
        MyToast.show("操作成功");
        setData();
    }

    private void LoadData04(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // A successful password change only shows a toast; the list is left as it is.
        MyToast.show("修改成功");
    }

    /**
     * 开通赔付
     */
    private void LoadData05(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // Marks compensation as enabled on the row at Index.
        list.get(Index).setErrorReparation("1");
        adapter.notifyDataSetChanged();
    }

    private void LoadData06(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        if (!response.isCode()) {
            // On failure the message goes to four handlers, each reacting only to its own text;
            // setMgs shows a dialog or toast for any message, so a message matched by a later
            // handler gets both a toast and that handler's dialog.
            setMgs(response.getMessage());
            setShMsg(response.getMessage());
            setPass(response.getMessage());
            setTxGame(response.getMessage());
            return;
        }
        // On success the row at Index is removed; the size check avoids touching an empty list.
        if (list.size() > 0) {
            list.remove(Index);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 商品被锁定
     */

    private void setMgs(String mgs) {
        if (!TextUtils.isEmpty(mgs)) {
            // A locked-item message opens a dialog whose button leads to XianZhiActivity.
            if (mgs.contains("此商品已被系统锁定暂时无法操作")) {
                SysDialog.getDialog(activity, mgs, "去看原因", new OnClick() {
                    @Override
                    public void onClick() {
                        startActivity(XianZhiActivity.class, null);
                    }
                });
            } else {
                MyToast.show(mgs);
            }
        } else {
            MyToast.show("网络繁忙,请再试一次");
        }
    }

    private void setDialogDiss() {
        // myDialog is non-null only after setUp or the retry in setShMsg created a verification
        // dialog.
        if (myDialog != null) {
            DialogSetting.DialogDiss(myDialog.getDialog());
        }
    }

    /**
     * 验号失败提示
     */
    private void setShMsg(String mgs) {
        //验号失败！无法上架
        if (!TextUtils.isEmpty(mgs) && TextUtils.equals("验号失败！无法上架", mgs)) {
            // For "验号失败！无法上架" (verification failed), the user can retry: it resends state "0" for
            // the row at Index and reopens the verification dialog.
            MyDialog dialog = new MyDialog(activity);
            dialog.Create36(new OnClick() {
                @Override
                public void onClick() {
                    mPresenter.SetProductStateNew(activity, BaseMapUtils.getMap67(list.get(Index).getProductID(), "0"));
                    myDialog = new MyDialog(activity);
                    myDialog.Create35();
                }
            });
        } else if (!TextUtils.isEmpty(mgs) && TextUtils.equals("当前账号验号失败次数过多，请核实后再进行上架！您的账号今日验号次数已达上限，请明日再进行尝试。", mgs)) {
            //当前账号验号失败次数过多，请核实后再进行上架！您的账号今日验号次数已达上限，请明日再进行尝试。
            MyDialog myDialog = new MyDialog(activity);
            myDialog.Create37();
        }
    }


    /**
     * 提示改密码
     */
    private void setPass(String mgs) {
        //账号密码错误
        if (!TextUtils.isEmpty(mgs) && TextUtils.equals(mgs, "账号密码错误")) {
            // For "账号密码错误" (wrong account password), the user can open the password dialog for the
            // row at Index.
            SysDialog.getDialog(activity, "账号密码错误,无法上架!", "修改密码", "取消", new OnClick() {
                @Override
                public void onClick() {
                    setUpPass(Index);
                }
            });
        }
    }

    /**
     * 提示重新编辑商品
     */
    private void setTxGame(String mgs) {
        //检测到您的商品账号有误，请重新编辑您的商品信息！
        if (!TextUtils.isEmpty(mgs) && TextUtils.equals(mgs, "检测到您的商品账号有误，请重新编辑您的商品信息！")) {
            // For the wrong-account-info message, the user can reopen the edit screen for the row
            // at Index.
            SysDialog.getDialog(activity, "检测到您的商品账号有误，请重新编辑您的商品信息！", "重新编辑", "取消", new OnClick() {
                @Override
                public void onClick() {
                    EditGoods(Index);
                }
            });
        }
    }

    /**
     * 待租变销
     */
    private void LoadData08(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // The label is chosen from ReachType as recorded by setDsbxx, not from the reply.
        if (TextUtils.equals(ReachType, "1")) {
            list.get(Index).setReachTime("允许");
        } else {
            list.get(Index).setReachTime("不允许");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 查询出租情况后上架
     */
    private void LoadData09(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s, true);
        if (!response.isCode()) {
            // setUpErr can offer to list anyway when the message says today's rental limit was
            // exceeded; the message is toasted in every failure case.
            setUpErr(response.getMessage());
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        setUp();
    }

    /**
     * 出租超过
     */
    private void setUpErr(String msg) {
        if (!TextUtils.isEmpty(msg) && msg.contains("您的商品今日已经出租超过")) {
            SysDialog.getDialog(activity, msg, "依然上架", "取消", new OnClick() {
                @Override
                public void onClick() {
                    // "依然上架" (list anyway) calls setUp with the same Index stored before the count
                    // query.
                    setUp();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens return early, so the list is not reloaded and no password
        // update is sent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 1 comes from the buy-shelf, top-placement, edit and generated-number
        // screens, and the list reloads; code 2 comes from the one-login screen.
        if (requestCode == 1) {
            //需要刷新列表
            setData();
        } else if (requestCode == 2) {
            if (data != null) {
                // Type 2 means login succeeded: the tokens are stored and the password update is
                // sent with them. Any other type toasts the "Err" extra and lets the password
                // dialog show its message.
                if (data.getIntExtra("Type", 0) == 2) {
                    aToken = data.getStringExtra("aToken");
                    pToken = data.getStringExtra("pToken");
                    Openid = data.getStringExtra("OpenId");
                    Logs.show("e", "one login tokens received");
                    mPresenter.UpdateProductPass(activity, BaseMapUtils.getMap68(ProductID, Pass, aToken, pToken, Openid));
                } else {
                    MyToast.show(data.getStringExtra("Err"));
                    if (upPassDialog != null) {
                        upPassDialog.setMsg();
                    }

                }
            }
        }
    }

    private void setPayDialogDiss() {
        if (payDialog != null) {
            // Clearing the field lets the pay callback's null check and the next setErrPei call
            // see that no dialog is open.
            payDialog.Diss();
            payDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUI so the destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
