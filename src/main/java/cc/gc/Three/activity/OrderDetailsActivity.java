/*
 * Shows one rental order passed in through the launching Intent and offers only the actions its
 * state allows. onCreate injects the views, then initUI reads the "Type" and "item" extras and
 * setView fills the shared fields. setStatesText and setLoginType then choose which rows and
 * buttons appear, branching on Type "1" versus any other value and on the order's state code.
 * Clicks go through Onclick, which copies values, opens other screens or, for the order's own
 * creator, confirms and posts a return request. Child screens started with request code 1, like a
 * successful return, pass RESULT_OK back to this screen's caller before it closes.
 */
package cc.gc.Three.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.AES;
import cc.andtools.utils.CopyAndPaste;
import cc.andtools.utils.DoubleUtils;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.activity.PriScreenShotsActivity;
import cc.gc.One.activity.GoodDetailsActivity;
import cc.gc.One.activity.WebActivity;
import cc.gc.One.response.UserManager;
import cc.gc.Three.response.RentProduct;
import cc.gc.Two.activity.ShieldingActivity;
import cc.gc.base.BaseActivity;
import cc.gc.base.BaseResponse;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.ImageLoaderUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.OnMultiClickListener;
import cc.gc.utils.TestUtils;
import cc.gc.utils.TextsUtils;
import cc.gc.utils.UmengUtils;
import cc.gc.utils.XiaoNeng;
import cc.rs.gc.R;

import com.oruit.oruitkey.OruitMD5;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {

    /**
     * Reused by every navigation path; each click overwrites it before starting the next screen,
     * so it carries nothing from one click to the next.
     */
    private Intent intent;
    /**
     * Injected with an id from com.cjj.R rather than this app's R, so the inflated layout must
     * contain a view carrying that id.
     */
    @ViewInject(com.cjj.R.id.image)
    private ImageView image;
    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.qz_count_tv)
    private TextView qz_count_tv;
    @ViewInject(R.id.order_number_tv)
    private TextView order_number_tv;
    @ViewInject(R.id.order_count_tv)
    private TextView order_count_tv;
    @ViewInject(R.id.start_time_tv)
    private TextView start_time_tv;
    @ViewInject(R.id.end_time_tv)
    private TextView end_time_tv;
    @ViewInject(R.id.time_layout)
    private LinearLayout time_layout;
    @ViewInject(R.id.login_type_tv)
    private TextView login_type_tv;
    @ViewInject(R.id.login_two_type_tv)
    private TextView login_two_type_tv;
    @ViewInject(R.id.djq_money_tv)
    private TextView djq_money_tv;
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;
    @ViewInject(R.id.states_tv)
    private TextView states_tv;
    @ViewInject(R.id.account_tv)
    private TextView account_tv;
    @ViewInject(R.id.pass_tv)
    private TextView pass_tv;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.bh_bail_tv)
    private TextView bh_bail_tv;
    @ViewInject(R.id.sy_time_tv)
    private TextView sy_time_tv;
    @ViewInject(R.id.sy_two_time_tv)
    private TextView sy_two_time_tv;
    @ViewInject(R.id.people_tv)
    private TextView people_tv;
    @ViewInject(R.id.account_layout)
    private LinearLayout account_layout;
    @ViewInject(R.id.pass_copy_tv)
    private TextView pass_copy_tv;
    @ViewInject(R.id.code_layout)
    private LinearLayout code_layout;
    @ViewInject(R.id.code_copy_tv)
    private TextView code_copy_tv;
    @ViewInject(R.id.account_copy_tv)
    private TextView account_copy_tv;
    @ViewInject(R.id.more_layout)
    private LinearLayout more_layout;
    @ViewInject(R.id.two_tv)
    private TextView two_tv;
    @ViewInject(R.id.myrent_lauout)
    private LinearLayout myrent_lauout;
    @ViewInject(R.id.one_tv)
    private TextView one_tv;
    @ViewInject(R.id.sell_layout)
    private LinearLayout sell_layout;
    @ViewInject(R.id.pic_tv)
    private TextView pic_tv;
    @ViewInject(R.id.sh_tv)
    private TextView sh_tv;
    @ViewInject(R.id.more_two_tv)
    private LinearLayout more_two_tv;
    @ViewInject(R.id.lahei_tv)
    private TextView lahei_tv;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.make_it_tv)
    private TextView make_it_tv;
    @ViewInject(R.id.djq_layout)
    private LinearLayout djq_layout;
    /**
     * The order on display, deserialized from the "item" extra in initUI and read by every later
     * method, so it must be set before setView and initTitle run.
     */
    private RentProduct item;
    /**
     * Decrypted password, set only in setLoginType when Type is "1", the game type is "2", the
     * state is "3" and a stored password exists; the password copy click reads it.
     */
    private String passwordAES;
    /**
     * Role flag from the "Type" extra: "1" selects branches that read getOrderStates and reveal
     * login details, any other value selects branches that read getStates and show who placed the
     * order.
     */
    private String Type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        // Injection must follow setContentView and precede initUI, because setView writes into the
        // annotated fields and the @Event handler is bound here.
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        // initUI must run before initTitle, since initTitle reads item.getGameType().
        initUI();
        initTitle();
    }

    private void initUI() {
        Type = getIntent().getStringExtra("Type");
        // The cast assumes the extra was stored as a RentProduct; without it item is null and
        // setView fails on its first getter.
        item = (RentProduct) getIntent().getSerializableExtra("item");
        setView();
    }

    private void setView() {
        // The row is hidden only when getNotOffline() equals exactly "不允许"; null or any other text
        // shows it.
        if (TextUtils.equals("不允许", item.getNotOffline())) {
            dsbxx_layout.setVisibility(View.GONE);
        } else {
            dsbxx_layout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(Type, "1")) {
            // Both amounts must be present; the row then shows the value DoubleUtils.sub returns
            // for them, but only when it is positive, e.g. 5.0 prints as "¥5.0" because a Double
            // concatenates with its decimal part. Zero, a negative result or a missing amount
            // hides the row, and the other role never sees it.
            if (!TextUtils.isEmpty(item.getShouldRMB()) && !TextUtils.isEmpty(item.getRealRMB())) {
                Double discount = DoubleUtils.sub(item.getShouldRMB(), item.getRealRMB());
                if (discount > 0) {
                    djq_layout.setVisibility(View.VISIBLE);
                    djq_money_tv.setText("¥" + discount);
                } else {
                    djq_layout.setVisibility(View.GONE);
                }
            } else {
                djq_layout.setVisibility(View.GONE);
            }
        } else {
            //出租人
            djq_layout.setVisibility(View.GONE);
        }
        // Loads the game image with a loading placeholder and a fallback picture. Each text field
        // below falls back to "", "0", "¥0" or a zero deposit when its source is empty and appends
        // its unit only when a value exists.
        ImageLoaderUtils.getInstance(this).loadImage(item.getGameImg(),
                ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), image);
        //description
        description_tv.setText(TextUtils.isEmpty(item.getDescription()) ? ""
                : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));

        //区服
        qufu_tv.setText(TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName());
        //起租时间
        qz_count_tv.setText(TextUtils.isEmpty(item.getQzTime()) ? "" : item.getQzTime() + "小时");
        //押金
        bail_tv.setText(TextUtils.isEmpty(item.getBail()) ? "" : item.getBail() + "元");
        //租金价是
        price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice());
        //实付款
        pay_money_tv.setText(TextUtils.isEmpty(item.getShouldRMB()) ? "¥0" : "¥" + item.getShouldRMB());
        //[设置押金]
        bh_bail_tv.setText(TextUtils.isEmpty(item.getBail()) ? "（含押金0元）" : "（含押金" + item.getBail() + "元）");
        //租号时常
        order_count_tv.setText(TextUtils.isEmpty(item.getOrderTimeLength()) ? "" : item.getOrderTimeLength() + "小时");
        //订单号
        order_number_tv.setText(TextUtils.isEmpty(item.getOrderformID()) ? "" : item.getOrderformID());
        //states
        String States = TestUtils.setOrderStates(Type, TextUtils.equals(Type, "1") ? item.getOrderStates() : item.getStates(), item.getComplainUser());
        // The label comes from TestUtils.setOrderStates, given the role, the state code that
        // belongs to that role (getOrderStates for "1", getStates otherwise) and the complainant's
        // id.
        states_tv.setText(States);
        //创建时间
        if (!TextUtils.isEmpty(item.getCreateDate())) {
            // Converts an ISO-style timestamp for display: the T becomes two spaces and everything
            // from the first dot on is dropped, removing fractional seconds; text without a dot
            // passes through whole. The trimmed value is the start time and the base from which
            // TestUtils.endTime adds the order length.
            String createTime = item.getCreateDate().replace("T", "  ").split("\\.")[0];
            //起始时间
            start_time_tv.setText(createTime);
            //结速时间
            end_time_tv.setText(TestUtils.endTime(createTime, item.getOrderTimeLength()));
        } else {
            //起始时间
            start_time_tv.setText("");
            //结速时间
            end_time_tv.setText("");
        }
        // These run after the common fields because they override visibility and text per role and
        // state.
        setStatesText();
        setLoginType();
    }

    /**
     * 按订单状态设置处理按钮
     */
    private void setStatesText() {
        // For Type "1" the remaining-time row is always hidden; only states 8, 9, 7 and 6 set the
        // action button, and any other state leaves make_it_tv as the layout defines it.
        if (TextUtils.equals(Type, "1")) {
            time_layout.setVisibility(View.GONE);
            // In state 8 the label depends on who complained: the complainant always sees "查看进度",
            // while the other side sees it only once the reply count is above zero; an empty count
            // counts as no reply. A non-empty count must be numeric or parseInt throws
            // NumberFormatException.
            if (TextUtils.equals(item.getOrderStates(), "8")) {//以处理到仲裁
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    if (!TextUtils.isEmpty(item.getComplainReplyCount())) {
                        if (Integer.parseInt(item.getComplainReplyCount()) > 0) {
                            make_it_tv.setText("查看进度");
                        } else {
                            make_it_tv.setText("去处理");
                        }
                    } else {
                        make_it_tv.setText("去处理");
                    }
                } else {
                    make_it_tv.setText("查看进度");
                }
            } else if (TextUtils.equals(item.getOrderStates(), "9")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看结果");
            } else if (TextUtils.equals(item.getOrderStates(), "7")) {//被冻结
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            } else if (TextUtils.equals(item.getOrderStates(), "6")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            }
        } else {
            // For the other role only state 3 shows the remaining-time row, computed by
            // TestUtils.getZuhaoTime from the last update time, the server time and the order
            // length.
            if (TextUtils.equals(item.getStates(), "3")) {//待归还
                time_layout.setVisibility(View.VISIBLE);
                sy_time_tv.setText(TestUtils.getZuhaoTime(item.getOrderUpdateDate(),
                        item.getServerTime(), item.getOrderTimeLength()));
            } else {
                time_layout.setVisibility(View.GONE);
            }
            // Same complainant rule as for Type "1", with "立即处理" as the label before any reply;
            // MakeIt maps these same conditions to SellStart codes, so both must change together.
            if (TextUtils.equals(item.getStates(), "8")) {//以处理到仲裁
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    if (!TextUtils.isEmpty(item.getComplainReplyCount())) {
                        if (Integer.parseInt(item.getComplainReplyCount()) > 0) {
                            make_it_tv.setText("查看进度");
                        } else {
                            make_it_tv.setText("立即处理");
                        }
                    } else {
                        make_it_tv.setText("立即处理");
                    }
                } else {
                    make_it_tv.setText("查看进度");
                }
            } else if (TextUtils.equals(item.getStates(), "9")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看结果");
            } else if (TextUtils.equals(item.getStates(), "7")) {//被冻结
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            } else if (TextUtils.equals(item.getStates(), "6")) {
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            }
        }
    }

    /**
     * Fills the role-specific section: for Type "1" the time line, login details and extend or
     * reorder buttons; for the other role the renter, screenshot entry and after-sale or return
     * button.
     */
    private void setLoginType() {
        if (TextUtils.equals(Type, "1")) {//租人
            myrent_lauout.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getOrderStates(), "3")) {
                // State 3 shows the remaining time; any other state shows the end time derived
                // from the trimmed creation timestamp, or the bare label when no creation date
                // exists.
                sy_two_time_tv.setText("剩余时长： " + TestUtils.getZuhaoTime(item.getOrderUpdateDate(), item.getServerTime(), item.getOrderTimeLength()));
            } else {
                if (!TextUtils.isEmpty(item.getCreateDate())) {
                    String createTime = item.getCreateDate().replace("T", "  ").split("\\.")[0];
                    sy_two_time_tv.setText("结束时间： " + TestUtils.endTime(createTime, item.getOrderTimeLength()));
                } else {
                    sy_two_time_tv.setText("结束时间： ");
                }
            }
            // Only game type "2" is treated as account-and-password login; any other value,
            // including null, takes the launcher branch.
            if (TextUtils.equals(item.getGameType(), "2")) {//账号密码登录
                login_type_tv.setText("账号密码登录");
                account_layout.setVisibility(View.VISIBLE);
                // Account and password are revealed only in state 3; every other state shows
                // asterisks and leaves passwordAES unset.
                if (TextUtils.equals(item.getOrderStates(), "3")) {//卖家在以租状态
                    account_copy_tv.setVisibility(View.VISIBLE);
                    pass_copy_tv.setVisibility(View.VISIBLE);
                    account_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "" : item.getAccountNumber());
                    if (!TextUtils.isEmpty(item.getProductPassWord())) {
                        // The key passed to AES.decrypt is the upper-case MD5 string of a fixed
                        // value; the trimmed stored ciphertext is decrypted with it and the result
                        // is both shown and kept in passwordAES for copying.
                        String Password = "AES_KEY_PLACEHOLDER";
                        String md5_pass = OruitMD5.getMD5UpperCaseStr(Password);
                        passwordAES = AES.decrypt(item.getProductPassWord().toString().trim(), md5_pass);
                        pass_tv.setText(passwordAES);
                    } else {
                        pass_tv.setText("");
                    }
                } else {
                    account_tv.setText("********");
                    pass_tv.setText("********");
                }
            } else {
                login_type_tv.setText("上号器登录");
                code_layout.setVisibility(View.VISIBLE);
                // The launcher code is shown only in state 3; otherwise it is masked and the copy
                // label reads "已失效".
                if (TextUtils.equals(item.getOrderStates(), "3")) {
                    code_tv.setText(TextUtils.isEmpty(item.getOrderNumber()) ? "" : item.getOrderNumber());
                } else {
                    code_tv.setText("********");
                    code_copy_tv.setText("已失效");
                }
            }
            //是否能点加租或者在来一单
            if (TextUtils.equals(item.getOrderStates(), "3") || TextUtils.equals(item.getOrderStates(), "5")) {
                // The extra-actions row appears only in states 3 and 5: in state 3 two_tv keeps
                // its layout text and leads to AgainOrderActivity, in state 5 it reads "再来一单" and
                // opens the product page, matching the branches in Onclick.
                more_layout.setVisibility(View.VISIBLE);
                if (TextUtils.equals(item.getOrderStates(), "3")) {    //租赁中可以加钟
                    // one_tv, which opens ComplaintActivity with Type "1", is hidden when the
                    // current user created the product.
                    if (TextUtils.equals(UserManager.getUserID(), item.getProductCreateUser())) {
                        one_tv.setVisibility(View.GONE);
                    } else {
                        one_tv.setVisibility(View.VISIBLE);
                    }
                    two_tv.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(item.getOrderStates(), "5")) {//已完成可在来一单
                    two_tv.setVisibility(View.VISIBLE);
                    two_tv.setText("再来一单");
                }
            }
        } else {//租号
            // For the other role the renter shows as "自己" when the current user created the order.
            sell_layout.setVisibility(View.VISIBLE);
            //租用人
            if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy())) {
                people_tv.setText("自己");
            } else {
                if (!TextUtils.isEmpty(item.getPhone())) {
                    // Replaces characters 3 to 6 with four asterisks, so an 11-digit number keeps
                    // its first three and last four digits; StringBuilder.replace throws if the
                    // number has fewer than three characters. An empty phone leaves people_tv
                    // untouched.
                    StringBuilder builder = new StringBuilder(item.getPhone());
                    builder.replace(3, 7, "****");
                    String phone = builder.toString();
                    people_tv.setText(phone);
                }
                // The block button appears only for orders placed by someone else.
                lahei_tv.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(item.getGameType(), "2")) {//账号密码登录
                login_two_type_tv.setText("账号密码登录");
                // The screenshot entry reads "无" for password login and "查看截图" otherwise; in both
                // cases the click opens the screenshot screen.
                pic_tv.setText("无");
            } else {
                login_two_type_tv.setText("上号器登录");
                pic_tv.setText("查看截图");
            }
            if (TextUtils.equals(item.getStates(), "3")) {//以租状态在售后
                // In state 3 the after-sale row always shows: the order's creator gets "退单", which
                // Onclick turns into the return dialog, anyone else gets "申请售后", which opens
                // ComplaintActivity with Type "2".
                more_two_tv.setVisibility(View.VISIBLE);
                if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy())) {
                    sh_tv.setText("退单");
                } else {
                    sh_tv.setText("申请售后");
                }
            }
            if (TextUtils.equals(item.getStates(), "5")) {//已完成状态（在规定时间售后）
                if (!TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy())) {
                    // In state 5 only a non-creator may still apply, and only while
                    // TestUtils.isEndTime accepts the trimmed update time against the server time;
                    // otherwise visibility stays as the layout set it. States other than 3 and 5
                    // hide the row.
                    if (TestUtils.isEndTime((item.getOrderUpdateDate().replace("T", "  ").split("\\.")[0]), item.getServerTime())) {
                        more_two_tv.setVisibility(View.VISIBLE);
                        sh_tv.setText("申请售后");
                    }
                }
            } else if (!TextUtils.equals(item.getStates(), "3")) {
                more_two_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * xUtils routes clicks on all eleven listed ids to this private method, and each id has its
     * own case below.
     */
    @Event({R.id.pass_copy_tv, R.id.account_copy_tv, R.id.code_copy_tv, R.id.one_tv, R.id.two_tv,
            R.id.pic_tv, R.id.sh_tv, R.id.lahei_tv, R.id.make_it_tv, R.id.goodsdetails_layout, R.id.customer_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.code_copy_tv:
                CopyAndPaste.Copy(item.getOrderNumber(), this);
                break;
            case R.id.account_copy_tv:
                CopyAndPaste.Copy(item.getAccountNumber(), this);
                break;
            case R.id.pass_copy_tv:
                // Copies only in state 3, the only state in which setLoginType fills passwordAES.
                if (TextUtils.equals(item.getOrderStates(), "3")) {//卖家在以租状态
                    CopyAndPaste.Copy(passwordAES, OrderDetailsActivity.this);
                }
                break;
            case R.id.one_tv:
                // Screens started with request code 1 can end this one too: onActivityResult
                // forwards their RESULT_OK and closes.
                intent = new Intent(this, ComplaintActivity.class);
                intent.putExtra("Type", "1");
                intent.putExtra("item", item);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case R.id.two_tv:
                // Uses the same state tests as setLoginType, so the button's label and destination
                // stay paired.
                if (TextUtils.equals(item.getOrderStates(), "3")) {//租赁中可以加钟
                    intent = new Intent(this, AgainOrderActivity.class);
                    intent.putExtra("item", item);
                    BackUtils.startActivity(OrderDetailsActivity.this, intent);
                } else if (TextUtils.equals(item.getOrderStates(), "5")) {//已完成可在来一单
                    intent = new Intent(this, GoodDetailsActivity.class);
                    intent.putExtra("GoodId", item.getProductID());
                    BackUtils.startActivity(OrderDetailsActivity.this, intent);
                }
                break;
            case R.id.make_it_tv:
                MakeIt();
                break;
            case R.id.goodsdetails_layout:
                intent = new Intent(this, GoodDetailsActivity.class);
                intent.putExtra("GoodId", item.getProductID());
                BackUtils.startActivity(OrderDetailsActivity.this, intent);
                break;
            case R.id.pic_tv:
                intent = new Intent(this, PriScreenShotsActivity.class);
                intent.putExtra("Orderid", item.getOrderformID());
                BackUtils.startActivity(OrderDetailsActivity.this, intent);
                break;
            case R.id.sh_tv:
                // The creator of the order is offered a return through a confirmation dialog;
                // anyone else files an after-sale complaint.
                if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy())) {
                    //显示自己点击退单
                    getAlertDialog();
                } else {
                    intent = new Intent(this, ComplaintActivity.class);
                    intent.putExtra("Type", "2");
                    intent.putExtra("item", item);
                    BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                }
                break;
            case R.id.customer_tv:
                // Opens customer service with the id held in Constant.U_Settid.
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
            case R.id.lahei_tv://拉黑
                intent = new Intent(this, ShieldingActivity.class);
                intent.putExtra("Orderid", item.getOrderformID());
                BackUtils.startActivity(OrderDetailsActivity.this, intent);
                break;
        }
    }

    /**
     * Mirrors setStatesText condition by condition and turns each label into a code: 1 when
     * someone else complained and replies exist, 2 when someone else complained and the count is
     * zero or empty, 3 when the current user complained, 4 and 5 for state 9 split the same way, 6
     * for states 7 and 6. Start serves Type "1", SellStart the other role, and any other state
     * does nothing.
     */
    private void MakeIt() {
        if (TextUtils.equals(Type, "1")) {
            if (TextUtils.equals(item.getOrderStates(), "8")) {//以处理到仲裁
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    if (!TextUtils.isEmpty(item.getComplainReplyCount())) {
                        if (Integer.parseInt(item.getComplainReplyCount()) > 0) {
                            Start(1);
                        } else {
                            Start(2);
                        }
                    } else {
                        Start(2);
                    }
                } else {
                    Start(3);
                }
            } else if (TextUtils.equals(item.getOrderStates(), "9")) {
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    Start(4);
                } else {
                    Start(5);
                }
            } else if (TextUtils.equals(item.getOrderStates(), "7")) {//被冻结
                Start(6);
            } else if (TextUtils.equals(item.getOrderStates(), "6")) {
                Start(6);
            }
        } else {
            if (TextUtils.equals(item.getStates(), "8")) {//以处理到仲裁
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    if (!TextUtils.isEmpty(item.getComplainReplyCount())) {
                        if (Integer.parseInt(item.getComplainReplyCount()) > 0) {
                            SellStart(1);
                        } else {
                            SellStart(2);
                        }
                    } else {
                        SellStart(2);
                    }
                } else {
                    SellStart(3);
                }
            } else if (TextUtils.equals(item.getStates(), "9")) {
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    SellStart(4);
                } else {
                    SellStart(5);
                }
            } else if (TextUtils.equals(item.getStates(), "7")) {//被冻结
                SellStart(6);
            } else if (TextUtils.equals(item.getStates(), "6")) {
                SellStart(6);
            }
        }

    }

    /**
     * Codes 1 to 5 start their screens with request code 1, so a RESULT_OK closes this screen as
     * well; code 6 opens the frozen view without expecting a result. PlayerLookActivity receives
     * Type as a String, the other screens as an int, and ComplainUser_IsMe tells them whether the
     * current user filed the complaint.
     */
    private void SellStart(int type) {
        switch (type) {
            case 1:
                intent = new Intent(this, PlayerLookIngActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("Type", 2);
                intent.putExtra("ComplainUser_IsMe", false);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 2:
                intent = new Intent(this, PlayerLookActivity.class);
                intent.putExtra("Type", "2");
                intent.putExtra("item", item);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 3://我的点击处理按钮
                intent = new Intent(this, PlayerLookIngActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("Type", 2);
                intent.putExtra("ComplainUser_IsMe", true);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 4:
                intent = new Intent(this, PlayerLookOverActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("Type", 2);
                intent.putExtra("ComplainUser_IsMe", false);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 5://我的点击处理按钮
                intent = new Intent(this, PlayerLookOverActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("Type", 2);
                intent.putExtra("ComplainUser_IsMe", true);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 6:
                intent = new Intent(this, PlayerLookFrozenActivity.class);
                intent.putExtra("item", item);
                BackUtils.startActivity(OrderDetailsActivity.this, intent);
                break;
        }

    }

    /**
     * Same code mapping as SellStart, passing Type 1 instead of 2.
     */
    private void Start(int type) {
        switch (type) {
            case 1:
                intent = new Intent(this, PlayerLookIngActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("Type", 1);
                intent.putExtra("ComplainUser_IsMe", false);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 2:
                intent = new Intent(this, PlayerLookActivity.class);
                intent.putExtra("Type", "1");
                intent.putExtra("item", item);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 3://我的点击处理按钮
                intent = new Intent(this, PlayerLookIngActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("Type", 1);
                intent.putExtra("ComplainUser_IsMe", true);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 4:
                intent = new Intent(this, PlayerLookOverActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("Type", 1);
                intent.putExtra("ComplainUser_IsMe", false);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 5://我的点击处理按钮
                intent = new Intent(this, PlayerLookOverActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("Type", 1);
                intent.putExtra("ComplainUser_IsMe", true);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, intent, 1);
                break;
            case 6:
                intent = new Intent(this, PlayerLookFrozenActivity.class);
                intent.putExtra("item", item);
                BackUtils.startActivity(OrderDetailsActivity.this, intent);
                break;
        }

    }

    /**
     * Return confirmation for the order's own creator; it is not cancelable, so back presses and
     * outside touches leave it open and only its two buttons close it.
     */
    private void getAlertDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        // show() comes first so the dialog's window exists when its content is replaced by the
        // custom layout, whose views are then found through that window.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("该订单为您自己下的订单，确认退单？");
        ok_tv.setText("确定退单");
        cancel_tv.setText("再想一想");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The return request is sent only after the dialog is gone.
                postData();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the order id to the return endpoint with the common headers while the subscriber shows
     * progress. An error is recorded through UmengUtils and shown as a toast; a reply goes to
     * LoadData.
     */
    private void postData() {
        EasyHttp.post("/api/P_orderform/ReturnOrder")
                .params(getHttpParams02())
                .headers(BaseApi.getHeader())
                .execute(String.class)
                .subscribe(new MyProgressSubscriber<String>(OrderDetailsActivity.this,
                        TestUtils.getProgress(OrderDetailsActivity.this)) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        UmengUtils.onEvent("ReturnOrder===" + e.getMessage());
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onNext(String response) {
                        super.onNext(response);
                        LoadData(response);
                    }
                });
    }

    /**
     * The return request carries only the order id.
     */
    private HttpParams getHttpParams02() {
        HttpParams params = new HttpParams();
        params.put("orderID", item.getOrderformID());
        Logs.show(1, "参数=======" + params.toString());
        return params;
    }

    private void LoadData(String response) {
        BaseResponse baseResponse = BaseResponse.getBaseResponse(response);
        // On success the caller receives RESULT_OK and this screen closes; otherwise the server
        // message is shown, or a busy fallback when that message is empty.
        if (baseResponse.isCode()) {
            ToastUtils.showShort("退单成功");
            setResult(RESULT_OK, (new Intent()));
            BackUtils.onBack(this);
        } else {
            ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage()) ? "网络繁忙,请再试一次" : baseResponse.getMessage());
        }
    }

    /**
     * Styles the title bar in the same blue as the status bar and sends the back arrow through the
     * same exit as the system back key.
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("订单详情");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackUtils.onBack(OrderDetailsActivity.this);
            }
        });
        // The step-guide button appears only for game type "1" and opens its page in WebActivity
        // through the "Url" extra.
        if (TextUtils.equals(item.getGameType(), "1")) {
            titleUtil.tv_right.setVisibility(View.VISIBLE);
            titleUtil.tv_right.setText("上号步骤");
            titleUtil.tv_right.setTextColor(ContextCompat.getColor(this, R.color.white));
            titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //上号步骤
                    intent = new Intent(OrderDetailsActivity.this, WebActivity.class);
                    intent.putExtra("Url", "http://www.rental.example/zt/step");
                    BackUtils.startActivity(OrderDetailsActivity.this, intent);

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through BackUtils, like every other exit from this screen, instead of the
        // default finish.
        BackUtils.onBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave this one open; only RESULT_OK with request code
        // 1 is forwarded, so the caller also receives RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            setResult(RESULT_OK, (new Intent()));
            BackUtils.onBack(this);
        }
    }
}
