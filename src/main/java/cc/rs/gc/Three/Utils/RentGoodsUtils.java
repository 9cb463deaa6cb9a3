/*
 * Handles the management actions for rental product listings. Menu dialogs from RentGoodsDialog
 * and ErrDialog turn the user's choice into one of two things: launching an activity with request
 * code 1, or sending a POST to a P_ProductInfo endpoint. Each POST sends a HashMap of form fields,
 * and most single-product requests also carry a Gsign value that MapUtils.getmap computes from a
 * lower-case copy of the same fields. On a successful response, the owning screen is told through
 * a numbered message on the shared Handler, usually carrying the stored list position; a
 * non-success response shows a toast instead. The Activity, Handler and position given to a
 * constructor are shared by every request made through one instance.
 */
package cc.rs.gc.Three.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cc.rs.gc.activity.BuyShelvesActivity;
import cc.rs.gc.activity.PlacedTopActivity;
import cc.rs.gc.activity.PostOneActivity;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.activity.GeneratedNumberActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.activity.GoodsShelvesCdkActivity;
import cc.rs.gc.activity.PlacedTopCdkActivity;
import cc.rs.gc.response.GoodsItemData;
import cc.rs.gc.activity.XianZhiActivity;
import cc.rs.gc.ViewUtils.ErrDialog;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.ViewUtils.RentGoodsDialog;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.usutils.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentGoodsUtils {

    private Activity activity;
    private Handler handler;
    /**
     * Index of the item in the caller's list, echoed back in handler messages 3, 4, 5, 6 and 7.
     * Only the first constructor assigns it; an instance built with the second constructor reports
     * Java's default of 0.
     */
    private int position;
    private List<GoodsItemData> list;

    /**
     * Use this constructor for actions on a single item, so that success messages can name that
     * item's index.
     */
    public RentGoodsUtils(Activity activity, Handler handler, int position) {
        this.activity = activity;
        this.handler = handler;
        this.position = position;
    }

    public RentGoodsUtils(Activity activity, Handler handler, List<GoodsItemData> list) {
        this.activity = activity;
        this.handler = handler;
        this.list = list;
    }

    // 编辑商品弹窗
    public void getDialog01(int type, GoodsItemData item) {
        // type picks the menu: 1, 2 or 3, and any other value makes a tap do nothing. pos is the
        // index of the tapped option, so 0 takes the first branch and every other value the
        // second, e.g. type 3 with pos 1 opens PlacedTopCdkActivity.
        new RentGoodsDialog(activity).show_02(type, new RentGoodsDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                if (type == 1) {
                    if (pos == 0) { // 购买货架
                        Intent intent = new Intent(activity, BuyShelvesActivity.class);
                        intent.putExtra("item", item);
                        // Buy_Type is added only for this launch; the other activities opened from
                        // this menu receive just the serialized item.
                        intent.putExtra("Buy_Type", 1);
                        BackUtils.startActivityForResult(activity, intent, 1);
                    } else {
                        Intent intent = new Intent(activity, GoodsShelvesCdkActivity.class);
                        intent.putExtra("item", item);
                        BackUtils.startActivityForResult(activity, intent, 1);
                    }
                } else if (type == 2) {
                    if (pos == 0) { // 编辑商品
                        // Goes through the same EditGoods path as case 2 of getDialog02, so both
                        // menus open the editor in the same way.
                        EditGoods(item.getProductID(), item.getGameID(), item.getEditState());
                    } else { //删除商品
                        getDialog05(item.getProductID());
                    }
                } else if (type == 3) {
                    if (pos == 0) {
                        Intent intent = new Intent(activity, PlacedTopActivity.class);
                        intent.putExtra("item", item);
                        BackUtils.startActivityForResult(activity, intent, 1);
                    } else {
                        Intent intent = new Intent(activity, PlacedTopCdkActivity.class);
                        intent.putExtra("item", item);
                        BackUtils.startActivityForResult(activity, intent, 1);
                    }
                }
            }
        });
    }

    // 商品操作弹窗
    public void getDialog02(String subject, GoodsItemData item) {
        // "允许" maps to type 2 and anything else, null included, maps to 1. type shapes the dialog
        // and picks the value for case 3: type 1 sends "1" to setReachTime and type 2 sends "0".
        int type = TextUtils.equals(subject, "允许") ? 2 : 1;
        new RentGoodsDialog(activity).show_04(type, item.getIsReachTime(), item.getGameTypeID(), new RentGoodsDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int i) {
                switch (i) {
                    case 0: // 手游完成后,必须修改密码后才能上架
                        // An EditState of "1" blocks listing; the return leaves the listener
                        // before any request is sent.
                        if (TextUtils.equals("1", item.getEditState())) {
                            MyToast.show("手游租号完成后必须修改密码后才能上架");
                            return;
                        }
                        // Sends states "0" with Type 1, so a successful response ends in Loading02
                        // posting handler message 6.
                        setUpGoods(item.getProductID(),"0",1);
                        break;
                    case 1: // 修改密码
                        getDialog06(item.getProductID());
                        break;
                    case 2: // 编辑商品
                        EditGoods(item.getProductID(), item.getGameID(), item.getEditState());
                        break;
                    case 3:
                        if (type == 1) { // 定时上架
                            setReachTime(item.getProductID(), "1");
                        } else {
                            setReachTime(item.getProductID(), "0");
                        }
                        break;
                    case 4: // 删除
                        getDialog05(item.getProductID());
                        break;
                }
            }
        });
    }

    /**
     * editState is accepted but not put into the Intent; the editor gets only the product ID, the
     * game ID and PostType 2.
     */
    private void EditGoods(String productID, String gameID, String editState) {
        Intent intent = new Intent(activity, PostOneActivity.class);
        intent.putExtra("productID", productID);
        intent.putExtra("GameID", gameID);
        intent.putExtra("PostType", 2);
        BackUtils.startActivityForResult(activity, intent, 1);
    }

    /**
     * Menu for a product that is already listed. Option 0 sends states "2" with Type 2, so success
     * posts message 7. Option 1 opens GeneratedNumberActivity, and option 2 switches timed listing
     * on or off in the same way as getDialog02.
     */
    public void getDialog03(String s, GoodsItemData item) {
        int type = TextUtils.equals(s, "允许") ? 2 : 1;
        new RentGoodsDialog(activity).show_03(type, item.getIsReachTime(), new RentGoodsDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int i) {
                switch (i) {
                    case 0: // 下架商品
                        setUpGoods(item.getProductID(), "2", 2);
                        break;
                    case 1:
                        Intent intent = new Intent(activity, GeneratedNumberActivity.class);
                        intent.putExtra("item", item);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 2: // 延时上架
                        if (type == 1) { // 定时上架
                            setReachTime(item.getProductID(), "1");
                        } else { // 取消定时
                            setReachTime(item.getProductID(), "0");
                        }
                        break;
                }
            }
        });
    }

    // 修复商品异常
    public void getDialog04(String ProductID) {
        // Only option index 1 sends the repair request; any other index returns without a network
        // call.
        new ErrDialog(activity).show(new ErrDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (position == 1) {
                    setErr(ProductID);
                }
            }
        });
    }

    // 删除商品
    public void getDialog05(String productID) {
        new ErrDialog(activity).show02(new ErrDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (position == 1) {
                    // Deletion is sent only after this second confirmation, whether it starts from
                    // getDialog01 or getDialog02.
                    setDetele(productID);
                }
            }
        });
    }

    //修改密码
    public void getDialog06(String ProductID) {
        // The entered password is passed to setPass as it stands; nothing here checks it for empty
        // or short input.
        new ErrDialog(activity).show03(new ErrDialog.OnClickListener() {
            @Override
            public void onClickListener(String Pass) {
                setPass(ProductID,Pass);
            }
        });
    }

    // 全部下架
    public void getDialog07(String ProductIds){
        // ProductIds is a single string passed unchanged to the server, so any joining of several
        // IDs must happen in the caller.
        new ErrDialog(activity).show04(new OnClick() {
            @Override
            public void onClick() {
                setUpDown(ProductIds,"2"); // 下架
            }
        });
    }
    // 全部上架
    public void getDialog08(String ProductIds){
        new ErrDialog(activity).show05(new OnClick() {
            @Override
            public void onClick() {
                // Same batch request as getDialog07, except that states "0" lists the products
                // instead of unlisting them.
                setUpDown(ProductIds,"0"); // 上架
            }
        });
    }



    //商品批量上下架
    public void setUpDown(String ProductIds, String states) {
        MyHttpUtils utils = new MyHttpUtils(activity);
        // Each request creates its own MyHttpUtils, so concurrent actions do not share request
        // state.
        utils.setCancel(false);
        utils.xutilsPost("/api/P_ProductInfo/BatchSetProductState", getMap06(ProductIds, states), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The batch response is parsed by Loading06 as a plain BaseResponse, not the
                // EncrybtBaseResponse that the single-product calls use.
                Loading06(result);
            }

            @Override
            public void onError(String strMsg) {
            }
        });
    }

    private HashMap<String, String> getMap06(String ProductIds, String states) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ProductIds", ProductIds);
        map.put("States", states);
        // Unlike the single-product maps, the batch map sends only the user ID, with no token, sys
        // or Gsign field.
        map.put("UserId", UserManager.getUserID());
        return map;
    }

    private void Loading06(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (!response.isCode()) {
            // TextUtils.isEmpty treats null and "" alike, so a response with no message shows the
            // generic retry toast.
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("操作成功");
        // Message 8 carries no position because a batch covers several products; the toast is
        // shown before the screen is notified.
        handler.sendEmptyMessage(8);
    }

    // 修改密码
    public void setPass(String productID, String Pass) {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setCancel(false);
        utils.xutilsPost("/api/P_ProductInfo/UpdateProductPass", getMap05(productID,Pass), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                Loading05(result);
            }

            @Override
            public void onError(String strMsg) {}
        });
    }

    private HashMap<String, String> getMap05(String productID,String Pass) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productID",productID);
        map.put("UserId",UserManager.getUserID());
        map.put("NewPass",Pass);
        return map;
    }

    /**
     * On success this only shows a toast; no handler message is sent, so the caller's list is not
     * told to refresh.
     */
    private void Loading05(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        if (!response.isCode()){
            MyToast.show(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
            return;
        }
        MyToast.show("修改成功");
    }

    // 修复商品异常
    public void setErr(String productID) {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setCancel(false);
        utils.xutilsPost("/api/P_ProductInfo/SetErrorReparationNew", getMap(productID), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                Loading(result);
            }

            @Override
            public void onError(String strMsg) {
            }
        });
    }

    /**
     * Parsed as EncrybtBaseResponse, unlike Loading05 and Loading06, which use BaseResponse.
     */
    private void Loading(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // obtainMessage(int, Object) boxes position into an Integer obj; with position 5, the
        // handler receives what 3 and obj 5.
        handler.obtainMessage(3, position).sendToTarget();
    }

    /**
     * The repair request always sends states "1" and includes no user ID, token or signature.
     */
    private HashMap<String, String> getMap(String productID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productID", productID);
        map.put("states", "1");
        return map;
    }

    // 删除商品
    public void setDetele(String productID) {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setCancel(false);
        utils.xutilsPost("/api/P_ProductInfo/SetProductStopNew", getMap02(productID), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Passing 3 sends Loading02 to its last branch, so a successful delete posts
                // message 4.
                Loading02(result, 3);
            }

            @Override
            public void onError(String strMsg) {
            }
        });
    }

    /**
     * Shared result handler for deleting and for single listing changes. i picks the success
     * message: 1 posts 6, 2 posts 7, and any other value, such as 3 from setDetele, posts 4.
     */
    private void Loading02(String result, int i) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            if (!TextUtils.isEmpty(response.getMessage())) {
                // A server message containing this lock text opens a LoginPrompt dialog whose
                // button leads to XianZhiActivity; any other non-empty message is simply toasted.
                if (response.getMessage().contains("此商品已被系统锁定暂时无法操作")){
                    Intent intent=new Intent(activity, XianZhiActivity.class);
                    LoginPrompt.getDialog2(activity, response.getMessage(),"去看原因",intent);
                }else {
                    MyToast.show(response.getMessage());
                }
            } else {
                MyToast.show("网络繁忙,请再试一次");
            }
            return;
        }
        if (i==1){
            handler.obtainMessage(6, position).sendToTarget();
        }else if (i==2){
            handler.obtainMessage(7,position).sendToTarget();
        }else {
            handler.obtainMessage(4, position).sendToTarget();
        }

    }

    private HashMap<String, String> getMap02(String productID) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productID", productID);
        map.put("UserID", UserManager.getUserID());
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        // Gsign is computed from the same four values as the request, under lower-case keys.
        map.put("Gsign", getGsin(productID));
        return map;
    }

    /**
     * The signing map uses "productid" and "userid" in lower case, while the request map uses
     * "productID" and "UserID"; the key spelling fed to MapUtils.getmap must stay as written.
     */
    private String getGsin(String productID) {
        Map<String, String> map = new HashMap<>();
        map.put("productid", productID);
        map.put("userid", UserManager.getUserID());
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    // 下架或上架
    public void setUpGoods(String productID, String states, int Type) {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setCancel(false);
        utils.xutilsPost("/api/P_ProductInfo/SetProductStateNew", getMap03(productID, states), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Type is forwarded unchanged, so the caller's choice of 1 or 2 decides whether
                // success posts message 6 or message 7.
                Loading02(result,Type);
            }

            @Override
            public void onError(String strMsg) {
            }
        });
    }

    private HashMap<String, String> getMap03(String productID, String states) {
        HashMap<String, String> map = new HashMap<>();
        map.put("productID", productID);
        map.put("states", states);
        map.put("UserID", UserManager.getUserID());
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        map.put("Gsign", getGsin_One(productID, states));
        return map;
    }

    /**
     * Same as getGsin, plus the states value, so the signature covers the requested listing state
     * as well.
     */
    private String getGsin_One(String productID, String states) {
        Map<String, String> map = new HashMap<>();
        map.put("states", states);
        map.put("productid", productID);
        map.put("userid", UserManager.getUserID());
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }

    //延期上架
    public void setReachTime(String productID, String type) {
        MyHttpUtils utils = new MyHttpUtils(activity);
        utils.setCancel(false);
        utils.xutilsPost("/api/P_ProductInfo/ProductReachTimeNew", getMap04(productID, type), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The type sent ("1" or "0") is handed on to Loading04, so the handler learns
                // which way the timed listing was switched.
                Loading04(result, type);
            }

            @Override
            public void onError(String strMsg) {
            }
        });
    }

    private void Loading04(String result, String type) {
        EncrybtBaseResponse response = EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // A Bundle replaces the boxed position here because message 5 needs two values; the
        // handler reads the strings "type" and "index".
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("index", position);
        handler.obtainMessage(5, bundle).sendToTarget();
    }

    private HashMap<String, String> getMap04(String productID, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("productid", productID);
        // IsBatch is always "1", even though one product ID is sent; the signature repeats it as
        // "isbatch" so both stay in step.
        map.put("IsBatch", "1");
        map.put("UserID", UserManager.getUserID());
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        map.put("Gsign", getGsin_Two(productID, type));
        return map;
    }

    /**
     * Signs type, productid, isbatch, userid, token and sys; any field added to getMap04 would
     * also need a matching entry here.
     */
    private String getGsin_Two(String productID, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("productid", productID);
        map.put("isbatch", "1");
        map.put("userid", UserManager.getUserID());
        map.put("token", UserManager.getToken());
        map.put("sys", "Android");
        return MapUtils.getmap(map);
    }



}
