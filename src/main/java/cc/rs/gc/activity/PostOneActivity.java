/*
 * Collects the first page of a goods listing for a game account and then hands everything to
 * PostTwoActivity. The page covers region and server, account, password, role nickname, title,
 * description, photos and game-specific attribute rows. The PostType extra picks the mode: 1
 * starts from a bare game and loads region lists, 2 prefills from an existing product, and 3
 * prefills from a template. Every mode also loads the game's attribute definitions. Presenter
 * callbacks route each response into a LoadData method, which fills the shared lists and inflates
 * rows into pt_layout and dt_layout. Next validates the form, may detour through a web login,
 * checks existence in modes 1 and 3, and only then calls setJump.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.view.MyGridView;
import cc.andtools.wheelview.Item;
import cc.rs.gc.R;
import cc.rs.gc.adapter.GoodsEditAdapter;
import cc.rs.gc.base.BaseMvpActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.mvp.constract.BaseContract;
import cc.rs.gc.mvp.presenter.GoodsPostPresenter;
import cc.rs.gc.myinterface.AddressWeelListener;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.WeelListener;
import cc.rs.gc.response.Address;
import cc.rs.gc.response.GameAttribute;
import cc.rs.gc.response.GameInfo;
import cc.rs.gc.response.GameInfoData;
import cc.rs.gc.response.GameProperties;
import cc.rs.gc.response.Games;
import cc.rs.gc.response.GoodsPhoto;
import cc.rs.gc.response.Json;
import cc.rs.gc.response.WuQi;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.AddressList;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.ResponseUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The generic argument ties the activity to the GoodsPost presenter built in bindPresenter. The
 * activity itself implements the matching view callbacks, so every network result comes back
 * through one of the get...Success or get...Err methods below.
 */
public class PostOneActivity extends BaseMvpActivity<BaseContract.GoodsPost> implements BaseContract.GoodsPostView {
    /**
     * GameId comes from the launching bundle and is sent with the attribute, existence and
     * next-page requests. QQLoginUrl starts from the bundle and, in modes 2 and 3, is overwritten
     * by the value in the product or template response.
     */
    private String GameId, QQLoginUrl;
    private Bundle bundle;
    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;
    @ViewInject(R.id.game_name_tv)
    private TextView game_name_tv;
    @ViewInject(R.id.qu_tv)
    private TextView qu_tv;
    @ViewInject(R.id.fu_tv)
    private TextView fu_tv;
    /**
     * ID of the chosen server. It is set by the server wheel in mode 1 and taken from itemData in
     * the other modes, then passed on as Fu_Id.
     */
    private String clothing_id;
    @ViewInject(R.id.game_account_et)
    private EditText game_account_et;
    /**
     * Aes_Password holds the decrypted stored password in edit modes. Next compares it with the
     * typed password to decide whether mode 2 must log in again. OldAccount keeps the stored
     * account number.
     */
    private String Account, Aes_Password, OldAccount;
    @ViewInject(R.id.game_password_et)
    private EditText game_password_et;
    private String Password;
    @ViewInject(R.id.game_nikename_et)
    private EditText game_nikename_et;
    @ViewInject(R.id.text_num_tv)
    private TextView text_num_tv;
    @ViewInject(R.id.gridview)
    private MyGridView gridview;
    @ViewInject(R.id.pt_layout)
    private LinearLayout pt_layout;
    @ViewInject(R.id.dt_layout)
    private LinearLayout dt_layout;
    private GoodsEditAdapter adapter;
    private List<Games> qu_list = new ArrayList<>();
    private List<Games> fu_list = new ArrayList<>();
    /**
     * Name of the last region picked in the wheel. It lets getSelectQu skip reloading servers when
     * the same region is chosen again.
     */
    private String FzQu;

    /**
     * Attributes the form actually validates and forwards. setSx rebuilds this list from
     * data_arrt_List, ordered as account rows, password rows, other rows, then address rows.
     */
    private List<GameProperties> arrt_List = new ArrayList<>();
    /**
     * Raw attribute definitions from the attribute response. setArrt and setSx mutate these
     * objects in place, so arrt_List shares the same instances.
     */
    private List<GameProperties> data_arrt_List = new ArrayList<>();
    /**
     * Becomes true only when the equipment screen returns XZ as true, and is never reset to false.
     * In mode 1 it gates opening the equipment check screen.
     */
    private Boolean XuanZe = false;
    /**
     * wq_List holds the equipment from the attribute response and is used in mode 1. data_wq_List
     * holds the equipment from the product or template response and is used in modes 2 and 3.
     */
    private List<WuQi> wq_List = new ArrayList<>();
    private List<WuQi> data_wq_List = new ArrayList<>();
    /**
     * Photos shown in the grid, with network images first and local picks after them. It is the
     * same list object the adapter was built with, so it is only ever cleared and refilled, never
     * replaced.
     */
    private List<GoodsPhoto> all_list;
    /**
     * Network photos of an existing product, each tagged type 1. There are at most five of them,
     * as capped in getImg.
     */
    private List<GoodsPhoto> wl_list = new ArrayList<>();
    /**
     * Becomes true once any picture has been picked or shot, so onDestroy knows to clear the
     * picture cache.
     */
    private Boolean isPicture = false;
    private ArrayList<LocalMedia> media_list = new ArrayList<>();
    @ViewInject(R.id.goods_title_et)
    private EditText goods_title_et;
    private String Title;
    @ViewInject(R.id.goods_describe_et)
    private EditText goods_describe_et;
    private String Describe;
    /**
     * AES key used to decrypt the stored password and the protected attribute values. It is
     * computed once in initUI, before any response can arrive.
     */
    private String key;
    /**
     * Mode of the page, read from the bundle: 1 starts from a game, 2 edits a product, 3 uses a
     * template. Any other value issues only the attribute request.
     */
    private int PostType = 0;
    private String GameType, productID, GameName, Nikename, templateId, AttributeState;
    @ViewInject(R.id.shanghao_layout)
    private LinearLayout shanghao_layout;
    @ViewInject(R.id.code_login_type_tv)
    private TextView code_login_type_tv;
    @ViewInject(R.id.next_tv)
    private TextView next_tv;
    private GameInfoData itemData;
    /**
     * Province and city wheel data. Both lists are filled on first use in getAddressWheel and kept
     * for later opens.
     */
    private ArrayList<Item> mProvincelist = new ArrayList<>();
    private ArrayList<Item> mCitylist = new ArrayList<>();
    /**
     * Attributes pulled out of the attribute list by ID in setSx. They get no row here and are not
     * validated, but are passed to the next page as their own extras.
     */
    private GameProperties qz_item, dsbxx_item, zdsj_item;
    private int SpeedierLogin = 0;//是否支持一键上号（0不支持，1支持）
    private int LoginWay = 1;//当前登录方式（0 明文账号密码登录  , 1 扫码一键登录）
    private String Openid;
    /**
     * Tokens returned by the web login on request code 5. While any of these or Openid is empty,
     * Next may route through setQQlogin.
     */
    private String aToken, pToken;
    /**
     * Set in mode 2 when the title or description differs from the loaded product, and forwarded
     * as isTitle.
     */
    private Boolean isTitle = false;
    /**
     * Copied from itemData in modes 2 and 3 and forwarded unchanged. In mode 1 it stays 0.
     */
    private int NeedVerifyAccount;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_postone);
    }

    @Override
    protected BaseContract.GoodsPost bindPresenter() {
        return new GoodsPostPresenter();
    }

    @Override
    public void setTitle() {
        setTitleInfo("填写资料");
    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        setBarStyle(false);
    }

    /**
     * The key is computed before setView, so it is ready for any decryption in the responses.
     * EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    public void initUI() {
        key = OruitMD5.getMD5UpperCaseStr("123456");
        setView();
        EventBus.getDefault().register(this);
        MobclickAgent.onEvent(MyApplication.getInstance(), "Goods-release");
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Override
    public void getData() {

    }

    /**
     * Response to the region request made in mode 1. Its payload is parsed by LoadData into
     * qu_list.
     */
    @Override
    public void getGroundIDSuccess(String error) {
        LoadData(error);
    }

    @Override
    public void getGroundIDErr(String error) {

    }

    /**
     * Response to the server request made after a region pick. LoadData02 fills fu_list from it.
     */
    @Override
    public void getParentIDSuccess(String error) {
        LoadData02(error);
    }

    @Override
    public void getParentIDErr(String error) {

    }

    /**
     * Product and template responses share a payload shape, so both go through LoadData03.
     */
    @Override
    public void getProductInfoSuccess(String error) {
        LoadData03(error);
    }

    @Override
    public void getProductInfoErr(String error) {

    }

    @Override
    public void getTemplateSuccess(String error) {
        LoadData03(error);
    }

    @Override
    public void getTemplateErr(String error) {

    }

    @Override
    public void getAttributeSuccess(String error) {
        LoadData04(error);
    }

    @Override
    public void getAttributeErr(String error) {

    }

    /**
     * The Next button is re-enabled on both outcomes, undoing the grey "checking" state set in
     * GoNext, before the payload decides whether to move on.
     */
    @Override
    public void getIsExistSuccess(String error) {
        setChangeText();
        LoadData05(error);
    }

    @Override
    public void getIsExistErr(String error) {
        setChangeText();
    }

    /**
     * The attribute row and text view passed into getIpAddress come back here, so LoadData06
     * writes into the same row that was tapped.
     */
    @Override
    public void getIpAddressSuccess(String error, GameProperties gameProperties, TextView content_tv) {
        LoadData06(error, gameProperties, content_tv);
    }

    @Override
    public void getIpAddressErr(String error) {

    }

    /**
     * Receives password updates posted through EventBus; only events with what equal to 27 are
     * handled. The password field and the cached Password are both overwritten.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event) {
        if (event.getWhat() == 27) {
            Password = event.getMsg();
            game_password_et.setText(Password);
        }
    }

    /**
     * Reads the launch bundle and fires the mode-specific request, plus the attribute request that
     * every mode sends. Responses can arrive in any order, which is why setArrt waits for both the
     * product or template data and the attribute list in modes 2 and 3. In mode 1 the form is
     * shown at once, while modes 2 and 3 show it only after LoadData03 has filled it.
     */
    private void setView() {
        next_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        Bundle bundle = getIntent().getBundleExtra("bundle");
        PostType = bundle.getInt("PostType", 0);
        if (PostType == 1) {
            GameId = bundle.getString("GameId");
            GameName = bundle.getString("GameName");
            SpeedierLogin = bundle.getInt("SpeedierLogin", 0);
            QQLoginUrl = bundle.getString("QQLoginUrl");
            GameType = bundle.getString("GameType");
            game_name_tv.setText(TextUtils.isEmpty(GameName) ? "" : GameName);
            // Pans the window instead of resizing it when the keyboard opens. This is done only in
            // mode 1.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//关闭虚拟键盘盖住editext
            mPresenter.getGroundID(this, BaseMapUtils.getMap87(GameId));
            all_layout.setVisibility(View.VISIBLE);
            // In mode 1, GameType comes straight from the bundle, so the login-method row can be
            // set up right away. The other modes call this from ShowView after the response.
            setCodeLogin();
            setChangeSh(LoginWay);
        } else if (PostType == 2) {
            GameId = bundle.getString("GameID");
            productID = bundle.getString("productID");
            QQLoginUrl = bundle.getString("QQLoginUrl");
            mPresenter.getProductInfo(this, BaseMapUtils.getMap18(productID, "1"));
        } else if (PostType == 3) {
            GameId = bundle.getString("GameID");
            templateId = bundle.getString("templateId");
            mPresenter.getTemplate(this, BaseMapUtils.getMap16(templateId));
        }
        mPresenter.getAttribute(this, BaseMapUtils.getMap88(GameId));

        setEdittext();
        setListView();
    }

    /**
     * Keeps the counter under the description field in the form "n/240". For example, 17 typed
     * characters show "17/240" and an empty field shows "0/240".
     */
    private void setEdittext() {
        EdittextUtils.EdittextChanged(goods_describe_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    text_num_tv.setText("0/" + 240);
                } else {
                    text_num_tv.setText(s.length() + "/" + 240);
                }
            }
        });
    }

    /**
     * MyApplication's nums is the number of photos still allowed. Mode 1 starts at five; modes 2
     * and 3 reset it in ShowView to five minus the network images. The grid treats a tap one past
     * the last photo as the add tile and opens the picker with the current local picks and the
     * remaining slot count. Any other tap opens the preview with all three photo lists, and the
     * preview result comes back on request code 3.
     */
    private void setListView() {
        if (PostType == 1) {
            MyApplication.getInstance().nums = 5;
        }
        all_list = new ArrayList<>();
        adapter = new GoodsEditAdapter(this, all_list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == all_list.size()) {
                    OtherUtils.setCamera(PostOneActivity.this, false, media_list, MyApplication.getInstance().nums);
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("list_01", (Serializable) all_list);
                    bundle.putParcelableArrayList("list_02", media_list);
                    bundle.putSerializable("list_03", (Serializable) wl_list);
                    bundle.putInt("position", position);
                    startActivityForResult(GoodsPreviewActivity.class, bundle, 3);
                }
            }
        });
    }

    /**
     * Region and server rows respond only in mode 1. In the other modes both values come from
     * itemData and cannot be changed here.
     */
    @Event({R.id.fu_layout, R.id.qu_layout, R.id.next_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.fu_layout:
                if (PostType != 1) {
                    return;
                }
                // A server can only be picked after a region, because fu_list is filled by the
                // request sent when a region is chosen.
                if (TextUtils.isEmpty(qu_tv.getText().toString().trim())) {
                    MyToast.show("请选择大区");
                    return;
                } else {
                    if (fu_list == null || fu_list.size() <= 0) {
                        MyToast.show("没有可选择的服");
                    } else {
                        getSelectFu();
                    }
                }
                break;
            case R.id.qu_layout:
                if (PostType != 1) {
                    return;
                }
                if (qu_list == null || qu_list.size() <= 0) {
                    MyToast.show("没有可选择的大区");
                } else {
                    getSelectQu();
                }
                break;
            case R.id.next_tv:
                Next();
                break;
        }
    }

    /**
     * Validates the form in screen order and stops at the first problem with a toast. The order is
     * region, server, account, password, attribute rows, nickname, title, description, then
     * photos.
     */
    private void Next() {
        if (TextUtils.isEmpty(qu_tv.getText().toString().trim())) {
            MyToast.show("请选择游戏大区");
            return;
        }
        if (TextUtils.isEmpty(fu_tv.getText().toString().trim())) {
            MyToast.show("请选择游戏服");
            return;
        }
        Account = game_account_et.getText().toString().trim();
        if (TextUtils.isEmpty(Account)) {
            MyToast.show("请填写游戏账号");
            return;
        }
        Password = game_password_et.getText().toString().trim();
        if (TextUtils.isEmpty(Password)) {
            MyToast.show("请填写游戏密码");
            return;
        }
        // Rows built by creatEditView or DownView are typed "Fill" and ask to be filled in. Rows
        // built by creatDownView are typed "Dowm" and ask for a choice. Both kinds fail when their
        // FillValue is empty. The values come from the text watchers and wheel callbacks, which
        // write straight into these shared objects.
        int length = arrt_List.size();
        if (arrt_List != null && length > 0) {
            for (int i = 0; i < length; i++) {
                if (TextUtils.equals(arrt_List.get(i).getType(), "Fill")) {
                    if (TextUtils.isEmpty(arrt_List.get(i).getFillValue())) {
                        MyToast.show("请填写" + (TextUtils.isEmpty(arrt_List.get(i).getAttributeName()) ? "" : arrt_List.get(i).getAttributeName()));
                        return;
                    }
                } else {
                    if (TextUtils.equals(arrt_List.get(i).getType(), "Dowm")) {
                        if (TextUtils.isEmpty(arrt_List.get(i).getFillValue())) {
                            MyToast.show("请选择" + (TextUtils.isEmpty(arrt_List.get(i).getAttributeName()) ? "" : arrt_List.get(i).getAttributeName()));
                            return;
                        }
                    }
                }
            }
        }
        Nikename = game_nikename_et.getText().toString().trim();
        if (TextUtils.isEmpty(Nikename)) {
            MyToast.show("请填写角色昵称");
            return;
        }
        Title = goods_title_et.getText().toString().trim();
        if (TextUtils.isEmpty(Title)) {
            MyToast.show("请填写商品标题");
            return;
        }
        // Only the lower bound of the stated range is checked here. A 9-character title is
        // rejected, while a 10-character title passes.
        if (Title.length() < 10) {
            MyToast.show("商品标题长度10-50个字符");
            return;
        }
        Describe = goods_describe_et.getText().toString().trim();
        if (TextUtils.isEmpty(Describe)) {
            MyToast.show("请填写账号描述");
            return;
        }
        // Mode 1 counts only local picks, because it has no network images. The other modes count
        // the combined grid list, so a product that keeps its old photos passes without new picks.
        if (PostType == 1) {
            if (media_list.size() <= 0) {
                MyToast.show("请上传游戏图片");
                return;
            }
        } else {
            if (all_list.size() <= 0) {
                MyToast.show("请上传游戏图片");
                return;
            }
        }
        // Web login is needed only while a token or Openid is missing and the game supports
        // one-key login with that method active. In mode 2 it is skipped if the password still
        // equals the decrypted stored one; for example, editing only the title goes straight on.
        // The login result returns on request code 5, and GoNext runs from there.
        if (TextUtils.isEmpty(aToken) || TextUtils.isEmpty(pToken) || TextUtils.isEmpty(Openid)) {
            if (PostType == 2) {
                if (SpeedierLogin > 0 && LoginWay > 0) {
                    if (!TextUtils.equals(Aes_Password, Password)) {
                        setQQlogin();
                        return;
                    }
                }
            } else {
                if (SpeedierLogin > 0 && LoginWay > 0) {
                    setQQlogin();
                    return;
                }
            }
        }
        if (PostType == 2) {
            if (!TextUtils.equals(Title, itemData.getDescription()) || !TextUtils.equals(Describe, itemData.getDescription1())) {
                isTitle = true;
            }
        }
        GoNext();
    }

    /**
     * Mode 2 edits an existing product, so it goes straight to the next page. Modes 1 and 3 first
     * ask the server whether the account already exists for this game. The button is disabled
     * during the request so it cannot fire twice, and getIsExistSuccess or getIsExistErr restores
     * it.
     */
    private void GoNext() {
        if (PostType == 2) {
            setJump();
        } else {
            next_tv.setEnabled(false);
            next_tv.setBackgroundResource(R.drawable.buttom_gray_round);
            next_tv.setText("检查商品是否存在...");
            mPresenter.getIsExist(this, BaseMapUtils.getMap89(Account, GameId));
        }
    }

    /**
     * Opens the login web page with the typed credentials and the fixed auth and success URLs from
     * Constant. onActivityResult reads the tokens from it on request code 5.
     */
    private void setQQlogin() {
        bundle = new Bundle();
        bundle.putString("Account", Account);
        bundle.putString("Pass", Password);
        bundle.putString("QQUrl", QQLoginUrl);
        bundle.putString("QQLoginAuthCodeUrl", Constant.QQLoginAuthCodeUrl);
        bundle.putString("QQLoginSucceedUrl", Constant.QQLoginSucceedUrl);
        startActivityForResult(OneLoginWebActivity.class, bundle, 5);
    }

    /**
     * Packs every collected value for PostTwoActivity, including the three attributes held
     * separately and the full arrt_List. Request code 9 lets a successful second page close this
     * one through BaseUtils.BackResult.
     */
    private void setJump() {
        bundle = new Bundle();
        bundle.putString("GameId", GameId);
        bundle.putString("Fu_Id", clothing_id);
        bundle.putString("Account", Account);
        bundle.putString("Password", Password);
        bundle.putString("Nikename", Nikename);
        bundle.putString("Title", Title);
        bundle.putBoolean("isTitle", isTitle);
        bundle.putString("Describe", Describe);
        bundle.putSerializable("qz_item", qz_item);
        bundle.putSerializable("dsbxx_item", dsbxx_item);
        bundle.putSerializable("zdsj_item", zdsj_item);
        bundle.putSerializable("arrt_List", (Serializable) arrt_List);
        if (PostType != 1) {//模板和商品详情
            bundle.putSerializable("wq_List", (Serializable) data_wq_List);
        } else {
            bundle.putSerializable("wq_List", (Serializable) wq_List);
        }
        bundle.putParcelableArrayList("media_list", media_list);
        bundle.putInt("PostType", PostType);
        bundle.putInt("SpeedierLogin", SpeedierLogin);
        bundle.putInt("LoginWay", LoginWay);
        bundle.putString("aToken", aToken);
        bundle.putString("pToken", pToken);
        bundle.putString("Openid", Openid);
        bundle.putString("QQLoginUrl", QQLoginUrl);
        bundle.putInt("NeedVerifyAccount", NeedVerifyAccount);
        bundle.putSerializable("itemData", itemData);
        startActivityForResult(PostTwoActivity.class, bundle, 9);
    }

    /**
     * The server text is cleared and the server list reloaded only when a different region is
     * picked. FzQu is updated after that comparison, so picking the same region twice sends no
     * second request.
     */
    private void getSelectQu() {//选择区
        new MyDialog(this).Create20(getlist(qu_list), new WeelListener() {
            @Override
            public void WeelChange(String itemTxt, String itemId) {
                if (!TextUtils.equals(FzQu, itemTxt)) {
                    fu_tv.setText("");
                    mPresenter.getParentID(PostOneActivity.this, BaseMapUtils.getMap90(itemId));
                }
                FzQu = itemTxt;
                qu_tv.setText(itemTxt);
            }
        });
    }

    private void getSelectFu() {//选择服
        new MyDialog(this).Create20(getlist(fu_list), new WeelListener() {
            @Override
            public void WeelChange(String itemTxt, String itemId) {
                fu_tv.setText(itemTxt);
                clothing_id = itemId;
            }
        });
    }

    /**
     * Maps game class entries to wheel items, using the class name as the label and the class ID
     * as the item ID.
     */
    private ArrayList<Item> getlist(List<Games> list) {
        ArrayList<Item> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Item item = new Item();
            item.setName(list.get(i).getGameClassName());
            item.setId(list.get(i).getGameClassID());
            mList.add(item);
        }
        return mList;
    }

    /**
     * Parses the region list. A failed response shows its message, or a generic busy text if the
     * message is empty. An empty list leaves the old entries and only shows a toast.
     */
    private void LoadData(String error) {
        BaseResponse response = BaseResponse.getBaseResponse(error, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<Games> list = ResponseUtils.getclazz4(response.getContent(), Games.class, "GameClassList");
        if (list != null && list.size() > 0) {
            qu_list.clear();
            qu_list.addAll(list);
        } else {
            MyToast.show("未获取到游戏区");
        }
    }

    /**
     * Parses the server list for the chosen region. Like LoadData, it replaces fu_list only when
     * the new list is non-empty.
     */
    private void LoadData02(String error) {
        BaseResponse response = BaseResponse.getBaseResponse(error, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<Games> list = ResponseUtils.getclazz4(response.getContent(), Games.class, "GameClassList");
        if (list != null && list.size() > 0) {
            fu_list.clear();
            fu_list.addAll(list);
        } else {
            MyToast.show("未获取到游戏服");
        }
    }

    /**
     * Handles both the product and template responses. Equipment goes into data_wq_List. Then the
     * GameInfo body sets the attribute state, itemData, one-key support and login URL. The calls
     * after that must run in order: parse the stored JSON values, decrypt the protected ones,
     * merge them into the attribute rows, then fill the form.
     */
    private void LoadData03(String error) {
        BaseResponse response = BaseResponse.getBaseResponse(error, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        //获取装备信息
        List<WuQi> list = ResponseUtils.getclazz4(response.getContent(), WuQi.class, "WeaponryValue");
        if (list != null && list.size() > 0) {
            data_wq_List.clear();
            data_wq_List.addAll(list);
        }
        //获取模板信息
        GameInfo entry = ResponseUtils.getclazz1(response.getContent(), GameInfo.class);
        if (entry != null) {
            AttributeState = entry.attributeState;
            itemData = entry.resultpinfo;
            SpeedierLogin = entry.SpeedierLogin;
            QQLoginUrl = entry.QQLoginUrl;
            getJson(itemData);
            setAttributePass();
            setArrt();
            ShowView();
            all_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Prefills the form from itemData in modes 2 and 3. The region text is the second "/" segment
     * of QFName; for example "A/B" shows "B". Stored network images are copied into the grid and
     * the photo allowance shrinks by their count, so three stored images leave two slots.
     */
    private void ShowView() {
        if (PostType != 1) {//2商品,3模板
            GameType = itemData.getGameTypeID();
            game_name_tv.setText(TextUtils.isEmpty(itemData.getGameName()) ? "" : itemData.getGameName());
            if (!TextUtils.isEmpty(itemData.getQFName())) {
                String String = itemData.getQFName().split("/")[1];
                qu_tv.setText(String);
            } else {
                qu_tv.setText("");
            }

            NeedVerifyAccount = itemData.getNeedVerifyAccount();
            clothing_id = itemData.getGameClassID();
            fu_tv.setText(TextUtils.isEmpty(itemData.getGameClassName()) ? "" : itemData.getGameClassName());
            OldAccount = itemData.getAccountNumber();
            game_account_et.setText(TextUtils.isEmpty(itemData.getAccountNumber()) ? "" : itemData.getAccountNumber());
            if (!TextUtils.isEmpty(itemData.getPassed())) {
                // The stored password is decrypted with the shared key. The plain value is kept in
                // Aes_Password so Next can tell whether the user changed it.
                Aes_Password = AES.decrypt(itemData.getPassed(), key);
                game_password_et.setText(Aes_Password);
            } else {
                game_password_et.setText("");
            }

            game_nikename_et.setText(TextUtils.isEmpty(itemData.getProductName()) ? "" : itemData.getProductName());
            goods_title_et.setText(TextUtils.isEmpty(itemData.getDescription()) ? "" : itemData.getDescription());
            goods_describe_et.setText(TextUtils.isEmpty(itemData.getDescription1()) ? "" : itemData.getDescription1());

            setCodeLogin();
            setChangeSh(LoginWay);
            getImg();
            all_list.addAll(wl_list);
            MyApplication.getInstance().nums = 5 - wl_list.size();
        }
    }

    /**
     * The login-method row is shown only for GameType "2". SpeedierLogin values 1 and 2 select
     * one-key login and anything else selects plain account login. For other game types LoginWay
     * keeps its current value.
     */
    private void setCodeLogin() {
        if (TextUtils.equals(GameType, "2")) {
            shanghao_layout.setVisibility(View.VISIBLE);
            if (SpeedierLogin == 1 || SpeedierLogin == 2) {
                LoginWay = 1;
            } else {
                LoginWay = 0;
            }
        } else {
            shanghao_layout.setVisibility(View.GONE);
        }
    }

    private void setChangeSh(int way) {
        code_login_type_tv.setText(way == 1 ? "手游一键上号" : "明文账号密码登录");
    }

    /**
     * Converts up to five stored images into grid entries tagged type 1, each keeping its product
     * detail ID. If seven are returned, only the first five are used.
     */
    private void getImg() {
        if (itemData.getImgJsonNew() != null && itemData.getImgJsonNew().size() > 0) {
            int num = itemData.getImgJsonNew().size();
            if (num > 5) {
                num = 5;
            }
            for (int i = 0; i < num; i++) {//图片最多5张
                GoodsPhoto item = new GoodsPhoto();
                item.setType("1");//1网络图片，2本地图片
                item.setProductDetailID(itemData.getImgJsonNew().get(i).getProductDetailID());
                item.setUrl(itemData.getImgJsonNew().get(i).getImage());
                wl_list.add(item);
            }
        }
    }

    /**
     * Parses the product's stored attribute JSON and appends the entries to itemData's JSON list.
     * A blank string adds nothing.
     */
    private void getJson(GameInfoData itemData) {
        if (!TextUtils.isEmpty(itemData.getJson())) {
            List<Json> jsonlist = ResponseUtils.getclazz2(itemData.getJson(), Json.class);
            if (jsonlist != null && jsonlist.size() > 0) {
                itemData.getJsonList().addAll(jsonlist);
            }
        }
    }

    /**
     * AttributeState lists attribute IDs separated by semicolons. Each stored value whose ID
     * matches one of them, ignoring case, is replaced by its AES-decrypted form. If AttributeState
     * is empty, nothing is decrypted.
     */
    private void setAttributePass() {
        if (itemData.getJsonList() != null && itemData.getJsonList().size() > 0) {
            int arr_01 = itemData.getJsonList().size();
            if (TextUtils.isEmpty(AttributeState)) {//空或空字符串.长度为0,
                return;
            }
            String[] arr_02 = AttributeState.split(";");
            String Str02;
            int arr_02_bootom = arr_02.length;
            for (int i = 0; i < arr_01; i++) {
                for (int j = 0; j < arr_02_bootom; j++) {
                    if (TextUtils.equals(itemData.getJsonList().get(i).getAttributeID().toLowerCase(), arr_02[j].toLowerCase())) {//属性值要解密
                        Str02 = AES.decrypt(itemData.getJsonList().get(i).getValue(), key);
                        itemData.getJsonList().get(i).setValue(Str02);
                    }
                }
            }
        }
    }

    /**
     * In modes 2 and 3, this copies stored values into the matching attribute definitions by
     * case-insensitive ID before any rows are built. It does nothing until both the stored JSON
     * list and the attribute list are present, so only the later of the two responses builds the
     * rows. Mode 1 builds rows directly.
     */
    private void setArrt() {
        if (PostType != 1) {//模板和商品详情
            if (itemData != null && itemData.getJsonList() != null && itemData.getJsonList().size() > 0) {
                if (data_arrt_List != null && data_arrt_List.size() > 0) {
                    int arrt_top = data_arrt_List.size();
                    int json_top = itemData.getJsonList().size();
                    for (int i = 0; i < arrt_top; i++) {
                        for (int j = 0; j < json_top; j++) {
                            if (TextUtils.equals(data_arrt_List.get(i).getAttributeID().toLowerCase(), itemData.getJsonList().get(j).getAttributeID().toLowerCase())) {
                                data_arrt_List.get(i).setFillValue(itemData.getJsonList().get(j).getValue());
                            }
                        }
                    }
                    setSx();
                    return;
                }
            }
        } else {
            setSx();
        }
    }

    /**
     * Builds the attribute rows. A definition whose value is longer than five characters is
     * treated as a JSON option list and parsed into its attribute list. In modes 2 and 3 the
     * prefilled text is matched against the options to restore the option ID. If several options
     * match, the last one wins; if none match, the text is cleared so the user must choose again.
     */
    private void setSx() {
        int xfg = data_arrt_List.size();
        for (int t = 0; t < xfg; t++) {
            String s = data_arrt_List.get(t).getValue();
            if (s.length() > 5) {
                List<GameAttribute> Arrtlist = ResponseUtils.getclazz2(data_arrt_List.get(t).getValue(), GameAttribute.class);
                data_arrt_List.get(t).getAttributelist().addAll(Arrtlist);
                if (PostType != 1) {//模板和商品详情
                    int Xindex = -1;
                    int Zindex = Arrtlist.size();
                    for (int i = 0; i < Zindex; i++) {
                        if (TextUtils.equals(data_arrt_List.get(t).getFillValue(), Arrtlist.get(i).getGameAttributeValue())) {
                            Xindex = i;
                        }
                    }
                    if (Xindex != -1) {
                        data_arrt_List.get(t).setId(Arrtlist.get(Xindex).getGameAttributeValueID());
                    } else {
                        data_arrt_List.get(t).setFillValue("");
                    }
                }
            }
        }
        List<GameProperties> data_list = new ArrayList<>();
        data_list.addAll(data_arrt_List);
        List<GameProperties> Ptop_List = new ArrayList<>();
        List<GameProperties> Dtop_List = new ArrayList<>();
        List<GameProperties> Select_List = new ArrayList<>();
        List<GameProperties> Adreess_List = new ArrayList<>();
        int all = data_list.size();
        String id;
        // Sorts definitions by upper-cased attribute ID into account, password, three separately
        // held items, address, and everything else. Each group gets its own kind of view below.
        for (int i = 0; i < all; i++) {
            id = data_list.get(i).getAttributeID().toUpperCase();
            if (TextUtils.equals("5B8110FD-1DF4-42B0-AA2E-253008C03DCE", id)) {//账号
                Ptop_List.add(data_list.get(i));
            } else if (TextUtils.equals("D0B5E3A6-BF93-46CA-8D68-3F906E944EFA", id)) {//密码
                Dtop_List.add(data_list.get(i));
            } else if (TextUtils.equals("78F121AC-3620-418D-AC71-F79862C86207", id)) {//骑宠
                qz_item = data_list.get(i);
            } else if (TextUtils.equals("C47B1B72-C675-4603-AB35-F23DAD62A6AF", id)) {//代售宝箱
                dsbxx_item = data_list.get(i);
            } else if (TextUtils.equals("08E1FB12-EA49-405B-BB08-A7C0D670D99A", id)) {//地址
                Adreess_List.add(data_list.get(i));
            } else if (TextUtils.equals("766D91CC-86E0-471A-BA15-8E0E000DCE41", id)) {//注册时间
                zdsj_item = data_list.get(i);
            } else {//其它
                Select_List.add(data_list.get(i));
            }
        }
        // Only the first definition of the account, password and address groups gets a row. The
        // whole group still goes into arrt_List.
        if (Ptop_List.size() > 0) {//账号
            creatEditView(Ptop_List.get(0), 1);
        }
        if (Dtop_List.size() > 0) {//密码
            creatEditView(Dtop_List.get(0), 1);
        }
        if (Adreess_List.size() > 0) {//地址
            DownView(Adreess_List.get(0));
        }
        // Other attributes with a long value (an option list) get a wheel picker. Short ones get a
        // text field in dt_layout.
        if (Select_List.size() > 0) {//其它属性
            int zong = Select_List.size();
            for (int i = 0; i < zong; i++) {
                if (Select_List.get(i).getValue().length() > 5) {
                    creatDownView(Select_List.get(i));
                } else {
                    creatEditView(Select_List.get(i), 2);
                }
            }
        }
        if (PostType == 1) {
            if (wq_List != null && wq_List.size() > 0) {//装备
                creatWuQiView(wq_List);
            }
        } else {
            if (data_wq_List != null && data_wq_List.size() > 0) {//装备
                creatWuQiView(data_wq_List);
            }
        }

        // Rebuilt from scratch on each run, so Next validates exactly the rows built in this run,
        // in this order.
        arrt_List.clear();
        arrt_List.addAll(Ptop_List);
        arrt_List.addAll(Dtop_List);
        arrt_List.addAll(Select_List);
        arrt_List.addAll(Adreess_List);
    }

    /**
     * Results without RESULT_OK are ignored. Code 3 is the photo preview, the picture config codes
     * are gallery and camera, 4 is equipment, 5 is the web login, and 9 is the second page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The preview returns all three photo lists. All of them replace the current ones, and
            // the remaining allowance is recomputed from the network images left.
            case 3:
                if (data != null) {
                    List<GoodsPhoto> list_01 = (List<GoodsPhoto>) data.getSerializableExtra("list_01");
                    ArrayList<LocalMedia> list_02 = data.getParcelableArrayListExtra("list_02");
                    List<GoodsPhoto> list_03 = (List<GoodsPhoto>) data.getSerializableExtra("list_03");
                    media_list.clear();
                    media_list.addAll(list_02);
                    wl_list.clear();
                    wl_list.addAll(list_03);
                    MyApplication.getInstance().nums = 5 - wl_list.size();
                    all_list.clear();
                    all_list.addAll(list_01);
                    adapter.notifyDataSetChanged();
                }
                break;
            // A gallery pick returns the full selection, so it replaces the local picks.
            // setAll_Photo then rebuilds the grid with network images first.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                media_list.clear();
                media_list.addAll(selectList);
                setAll_Photo();
                isPicture = true;
                break;
            // The camera returns only the new shot, so it is appended to the existing local picks.
            case PictureConfig.REQUEST_CAMERA:
                List<LocalMedia> list1 = PictureSelector.obtainMultipleResult(data);
                media_list.addAll(list1);
                setAll_Photo();
                isPicture = true;
                break;
            // Selected equipment goes to the list used by the current mode, matching the list
            // setJump forwards. XuanZe can only be raised here, never lowered.
            case 4:
                List<WuQi> equipmentList = (List<WuQi>) data.getSerializableExtra("list");
                if (PostType != 1) {//模板和商品详情
                    data_wq_List.clear();
                    data_wq_List.addAll(equipmentList);
                } else {
                    wq_List.clear();
                    wq_List.addAll(equipmentList);
                }
                Boolean equipmentChosen = data.getBooleanExtra("XZ", false);
                if (equipmentChosen) {
                    XuanZe = equipmentChosen;
                }
                break;
            // Type 2 carries the login tokens, and the flow continues at GoNext without pressing
            // Next again. Any other type shows the error text returned by the login page.
            case 5:
                if (data != null) {
                    int Type = data.getIntExtra("Type", 0);
                    if (Type == 2) {
                        aToken = data.getStringExtra("aToken");
                        pToken = data.getStringExtra("pToken");
                        Openid = data.getStringExtra("OpenId");
                        GoNext();
                    } else {
                        MyToast.show(data.getStringExtra("Err"));
                    }
                }
                break;
            // The second page finished with RESULT_OK, so this page passes the result back through
            // BaseUtils.BackResult.
            case 9:
                BaseUtils.BackResult(this);
                break;
        }
    }

    /**
     * Builds a wheel-picker row in dt_layout and marks the definition "Dowm" so Next asks the user
     * to choose it. Picking an option writes both the shown text and the option ID into the shared
     * definition.
     */
    private void creatDownView(GameProperties gamep) {//创建有筛选的displayView
        gamep.setType("Dowm");
        View view = LayoutInflater.from(this).inflate(R.layout.postone_addselect, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
        final TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        name_tv.setText(TextUtils.isEmpty(gamep.getAttributeName()) ? "" : gamep.getAttributeName());
        if (PostType == 1) {
            content_tv.setHint("请选择" + gamep.getAttributeName());
        } else {
            if (TextUtils.isEmpty(gamep.getFillValue())) {
                content_tv.setHint("请选择" + gamep.getAttributeName());
            } else {
                content_tv.setText(gamep.getFillValue());
            }
        }
        final ArrayList<Item> list = getGameAttributelist(gamep.getAttributelist());
        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                new MyDialog(PostOneActivity.this).Create20(list, new WeelListener() {
                    @Override
                    public void WeelChange(String itemTxt, String itemId) {
                        content_tv.setText(itemTxt);
                        gamep.setFillValue(itemTxt);
                        gamep.setId(itemId);
                    }
                });
            }
        });
        dt_layout.addView(view);
    }

    /**
     * Maps attribute options to wheel items, using the option value as the label and the option
     * value ID as the item ID.
     */
    private ArrayList<Item> getGameAttributelist(List<GameAttribute> list) {
        ArrayList<Item> mlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Item item = new Item();
            item.setName(list.get(i).getGameAttributeValue());
            item.setId(list.get(i).getGameAttributeValueID());
            mlist.add(item);
        }
        return mlist;
    }

    /**
     * Builds a text-field row and marks the definition "Fill". way 1 places it in pt_layout and
     * way 2 in dt_layout. Every keystroke is written into the definition's FillValue, which is
     * what Next validates and setJump forwards.
     */
    private void creatEditView(final GameProperties property, int way) {//创建有文本显示的Edittext
        property.setType("Fill");
        View view = LayoutInflater.from(this).inflate(R.layout.postone_addedit, null);
        TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
        EditText content_et = (EditText) view.findViewById(R.id.content_et);
        name_tv.setText(TextUtils.isEmpty(property.getAttributeName()) ? "" : property.getAttributeName());
        if (PostType == 1) {
            content_et.setHint("必填,请填写" + property.getAttributeName());
        } else {
            if (TextUtils.isEmpty(property.getFillValue())) {
                content_et.setHint("必填,请填写" + property.getAttributeName());
            } else {
                content_et.setText(property.getFillValue());
            }
        }

        // Input limits depend on the attribute ID: two IDs allow free text up to 20 characters,
        // the account and password IDs allow text up to 50, and all other IDs allow digits only,
        // up to 8.
        if (TextUtils.equals("289bcbbe-aa03-4892-a69b-09afaef62802", property.getAttributeID().toLowerCase()) || TextUtils.equals("51ba2e12-d3ce-4a60-9e5d-730c83243537", property.getAttributeID().toLowerCase())) {//包含自由字符,限制大小至20
            content_et.setInputType(InputType.TYPE_CLASS_TEXT);
            content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else if (TextUtils.equals("5B8110FD-1DF4-42B0-AA2E-253008C03DCE", property.getAttributeID().toUpperCase())) {//账号
            content_et.setInputType(InputType.TYPE_CLASS_TEXT);
            content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else if (TextUtils.equals("D0B5E3A6-BF93-46CA-8D68-3F906E944EFA", property.getAttributeID().toUpperCase())) {//密码
            content_et.setInputType(InputType.TYPE_CLASS_TEXT);
            content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else {//包含数字,限制大小至8
            content_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                property.setFillValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (way == 1) {
            pt_layout.addView(view);
        } else {
            dt_layout.addView(view);
        }
    }

    /**
     * Builds the address row. Tapping address_tv asks the presenter for a location, and the result
     * lands in LoadData06 for this row. Tapping the content opens the province and city wheel. The
     * row is typed "Fill", so Next reports it as a field to fill in.
     */
    private void DownView(final GameProperties gamep) {
        gamep.setType("Fill");
        View view = LayoutInflater.from(this).inflate(R.layout.postone_addadreess, null);
        TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
        final TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        TextView address_tv = (TextView) view.findViewById(R.id.address_tv);
        address_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.getIpAddress(PostOneActivity.this, null, gamep, content_tv);
            }
        });
        content_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getAddressWheel(gamep, content_tv);
            }
        });
        name_tv.setText(TextUtils.isEmpty(gamep.getAttributeName()) ? "" : gamep.getAttributeName());
        if (PostType == 1) {
            content_tv.setHint("请选择" + gamep.getAttributeName());
        } else {
            if (TextUtils.isEmpty(gamep.getFillValue())) {
                content_tv.setHint("请选择" + gamep.getAttributeName());
            } else {
                content_tv.setText(gamep.getFillValue());
            }
        }
        dt_layout.addView(view);
    }

    /**
     * The wheel opens on the first province and its cities, at indices 0 and 0. The city list is
     * loaded once, for the first province only. The chosen pair is written as "Province/City", or
     * as a single name when both names are equal.
     */
    private void getAddressWheel(final GameProperties gamep, final TextView content_et) {
        if (mProvincelist == null || mProvincelist.size() <= 0) {
            mProvincelist.addAll(AddressList.getProvinces(this));
        }
        String province = mProvincelist.get(0).getName();
        if (mCitylist == null || mCitylist.size() <= 0) {
            mCitylist.addAll(AddressList.getCityByProvince(this, province));
        }
        new MyDialog(this).Create33(mProvincelist, mCitylist, 0, 0, new AddressWeelListener() {
            @Override
            public void WeelChange(String Province, String city) {
                String str;
                if (TextUtils.equals(Province, city)) {
                    str = Province;
                } else {
                    str = Province + "/" + city;
                }
                content_et.setText(str);
                gamep.setFillValue(str);
            }
        });
    }

    /**
     * Builds the equipment row. Select opens the equipment screen on request code 4 with the list
     * for this mode. Check opens the read-only view; mode 1 allows this only after a selection has
     * returned XZ as true.
     */
    private void creatWuQiView(final List<WuQi> wqlist) {//创建装备
        View view = LayoutInflater.from(this).inflate(R.layout.postone_addwuqi, null);
        TextView select_tv = (TextView) view.findViewById(R.id.select_tv);
        TextView check_tv = (TextView) view.findViewById(R.id.check_tv);
        select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) wqlist);
                startActivityForResult(SelectEquipmentActivity.class, bundle, 4);
            }
        });
        check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PostType == 1) {
                    if (!XuanZe) {
                        MyToast.show("请先选择装备");
                        return;
                    } else {
                        bundle = new Bundle();
                        bundle.putSerializable("list", (Serializable) wqlist);
                        startActivity(CheckEquipmentActivity.class, bundle);
                    }
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("list", (Serializable) wqlist);
                    startActivity(CheckEquipmentActivity.class, bundle);
                }
            }
        });
        dt_layout.addView(view);
    }

    /**
     * Handles the attribute response. Equipment fills wq_List and the definitions replace
     * data_arrt_List. When definitions are present, setArrt builds the rows right away in mode 1,
     * or in modes 2 and 3 if the product or template data is already there. An empty definition
     * list leaves the old definitions in place and builds nothing.
     */
    private void LoadData04(String error) {
        BaseResponse response = BaseResponse.getBaseResponse(error, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        List<WuQi> list = ResponseUtils.getclazz4(response.getContent(), WuQi.class, "WeaponryValue");
        if (list != null && list.size() > 0) {
            wq_List.clear();
            wq_List.addAll(list);
        }
        List<GameProperties> list1 = ResponseUtils.getclazz4(response.getContent(), GameProperties.class, "GameAttributeValue");
        if (list1 != null && list1.size() > 0) {
            data_arrt_List.clear();
            data_arrt_List.addAll(list1);
            setArrt();
            setTxGame();
        }
    }

    /**
     * If any definition carries the address attribute ID, the main account field switches to
     * digits only, with up to 50 characters.
     */
    private void setTxGame() {
        int szjp = data_arrt_List.size();
        for (int i = 0; i < szjp; i++) {
            if (TextUtils.equals("08E1FB12-EA49-405B-BB08-A7C0D670D99A", data_arrt_List.get(i).getAttributeID().toUpperCase())) {
                game_account_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                game_account_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
        }
    }

    /**
     * A success code means the listing may go ahead, so the next page opens. Otherwise the server
     * message is shown and the user stays here.
     */
    private void LoadData05(String error) {
        BaseResponse response = BaseResponse.getBaseResponse(error, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        setJump();
    }

    /**
     * Restores the Next button after the existence check, undoing the disabled grey "checking"
     * state set in GoNext.
     */
    private void setChangeText() {
        next_tv.setEnabled(true);
        next_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        next_tv.setText("下一步");
    }

    /**
     * Fills the tapped address row from the location lookup. Both parts give "Province/City", one
     * part gives just that part, and neither gives an empty string. The result is written both to
     * the row's text and to its FillValue.
     */
    private void LoadData06(String error, GameProperties gamep, TextView content_tv) {
        BaseResponse response = BaseResponse.getBaseResponse(error, false);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        Address item = ResponseUtils.getclazz1(response.getContent(), Address.class);
        if (item != null) {
            String str = "";
            if (!TextUtils.isEmpty(item.getProvince()) && !TextUtils.isEmpty(item.getCity())) {//都不为空
                str = item.getProvince() + "/" + item.getCity();
            } else if (!TextUtils.isEmpty(item.getProvince())) {
                str = item.getProvince();
            } else if (!TextUtils.isEmpty(item.getCity())) {
                str = item.getCity();
            }
            gamep.setFillValue(str);
            content_tv.setText(str);
        }
    }

    /**
     * Rebuilds the grid list with network images first, then local picks as type 2 entries
     * pointing at their compressed file paths. The adapter is then refreshed.
     */
    private void setAll_Photo() {
        all_list.clear();
        all_list.addAll(wl_list);
        int num = media_list.size();
        for (int i = 0; i < num; i++) {
            GoodsPhoto item = new GoodsPhoto();
            item.setType("2");//1网络图片，2本地图片
            item.setUrl(media_list.get(i).getCompressPath());
            all_list.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unregisters from EventBus to match initUI. The picture cache is cleared only if this screen
     * ever picked or shot a picture.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
}
