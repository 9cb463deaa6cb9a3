/*
 * Lets a seller edit an existing rental listing for a game account. It loads the listing
 * (getGoodInfo) and the game's attribute definitions (getData) at the same time, and each network
 * callback passes its result to the shared handler, so all UI work runs through one message switch
 * on the main thread. Message 5 fills the fixed fields through initUI, and message 9 runs
 * getList_Vaule, which waits until both the listing values and the definitions are present, then
 * builds one input row per attribute. On submit, getSubmit validates every field and discount row,
 * then either uploads new local photos first (message 2 then calls getModify) or calls getModify
 * directly. A successful edit posts message 4, which either offers to change the listing state
 * through getGoodsStates or returns RESULT_OK to the caller.
 */
package cc.gc.Four.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.BaseHandler;
import cc.andtools.view.MyGridView;
import cc.andtools.view.MyListView;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.ScreenUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.rs.gc.adapter.FavourableAdapter;
import cc.rs.gc.adapter.GoodsEditAdapter;
import cc.rs.gc.response.Arbit;
import cc.rs.gc.response.GameAttribute;
import cc.rs.gc.response.GameProperties;
import cc.rs.gc.response.GoodsPhoto;
import cc.rs.gc.response.WuQi;
import cc.rs.gc.response.GameInfo;
import cc.rs.gc.response.GameInfoData;
import cc.rs.gc.response.Json;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.activity.CheckEquipmentActivity;
import cc.rs.gc.activity.GoodsPreviewActivity;
import cc.rs.gc.activity.SelectEquipmentActivity;
import cc.rs.gc.activity.XianZhiActivity;
import cc.rs.gc.ViewUtils.CustomLoadingDailog;
import cc.rs.gc.ViewUtils.GameSelect;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.gc.ViewUtils.PictureDialog;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.MyApplication;
import cc.gc.http.BaseApi;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.Bimp;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.oruit.oruitkey.OruitMD5;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商品编辑页面
 */

public class GoodsEditActivity extends NT_BaseActivity {
    @ViewInject(R.id.account_et)
    private EditText account_et;   //游戏账号
    @ViewInject(R.id.nickname_et)
    private EditText nickname_et;   //游戏昵称
    @ViewInject(R.id.password_et)
    private EditText password_et;  //密码
    @ViewInject(R.id.again_password_et)
    private EditText again_password_et;   //再次输入
    @ViewInject(R.id.margin_et)
    private EditText margin_et;   //押金
    @ViewInject(R.id.title_et)
    private EditText title_et;   //标题
    @ViewInject(R.id.describe_et)
    private EditText describe_et;   //描述
    @ViewInject(R.id.zj_et)
    private EditText zj_et;   //租金
    @ViewInject(R.id.zj_5_et)    //5小时优惠价
    private EditText zj_5_et;
    @ViewInject(R.id.zj_10_et)   //10小时优惠价
    private EditText zj_10_et;
    @ViewInject(R.id.zj_bt_et)  //包天优惠价
    private EditText zj_bt_et;
    @ViewInject(R.id.zj_bz_et)    //包周优惠价
    private EditText zj_bz_et;
    @ViewInject(R.id.photo_gview)
    private MyGridView photo_gview;  //照片
    @ViewInject(R.id.game_attribute_ll)
    private LinearLayout game_attribute_ll; //游戏属性
    private List<Arbit> f_list = new ArrayList<>(); //展示优惠活动的集合
    @ViewInject(R.id.scroll)
    private ScrollView scroll;
    @ViewInject(R.id.delete_img)
    private ImageView delete_img;   //密码删除
    @ViewInject(R.id.again_delete_img)
    private ImageView again_delete_img; //再次输入删除
    @ViewInject(R.id.dhl_img)
    private ImageView dhl_img;   //顶部图
    @ViewInject(R.id.qzcs_tv)
    private TextView qzcs_tv;   //起租次数
    @ViewInject(R.id.qy_img)
    private ImageView qy_img;  //启用优惠活动
    @ViewInject(R.id.jy_img)
    private ImageView jy_img;  //禁用优惠活动
    @ViewInject(R.id.fu_tv)
    private TextView fu_tv;
    @ViewInject(R.id.zu_content_ll)
    private LinearLayout zu_content_ll; //整个盒子

    @ViewInject(R.id.zu_listview)
    private MyListView zu_listview;   //优惠活动集合展示

    /**
     * Compared with "1" in getSubmit; when it matches, the password must differ from the decrypted
     * one loaded from the server before the form can be sent.
     */
    private String EditState; //是不是手游编辑信息   1为手游
    /**
     * Becomes true once discount rows exist, whether parsed from the server or added by the enable
     * button; addData checks it so blank rows are added only once.
     */
    private Boolean isfavour = false;   //优惠活动集合盒子
    /**
     * Set only by getSubmit and sent to the server as a string ("1" or "0") by getModify.
     */
    private int isKG = 0; //有没有优惠活动   1为有 0为没有
    /**
     * Written only by getYhhd; getSubmit reads it to decide whether the discount rows are
     * validated and encoded at all.
     */
    private int isyhhd = 0;   //是否启用优惠活动   1为启用 0为禁用
    /**
     * Built by getSubmit as comma-joined "rentHours:bonusHours" pairs, for example "3:1,8:2";
     * empty when the discount is off or no row is complete.
     */
    private String isSong = "";  //优惠活动

    private String ProductID = "";
    private String GameID = "";
    private String Account = "";
    private String Nickname = "";
    private String Margin = "";
    private String Title = "";
    private String Describe = "";
    private String Password = "";
    private String Aes_Password = "";
    private String Price = "";
    private String BaoDayPrice ="";
    private String BaoTimePrice="";
    private String BaoWeekPrice="";
    private String BaoYePrice="";
    private String RiseRentCount="";
    /**
     * Copied from the loaded listing in initUI; message 4 checks it for "0" to decide between
     * offering the state change and leaving at once.
     */
    private String States="";  //商品的状态  0是下架  1上架

    private List<GameProperties> gamePropertiesList = new ArrayList<>();
    private GameInfoData itemData;
    private ArrayList<Item> qzlist = new ArrayList<>();   //起租次数集合
    /**
     * Guard that lets getList_Vaule decrypt values and build attribute rows at most once, even
     * though message 9 is posted by both network responses.
     */
    private Boolean flag=true;
    /**
     * Upper-case MD5 hex of a fixed string, used as the AES key both for the stored password and
     * for the attribute values listed in AttributeState.
     */
    private String key = OruitMD5.getMD5UpperCaseStr("123456");  //加密key值私钥
    /**
     * Focus and Focus2 become 1 the first time the title or description field gains focus, so
     * length warnings on focus loss appear only after the user has been in that field.
     */
    private int Focus =0;
    private int Focus2 = 0;
    private List<WuQi> att_list = new ArrayList<>();   //武器信息
    /**
     * Set whenever photos come back from the picker; onDestroy clears the picker's cache directory
     * only in that case.
     */
    private Boolean isPicture = false;  //判断是否选择了照片
    /**
     * Local picks, kept as LocalMedia so the gallery can be reopened with them preselected; their
     * compressed paths are what getPostImg uploads.
     */
    private ArrayList<LocalMedia> media_list = new ArrayList<>(); //选中的照片
    private GoodsEditAdapter adapter;  //商品照片
    /**
     * The list the photo grid shows: server photos from wl_list first, then local photos; it is
     * changed in place with clear and addAll, followed by notifyDataSetChanged.
     */
    private List<GoodsPhoto> all_list = new ArrayList<>();   //所有的照片
    private String     AttributeState;   //需要解密的属性ID,以;分隔

    /**
     * initTitle must run before getGoodInfo and getData, because it reads ProductID and GameID
     * from the intent and both requests send them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsedit);
        x.view().inject(this);
        Sofia.with(this).invasionStatusBar().statusBarBackground(ContextCompat.getColor(this, R.color.blue));  //状态栏
        initTitle();  //设置标题头
        // Both requests are in flight together and their responses may arrive in either order;
        // getList_Vaule tolerates that by waiting until both lists are present.
        getGoodInfo(); //获取商品的数据
        getData();    //每次都进行游戏的加载
        initImg();
    }

    /**
     * Shows the guide image only on the first visit: the "BianJi" preference defaults to true and
     * is set to false right after display, and tapping the image hides it through Onclick.
     */
    private void initImg(){
        if (SPUtils.getBoolean("BianJi",true)){
            dhl_img.setVisibility(View.VISIBLE);
            dhl_img.setImageBitmap(Bimp.getBitmap(getResources().openRawResource(R.raw.bianji_img)));
            SPUtils.putBoolean("BianJi",false);
        }
    }

    //联网回来后对动态属性进行赋值
    private void getList_Vaule(){
        // itemData is null until getGoodInfo succeeds; an earlier message 9, posted after the
        // attribute definitions arrive, returns here and the later 9 from getGoodInfo does the
        // work.
        if (itemData == null){return;}
        // Runs only when definitions and stored values both exist and flag is still true. If the
        // game has no definitions or the listing has no stored values, no rows are built, and
        // neither is the rules layout.
        if (gamePropertiesList != null &&gamePropertiesList.size()>0&&itemData.getJsonList()!=null&&itemData.getJsonList().size()>0&&flag){
            int len = gamePropertiesList.size();
            int lens =  itemData.getJsonList().size();
            // Decrypts stored values in place before they are copied into the form. Example:
            // AttributeState "idA;idB" splits into two IDs, and every jsonList entry whose
            // AttributeID is idA or idB has its value replaced by AES.decrypt(value, key).
            if (!TextUtils.isEmpty(AttributeState)){
                String[] ids = AttributeState.split(";");
                int leni = ids.length;
                for (int i = 0; i <lens ; i++) {
                    for (int j = 0; j <leni ; j++) {
                        if (TextUtils.equals(itemData.getJsonList().get(i).getAttributeID(),ids[j])){
                            String a  =  itemData.getJsonList().get(i).getValue();
                            String value =  AES.decrypt(a,key);
                            itemData.getJsonList().get(i).setValue(value);
                        }
                    }
                }
            }
            // Cleared before the rows are built, so a later message 9 cannot run AES again over
            // text that is already plain or add a second set of rows.
            flag=false;
                // Copies each stored value into the definition with the same AttributeID, so the
                // row builders below show it; stored values with no matching definition are
                // ignored.
                for (int j = 0; j <len ; j++) {
                    String id = gamePropertiesList.get(j).getAttributeID();   //游戏的id
                    for (int i = 0; i <lens ; i++) {   //信息的地方
                        String ids = itemData.getJsonList().get(i).getAttributeID();
                        if (TextUtils.equals(id,ids)){
                            gamePropertiesList.get(j).setFillValue(itemData.getJsonList().get(i).getValue());
                        }
                    }
                }

            // A definition whose Value is longer than 5 characters is treated as a JSON list of
            // options and gets a dropdown row; a shorter one gets a free-text row. Rows are added
            // in definition order.
            for (int i = 0; i <len ; i++) {
                if (gamePropertiesList.get(i).getValue().length()>5){
                    List<GameAttribute> anttr_list = ResponseUtils.getclazz2(gamePropertiesList.get(i).getValue(), GameAttribute.class);
                    // Options are appended to the definition's own list, which creatDownView
                    // copies and uses to resolve the current value's ID.
                    gamePropertiesList.get(i).getAttributelist().addAll(anttr_list);
                    creatDownView(i,gamePropertiesList.get(i));
                }else {
                    creatView(gamePropertiesList.get(i));
                }
            }
            // The rules layout always follows the attribute rows. The weapon block appears only if
            // att_list is already filled: getGoodInfo posts message 11 before 5 and 9, so the
            // handler has processed it by now.
            View v = LayoutInflater.from(this).inflate(R.layout.game_rules, null);
            game_attribute_ll.addView(v);
            if (att_list!=null&&att_list.size()>0){
                creatMoreView();
            }
        }
    }

    /**
     * Reads the "productID", "GameID" and "EditState" extras, then styles the title bar; the back
     * arrow takes the same BackUtils.onBack path as the system back key.
     */
    private void initTitle(){
        ProductID = getIntent().getStringExtra("productID");
        GameID =  getIntent().getStringExtra("GameID");
        EditState = getIntent().getStringExtra("EditState");
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("商品编辑");
        title.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this,R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(GoodsEditActivity.this);
            }
        });
    }

    /**
     * Routes the hardware back key through BackUtils.onBack, so both exits behave alike.
     */
    @Override
    public void onBackPressed() {
        BackUtils.onBack(GoodsEditActivity.this);
    }

    //优惠活动适配器
    private FavourableAdapter fadapter;

    //按照片数量设置网格的宽度和列数
    private void getMyNoticeAdapter() {
        int size = all_list.size();
        ViewGroup.LayoutParams params = photo_gview.getLayoutParams();
        int columnWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 60)) / 3;
        int spacing = size == 0 ? 0 : ScreenUtils.dip2px(this, 10) * size;
        // Once the photo count reaches numble, the column count stops at numble and no extra
        // column is reserved for adding.
        int numColumns = size != 0 && size >= MyApplication.getInstance().numble ? MyApplication.getInstance().numble : size + 1;
        params.width = numColumns * columnWidth + spacing;
        photo_gview.setLayoutParams(params); // 重点
        photo_gview.setColumnWidth(columnWidth); // 重点
        photo_gview.setStretchMode(GridView.NO_STRETCH);
        photo_gview.setNumColumns(numColumns); // 重点
    }

    private List<GoodsPhoto> wl_list = new ArrayList<>(); //网络照片集合
    /**
     * Turns the listing's server images into GoodsPhoto entries with type "1" and their
     * ProductDetailID, appending them to wl_list; it does nothing when the listing has no images.
     * It is called once, from initUI.
     */
    private void getImg(){
        if (itemData.getImgJsonNew() == null||itemData.getImgJsonNew().size()<=0){return;}
        int len = itemData.getImgJsonNew().size();
        for (int i = 0; i <len ; i++) {
            GoodsPhoto  goodsPhoto = new GoodsPhoto();
            goodsPhoto.setType("1");  //网络的图片
            goodsPhoto.setProductDetailID(itemData.getImgJsonNew().get(i).getProductDetailID());
            goodsPhoto.setUrl(itemData.getImgJsonNew().get(i).getImage());
            wl_list.add(goodsPhoto);
        }
    }

    /**
     * One switch for every asynchronous result: 1 closes the loading dialog, 2 submits after an
     * upload, 3 leaves after a state change, 4 handles a successful edit, 5 fills the form, 9
     * builds attribute rows, 10 stores attribute definitions and 11 stores weapon data.
     */
    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    // Closes the loading dialog opened in getSubmit; every failure path of the
                    // upload and edit requests posts this message.
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // Posted only after the photo upload succeeds, so the edit request always runs
                    // after the upload.
                    getModify();  //编辑
                    break;
                case 3:
                    // The state change succeeded; RESULT_OK tells the caller to refresh before
                    // this screen closes.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    BackUtils.onBack(GoodsEditActivity.this);
                    break;
                case 4:
                    // When the listing state is "0", the seller is asked whether to change it now
                    // through getDialog; otherwise the edit is confirmed and the screen returns
                    // RESULT_OK.
                    if (TextUtils.equals(States,"0")){
                        getDialog("编辑信息保存成功,是否需要立即上架?","是的","等等看");
                    }else {
                        ToastUtils.showShort("修改成功");
                        Intent intent1 = new Intent();
                        setResult(RESULT_OK, intent1);
                        BackUtils.onBack(GoodsEditActivity.this);
                    }

                    break;
                case 5:  //修改初始化界面
                    initUI();
                    break;
                case 9: //联网回来后对动态属性进行赋值
                    getList_Vaule();
                    break;
                case 10:  //请求属性
                    // Replaces the definitions, then posts 9 rather than building the rows
                    // directly, so the work queues behind any message already waiting.
                    List<GameProperties>   glist = (List<GameProperties>) msg.obj;
                    gamePropertiesList.clear();
                    gamePropertiesList.addAll(glist);
                    handler.sendEmptyMessage(9);
                    break;
                case 11:  //武器
                    // Replaces the weapon list, which getList_Vaule uses to decide whether to add
                    // the weapon block and getJson serializes on submit.
                    List<WuQi> wqlist = (List<WuQi>) msg.obj;
                    att_list.clear();
                    att_list.addAll(wqlist);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化界面
     */
    private void initUI() {
        // Does nothing until the listing has loaded; the form itself (scroll) becomes visible only
        // further down this method.
        if (itemData==null) return;
        //初始化优惠活动接口
        if (!TextUtils.isEmpty(itemData.getIsSong())&&TextUtils.equals(itemData.getIsSong(),"1")){//判断是否有优惠活动
            getYhhd(1);//启用
            String kg_data = itemData.getSong();
            try {
                JSONArray ja = new JSONArray(kg_data);
                int len = ja.length();
                if (len>0){
                    for (int i = 0; i <len ; i++) {
                        // Each entry is split on ':'. Any exception while parsing is caught below,
                        // leaving the rows parsed so far.
                        String z_time = (String) ja.get(i).toString().trim().split(":")[0];
                        String s_time = (String) ja.get(i).toString().trim().split(":")[1];
                        Arbit arbit = new Arbit();
                        arbit.setId("1");  //1为使用了的
                        arbit.setZ_Time(z_time);//租赁时间
                        arbit.setS_Time(s_time);//送出时间
                        f_list.add(arbit);
                    }
                    // Pads the rows to three: one parsed row gets two blanks and two parsed rows
                    // get one. This must happen before isfavour is set, because addData adds
                    // nothing once it is true.
                    if (len ==1){
                        addData(2);
                    }else if (len ==2){
                        addData(1);
                    }
                    // Now true, so a later tap on the enable button does not add another three
                    // blank rows.
                    isfavour = true;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // The adapter is created even when there is no discount, so the enable button can fill
        // f_list and call notifyDataSetChanged on it later.
        fadapter = new FavourableAdapter(GoodsEditActivity.this, f_list);
        zu_listview.setAdapter(fadapter);
        scroll.setVisibility(View.VISIBLE);
        // wl_list must be filled before it is copied into all_list and before nums is computed
        // from its size.
        getImg();  //这个不要动位置
        all_list.addAll(wl_list);
        // Remaining photo slots are numble minus the server photo count, and they cap the gallery
        // selection. For example, with numble 6 and 2 server photos, at most 4 local photos can be
        // picked.
        MyApplication.getInstance().nums = (MyApplication.getInstance().numble - wl_list.size());
        getMyNoticeAdapter();
        adapter = new GoodsEditAdapter(GoodsEditActivity.this, all_list);
        photo_gview.setAdapter(adapter);
        // A tap on the position just past the last photo opens the add-picture dialog. Any other
        // position opens the preview with all three lists and that index, and the preview's result
        // comes back as request 3.
        photo_gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == all_list.size()) {
                    setpicture();
                } else {
                    Intent intent = new Intent(GoodsEditActivity.this, GoodsPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list_01", (Serializable) all_list);
                    bundle.putParcelableArrayList("list_02", media_list);
                    bundle.putSerializable("list_03", (Serializable) wl_list);
                    bundle.putInt("position", position);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent,3);
                }
            }
        });
        // The stored password is decrypted with key and shown in both password fields;
        // Aes_Password keeps the decrypted value for the mobile-game check in getSubmit.
        if (!TextUtils.isEmpty(itemData.getPassed())){
            Aes_Password =  AES.decrypt(itemData.getPassed(), key); //AES的密码
            password_et.setText(Aes_Password);
            again_password_et.setText(Aes_Password);
        }else {
            password_et.setText("");
            again_password_et.setText("");
        }

        fu_tv.setText(TextUtils.isEmpty(itemData.getGameClassName())?"":itemData.getGameClassName());
        account_et.setText(TextUtils.isEmpty(itemData.getAccountNumber())?"":itemData.getAccountNumber());
        nickname_et.setText(TextUtils.isEmpty(itemData.getProductName())?"":itemData.getProductName());
        margin_et.setText(TextUtils.isEmpty(itemData.getBail())?"":itemData.getBail());
        title_et.setText(TextUtils.isEmpty(itemData.getDescription())? "":itemData.getDescription());
        describe_et.setText(TextUtils.isEmpty(itemData.getDescription1())? "":itemData.getDescription1());
        // A stored count of "0" is shown as "不限"; getSubmit maps "不限" back to "0".
        if (!TextUtils.isEmpty(itemData.getRiseRentCount())){
            if (TextUtils.equals("0",itemData.getRiseRentCount())){
                qzcs_tv.setText("不限");
            }else {
                qzcs_tv.setText(itemData.getRiseRentCount());
            }
        }else {
            qzcs_tv.setText("");
        }
        zj_et.setText(TextUtils.isEmpty(itemData.getPrice())? "":itemData.getPrice());
        // The field-to-price pairs are zj_5_et with BaoYePrice, zj_10_et with BaoTimePrice,
        // zj_bt_et with BaoDayPrice and zj_bz_et with BaoWeekPrice; getSubmit and getModify use
        // the same pairing.
        zj_5_et.setText(TextUtils.isEmpty(itemData.getBaoYePrice())? "":itemData.getBaoYePrice());
        zj_10_et.setText(TextUtils.isEmpty(itemData.getBaoTimePrice())? "":itemData.getBaoTimePrice());
        zj_bt_et.setText(TextUtils.isEmpty(itemData.getBaoDayPrice())? "":itemData.getBaoDayPrice());
        zj_bz_et.setText(TextUtils.isEmpty(itemData.getBaoWeekPrice())? "":itemData.getBaoWeekPrice());
        States = TextUtils.isEmpty(itemData.getStates())? "":itemData.getStates();

        // On focus loss, warns if the trimmed title is shorter than 10 characters or 100 or
        // longer; 10 to 99 passes silently. For example, a 5-character title triggers the short
        // warning. These are only warnings, and getSubmit checks again.
        title_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               if (hasFocus){
                   Focus = 1;
               }else {
                   if (Focus==1){
                       String titpe = title_et.getText().toString().trim();
                       int lens = titpe.length();
                       if (lens<10){
                           ToastUtils.showShort("您输入的标题太简短,请尽量描述详细10个文字以上");
                       }else if (lens>=100){
                           ToastUtils.showShort("您输入的标题最多不能超过100个字");
                       }
                   }
               }
            }
        });
        // Same focus-loss length warnings for the description, using the same message text as the
        // title.
        describe_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    Focus2 = 1;
                }else {
                    if (Focus2==1){
                        String titpe = describe_et.getText().toString().trim();
                        int lens = titpe.length();
                        if (lens<10){
                            ToastUtils.showShort("您输入的标题太简短,请尽量描述详细10个文字以上");
                        }else if (lens>=100){
                            ToastUtils.showShort("您输入的标题最多不能超过100个字");
                        }
                    }
                }
            }
        });

        // The clear icon shows only while the field is focused and not empty; the text watcher
        // below keeps it in step while typing.
        password_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus&&!TextUtils.isEmpty(password_et.getText().toString())){
                    delete_img.setVisibility(View.VISIBLE);
                }else {
                    delete_img.setVisibility(View.GONE);
                }
            }
        });

        again_password_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus&&!TextUtils.isEmpty(again_password_et.getText().toString())){
                    again_delete_img.setVisibility(View.VISIBLE);
                }else {
                    again_delete_img.setVisibility(View.GONE);
                }
            }
        });
        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Under the platform's UTF-8 default, any non-ASCII character takes more than one
                // byte, so the two lengths differ. Only the first character above 127 is removed
                // per call, but that deletion fires afterTextChanged again, so further ones are
                // removed in turn.
                if (editable.toString().getBytes().length != editable.length()) {
                    for (int k = 0; k < editable.length(); k++) {
                        if (editable.charAt(k) > 127) {
                            editable.delete(k, k + 1);
                            break;
                        }
                    }
                }
                // Also removes the last character if it is a CJK ideograph, CJK symbol,
                // punctuation or full-width form. Empty text makes substring throw; the catch only
                // logs.
                try {
                    if (Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                        editable.delete(str.length() - 1, str.length());
                    }
                } catch (Exception e) {
                    try {
                        throw new Exception("输入框只能输入数字或者英文");
                    } catch (Exception e1) {
                        ThrowableExtension.printStackTrace(e1);
                    }
                }
                // After filtering, the clear icon follows whether any text is left.
                if (password_et.getText().toString() != null && !password_et.getText().toString().equals("")) {
                    delete_img.setVisibility(View.VISIBLE);
                } else {
                    delete_img.setVisibility(View.GONE);
                }
            }
        });

        again_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Same non-ASCII and CJK filtering as the first password field, so both fields
                // accept the same characters and can match.
                if (editable.toString().getBytes().length != editable.length()) {
                    for (int k = 0; k < editable.length(); k++) {
                        if (editable.charAt(k) > 127) {
                            editable.delete(k, k + 1);
                            break;
                        }
                    }
                }
                try {
                    if (Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                            Character.UnicodeBlock.of(str.substring(str.length() - 1, str.length()).toCharArray()[0]) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                        editable.delete(str.length() - 1, str.length());
                    }
                } catch (Exception e) {
                    try {
                        throw new Exception("输入框只能输入数字或者英文");
                    } catch (Exception e1) {
                        ThrowableExtension.printStackTrace(e1);
                    }
                }

                if (again_password_et.getText().toString() != null && !again_password_et.getText().toString().equals("")) {
                    again_delete_img.setVisibility(View.VISIBLE);
                } else {
                    again_delete_img.setVisibility(View.GONE);
                }
            }
        });

        // Rent allows one decimal place. "12.34" is cut to "12.3", a lone "." becomes "0.", and a
        // leading zero followed by a digit, such as "05", is cut to "0". Each setText fires this
        // watcher again with the corrected text.
        zj_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 1 + 1);
                        zj_et.setText(s);
                        zj_et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_et.setText(s);
                    zj_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_et.setText(s.subSequence(0, 1));
                        zj_et.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Discount prices allow two decimal places: "12.345" is cut to "12.34"; the "." and
        // leading-zero rules match the rent field.
        zj_5_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        zj_5_et.setText(s);
                        zj_5_et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_5_et.setText(s);
                    zj_5_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_5_et.setText(s.subSequence(0, 1));
                        zj_5_et.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same two-decimal rules as the 5-hour field.
        zj_10_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        zj_10_et.setText(s);
                        zj_10_et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_10_et.setText(s);
                    zj_10_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_10_et.setText(s.subSequence(0, 1));
                        zj_10_et.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same two-decimal rules as the 5-hour field.
        zj_bt_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        zj_bt_et.setText(s);
                        zj_bt_et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_bt_et.setText(s);
                    zj_bt_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_bt_et.setText(s.subSequence(0, 1));
                        zj_bt_et.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same two-decimal rules as the 5-hour field.
        zj_bz_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        zj_bz_et.setText(s);
                        zj_bz_et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    zj_bz_et.setText(s);
                    zj_bz_et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        zj_bz_et.setText(s.subSequence(0, 1));
                        zj_bz_et.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Dialog position 0 opens the camera and position 1 the gallery. The gallery is capped at nums
     * and preselects media_list, so its result replaces the local picks, while a camera shot is
     * appended to them in onActivityResult.
     */
    private void setpicture(){  //添加图片
        new PictureDialog(GoodsEditActivity.this).show(new PictureDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View itemView) {
                switch (position) {
                    case 0:
                        PictureSelector.create(GoodsEditActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .minimumCompressSize(Constant.photo_size)
                                .setOutputCameraPath("/" + AppTypeUtils.setAppFileName())
                                .forResult(PictureConfig.REQUEST_CAMERA);
                        break;
                    case 1:
                        PictureSelector.create(GoodsEditActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(MyApplication.getInstance().nums)// 最大图片选择数量
                                .compress(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .openClickSound(true)
                                .minimumCompressSize(Constant.photo_size)
                                .selectionMedia(media_list)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    //设置照片显示
    private void setAll_Photo(){
        all_list.clear();
        all_list.addAll(wl_list);
        int len = media_list.size();
        for (int i = 0; i <len ; i++) {
            GoodsPhoto goodsPhoto = new GoodsPhoto();
            goodsPhoto.setType("2");  //本地的图片
            goodsPhoto.setUrl(media_list.get(i).getCompressPath());
            all_list.add(goodsPhoto);
        }
        getMyNoticeAdapter();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK is ignored for every request, so backing out of the
        // picker or preview leaves all lists unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.REQUEST_CAMERA) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // A camera shot is added to the existing picks, while a gallery result replaces them
            // because the gallery was opened with them preselected.
            media_list.addAll(list);
            setAll_Photo();
            isPicture = true;
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            media_list.clear();
            media_list.addAll(localMediaList);
            setAll_Photo();
            isPicture = true;
        }else if (requestCode==3){
            // The preview returns all three lists, possibly with photos removed. nums is
            // recomputed from the new wl_list size, because removing a server photo frees a slot
            // for a local one.
            if (data!=null){
                List<GoodsPhoto>  all_list_01 = (List<GoodsPhoto>) data.getSerializableExtra("list_01");
                ArrayList<LocalMedia>  media_list_02 = data.getParcelableArrayListExtra("list_02");
                List<GoodsPhoto>  all_list_03 = (List<GoodsPhoto>) data.getSerializableExtra("list_03");
                media_list.clear();
                media_list.addAll(media_list_02);
                wl_list.clear();
                wl_list.addAll(all_list_03);
                all_list.clear();
                all_list.addAll(all_list_01);
                adapter.notifyDataSetChanged();
                MyApplication.getInstance().nums = (MyApplication.getInstance().numble - wl_list.size());
                getMyNoticeAdapter();
                adapter.notifyDataSetChanged();
            }
        }else if (requestCode==5){//创建武器信息
            // Weapon choices come back from SelectEquipmentActivity; getJson serializes them on
            // submit.
            List<WuQi>   wqlist = (List<WuQi>) data.getSerializableExtra("list");
            att_list.clear();
            att_list.addAll(wqlist);
        }
    }

    /**
     * Bound by xUtils to the listed view IDs. The rent-count options are built only the first time
     * they are needed. On enable, addData(3) adds blank rows only when none exist yet, then
     * isfavour locks that.
     */
    @Event(value = {R.id.dhl_img,R.id.post_tv, R.id.qzcs_ll,R.id.delete_img,R.id.again_delete_img,R.id.qy_img,R.id.jy_img})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.dhl_img:
                dhl_img.setVisibility(View.GONE);
                break;
            case R.id.post_tv:  //编辑完成
                getSubmit();
                break;
            case R.id.qzcs_ll:  //起租次数
                if (qzlist==null||qzlist.size()<=0){
                    getlist2();
                }
                getQZCS();
                break;
            case R.id.delete_img:
                password_et.setText("");
                break;
            case R.id.again_delete_img:
                again_password_et.setText("");
                break;
            case R.id.qy_img:  //启用优惠活动
                addData(3);
                fadapter.notifyDataSetChanged();
                isfavour = true;
                getYhhd(1);
                break;
            // Disabling only hides the box and sets isyhhd to 0; the rows stay in f_list but
            // getSubmit ignores them.
            case R.id.jy_img:  //禁用优惠活动
                getYhhd(0);//禁用
                break;
            default:
                break;
        }
    }
   //添加空的优惠活动项
    private void addData(int i) {
        if (!isfavour) {
            for (int j = 0; j < i; j++) {
                Arbit arbit = new Arbit();
                arbit.setId("" + j);
                f_list.add(arbit);
            }
        }
    }

    /**
     * Drives the two images as a radio pair: 1 checks enable and shows the discount box, 0 checks
     * disable and hides it.
     */
    private  void  getYhhd(int yhcode){
            isyhhd =yhcode;
            qy_img.setImageResource(yhcode==1 ? R.mipmap.fuxuan: R.mipmap.fuxuan_b);
            jy_img.setImageResource(yhcode==0 ? R.mipmap.fuxuan : R.mipmap.fuxuan_b);
            zu_content_ll.setVisibility(yhcode==1 ? View.VISIBLE : View.GONE);

    }

    /**
     * Only position 0 applies the wheel's current name to qzcs_tv, which getSubmit reads back as
     * the rent count.
     */
    private void getQZCS() {
        GameSelect Select = new GameSelect(GoodsEditActivity.this, qzlist);
        Select.show(new GameSelect.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View itemView) {
                if (position == 0) {
                    String date = Select.getName();
                    qzcs_tv.setText(date);
                }
            }
        });
    }
    /**
     * Appends the options "不限" (id 0), 1, 3, 5 and 8 to qzlist; it is called only while qzlist is
     * empty, so the options are never doubled.
     */
    private ArrayList<Item> getlist2() {
        Item list2 = new Item();
        list2.setName("不限");
        list2.setId("0");
        qzlist.add(list2);
        Item list3 = new Item();
        list3.setName("1");
        list3.setId("1");
        qzlist.add(list3);
        Item list4 = new Item();
        list4.setName("3");
        list4.setId("3");
        qzlist.add(list4);
        Item list5 = new Item();
        list5.setName("5");
        list5.setId("5");
        qzlist.add(list5);
        Item list6 = new Item();
        list6.setName("8");
        list6.setId("8");
        qzlist.add(list6);

        return qzlist;
    }

    /**
     * Checks run in this order, and the first failure shows a toast and returns. The loading
     * dialog appears only after every check passes. Passwords are read untrimmed, so spaces count
     * toward the 50-character limit and the match, while the other text fields are trimmed.
     */
    private void getSubmit(){
        Account = account_et.getText().toString().trim();
        Nickname  = nickname_et.getText().toString().trim();
        Margin  = margin_et.getText().toString().trim();
        Title = title_et.getText().toString().trim();
        Password  = password_et.getText().toString();
        String again =  again_password_et.getText().toString();   //第二次密码
        Describe  = describe_et.getText().toString();
        //游戏账号
        if (TextUtils.isEmpty(Account)) {
            ToastUtils.showShort("请输入游戏账号");
            return;
        }
        if (TextUtils.isEmpty(Password)) {
            ToastUtils.showShort("请输入游戏密码");
            return;
        }else if (Password.length() > 50){
            ToastUtils.showShort("密码太长了,为了租客方便密码长度不超过50位");
            return;
        }
        if (TextUtils.isEmpty(again)) {
            ToastUtils.showShort("请再次输入游戏密码");
            return;
        }else if (again.length() > 50){
            ToastUtils.showShort("密码太长了,为了租客方便密码长度不超过50位");
            return;
        }

        if (!TextUtils.equals(Password,again)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }

        // For mobile games (EditState "1"), a password equal to the decrypted original is
        // rejected, so the seller must change it.
        if (TextUtils.equals("1", EditState)&& TextUtils.equals(Password,Aes_Password)){
            ToastUtils.showShort("手游租号完成后必须修改密码后才能提交");
            return;
        }

        if (TextUtils.isEmpty(Margin)){
            ToastUtils.showShort("请输入商品租号押金");
            return;
        }
        // The deposit is read as an integer and capped at 2000.
        if (Integer.parseInt(Margin)>2000){
            ToastUtils.showShort("租号押金不能大于2000");
            return;
        }

        if (TextUtils.isEmpty(Title)) {
            ToastUtils.showShort("请输入商品标题");
            return;
        }else if (Title.length()<10){
            ToastUtils.showShort("您输入的标题太简短,请尽量描述详细10个文字以上");
            return;
        }

        if (TextUtils.isEmpty(Describe)) {
            ToastUtils.showShort("请输入商品描述");
            return;
        }else if (Describe.length()<10){
            ToastUtils.showShort("您输入的商品描述太简短,请尽量描述详细10个文字以上");
            return;
        }

        RiseRentCount = qzcs_tv.getText().toString().trim();
        if (TextUtils.isEmpty(RiseRentCount)){
            ToastUtils.showShort("请填写起租次数");
            return;
        }
        // The display label "不限" is sent as "0", matching how initUI shows a stored "0".
        if (TextUtils.equals("不限",RiseRentCount)){
            RiseRentCount = "0";
        }

        Price = zj_et.getText().toString().trim();
        if (TextUtils.isEmpty(Price)){
            ToastUtils.showShort("请填写租金");
            return;
        }else {
            // Rent must be between 1 and 1000 inclusive; the four discount prices below allow 1 to
            // 2000.
            Double Double_price = Double.parseDouble(Price);
            if (Double_price < 1||Double_price>1000){
                ToastUtils.showShort("租金金额范围1-1000之间");
                return;
            }
        }

        BaoYePrice = zj_5_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoYePrice)){
            ToastUtils.showShort("请填写5小时优惠价");
            return;
        }else {
            Double Double_BaoYe = Double.parseDouble(BaoYePrice);
            if (Double_BaoYe < 1||Double_BaoYe>2000){
                ToastUtils.showShort("5小时优惠价金额范围1-2000之间");
                return;
            }
        }

        BaoTimePrice = zj_10_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoTimePrice)){
            ToastUtils.showShort("请填写10小时优惠价");
            return;
        }else{
            Double Double_BaoTimePrice = Double.parseDouble(BaoTimePrice);
            if (Double_BaoTimePrice < 1||Double_BaoTimePrice>2000){
                ToastUtils.showShort("10小时优惠价金额范围1-2000之间");
                return;
            }
        }

        BaoDayPrice = zj_bt_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoDayPrice)){
            ToastUtils.showShort("请填写包天优惠价");
            return;
        }else{
            Double Double_BaoDayPrice = Double.parseDouble(BaoDayPrice);
            if (Double_BaoDayPrice < 1||Double_BaoDayPrice>2000){
                ToastUtils.showShort("包天优惠价金额范围1-2000之间");
                return;
            }
        }
        BaoWeekPrice = zj_bz_et.getText().toString().trim();
        if (TextUtils.isEmpty(BaoWeekPrice)){
            ToastUtils.showShort("请填写周租优惠价");
            return;
        }else{
            Double Double_BaoWeekPrice = Double.parseDouble(BaoWeekPrice);
            if (Double_BaoWeekPrice < 1||Double_BaoWeekPrice>2000){
                ToastUtils.showShort("周租优惠价金额范围1-2000之间");
                return;
            }
        }

        // When enabled, only rows with both rent hours and bonus hours filled are counted, and
        // half-filled rows are skipped. Each counted row's rent hours must be between 1 and 23 and
        // must not be 5, 10 or 24.
        if (isyhhd==1){   //启用,否则禁用
            List<Arbit> kg = new ArrayList<>();
            for (int i = 0; i < f_list.size(); i++) {
                if (!TextUtils.isEmpty(f_list.get(i).getZ_Time()) && !TextUtils.isEmpty(f_list.get(i).getS_Time())) {
                    kg.add(f_list.get(i));
                    if (Integer.parseInt(f_list.get(i).getZ_Time())<1){
                        ToastUtils.showShort("优惠活动时长最小1小时");
                        return;
                    }else  if (Integer.parseInt(f_list.get(i).getZ_Time())>23){
                        ToastUtils.showShort("优惠活动时长最大23小时");
                        return;
                    }
                    if (TextUtils.equals(f_list.get(i).getZ_Time(),"5")){
                        ToastUtils.showShort("优惠活动的租时不能设置" + 5+" " + 10 +" "+ 24+"小时!");
                        return;
                    } else if (TextUtils.equals(f_list.get(i).getZ_Time(),"10")){
                        ToastUtils.showShort("优惠活动的租时不能设置" + 5+" " + 10 +" "+ 24+"小时!");
                        return;
                    }else  if (TextUtils.equals(f_list.get(i).getZ_Time(),"24")){
                        ToastUtils.showShort("优惠活动的租时不能设置" + 5+" " + 10 +" "+ 24+"小时!");
                        return;
                    }
                }
            }
            // Two or three counted rows must all have different rent hours; for example, rows
            // (3,1) and (3,2) are rejected.
            int sizes = kg.size();
            if (sizes==2){
                if (TextUtils.equals(kg.get(0).getZ_Time(),kg.get(1).getZ_Time())){
                    ToastUtils.showShort("优惠活动的租时价格不能重复!");
                    return;
                }
            }else if (sizes == 3){
                if (TextUtils.equals(kg.get(0).getZ_Time(),kg.get(1).getZ_Time())||TextUtils.equals(kg.get(0).getZ_Time(),kg.get(2).getZ_Time())||TextUtils.equals(kg.get(1).getZ_Time(),kg.get(2).getZ_Time())){
                    ToastUtils.showShort("优惠活动的租时价格不能重复!");
                    return;
                }
            }
            // Counted rows are joined as "rent:bonus" with commas and the trailing comma is
            // removed. For example, rows (3,1) and (8,2) give "3:1,8:2" with isKG 1; no counted
            // rows give isKG 0 and an empty string.
            if (sizes > 0) {
                isKG = 1; //开启优惠活动
                String id_all = "";
                StringBuilder s = new StringBuilder();
                for (int i = 0; i < sizes; i++) {
                    String z_time = kg.get(i).getZ_Time();
                    String s_time = kg.get(i).getS_Time();
                    s.append(z_time+":"+s_time+",");
                }
                if (s.length() > 1) {
                    s.deleteCharAt((s.length() - 1));
                }
                id_all = s.toString();
                isSong = id_all;
                Logs.show(1,isSong);
            } else {
                isKG = 0; //关闭
                isSong = "";
            }
        }else {
            isKG = 0; //关闭
            isSong = "";
        }

        // Every attribute row must have a value, whether free text ("Fill") or dropdown ("Dowm");
        // the type strings are set by creatView and creatDownView and must match exactly.
        if (gamePropertiesList != null && gamePropertiesList.size() > 0) {
            for (int i = 0; i < gamePropertiesList.size(); i++) {
                if (!TextUtils.isEmpty(gamePropertiesList.get(i).getType())){
                    if (TextUtils.equals(gamePropertiesList.get(i).getType(),"Fill")){
                        if (TextUtils.isEmpty(gamePropertiesList.get(i).getFillValue())) {
                            ToastUtils.showShort("请填写" + (TextUtils.isEmpty(gamePropertiesList.get(i).getAttributeName())?"":gamePropertiesList.get(i).getAttributeName()));
                            return;
                        }
                    }else  if (TextUtils.equals(gamePropertiesList.get(i).getType(),"Dowm")){
                        if (TextUtils.isEmpty(gamePropertiesList.get(i).getFillValue())) {
                            ToastUtils.showShort("请填写" + (TextUtils.isEmpty(gamePropertiesList.get(i).getAttributeName())?"":gamePropertiesList.get(i).getAttributeName()));
                            return;
                        }
                    }
                }
            }
        }

        // The dialog shown here is closed by message 1, on any failure or once getModify gets a
        // response.
        CustomLoadingDailog.show(this);
        // Any local photo must be uploaded before the edit is sent; message 2 from the upload
        // callback triggers getModify.
        if (media_list.size()>0){//有图片就需要先上传 在提交修改的数据
            getPostImg();
        }else {
            getModify();//否则直接修改
        }
    }

    /**
     * Compressed paths in media_list order, which is the order they are uploaded in.
     */
    private  List<String> getList(){  //拿这个本地的路径去获取服务器的路径
        List<String> list = new ArrayList<>();
        int len = media_list.size();
        for (int i = 0; i < len; i++) {
            list.add(media_list.get(i).getCompressPath());
        }
        return  list;
    }

    /**
     * Uploads all local photos for ProductID. A success code posts 2, which sends the edit; a
     * failure code or error posts 1 and shows the server's message or a generic one. Errors are
     * also logged as an analytics event.
     */
    private void getPostImg() {   //上传本地图片
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getPostFileUpLoad(getList(), ProductID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = BaseResponse.getBaseResponse(result, false);
                if (response.isCode()) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID , MapUtils.getMap("Bj_PostFileUpLoad"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Produces {"json":[{"AttributeID":…,"GameAttributeValueID":…,"AttributeValue":…}, …]} with
     * one entry per definition. The value ID is empty unless a dropdown or getVauleId set it. On
     * JSONException the method returns an empty string.
     */
    private String getObj() {  //拼串
        String json = "";
        JSONObject jsonObject = new JSONObject();
        JSONArray ja = new JSONArray();
        try {
            for (int i = 0; i < gamePropertiesList.size(); i++) {
                JSONObject j = new JSONObject();
                j.put("AttributeID", gamePropertiesList.get(i).getAttributeID());
                j.put("GameAttributeValueID", TextUtils.isEmpty(gamePropertiesList.get(i).getId())?"":gamePropertiesList.get(i).getId());
                j.put("AttributeValue", gamePropertiesList.get(i).getFillValue());
                ja.put(j);
            }
            jsonObject.put("json", ja);
            json = jsonObject.toString();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }
    /**
     * 这个是ture false的自定义弹框
     */
    private void getDialog(String msg, String ok, String cancel) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText(msg);
        ok_tv.setText(ok);
        cancel_tv.setText(cancel);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getGoodsStates();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                BackUtils.onBack(GoodsEditActivity.this);
            }
        });
    }
    /**
     * Sends ProductID with "0" to the state endpoint. Success posts 3, which returns RESULT_OK and
     * closes the screen. A failure stays on screen: a "locked" message opens a prompt leading to
     * XianZhiActivity, and anything else is shown as a toast.
     */
    private void getGoodsStates(){
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getProductState(ProductID, "0", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = BaseResponse.getBaseResponse(result, true);
                if (!response.isCode()) {
                    if (!TextUtils.isEmpty(response.getMessage())){
                        if ((response.getMessage().contains("此商品已被系统锁定暂时无法操作"))){
                            Intent intent = new Intent(GoodsEditActivity.this, XianZhiActivity.class);
                            LoginPrompt.getDialog2(GoodsEditActivity.this, response.getMessage(), "去看原因", intent);
                        }else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }else {
                        ToastUtils.showShort("网络繁忙,请再试一次");
                    }
                } else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID , MapUtils.getMap("SetProductState"));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取之前选择过的武器信息
     */
    private String getJson() {
        String json = "";
        if (att_list != null && att_list.size() > 0) {
            int len = att_list.size();
            for (int i = 0; i < len; i++) {
                int value_len =  att_list.get(i).getWeaponryValues().size();
                for (int j = 0; j <value_len ; j++) {
                    if (TextUtils.equals(att_list.get(i).getWeaponryValues().get(j).getIsSelect(),"1")){
                        att_list.get(i).setIsSelect("1");
                    }
                }
            }
            Gson gson = new Gson();
            json = gson.toJson(att_list);
        }
        return json;
    }

    /**
     * 提交商品编辑
     */
    private void getModify() {
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getProductEdit(itemData.getProductID(),Password, Nickname, Price, Title, Margin, getObj(),BaoDayPrice,BaoTimePrice,BaoWeekPrice,BaoYePrice,RiseRentCount,
                Describe,Account, getJson(), isKG+"", isSong, "", new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The loading dialog is closed before the response is checked, so it
                        // disappears on success and on a failure code alike.
                        handler.sendEmptyMessage(1);
                        BaseResponse response = BaseResponse.getBaseResponse(result, false);
                        if (!response.isCode()) {
                            if (!TextUtils.isEmpty(response.getMessage())){
                                if ((response.getMessage().contains("此商品已被系统锁定暂时无法操作"))){
                                    Intent intent = new Intent(GoodsEditActivity.this, XianZhiActivity.class);
                                    LoginPrompt.getDialog2(GoodsEditActivity.this, response.getMessage(), "去看原因", intent);
                                }else {
                                    ToastUtils.showShort(response.getMessage());
                                }
                            }else {
                                ToastUtils.showShort("网络繁忙,请再试一次");
                            }
                        } else {
                            handler.sendEmptyMessage(4);
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(1);
                        ToastUtils.showShort("网络繁忙,请再试一次");
                        MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID , MapUtils.getMap("ProductEdit"));
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 获取商品数据
     */
    private void getGoodInfo() {
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getProductInfo(ProductID, "1", UserManager.getUserID(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = BaseResponse.getBaseResponse(result, false);
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次" : response.getMessage());
                } else {
                    //武器信息
                    List<WuQi> wq_list = ResponseUtils.getclazz4(response.getContent(), WuQi.class, "WeaponryValue");
                    if (wq_list != null&&wq_list.size()>0){
                        handler.obtainMessage(11, wq_list).sendToTarget();
                    }
                    GameInfo info = ResponseUtils.getclazz1(response.getContent(), GameInfo.class);
                    if (info != null && info.resultpinfo != null) {
                        AttributeState = info.attributeState;
                        itemData = info.resultpinfo;
                        getJson(itemData);
                        handler.sendEmptyMessage(5);//初始化界面
                        handler.sendEmptyMessage(9);//联网回来后对动态属性进行赋值
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID , MapUtils.getMap("GetProductInfo"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Each element of the stored JSON array is parsed by Gson into a Json object and appended to
     * jsonList. A malformed array is caught and leaves whatever was parsed before the error.
     */
    private  void  getJson(GameInfoData gameInfoData){
        if (!TextUtils.isEmpty(gameInfoData.getJson())) {
            try {
                JSONArray ary = new JSONArray(gameInfoData.getJson());
                Gson gson = new Gson();
                int len = ary.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        Json json = gson.fromJson(ary.getString(i), Json.class);
                        gameInfoData.getJsonList().add(json);
                    }
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
    /**
     * Requests the game's attribute definitions with GameID and "3". A non-empty list goes through
     * message 10. An empty list posts 9 directly, but getList_Vaule needs definitions, so no rows
     * or rules layout are added.
     */
    private void getData() {
        if (!NetWorkUtils.isConnectInternet()) {
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getGameAttribute(GameID, "3", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponse response = BaseResponse.getBaseResponse(result, false);
                if (!response.isCode()) {
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次" : response.getMessage());
                } else {
                    List<GameProperties>   glist = ResponseUtils.getclazz4(response.getContent(), GameProperties.class, "GameAttributeValue");
                    boolean s = (glist != null) && (glist.size() >0);
                    if (s) {
                        handler.obtainMessage(10, glist).sendToTarget();
                    }else {
                        handler.sendEmptyMessage(9);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShort("网络繁忙,请再试一次");
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID , MapUtils.getMap("GetGameAttribute"));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 创建
     */
    private void creatMoreView(){
        View view = LayoutInflater.from(this).inflate(R.layout.add_attribute, null);
        Button xzwq_bt  = (Button) view.findViewById(R.id.xzwq_bt);
        Button ckxz_bt = (Button) view.findViewById(R.id.ckxz_bt);
        xzwq_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsEditActivity.this, SelectEquipmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) att_list);
                intent.putExtra("bundle", bundle);
                startActivityForResult(intent,5);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            }
        });
        ckxz_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsEditActivity.this, CheckEquipmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) att_list);
                intent.putExtra("bundle", bundle);
                BackUtils.startActivity(GoodsEditActivity.this, intent);
            }
        });
        game_attribute_ll.addView(view);
    }

    /**
     * Builds a free-text row and marks the definition "Fill" for getSubmit's check. Every text
     * change is written straight back into the definition's fill value, which getSubmit validates
     * and getObj sends.
     */
    private void creatView(final GameProperties gamep){
        gamep.setType("Fill");
        View view = LayoutInflater.from(this).inflate(R.layout.postgame_view, null);
        TextView game_name_tv = (TextView) view.findViewById(R.id.game_name_tv);
        EditText game_num_et = (EditText) view.findViewById(R.id.game_num_et);
        game_num_et.setText(gamep.getFillValue());
        game_name_tv.setText(TextUtils.isEmpty(gamep.getAttributeName())?"":gamep.getAttributeName());
        // Two specific attribute IDs get text input up to 30 characters. Otherwise, "起租时间(小时)"
        // gets digits up to 3, "平台账号" and "平台密码" get text up to 50, and every other row gets
        // digits up to 8.
        if (TextUtils.equals("289bcbbe-aa03-4892-a69b-09afaef62802",gamep.getAttributeID())|TextUtils.equals("51ba2e12-d3ce-4a60-9e5d-730c83243537",gamep.getAttributeID())){//e平台账号
            game_num_et.setInputType(InputType.TYPE_CLASS_TEXT);
            game_num_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }else if (TextUtils.equals(gamep.getAttributeName(),"起租时间(小时)")){
            game_num_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            game_num_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }else if (TextUtils.equals(gamep.getAttributeName(),"平台账号")){
            game_num_et.setInputType(InputType.TYPE_CLASS_TEXT);
            game_num_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }else if (TextUtils.equals(gamep.getAttributeName(),"平台密码")){
            game_num_et.setInputType(InputType.TYPE_CLASS_TEXT);
            game_num_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        } else {
            game_num_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            game_num_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        }
        game_num_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                gamep.setFillValue(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        game_attribute_ll.addView(view);
    }

    /**
     * Sets the definition's value ID from the option whose text equals the current fill value; if
     * several match, the last one wins, and with no match the ID is left as it was.
     */
    private void getVauleId(GameProperties gamep,List<GameAttribute> Attributelist){
        for (int i = 0; i <Attributelist.size() ; i++) {
            if (TextUtils.equals(gamep.getFillValue(),Attributelist.get(i).getGameAttributeValue())){
                gamep.setId(Attributelist.get(i).getGameAttributeValueID());
            }
        }

    }

    /**
     * Builds a dropdown row and marks the definition "Dowm". It shows the stored value and
     * resolves its option ID up front, so an untouched row still sends its ID. Picking an option
     * writes both the name and the ID back into the definition.
     */
    private void creatDownView(int num, final GameProperties gamep){
        gamep.setType("Dowm");
        View view = LayoutInflater.from(this).inflate(R.layout.game_attribute_select, null);
        TextView gamedown_name_tv = (TextView) view.findViewById(R.id.gamedown_name_tv);
        LinearLayout gamedown_name_ll = (LinearLayout) view.findViewById(R.id.gamedown_name_ll);
        final TextView gamedown_dan_tv = (TextView) view.findViewById(R.id.gamedown_dan_tv);
        ImageView  updowm_img = (ImageView) view.findViewById(R.id.updowm_img);
        updowm_img.setImageResource(R.mipmap.down);
        gamedown_name_tv.setText(TextUtils.isEmpty(gamep.getAttributeName())?"":gamep.getAttributeName());
        gamedown_dan_tv.setText(gamep.getFillValue());
        List<GameAttribute>Attributelist = new ArrayList<>();
        Attributelist.addAll(gamep.getAttributelist());
        getVauleId(gamep,Attributelist);
        final ArrayList<Item> gamelist = new ArrayList<>();
        gamelist.addAll(getlist(Attributelist));
        gamedown_name_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final GameSelect Select = new GameSelect(GoodsEditActivity.this,gamelist);
                Select.show(new GameSelect.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, View itemView) {
                        // Only position 0 applies the choice; any other position leaves the row
                        // and the definition unchanged.
                        if (position==0){
                            String date = Select.getName();
                            gamedown_dan_tv.setText(date);
                            gamep.setFillValue(Select.getName());//储存这个数据
                            gamep.setId(Select.getId());//储存这个数据
                            Log.i("game",Select.getName()+"----"+Select.getId());
                        }
                    }
                });
            }
        });
        game_attribute_ll.addView(view);
    }

    /**
     * Maps each option's value text to the wheel item's name and its GameAttributeValueID to the
     * item's id.
     */
    private ArrayList<Item> getlist(List<GameAttribute> list) {
        ArrayList<Item> gamelist = new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            Item itme = new Item();
            itme.setName(list.get(i).getGameAttributeValue());
            itme.setId(list.get(i).getGameAttributeValueID());
            gamelist.add(itme);
        }
        return  gamelist;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker's cache is cleared only if photos were picked during this visit.
        if (isPicture) {
            PictureFileUtils.deleteCacheDirFile(this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page timing for the analytics library; onPause ends the same page name, so the two calls
        // must stay paired.
        MobclickAgent.onPageStart("GoodsEditActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GoodsEditActivity");
        MobclickAgent.onPause(this);
    }
}
