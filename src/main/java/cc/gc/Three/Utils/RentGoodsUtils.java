/*
 * Drives the per-product actions on a seller's goods list. Option dialogs either open other
 * screens for a result or call P_ProductInfo endpoints. Each network method builds its HttpParams
 * with a matching getHttpParamsNN helper, adds the shared BaseApi header, and passes the raw
 * string reply to a LoadingNN handler through a MyProgressSubscriber. On failure the handlers
 * toast the server message, or a busy fallback when that message is empty. On success they mostly
 * post a numbered message to the caller's Handler, carrying position so the caller can update that
 * row. The activity, handler and position are set at construction and shared by every call.
 */
package cc.gc.Three.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.BuyShelvesActivity;
import cc.gc.Four.activity.PlacedTopActivity;
import cc.gc.Four.activity.PostOneActivity;
import cc.gc.InterFace.OnClick;
import cc.gc.One.activity.GeneratedNumberActivity;
import cc.gc.One.response.UserManager;
import cc.gc.Three.activity.GoodsShelvesCdkActivity;
import cc.gc.Three.activity.PlacedTopCdkActivity;
import cc.gc.Three.response.GoodsItemData;
import cc.gc.Two.activity.XianZhiActivity;
import cc.gc.ViewUtils.ErrDialog;
import cc.gc.ViewUtils.LoginPrompt;
import cc.gc.ViewUtils.RentGoodsDialog;
import cc.gc.base.BaseResponse;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

public class RentGoodsUtils {
    /**
     * Used as the context for every dialog, Intent, progress indicator and startActivityForResult
     * call made here.
     */
    private Activity activity;
    /**
     * Receives the success signals: what 3 after setErr, 4 after delete, 5 after a reach-time
     * change, 6 and 7 after a single state change, 8 after a batch change.
     */
    private Handler handler;
    private List<GoodsItemData> list;
    /**
     * Row index put into handler messages; only the first constructor assigns it, so it stays 0
     * when the list constructor is used.
     */
    private int position;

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

    /**
     * 1上架2编辑3置顶
     *
     * @param type
     * @param item
     */
    public void getDialog01(final int type, final GoodsItemData item) {
        // The dialog is rebuilt on every call; show_02 gets the type so it can pick its option
        // set, and the listener branches on type first and then on the tapped index.
        RentGoodsDialog rentGoods = new RentGoodsDialog(activity);
        rentGoods.show_02(type, new RentGoodsDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index) {
                if (type == 1) {//上架
                    if (index == 0) {//购买货架
                        Intent intent = new Intent(activity, BuyShelvesActivity.class);
                        intent.putExtra("item", item);
                        intent.putExtra("Buy_Type", 1);
                        // Every screen launched from this class uses request code 1, so the
                        // caller's result handling cannot tell the launches apart by code alone.
                        BackUtils.startActivityForResult(activity, intent, 1);
                    } else {//使用CDK
                        Intent intent = new Intent(activity, GoodsShelvesCdkActivity.class);
                        intent.putExtra("item", item);
                        BackUtils.startActivityForResult(activity, intent, 1);
                    }

                } else if (type == 2) {//编辑
                    if (index == 0) {
                        // Index 0 opens the edit form; any other index goes through the delete
                        // confirmation instead of deleting at once.
                        EditGoods(item.getProductID(), item.getGameID(), item.getEditState());
                    } else {//删除
                        getDialog05(item.getProductID());
                    }
                } else if (type == 3) {//置顶
                    if (index == 0) {
                        Intent intent = new Intent(activity, PlacedTopActivity.class);
                        intent.putExtra("item", item);
                        BackUtils.startActivityForResult(activity, intent, 1);
                    } else {//使用CDK
                        Intent intent = new Intent(activity, PlacedTopCdkActivity.class);
                        intent.putExtra("item", item);
                        BackUtils.startActivityForResult(activity, intent, 1);

                    }
                }

            }
        });

    }

    public void getDialog02(String authState, final GoodsItemData item) {
        // TextUtils.equals is null-safe, so a null authState yields 1; for example, "允许" gives 2
        // and anything else gives 1, and the listener reuses this code for its reach-time branch.
        int typeCode = TextUtils.equals(authState, "允许") ? 2 : 1;
        final int type = typeCode;
        RentGoodsDialog rentGoods = new RentGoodsDialog(activity);
        // Unlike show_02, show_04 also receives the item's IsReachTime and GameTypeID along with
        // the code.
        rentGoods.show_04(typeCode, item.getIsReachTime(), item.getGameTypeID(), new RentGoodsDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index) {
                switch (index) {
                    case 0:
                        // When EditState is "1", listing is refused with a toast and no request is
                        // sent.
                        if(TextUtils.equals("1",item.getEditState())){
                            ToastUtils.showShort("手游租号完成后必须修改密码后才能上架");
                        }else{
                            // States "0" means list; type 1 makes Loading02 answer with message 6
                            // on success.
                            setUpGoods(item.getProductID(), "0", 1);
                        }

                        break;
                    case 1:
                        getDialog06(item.getProductID());
                        break;
                    case 2:
                        EditGoods(item.getProductID(), item.getGameID(), item.getEditState());

                        break;
                    case 3:
                        // With type 1 the request sends "1" and with type 2 it sends "0"; the
                        // values follow the meaning noted in getHttpParams04.
                        if (type == 1) {//关闭24小时
                            setReachTime(item.getProductID(), "1");
                        } else {//开启24
                            setReachTime(item.getProductID(), "0");
                        }
                        break;
                    case 4:
                        getDialog05(item.getProductID());
                        break;
                }

            }
        });
    }

    /**
     * Opens PostOneActivity with the product and game IDs, the EditState and PostType 2, using the
     * shared request code 1.
     */
    private void EditGoods(String productID, String GameID, String EditState) {
        Intent intent = new Intent(activity, PostOneActivity.class);
        intent.putExtra("productID", productID);
        intent.putExtra("GameID", GameID);
        intent.putExtra("EditState", EditState);
        intent.putExtra("PostType", 2);
        BackUtils.startActivityForResult(activity, intent, 1);
    }

    /**
     * Uses the same authState rule as getDialog02, but show_03 offers a shorter option set and
     * takes no game type.
     */
    public void getDialog03(String authState, final GoodsItemData item) {
        int typeCode = TextUtils.equals(authState, "允许") ? 2 : 1;
        final int type = typeCode;
        RentGoodsDialog rentGoods = new RentGoodsDialog(activity);
        rentGoods.show_03(typeCode, item.getIsReachTime(), new RentGoodsDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index) {
                switch (index) {
                    case 0:
                        // States "2" delists; type 2 makes Loading02 send message 7 instead of 6.
                        setUpGoods(item.getProductID(), "2", 2);
                        break;
                    case 1:
                        Intent intent = new Intent(activity, GeneratedNumberActivity.class);
                        intent.putExtra("item", item);
                        BackUtils.startActivityForResult(activity, intent, 1);
                        break;
                    case 2:
                        // Same branch as getDialog02's index 3, only reached here at index 2.
                        if (type == 1) {
                            setReachTime(item.getProductID(), "1");
                        } else {
                            setReachTime(item.getProductID(), "0");
                        }
                        break;
                }

            }
        });
    }

    /**
     * 无库存迭代单
     *
     * @param ProductID
     */
    public void getDialog04(final String ProductID) {
        // Only index 1, the submit option, sends the request; any other index does nothing in this
        // listener.
        ErrDialog errDialog = new ErrDialog(activity);
        errDialog.show(new ErrDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index) {
                if (index == 1) {//提交
                    setErr(ProductID);
                }

            }
        });
    }

    /**
     * Confirmation before deletion; only index 1 calls setDetele.
     */
    public void getDialog05(final String ProductID) {
        ErrDialog errDialog = new ErrDialog(activity);
        errDialog.show02(new ErrDialog.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index) {
                if (index == 1) {//提交
                    setDetele(ProductID);
                }
            }
        });
    }

    /**
     * The password typed into the dialog goes to setPass unchanged; this listener does not check
     * it.
     */
    public void getDialog06(final String ProductID) {
        ErrDialog errDialog = new ErrDialog(activity);
        errDialog.show03(new ErrDialog.OnClickListener() {
            @Override
            public void onClickListener(String password) {//提交信息
                setPass(ProductID, password);
            }
        });
    }

    /**
     * The ID string is forwarded as the dialog hands it over; its format is whatever the batch
     * endpoint expects.
     */
    public void getDialog07(final String ProductIds) {
        ErrDialog errDialog = new ErrDialog(activity);
        errDialog.show04(new OnClick() {
            @Override
            public void onClick() {
                //批量下架
                setUpDown(ProductIds, "2");
            }
        });
    }

    public void getDialog08(final String ProductIds) {
        ErrDialog errDialog = new ErrDialog(activity);
        errDialog.show05(new OnClick() {
            @Override
            public void onClick() {
                //批量上架
                setUpDown(ProductIds, "0");
            }
        });
    }

    /**
     * 批量上架下架
     *
     * @param ProductIds
     * @param states     上架0 下架2
     */
    public void setUpDown(String ProductIds, String states) {
        // Batch variant of setUpGoods: one POST covers many products, so the reply is handled by
        // Loading06 rather than the row-based Loading02.
        PostRequest request = EasyHttp.post("/api/P_ProductInfo/BatchSetProductState");
        request.params(getHttpParams06(ProductIds, states));
        request.headers(BaseApi.getHeader());
        request.execute(String.class).subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {

            @Override
            public void onError(ApiException e) {
                // super is called first in each callback so MyProgressSubscriber can do its own
                // handling before the event is logged and the toast shown.
                super.onError(e);
                UmengUtils.onEvent("BatchSetProductState===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                Loading06(s);
            }
        });
    }

    /**
     * Only this request and setPass add UserId, taken from UserManager at the time of the call.
     */
    private HttpParams getHttpParams06(String ProductIds, String states) {
        HttpParams params = new HttpParams();
        params.put("ProductIds", ProductIds);
        params.put("States", states);
        params.put("UserId", UserManager.getUserID());
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * The success signal is a bare message 8 with no position, because a batch change does not map
     * to one row.
     */
    private void Loading06(String s) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
        if (!baseResponse.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        ToastUtils.showShort("操作成功");
        handler.sendEmptyMessage(8);
    }

    /**
     * 修改密码
     *
     * @param prodrctId
     * @param newPass
     */
    public void setPass(String prodrctId, String newPass) {
        // The new password travels as a POST parameter; success gives a toast and sends no handler
        // message.
        PostRequest request = EasyHttp.post("/api/P_ProductInfo/UpdateProductPass");
        request.params(getHttpParams05(prodrctId, newPass));
        request.headers(BaseApi.getHeader());
        request.execute(String.class).subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("UpdateProductPass===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                Loading05(s);
            }
        });
    }

    private HttpParams getHttpParams05(String prodrctId, String newPass) {
        HttpParams params = new HttpParams();
        params.put("productID", prodrctId);
        params.put("UserId", UserManager.getUserID());
        params.put("NewPass", newPass);
        // The log line names only productID and UserId, so NewPass never reaches the log output.
        Logs.show(1, "参数=======productID=" + prodrctId + ", UserId=" + UserManager.getUserID());
        return params;
    }

    private void Loading05(String s) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
        if (!baseResponse.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        ToastUtils.showShort("修改成功");
    }

    /**
     * 无库存迭代单
     *
     * @param prodrctId
     */
    public void setErr(String prodrctId) {
        // Sends states "1" through getHttpParams; success is reported by Loading as message 3 with
        // position.
        PostRequest request = EasyHttp.post("/api/P_ProductInfo/SetErrorReparationNew");
        request.params(getHttpParams(prodrctId));
        request.headers(BaseApi.getHeader());
        request.execute(String.class).subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("activity===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                Loading(s);
            }
        });
    }

    /**
     * Parses with BaseResponse and, on success, sends message 3 with the position set at
     * construction as its obj.
     */
    private void Loading(String s) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
        if (!baseResponse.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        handler.obtainMessage(3, position).sendToTarget();
    }

    private HttpParams getHttpParams(String prodrctId) {
        HttpParams params = new HttpParams();
        params.put("productID", prodrctId);
        // The state is fixed at "1" and no UserId is sent, unlike the batch and password requests.
        params.put("states", "1");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * 删除商品
     */
    public void setDetele(String productID) {

        // Passes target 3, which no branch of Loading02 matches by number, so success falls to the
        // else branch and sends message 4.
        PostRequest request = EasyHttp.post("/api/P_ProductInfo/SetProductStop");
        request.params(getHttpParams02(productID));
        request.headers(BaseApi.getHeader());
        request.execute(String.class).subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("SetProductStop===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                Loading02(s, 3);
            }
        });
    }

    /**
     * Shared by delete and single state changes. The target picks the message: 1 gives 6, 2 gives
     * 7 and any other value gives 4, so setUpGoods(id, "0", 1) yields 6 and setDetele yields 4.
     */
    private void Loading02(String s, int target) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(s);
        if (!baseResponse.isCode()) {
            if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                // A reply with this lock text opens a LoginPrompt dialog whose button leads to
                // XianZhiActivity, instead of a toast; any other non-empty message is toasted as
                // is.
                if (baseResponse.getMessage().contains("此商品已被系统锁定暂时无法操作")) {
                    Intent intent = new Intent(activity, XianZhiActivity.class);
                    LoginPrompt.getDialog2(activity, baseResponse.getMessage(), "去看原因", intent);
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }

            } else {
                ToastUtils.showShort("网络繁忙,请再试一次");
            }
            // Returning here means the handler hears nothing on failure, so the list keeps its
            // current state.
            return;
        }
        if (target == 1) {
            handler.obtainMessage(6, position).sendToTarget();
        } else if (target == 2) {
            handler.obtainMessage(7, position).sendToTarget();
        } else {
            handler.obtainMessage(4, position).sendToTarget();
        }
    }

    private HttpParams getHttpParams02(String productID) {
        HttpParams params = new HttpParams();
        params.put("productID", productID);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    /**
     * 商品上架/下架
     */
    public void setUpGoods(String productID, String states, int type) {
        // The type argument here is not sent to the server; it only chooses the handler message in
        // Loading02.
        PostRequest request = EasyHttp.post("/api/P_ProductInfo/SetProductState");
        request.params(getHttpParams03(productID, states));
        request.headers(BaseApi.getHeader());
        request.execute(String.class).subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("SetProductState===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                // type is an effectively final parameter, so the anonymous subscriber can capture
                // it and read it once the reply arrives.
                Loading02(s, type);
            }
        });

    }

    private HttpParams getHttpParams03(String productID, String states) {
        HttpParams params = new HttpParams();
        params.put("productID", productID);
        params.put("states", states);
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    public void setReachTime(String productID, String type) {
        // The only GET in this class; its parameters go into the query rather than a form body.
        GetRequest request = EasyHttp.get("/api/P_ProductInfo/ProductReachTime");
        request.params(getHttpParams04(productID, type));
        request.headers(BaseApi.getHeader());
        request.execute(String.class).subscribe(new MyProgressSubscriber<String>(activity, TestUtils.getProgress(activity)) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                UmengUtils.onEvent("ProductReachTime===" + e.getMessage());
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                Loading04(s, type);
            }
        });

    }

    /**
     * Parsed with EncrybtBaseResponse rather than BaseResponse, but it uses the same isCode and
     * getMessage checks as the other handlers.
     */
    private void Loading04(String s, String type) {
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(s);
        if (!baseResponse.isCode()) {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
            return;
        }
        // A Bundle carries both values because the caller needs the new reach-time type and the
        // row index, and a Message obj holds only one object.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("index", position);
        // Message 5's obj is this Bundle, not an Integer like the other row messages, so the
        // caller must unpack it differently.
        handler.obtainMessage(5, bundle).sendToTarget();
    }

    private HttpParams getHttpParams04(String productID, String type) {
        HttpParams params = new HttpParams();
        params.put("type", type);//1关闭24小时  0开启24
        params.put("id", productID);
        // IsBatch and password are always sent as the fixed string "1", whatever the product or
        // type.
        params.put("IsBatch", "1");
        params.put("password", "1");
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

}
