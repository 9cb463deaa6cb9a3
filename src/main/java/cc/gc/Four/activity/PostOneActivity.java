/*
 * Runs the first step of listing a game account: it collects region and server, account and
 * password, nickname, title, description, game-specific attribute fields and up to five photos,
 * then hands all of it to PostTwoActivity. The PostType extra picks the mode: 1 is a fresh listing
 * that loads regions; 2 edits a product fetched by productID; 3 prefills from a template. Every
 * mode also fetches the attribute schema, and setArrt turns it into input rows once both the
 * schema and any product data have arrived. Network callbacks report through the handler by
 * message code, and Next validates before message 6 opens step two with request code 9.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.gc.Four.adapter.GoodsEditAdapter;
import cc.gc.Four.response.GameAttribute;
import cc.gc.Four.response.GameProperties;
import cc.gc.Four.response.GoodsPhoto;
import cc.gc.Four.response.WuQi;
import cc.gc.One.response.GameInfo;
import cc.gc.One.response.GameInfoData;
import cc.gc.One.response.Games;
import cc.gc.One.response.UserManager;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.GameSelect;
import cc.gc.ViewUtils.PictureDialog;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.AppTypeUtils;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MapUtils;
import cc.gc.utils.MyBaseSubscriber;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.NetWorkUtils;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PostOneActivity extends BaseActivity {

    /**
     * Hidden until the form has data: fresh listings show it at once, edit and template modes only
     * after LoadData has filled the fields.
     */
    @ViewInject(R.id.all_layout)
    private LinearLayout all_layout;

    /**
     * Its trimmed text doubles as the "region chosen" flag checked by the server picker and by
     * Next.
     */
    @ViewInject(R.id.qu_tv)
    private TextView qu_tv;
    @ViewInject(R.id.fu_tv)
    private TextView fu_tv;
    @ViewInject(R.id.game_name_tv)
    private TextView game_name_tv;

    @ViewInject(R.id.game_nikename_et)
    private EditText game_nikename_et;
    @ViewInject(R.id.game_account_et)
    private EditText game_account_et;
    @ViewInject(R.id.game_password_et)
    private EditText game_password_et;

    //普通游戏显示的数据
    @ViewInject(R.id.goods_title_et)
    private EditText goods_title_et;
    @ViewInject(R.id.goods_describe_et)
    private EditText goods_describe_et;
    @ViewInject(R.id.text_num_tv)
    private TextView text_num_tv;

    @ViewInject(R.id.gridview)
    private MyGridView gridview;
    @ViewInject(R.id.pt_layout)
    private LinearLayout pt_layout;
    @ViewInject(R.id.dt_layout)
    private LinearLayout dt_layout;
    @ViewInject(R.id.next_tv)
    private TextView next_tv;

    /**
     * Region and server choices, replaced in place by handler messages 2 and 3; the pickers read
     * them through getlist.
     */
    private List<Games> qu_list = new ArrayList<>();
    private List<Games> fu_list = new ArrayList<>();

    /**
     * Rows actually shown on screen, rebuilt by setSx as pt, xx and then dt; Next validates these
     * and step two receives them.
     */
    private List<GameProperties> arrt_List = new ArrayList<>();
    /**
     * Raw attribute schema from GetGameAttribute, which setArrt merges existing values into before
     * rendering.
     */
    private List<GameProperties> data_arrt_List = new ArrayList<>();

    /**
     * Equipment for a fresh listing, filled from the attribute response and replaced by the result
     * of SelectEquipmentActivity (request 4).
     */
    private List<WuQi> wq_List = new ArrayList<>();
    /**
     * Equipment returned with a product or template, rendered instead of wq_List when PostType is
     * not 1.
     */
    private List<WuQi> data_wq_List = new ArrayList<>();

    /**
     * Name of the last applied region, compared so the server list is only refetched when the
     * region actually changes.
     */
    private String FzQu;
    private String GameId;
    /**
     * Id of the chosen server, taken from the picker or from itemData and sent to step two as
     * Fu_Id.
     */
    private String clothing_id;
    private String GameName;
    private int PostType;
    /**
     * Product or template data from LoadData; stays null in a fresh listing, and setArrt renders
     * nothing in other modes until it is set.
     */
    private GameInfoData itemData;

    //是否已选择装备
    private Boolean XuanZe = false;

    /**
     * Set once any picture comes back from the selector, so onDestroy knows to clear the
     * selector's cache directory.
     */
    private Boolean isPicture = false;
    /**
     * Local pictures from camera or gallery; all_list is what the grid shows, remote photos from
     * wl_list first and then these local ones.
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<>();
    private List<GoodsPhoto> all_list = new ArrayList<>();
    private List<GoodsPhoto> wl_list = new ArrayList<>();
    private GoodsEditAdapter adapter;

    /**
     * Semicolon-separated attribute IDs whose values arrive encrypted and are decrypted by
     * setAttributePass.
     */
    private String AttributeState;
    private String Account;
    private String Password;
    private String Nikename;
    private String Title;
    private String Describe;
    private String productID;//修改是必传
    /**
     * When it equals "1" in edit mode, Next refuses a password identical to the decrypted stored
     * one.
     */
    private String EditState;//修改是必传//1完成后要修改密码

    //属性里面有的必填的数据
    private GameProperties qz_item;
    private GameProperties dsbxx_item;

    /**
     * Uppercase MD5 of a fixed string, used as the AES key for the stored password and for the
     * encrypted attribute values.
     */
    private String key;
    /**
     * Decrypted stored password, kept so Next can tell whether the user changed it.
     */
    private String Aes_Password;

    //模板参数的
    private String templateId;

    /**
     * Message codes: 1 hides the loading dialog, 2 and 3 replace the region and server lists, 6
     * opens step two, 7 restores the Next button after the existence check.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // msg.obj is untyped, so the list is cast; clearing and refilling keeps the
                    // same list instance the pickers read.
                    List<Games> list2 = (List<Games>) msg.obj;
                    qu_list.clear();
                    qu_list.addAll(list2);
                    break;
                case 3:
                    List<Games> list3 = (List<Games>) msg.obj;
                    fu_list.clear();
                    fu_list.addAll(list3);
                    break;
                case 6:
                    // Sent only after Next has validated the form and stored Account, Password,
                    // Nikename, Title and Describe in fields, so every extra here is current.
                    Intent goodsIntent = new Intent(PostOneActivity.this, PostTwoActivity.class);
                    goodsIntent.putExtra("GameId", GameId);
                    goodsIntent.putExtra("Fu_Id", clothing_id);
                    goodsIntent.putExtra("Account", Account);
                    goodsIntent.putExtra("Password", Password);
                    goodsIntent.putExtra("Nikename", Nikename);
                    goodsIntent.putExtra("Title", Title);
                    goodsIntent.putExtra("Describe", Describe);
                    goodsIntent.putExtra("qz_item", qz_item);
                    goodsIntent.putExtra("dsbxx_item", dsbxx_item);
                    goodsIntent.putExtra("arrt_List", (Serializable) arrt_List);
                    goodsIntent.putExtra("wq_List", (Serializable) wq_List);
                    goodsIntent.putParcelableArrayListExtra("media_list", media_list);//普通游戏的图片
                    goodsIntent.putExtra("PostType", PostType);
                    goodsIntent.putExtra("itemData", itemData);
                    // Request code 9 comes back in onActivityResult, where an OK result closes
                    // this screen as well.
                    BackUtils.startActivityForResult(PostOneActivity.this, goodsIntent, 9);
                    break;
                case 7:
                    // Undoes the disabled grey "checking" state Next set before CheckAccount, on
                    // success and on failure alike.
                    CustomLoadingDailog.dismiss();
                    next_tv.setEnabled(true);
                    next_tv.setBackgroundResource(R.drawable.blue_19);
                    next_tv.setText("下一步");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to follow setContentView so the @ViewInject fields and the @Event handler
        // bind to views that already exist.
        setContentView(R.layout.activity_postone);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("填写资料");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PostOneActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the same BackUtils path as the title bar arrow.
        BackUtils.onBack(PostOneActivity.this);
    }

    private void initUI() {

        key = OruitMD5.getMD5UpperCaseStr("AES_KEY_PLACEHOLDER");

        // Defaults to 0 when the extra is missing; no mode branch then runs, and only the
        // attribute fetch below happens.
        PostType = getIntent().getIntExtra("PostType", 0);
        if (PostType == 1) {//普通发布
            GameId = getIntent().getStringExtra("GameId");
            GameName = getIntent().getStringExtra("GameName");
            game_name_tv.setText(TextUtils.isEmpty(GameName) ? "" : GameName);
            //修改软键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getQu();
            all_layout.setVisibility(View.VISIBLE);
        } else if (PostType == 2) {//编辑普通游戏
            // Edit and template modes read the game id from the "GameID" extra, while a fresh
            // listing reads "GameId".
            GameId = getIntent().getStringExtra("GameID");
            productID = getIntent().getStringExtra("productID");
            EditState = getIntent().getStringExtra("EditState");
            getGoodsData();
        } else if (PostType == 3) {//玩家选择模板发布普通游戏
            GameId = getIntent().getStringExtra("GameID");
            templateId = getIntent().getStringExtra("templateId");
            getMoBanData();
        }

        // Runs in every mode, alongside getGoodsData or getMoBanData; whichever of the two
        // responses arrives second is the one whose setArrt call builds the rows.
        getGameAttribute();
        setEdittext();

        if (PostType == 1) {//普通发布
            // Gallery limit for a fresh listing; edit and template modes set it later in setView
            // to 5 minus the remote photo count.
            MyApplication.getInstance().nums = 5;
        }
        adapter = new GoodsEditAdapter(this, all_list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell one past the last photo is treated as the add tile and opens the
                // picture source dialog; any other cell opens the preview.
                if (position == all_list.size()) {
                    setpicture();
                } else {
                    Intent intent = new Intent(PostOneActivity.this, GoodsPreviewActivity.class);
                    // The preview gets all three lists and returns edited copies under request
                    // code 3, handled in onActivityResult.
                    intent.putExtra("list_01", (Serializable) all_list);
                    intent.putParcelableArrayListExtra("list_02", media_list);
                    intent.putExtra("list_03", (Serializable) wl_list);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 3);
                }
            }
        });
    }

    private void setEdittext() {
        goods_describe_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so whitespace alone shows "0/100"; the counter only
                // displays the length and enforces no limit.
                String string = s.toString().trim();
                if (TextUtils.isEmpty(string)) {
                    text_num_tv.setText("0/100");
                } else {
                    int length = string.length();
                    text_num_tv.setText(length + "/100");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setpicture() {
        PictureDialog dialog = new PictureDialog(PostOneActivity.this);
        dialog.show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                switch (position) {
                    case 0://打开相机
                        // Camera results come back under request 909 and are appended to
                        // media_list.
                        PictureSelector.create(PostOneActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)
                                .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())
                                .forResult(909);
                        break;
                    case 1://本地相册
                        // The gallery is preselected with media_list, so its result under request
                        // 188 replaces the whole local list, capped at the nums limit.
                        PictureSelector.create(PostOneActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(MyApplication.getInstance().nums)
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)
                                .selectionMedia(media_list)
                                .forResult(188);
                        break;
                }
            }
        });
    }

    @Event({R.id.qu_layout, R.id.fu_layout, R.id.next_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.qu_layout:
                // Region and server are fixed by itemData in edit and template modes, so both
                // pickers respond only in a fresh listing.
                if (PostType != 1) {
                    break;//非普通游戏不能点击
                }
                if (qu_list != null && qu_list.size() > 0) {
                    getSelectQu();
                } else {
                    ToastUtils.showShort("没有可选择的大区");
                }
                break;
            case R.id.fu_layout:
                if (PostType != 1) {
                    break;//非普通游戏不能点击
                }
                // Servers depend on the region, so the server picker is blocked until a region
                // name is shown.
                String qu_name = qu_tv.getText().toString().trim();
                if (TextUtils.isEmpty(qu_name)) {
                    ToastUtils.showShort("请选择大区");
                    break;
                }
                if (fu_list != null && fu_list.size() > 0) {
                    getSelectFu();
                } else {
                    ToastUtils.showShort("没有可选择的服");
                }
                break;
            case R.id.next_tv:
                Next();
                break;
        }
    }

    /**
     * Validates the form in screen order and stops at the first failure with a toast; each passing
     * value is stored in a field for handler message 6.
     */
    private void Next() {
        //普通游戏的选择
        String qu_name = qu_tv.getText().toString().trim();
        if (TextUtils.isEmpty(qu_name)) {
            ToastUtils.showShort("请选择游戏大区");
            return;
        }
        String fu_name = fu_tv.getText().toString().trim();
        if (TextUtils.isEmpty(fu_name)) {
            ToastUtils.showShort("请选择游戏服");
            return;
        }
        Account = game_account_et.getText().toString().trim();
        if (TextUtils.isEmpty(Account)) {
            ToastUtils.showShort("请填写游戏账号");
            return;
        }
        Password = game_password_et.getText().toString().trim();
        if (TextUtils.isEmpty(Password)) {
            ToastUtils.showShort("请填写游戏密码");
            return;
        }

        // In edit mode with EditState "1" the password must differ from the decrypted original,
        // e.g. an unchanged stored password is rejected here.
        if (PostType == 2) {
            if (TextUtils.equals("1", EditState)) {
                if (TextUtils.equals(Password, Aes_Password)) {
                    ToastUtils.showShort("手游租号完成后必须修改密码后才能提交");
                    return;
                }
            }
        }

        // Only rows typed "Fill" or "Dowm" by the row builders are checked, and an empty value
        // fails; qz_item and dsbxx_item are not in this list.
        if (arrt_List != null && arrt_List.size() > 0) {
            for (int i = 0, a = arrt_List.size(); i < a; i++) {
                if (TextUtils.equals(arrt_List.get(i).getType(), "Fill")) {
                    if (TextUtils.isEmpty(arrt_List.get(i).getFillValue())) {
                        String http = TextUtils.isEmpty(arrt_List.get(i).getAttributeName()) ? "" : arrt_List.get(i).getAttributeName();
                        ToastUtils.showShort("请填写" + http);
                        return;
                    }
                } else if (TextUtils.equals(arrt_List.get(i).getType(), "Dowm")) {
                    if (TextUtils.isEmpty(arrt_List.get(i).getFillValue())) {
                        String http = TextUtils.isEmpty(arrt_List.get(i).getAttributeName()) ? "" : arrt_List.get(i).getAttributeName();
                        ToastUtils.showShort("请选择" + http);
                        return;
                    }
                }
            }
        }

        Nikename = game_nikename_et.getText().toString().trim();
        if (TextUtils.isEmpty(Nikename)) {
            ToastUtils.showShort("请填写角色昵称");
            return;
        }

        Title = goods_title_et.getText().toString().trim();
        if (TextUtils.isEmpty(Title)) {
            ToastUtils.showShort("请填写商品标题");
            return;
        }
        // Enforces only the 10-character minimum; the 50 in the message is not checked here.
        if (Title.length() < 10) {
            ToastUtils.showShort("商品标题长度10-50个字符");
            return;
        }
        Describe = goods_describe_et.getText().toString().trim();
        if (TextUtils.isEmpty(Describe)) {
            ToastUtils.showShort("请填写账号描述");
            return;
        }

        // A fresh listing counts local pictures only, while other modes count all_list, which
        // includes the remote photos.
        if (PostType == 1) {
            if (media_list.size() <= 0) {
                ToastUtils.showShort("请上传游戏图片");
                return;
            }
        } else {
            if (all_list.size() <= 0) {
                ToastUtils.showShort("请上传游戏图片");
                return;
            }
        }

        // Edits skip the account existence check and go straight to step two.
        if (PostType == 2) {
            handler.sendEmptyMessage(6);
            return;
        }

        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        // The button is disabled and greyed to block repeat taps while CheckAccount runs; message
        // 7 restores it.
        CustomLoadingDailog.show(PostOneActivity.this);
        next_tv.setEnabled(false);
        next_tv.setBackgroundResource(R.drawable.buttom_gray_round);
        next_tv.setText("检查商品是否存在...");
        CheckAccount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a cancelled picker or preview leaves every list
        // unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 3://删除图片的回调
                if (data != null) {
                    List<GoodsPhoto> list_01 = (List<GoodsPhoto>) data.getSerializableExtra("list_01");
                    ArrayList<LocalMedia> list_02 = data.getParcelableArrayListExtra("list_02");
                    List<GoodsPhoto> list_03 = (List<GoodsPhoto>) data.getSerializableExtra("list_03");
                    // The preview's lists replace the local ones, and the gallery limit is
                    // recalculated, e.g. 2 remote photos left means 3 more may be picked.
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
            case 909://相机返回
                // Camera shots are appended to the existing pictures, then all_list is rebuilt so
                // the grid shows them.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                //已经选择的
                media_list.addAll(selectList);
                setAll_Photo();
                isPicture = true;
                break;
            case 188://相册返回
                List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                //已经选择的
                media_list.clear();
                media_list.addAll(selectList1);
                setAll_Photo();
                isPicture = true;
                break;
            case 4:
                // The returned equipment replaces wq_List in place, so the list captured by
                // creatWuQiView in a fresh listing sees the change.
                List<WuQi> list = (List<WuQi>) data.getSerializableExtra("list");
                wq_List.clear();
                wq_List.addAll(list);
                Boolean XZ = data.getBooleanExtra("XZ", false);
                if (XZ) {
                    XuanZe = XZ;
                }
                break;
            case 9:
                // Step two finished with OK, so this screen passes OK to its own caller and
                // closes.
                Back();
                break;
        }
    }

    private void Back() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        BackUtils.onBack(PostOneActivity.this);
    }

    /**
     * Rebuilds the grid from scratch, remote photos first and then one type "2" entry per local
     * picture using its compressed path.
     */
    private void setAll_Photo() {
        //先清空原有的
        all_list.clear();
        all_list.addAll(wl_list);
        for (int i = 0, a = media_list.size(); i < a; i++) {
            GoodsPhoto photo = new GoodsPhoto();
            photo.setType("2");
            photo.setUrl(media_list.get(i).getCompressPath());
            all_list.add(photo);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Position 0 in the picker callback is treated as the confirm action; other positions do
     * nothing.
     */
    private void getSelectQu() {
        GameSelect gameSelect = new GameSelect(PostOneActivity.this, getlist(qu_list));
        gameSelect.show(new GameSelect.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                if (position == 0) {
                    // A different region clears the server text and fetches its servers; when
                    // offline the return leaves both FzQu and the region text unchanged.
                    if (!TextUtils.equals(FzQu, gameSelect.getName())) {//大区比较
                        //刷新fu_tv
                        fu_tv.setText("");
                        //发送id
                        if (!NetWorkUtils.isConnectInternet()) {
                            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
                            return;
                        }
                        // The dialog shown here is hidden by message 1, which getFu sends from
                        // both its success and error callbacks.
                        CustomLoadingDailog.show(PostOneActivity.this);
                        getFu(gameSelect.getId());
                    }
                    FzQu = gameSelect.getName();
                    qu_tv.setText(gameSelect.getName());
                }
            }
        });
    }

    private void getSelectFu() {
        GameSelect gameSelect = new GameSelect(PostOneActivity.this, getlist(fu_list));
        gameSelect.show(new GameSelect.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                if (position == 0) {
                    fu_tv.setText(gameSelect.getName());
                    clothing_id = gameSelect.getId();
                }
            }
        });
    }

    /**
     * Maps each Games entry to a picker Item using its class name and class id.
     */
    private ArrayList<Item> getlist(List<Games> list) {
        ArrayList<Item> data = new ArrayList<>();
        for (int i = 0, a = list.size(); i < a; i++) {
            Item item = new Item();
            item.setName(list.get(i).getGameClassName());
            item.setId(list.get(i).getGameClassID());
            data.add(item);
        }
        return data;
    }

    //编辑专用，给属性 赋值
    private void setArrt() {

        // In edit and template modes, existing values from itemData are copied into the schema by
        // attribute ID, ignoring case, and rows are built only when both lists are non-empty.
        if (PostType != 1) {//编辑商品
            if (itemData != null
                    && itemData.getJsonList() != null
                    && itemData.getJsonList().size() > 0) {
                if (data_arrt_List != null && data_arrt_List.size() > 0) {
                    //老数据
                    int old_size = data_arrt_List.size();
                    //新数据
                    int new_size = itemData.getJsonList().size();
                    for (int i = 0; i < old_size; i++) {
                        for (int j = 0; j < new_size; j++) {
                            // Compares every schema entry with every stored value, so an attribute
                            // whose lowercased ID matches several stored entries keeps the last
                            // one.
                            if (TextUtils.equals(data_arrt_List.get(i).getAttributeID().toLowerCase(),
                                    itemData.getJsonList().get(j).getAttributeID().toLowerCase())) {
                                data_arrt_List.get(i).setFillValue(itemData.getJsonList().get(j).getValue());
                            }
                        }
                    }
                    setSx();
                }
            }
        } else {//新发布
            setSx();
        }
    }

    /**
     * Expands option lists, splits the schema into groups by fixed attribute ID, builds one row
     * per shown attribute and rebuilds arrt_List from the groups.
     */
    private void setSx() {

        for (int i = 0, a = data_arrt_List.size(); i < a; i++) {
            // Values longer than five characters are parsed as option lists and added to the
            // attribute's own list; shorter values are left as they are.
            if (data_arrt_List.get(i).getValue().length() > 5) {
                List<GameAttribute> list = GameAttribute.getclazz(data_arrt_List.get(i).getValue());
                data_arrt_List.get(i).getAttributelist().addAll(list);
                // When a value is being edited, the stored text is matched against the options to
                // recover the chosen option's id.
                if (PostType != 1) {//编辑需要给区服id
                    for (int j = 0, b = list.size(); j < b; j++) {
                        if (TextUtils.equals(data_arrt_List.get(i).getFillValue(), list.get(j).getGameAttributeValue())) {
                            data_arrt_List.get(i).setId(list.get(j).getGameAttributeValueID());
                        }
                    }
                }
            }
        }

        // Classifies a copy of the schema, so the grouping loop below works on its own list.
        List<GameProperties> data_arrt_List02 = new ArrayList<>();
        data_arrt_List02.addAll(data_arrt_List);
        //对属性进行分类
        List<GameProperties> pt = new ArrayList<>();
        List<GameProperties> xx = new ArrayList<>();
        List<GameProperties> dt = new ArrayList<>();

        for (int i = 0, a = data_arrt_List02.size(); i < a; i++) {
            String AttributeID = data_arrt_List02.get(i).getAttributeID().toUpperCase();
            if (TextUtils.equals("5B8110FD-1DF4-42B0-AA2E-253008C03DCE", AttributeID)) {
                pt.add(data_arrt_List02.get(i));
            } else if (TextUtils.equals("D0B5E3A6-BF93-46CA-8D68-3F906E944EFA", AttributeID)) {
                xx.add(data_arrt_List02.get(i));
            } else if (TextUtils.equals("78F121AC-3620-418D-AC71-F79862C86207", AttributeID)) {
                qz_item = data_arrt_List02.get(i);
            } else if (TextUtils.equals("C47B1B72-C675-4603-AB35-F23DAD62A6AF", AttributeID)) {
                dsbxx_item = data_arrt_List02.get(i);
            } else {
                dt.add(data_arrt_List02.get(i));
            }
        }

        // Only the first attribute in each of these two groups gets a text row in pt_layout.
        if (pt.size() > 0) {
            creatEditView(pt.get(0), 1);
        }

        if (xx.size() > 0) {
            creatEditView(xx.get(0), 1);
        }

        // Attributes with an option list get a dropdown row and the rest get a numeric text row,
        // all appended to dt_layout in schema order.
        if (dt.size() > 0) {
            for (int i = 0, a = dt.size(); i < a; i++) {
                if (dt.get(i).getValue().length() > 5) {
                    creatDownView(dt.get(i));
                } else {
                    creatEditView(dt.get(i), 2);
                }
            }
        }

        // Edit and template modes show the equipment that came with the product or template, not
        // the schema's default equipment.
        if (PostType == 1) {
            //普通游戏需要装备
            if (wq_List != null && wq_List.size() > 0) {
                creatWuQiView(wq_List);
            }
        } else {
            if (data_wq_List != null && data_wq_List.size() > 0) {
                creatWuQiView(data_wq_List);
            }
        }

        // Cleared first so a rebuild does not duplicate rows; qz_item and dsbxx_item are
        // deliberately left out.
        arrt_List.clear();
        arrt_List.addAll(pt);
        arrt_List.addAll(xx);
        arrt_List.addAll(dt);
    }

    /**
     * Marks the attribute "Dowm" so Next requires a selection; a confirmed pick writes both the
     * name and the id straight into the same GameProperties object.
     */
    private void creatDownView(GameProperties gamep) {
        gamep.setType("Dowm");
        View view = LayoutInflater.from(PostOneActivity.this).inflate(R.layout.postone_addselect, null);
        LinearLayout layout = view.findViewById(R.id.layout);
        TextView name_tv = view.findViewById(R.id.name_tv);
        TextView content_tv = view.findViewById(R.id.content_tv);

        String name = TextUtils.isEmpty(gamep.getAttributeName()) ? "" : gamep.getAttributeName();
        name_tv.setText(name);

        if (PostType == 1) {
            content_tv.setHint("请选择" + gamep.getAttributeName());
        } else {
            if (TextUtils.isEmpty(gamep.getFillValue())) {
                content_tv.setHint("请选择" + gamep.getAttributeName());
            } else {
                content_tv.setText(gamep.getFillValue());
            }
        }
        // Options are converted once when the row is built; later changes to the attribute's list
        // do not reach this picker.
        ArrayList<Item> gamelist = getGameAttributelist(gamep.getAttributelist());
        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                GameSelect gameSelect = new GameSelect(PostOneActivity.this, gamelist);
                gameSelect.show(new GameSelect.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, View v) {
                        if (position == 0) {
                            content_tv.setText(gameSelect.getName());
                            gamep.setFillValue(gameSelect.getName());
                            gamep.setId(gameSelect.getId());
                        }
                    }
                });
            }
        });
        dt_layout.addView(view);
    }

    /**
     * Marks the attribute "Fill" so Next requires text, sets input rules by attribute ID, and
     * mirrors every keystroke into the object.
     */
    private void creatEditView(GameProperties gamep, int n) {
        gamep.setType("Fill");
        View view = LayoutInflater.from(PostOneActivity.this).inflate(R.layout.postone_addedit, null);
        TextView name_tv = view.findViewById(R.id.name_tv);
        EditText content_et = view.findViewById(R.id.content_et);

        name_tv.setText(TextUtils.isEmpty(gamep.getAttributeName()) ? "" : gamep.getAttributeName());
        if (PostType == 1) {
            content_et.setHint("必填,请填写" + gamep.getAttributeName());
        } else {
            if (TextUtils.isEmpty(gamep.getFillValue())) {
                content_et.setHint("必填,请填写" + gamep.getAttributeName());
            } else {
                content_et.setText(gamep.getFillValue());
            }
        }

        // These two IDs allow free text up to 20 characters; the two group IDs below allow 50, and
        // everything else takes digits only, up to 8.
        if (TextUtils.equals("289bcbbe-aa03-4892-a69b-09afaef62802", gamep.getAttributeID().toLowerCase())
                || TextUtils.equals("51ba2e12-d3ce-4a60-9e5d-730c83243537", gamep.getAttributeID().toLowerCase())) {
            content_et.setInputType(InputType.TYPE_CLASS_TEXT);
            content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else if (TextUtils.equals("5B8110FD-1DF4-42B0-AA2E-253008C03DCE", gamep.getAttributeID().toUpperCase())) {
            content_et.setInputType(InputType.TYPE_CLASS_TEXT);
            content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else if (TextUtils.equals("D0B5E3A6-BF93-46CA-8D68-3F906E944EFA", gamep.getAttributeID().toUpperCase())) {
            content_et.setInputType(InputType.TYPE_CLASS_TEXT);
            content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else {//其余属性只能填数字
            content_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }

        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw untrimmed text, so a value of only spaces still counts as filled
                // in Next.
                gamep.setFillValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // n is 1 for the two leading group rows placed in pt_layout; any other value puts the row
        // in dt_layout.
        if (n == 1) {
            pt_layout.addView(view);
        } else {
            dt_layout.addView(view);
        }
    }

    //属性的装备
    private void creatWuQiView(List<WuQi> wqlist) {
        View view = LayoutInflater.from(PostOneActivity.this).inflate(R.layout.postone_addwuqi, null);
        TextView select_tv = view.findViewById(R.id.select_tv);
        TextView check_tv = view.findViewById(R.id.check_tv);
        select_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostOneActivity.this, SelectEquipmentActivity.class);
                intent.putExtra("list", (Serializable) wqlist);
                BackUtils.startActivityForResult(PostOneActivity.this, intent, 4);
            }
        });
        check_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a fresh listing the view button works only after the selector has returned XZ
                // true at least once.
                if (PostType == 1) {//普通发布须先选择装备才能查看
                    if (!XuanZe) {
                        ToastUtils.showShort("请先选择装备");
                        return;
                    }
                }
                Intent intent = new Intent(PostOneActivity.this, CheckEquipmentActivity.class);
                intent.putExtra("list", (Serializable) wqlist);
                BackUtils.startActivity(PostOneActivity.this, intent);
            }
        });
        dt_layout.addView(view);
    }

    /**
     * Maps each attribute option to a picker Item using its value text and value id.
     */
    private ArrayList<Item> getGameAttributelist(List<GameAttribute> list) {
        ArrayList<Item> data = new ArrayList<>();
        for (int i = 0, a = list.size(); i < a; i++) {
            Item item = new Item();
            item.setName(list.get(i).getGameAttributeValue());
            item.setId(list.get(i).getGameAttributeValueID());
            data.add(item);
        }
        return data;
    }

    /**
     * Loads the game's regions; a non-empty result goes to handler message 2, an empty one only
     * shows a toast.
     */
    private void getQu() {
        BaseApi.getGameClassByGameID(GameId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (response.isCode()) {
                    List<Games> list = Games.getclazz2(response.getContent());
                    if (null != list && list.size() > 0) {
                        handler.obtainMessage(2, list).sendToTarget();
                    } else {
                        ToastUtils.showShort("未获取到游戏区");
                    }
                } else {
                    String msg = response.getMessage();
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "网络繁忙,请再试一次" : msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                // Failures also log an analytics event tagged with the endpoint name.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetGameClassByGameID"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads the servers for a region id; message 1 is sent first in both callbacks so the loading
     * dialog never stays open.
     */
    private void getFu(String id) {
        BaseApi.getGameClassByParentID(id, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(1);
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (response.isCode()) {
                    List<Games> list = Games.getclazz2(response.getContent());
                    if (null != list && list.size() > 0) {
                        handler.obtainMessage(3, list).sendToTarget();
                    } else {
                        ToastUtils.showShort("未获取到游戏服");
                    }
                } else {
                    String msg = response.getMessage();
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "网络繁忙,请再试一次" : msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetGameClassByParentID"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks the server whether this account already exists for the game; message 7 always comes
     * first to restore the button, and only a success code goes on to message 6.
     */
    private void CheckAccount() {
        BaseApi.getIsExist(Account, GameId, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(7);
                BaseResponse response = BaseResponse.getBaseResponse(result);
                if (response.isCode()) {
                    handler.sendEmptyMessage(6);
                } else {
                    String msg = response.getMessage();
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "网络繁忙,请再试一次" : msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(7);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("IsExist"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The selector's cache is cleared only when this screen actually received pictures.
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }

    //===========================  模板数据  start  //===========================

    private void getMoBanData() {
        ((GetRequest) EasyHttp.get("/api/P_ProductInfo/GetProductTemplate")
                .params(getHttpParams())
                .headers(BaseApi.getHeader()))
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(PostOneActivity.this,
                        TestUtils.getProgress(PostOneActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("GetProductTemplate===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    /**
     * Template request parameters: current user id and the template id taken from the intent.
     */
    private HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("userId", UserManager.getUserID());
        params.put("templateId", templateId);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Shared by template and edit modes; getJson must fill the value list before setAttributePass
     * decrypts it, setArrt merges it, and setView fills the fixed fields.
     */
    private void LoadData(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (response.isCode()) {
            // Equipment is replaced only when the response carries some, so an empty result keeps
            // the existing data_wq_List.
            List<WuQi> list = ResponseUtils.getclazz4(response.getContent(), WuQi.class, "WeaponryValue");
            if (null != list && list.size() > 0) {
                data_wq_List.clear();
                data_wq_List.addAll(list);
            }
            GameInfo gameInfo = ResponseUtils.getclazz1(response.getContent(), GameInfo.class);
            if (null != gameInfo) {
                AttributeState = gameInfo.attributeState;
                itemData = gameInfo.resultpinfo;
                //Json
                getJson(itemData);
                setAttributePass();
                setArrt();
                setView();
                all_layout.setVisibility(View.VISIBLE);
            }
        } else {
            String msg = response.getMessage();
            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "网络繁忙,请再试一次" : msg);
        }
    }

    /**
     * Fills the fixed fields from itemData in edit and template modes; a fresh listing leaves them
     * to the user.
     */
    private void setView() {
        if (PostType != 1) {//编辑和模板
            game_name_tv.setText(TextUtils.isEmpty(itemData.getGameName()) ? "" : itemData.getGameName());
            if (!TextUtils.isEmpty(itemData.getQFName())) {
                // The region shown is the second "/" segment of QFName, e.g. "A/B" shows "B".
                String[] split = itemData.getQFName().split("/");
                String qu = split[1];
                qu_tv.setText(qu);
            } else {
                qu_tv.setText("");
            }
            clothing_id = itemData.getGameClassID();
            fu_tv.setText(TextUtils.isEmpty(itemData.getGameClassName()) ? "" : itemData.getGameClassName());
            game_account_et.setText(TextUtils.isEmpty(itemData.getAccountNumber()) ? "" : itemData.getAccountNumber());
            if (!TextUtils.isEmpty(itemData.getPassed())) {
                // The decrypted password is both shown and kept in Aes_Password for the change
                // check in Next.
                Aes_Password = AES.decrypt(itemData.getPassed(), key);
                game_password_et.setText(Aes_Password);
            } else {
                game_password_et.setText("");
            }
            game_nikename_et.setText(TextUtils.isEmpty(itemData.getProductName()) ? "" : itemData.getProductName());
            goods_title_et.setText(TextUtils.isEmpty(itemData.getDescription()) ? "" : itemData.getDescription());
            goods_describe_et.setText(TextUtils.isEmpty(itemData.getDescription1()) ? "" : itemData.getDescription1());
            getImg();
            // Remote photos are added to the grid, and the gallery limit becomes 5 minus their
            // count, e.g. 3 photos leave 2 free slots.
            all_list.addAll(wl_list);
            MyApplication.getInstance().nums = 5 - wl_list.size();
        }
    }

    /**
     * Copies at most five remote images into wl_list as type "1" entries with their detail ids,
     * e.g. 7 images keep the first 5.
     */
    private void getImg() {
        if (itemData.getImgJsonNew() != null && itemData.getImgJsonNew().size() > 0) {
            int length;//长度
            int size = itemData.getImgJsonNew().size();
            if (size > 5) {
                length = 5;
            } else {
                length = size;
            }
            for (int i = 0; i < length; i++) {
                GoodsPhoto photo = new GoodsPhoto();
                photo.setType("1");
                photo.setProductDetailID(itemData.getImgJsonNew().get(i).getProductDetailID());
                photo.setUrl(itemData.getImgJsonNew().get(i).getImage());
                wl_list.add(photo);
            }
        }
    }

    //需要解密的数据项
    private void setAttributePass() {
        if (itemData.getJsonList() != null && itemData.getJsonList().size() > 0) {
            int size = itemData.getJsonList().size();
            if (!TextUtils.isEmpty(AttributeState)) {
                String[] split = AttributeState.split(";");
                int length = split.length;
                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < length; j++) {
                        if (TextUtils.equals(itemData.getJsonList().get(i).getAttributeID().toLowerCase(), split[j].toLowerCase())) {
                            String value = AES.decrypt(itemData.getJsonList().get(i).getValue(), key);
                            itemData.getJsonList().get(i).setValue(value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the item's JSON array string and appends each element, deserialized with Gson, to its
     * value list; the list is not cleared, so this runs once per load.
     */
    private void getJson(GameInfoData item) {
        if (!TextUtils.isEmpty(item.getJson())) {
            try {
                JSONArray array = new JSONArray(item.getJson());
                Gson gson = new Gson();
                int size = array.length();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        GameInfoData.Json json = gson.fromJson(array.getString(i), GameInfoData.Json.class);
                        item.getJsonList().add(json);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //===========================  模板数据  end //===========================   

    //===========================  商品数据  //===========================   
    //编辑需要获取的数据
    private void getGoodsData() {
        ((GetRequest) EasyHttp.get("/api/P_ProductInfo/GetProductInfo")
                .params(getHttpParams02())
                .headers(BaseApi.getHeader()))
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(PostOneActivity.this,
                        TestUtils.getProgress(PostOneActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("GetProductInfo===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        LoadData(s);
                    }
                });
    }

    /**
     * Product request parameters: user id, product id and state "1".
     */
    private HttpParams getHttpParams02() {
        HttpParams params = new HttpParams();
        params.put("userid", UserManager.getUserID());
        params.put("productID", productID);
        params.put("state", "1");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }
    //===========================  商品数据  end //===========================   

    //===========================  商品属性  //===========================   
    private void getGameAttribute() {
        ((GetRequest) EasyHttp.get("/api/G_GameAttribute/GetGameAttribute")
                .params(getHttpParams03())
                .headers(BaseApi.getHeader()))
                .execute(String.class)
                .subscribe(new MyBaseSubscriber<String>(PostOneActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        UmengUtils.onEvent("GetGameAttribute===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        LoadData03(s);
                    }
                });
    }

    private HttpParams getHttpParams03() {
        HttpParams params = new HttpParams();
        params.put("GameID", GameId);
        // The product type sent with the schema request is fixed at "3".
        params.put("ProductTypeID", "3");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * Equipment goes into wq_List when present; a non-empty schema replaces data_arrt_List and
     * triggers setArrt, which in edit and template modes builds rows only once itemData exists.
     */
    private void LoadData03(String s) {
        BaseResponse response = BaseResponse.getBaseResponse(s);
        if (response.isCode()) {
            List<WuQi> list = ResponseUtils.getclazz4(response.getContent(), WuQi.class, "WeaponryValue");
            if (null != list && list.size() > 0) {
                wq_List.clear();
                wq_List.addAll(list);
            }

            List<GameProperties> list2 = ResponseUtils.getclazz4(response.getContent(), GameProperties.class, "GameAttributeValue");
            if (null != list2 && list2.size() > 0) {
                data_arrt_List.clear();
                data_arrt_List.addAll(list2);
                setArrt();
            }
        } else {
            String msg = response.getMessage();
            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "网络繁忙,请再试一次" : msg);
        }
    }
    //===========================  商品属性  end //===========================  

    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume analytics calls here pair with the page end and pause calls in
        // onPause.
        MobclickAgent.onPageStart("PostOneActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PostOneActivity");
        MobclickAgent.onPause(this);
    }
}
