/*
 * Shows one order's details on a single scrolling screen and sends the user on to follow-up
 * screens from it. onCreate injects the views. initUI then reads the "Type" and "item" extras, and
 * setView fills every field once. setStatesText and setLoginType pick labels and visible rows from
 * the order state, which comes from getOrderStates when Type is "1" and from getStates otherwise.
 * Onclick and MakeIt repeat those same state checks to choose which screen to open, so a label and
 * its target must change together. Screens opened for result with request code 1 make this screen
 * hand RESULT_OK to its own caller and close, and the self-cancel flow does the same after the
 * server accepts it.
 */
package cc.rs.gc.Three.activity;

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
import cc.andtools.utils.DoubleUtils;
import cc.andtools.view.ElasticScrollView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.activity.AgainOrderActivity;
import cc.rs.gc.activity.ComplaintOneActivity;
import cc.rs.gc.activity.GoodDetailsActivity;
import cc.rs.gc.activity.PlayerLookActivity;
import cc.rs.gc.activity.PlayerLookFrozenActivity;
import cc.rs.gc.activity.PlayerLookIngActivity;
import cc.rs.gc.activity.PlayerLookOverActivity;
import cc.rs.gc.activity.PriScreenShotsActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.activity.ShieldingActivity;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.response.RentProduct;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.andtools.utils.CopyAndPaste;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.utils.TextsUtils;
import cc.rs.gc.usutils.XiaoNeng;

import com.oruit.oruitkey.OruitMD5;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The order shown is never fetched again: every view reflects the RentProduct passed at launch,
 * and the only request sent is the order cancel in postData.
 */
public class OrderDetailsActivity extends NT_BaseActivity {

    @ViewInject(R.id.states_tv)
    private TextView states_tv;
    @ViewInject(R.id.image)
    private ImageView image;
    @ViewInject(R.id.description_tv)
    private TextView description_tv;
    @ViewInject(R.id.qufu_tv)
    private TextView qufu_tv;
    @ViewInject(R.id.qz_count_tv)
    private TextView qz_count_tv;
    @ViewInject(R.id.bail_tv)
    private TextView bail_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.pay_money_tv)
    private TextView pay_money_tv;
    @ViewInject(R.id.order_number_tv)
    private TextView order_number_tv;
    @ViewInject(R.id.order_count_tv)
    private TextView order_count_tv;
    @ViewInject(R.id.bh_bail_tv)
    private TextView bh_bail_tv;
    @ViewInject(R.id.start_time_tv)
    private TextView start_time_tv;
    @ViewInject(R.id.end_time_tv)
    private TextView end_time_tv;
    @ViewInject(R.id.sy_time_tv)
    private TextView sy_time_tv;
    @ViewInject(R.id.code_tv)
    private TextView code_tv;
    @ViewInject(R.id.code_copy_tv)
    private TextView code_copy_tv;
    @ViewInject(R.id.code_layout)
    private LinearLayout code_layout;
    @ViewInject(R.id.account_tv)
    private TextView account_tv;
    @ViewInject(R.id.account_copy_tv)
    private TextView account_copy_tv;
    @ViewInject(R.id.pass_tv)
    private TextView pass_tv;
    @ViewInject(R.id.pass_copy_tv)
    private TextView pass_copy_tv;
    @ViewInject(R.id.account_layout)
    private LinearLayout account_layout;
    @ViewInject(R.id.myrent_lauout)
    private LinearLayout myrent_lauout;
    @ViewInject(R.id.login_two_type_tv)
    private TextView login_two_type_tv;
    @ViewInject(R.id.pic_tv)
    private TextView pic_tv;
    @ViewInject(R.id.people_tv)
    private TextView people_tv;
    @ViewInject(R.id.sell_layout)
    private LinearLayout sell_layout;
    @ViewInject(R.id.more_layout)
    private LinearLayout more_layout;
    @ViewInject(R.id.one_tv)
    private TextView one_tv;
    @ViewInject(R.id.two_tv)
    private TextView two_tv;
    @ViewInject(R.id.make_it_tv)
    private TextView make_it_tv;
    @ViewInject(R.id.more_two_tv)
    private LinearLayout more_two_tv;
    @ViewInject(R.id.sh_tv)
    private TextView sh_tv;
    @ViewInject(R.id.lahei_tv)
    private TextView lahei_tv;
    @ViewInject(R.id.login_type_tv)
    private TextView login_type_tv;
    @ViewInject(R.id.dsbxx_layout)
    private LinearLayout dsbxx_layout;
    @ViewInject(R.id.time_layout)
    private LinearLayout time_layout;
    @ViewInject(R.id.sy_two_time_tv)
    private TextView sy_two_time_tv;
    @ViewInject(R.id.scroll)
    private ElasticScrollView scroll;
    @ViewInject(R.id.djq_layout)
    private LinearLayout djq_layout;
    @ViewInject(R.id.djq_money_tv)
    private TextView djq_money_tv;

    /**
     * Reused by every navigation branch; each click overwrites it with a new Intent, so it only
     * holds the most recent launch.
     */
    private Intent intent;
    /**
     * The order on display; assigned once from the "item" extra in initUI and read by nearly every
     * method, so it must be set before setView and initTitle run.
     */
    private RentProduct item;
    /**
     * "1" selects the branch that reads getOrderStates and fills myrent_lauout; any other value,
     * including null, takes the sell_layout branch that reads getStates.
     */
    private String Type;
    /**
     * Plain password kept for the copy button; assigned only when setLoginType sees Type "1", game
     * type "2", state "3" and a non-empty stored password, otherwise it stays null.
     */
    private String passwordAES;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        // Injection has to follow setContentView so the @ViewInject fields and the @Event handler
        // bind to views of the inflated layout.
        x.view().inject(this);
        //状态栏背景与标题栏一致
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        // initUI must run before initTitle, because initTitle reads item.getGameType() and item is
        // only assigned in initUI.
        initUI();
        initTitle();
    }

    private void initUI() {
        Type = getIntent().getStringExtra("Type");
        // The cast is unchecked; the launching screen must pass a RentProduct under "item", or the
        // getters used later fail on null.
        item = (RentProduct) getIntent().getSerializableExtra("item");
        setView();
    }

    private void setView() {
        scroll.setVisibility(View.VISIBLE);
        // Only a NotOffline value of exactly "不允许" hides dsbxx_layout; null or any other text
        // shows it.
        if (TextUtils.equals("不允许", item.getNotOffline())) {
            dsbxx_layout.setVisibility(View.GONE);
        } else {
            dsbxx_layout.setVisibility(View.VISIBLE);
        }

        //显示抵扣券
        if (TextUtils.equals(Type, "1")) {
            // Both amounts must be non-empty before the difference is taken. The voucher row is
            // hidden when either is missing, when the difference is not positive, or when Type is
            // not "1".
            if (!TextUtils.isEmpty(item.getShouldRMB()) && !TextUtils.isEmpty(item.getRealRMB())) {
                // The voucher amount is the DoubleUtils.sub result for the expected and the
                // actually paid amounts; its Double text form is placed after the ¥ sign.
                Double djqMoney = DoubleUtils.sub(item.getShouldRMB(), item.getRealRMB());

                if (djqMoney > 0) {
                    //显示抵扣券
                    djq_layout.setVisibility(View.VISIBLE);
                    djq_money_tv.setText("¥" + djqMoney);
                } else
                    djq_layout.setVisibility(View.GONE);
            } else {
                djq_layout.setVisibility(View.GONE);
            }
        } else {
            djq_layout.setVisibility(View.GONE);
        }

        //商品图片
        ImageLoaderUtils.getInstance(this).loadImage(item.getGameImg(), ImageLoaderUtils.getOptions(R.mipmap.loading_pic, R.mipmap.default_no_pic, 18), image);
        //商品描述
        description_tv.setText((TextUtils.isEmpty(item.getDescription()) ? "" : TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription()))));
        //商品区服
        qufu_tv.setText((TextUtils.isEmpty(item.getGameClassName()) ? "" : item.getGameClassName()));


        //拿到求租时长
        qz_count_tv.setText((TextUtils.isEmpty(item.getQzTime()) ? "" : item.getQzTime() + "小时"));
        //拿到押金
        bail_tv.setText((TextUtils.isEmpty(item.getBail()) ? "" : item.getBail() + "元"));
        //拿到租金单价
        price_tv.setText(TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice());
        //拿到实付
        pay_money_tv.setText(TextUtils.isEmpty(item.getShouldRMB()) ? "¥0" : "¥" + item.getShouldRMB());
        //拿到含押金
        bh_bail_tv.setText(TextUtils.isEmpty(item.getBail()) ? "（含押金0元）" : "（含押金" + item.getBail() + "元）");
        //订单时长
        order_count_tv.setText(TextUtils.isEmpty(item.getOrderTimeLength()) ? "" : item.getOrderTimeLength() + "小时");
        //订单编号
        order_number_tv.setText(TextUtils.isEmpty(item.getOrderformID()) ? "" : item.getOrderformID());

        // One variable holds the state for either Type, so TestUtils.setOrderStates always gets
        // the right field, together with the complainer, to choose the status text.
        String states = "";
        if (TextUtils.equals(Type, "1")) {
            //租号的状态
            //拿到订单状态值
            states = item.getOrderStates();
        } else {
            //拿到订单状态值
            states = item.getStates();
        }

        //订单状态值文字显示
        states_tv.setText(TestUtils.setOrderStates(Type, states, item.getComplainUser()));

        //拿到开始时间
        if (!TextUtils.isEmpty(item.getCreateDate())) {
            // Turns a timestamp shaped like "yyyy-MM-ddTHH:mm:ss.fff" into "yyyy-MM-dd  HH:mm:ss"
            // by swapping the T for two spaces and dropping everything from the first dot; a value
            // with no dot passes through whole.
            String s_time = item.getCreateDate().replace("T", "  ").split("\\.")[0];
            // TestUtils.endTime receives this formatted start and the order length in hours, not
            // the raw timestamp.
            start_time_tv.setText(s_time);
            //拿到结束时间
            end_time_tv.setText(TestUtils.endTime(s_time, item.getOrderTimeLength()));
        } else {
            //开始时间
            start_time_tv.setText("");
            //结束时间
            end_time_tv.setText("");
        }

        //进度按钮
        setStatesText();

        //登录方式与操作按钮
        setLoginType();

    }

    //设置剩余时间与进度按钮文字
    private void setStatesText() {
        // Type "1" never shows time_layout; its remaining time appears instead in sy_two_time_tv,
        // set by setLoginType.
        if (TextUtils.equals(Type, "1")) {
            //求租不显示剩余时间
            time_layout.setVisibility(View.GONE);
            // Only states 8, 9, 7 and 6 make make_it_tv visible. For any other state its
            // visibility is left as the layout sets it, and MakeIt opens nothing.
            if (TextUtils.equals(item.getOrderStates(), "8")) {
                //去投诉，查看进度
                make_it_tv.setVisibility(View.VISIBLE);
                // For state 8 the label depends on who complained. If the current user is not the
                // complainer, a reply count above zero gives "查看进度" (view progress), and an empty
                // or zero count gives "去处理". If the current user is the complainer, the label is
                // always "查看进度". MakeIt follows the same split to call Start 1, 2 or 3.
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    // A non-empty reply count must be a decimal integer, since Integer.parseInt
                    // throws on other text. For example, "2" yields "查看进度" and "0" yields the
                    // handling label.
                    if (!TextUtils.isEmpty(item.getComplainReplyCount()) && Integer.parseInt(item.getComplainReplyCount()) > 0) {
                        make_it_tv.setText("查看进度");
                    } else {
                        make_it_tv.setText("去处理");
                    }
                } else {
                    make_it_tv.setText("查看进度");
                }
            } else if (TextUtils.equals(item.getOrderStates(), "9")) {
                //查看投诉结果
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看结果");
            } else if (TextUtils.equals(item.getOrderStates(), "7")) {
                //查看投诉结果
                make_it_tv.setVisibility(View.VISIBLE);
                // States 7 and 6 share the "查看详情" label, and MakeIt sends both to the
                // frozen-details screen through case 6.
                make_it_tv.setText("查看详情");
            } else if (TextUtils.equals(item.getOrderStates(), "6")) {
                //查看冻结详情
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            }
        } else {
            //出租的剩余时间
            if (TextUtils.equals(item.getStates(), "3")) {
                //剩余时间:剩余时长 = 下单时间 + 下单天数 - 现在的服务器时间
                time_layout.setVisibility(View.VISIBLE);
                // Remaining time is built from the order's update date, the server time and the
                // ordered length, so it uses server time rather than the device clock. It is set
                // only here and does not count down while the screen stays open.
                sy_time_tv.setText(TestUtils.getZuhaoTime(item.getOrderUpdateDate(), item.getServerTime(), item.getOrderTimeLength()));
            } else
                time_layout.setVisibility(View.GONE);
            //拿到状态值
            if (TextUtils.equals(item.getStates(), "8")) {
                //去投诉，查看进度
                make_it_tv.setVisibility(View.VISIBLE);
                // Same complainer split as in the Type "1" branch, but the handling label is
                // "立即处理"; MakeIt maps these cases to SellStart 1, 2 or 3.
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    if (!TextUtils.isEmpty(item.getComplainReplyCount()) && Integer.parseInt(item.getComplainReplyCount()) > 0) {
                        make_it_tv.setText("查看进度");
                    } else {
                        make_it_tv.setText("立即处理");
                    }
                } else {
                    make_it_tv.setText("查看进度");
                }
            } else if (TextUtils.equals(item.getStates(), "9")) {
                //查看投诉结果
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看结果");
            } else if (TextUtils.equals(item.getStates(), "7")) {
                //查看投诉结果
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            } else if (TextUtils.equals(item.getStates(), "6")) {
                //查看冻结详情
                make_it_tv.setVisibility(View.VISIBLE);
                make_it_tv.setText("查看详情");
            }
        }

    }

    /*****************
     * 接下来是租码信息和出租信息的显示
     **********/
    private void setLoginType() {
        //登陆方式类型的
        if (TextUtils.equals(Type, "1")) {
            // In the Type "1" branch, myrent_lauout shows either the remaining time (state 3) or
            // the end time, followed by the login details block and, for states 3 and 5, the
            // more-actions row.
            myrent_lauout.setVisibility(View.VISIBLE);
            //得到剩余时间或者结束时间
            if (TextUtils.equals(item.getOrderStates(), "3")) {
                //剩余时长 = 下单时间 + 下单天数 - 现在的服务器时间
                sy_two_time_tv.setText("剩余时长： " + TestUtils.getZuhaoTime(item.getOrderUpdateDate(), item.getServerTime(), item.getOrderTimeLength()));
            } else {
                // Outside state 3 the end time is rebuilt from CreateDate in the same way as
                // setView does it; an empty CreateDate leaves only the label text.
                if (!TextUtils.isEmpty(item.getCreateDate())) {
                    String s_time = item.getCreateDate().replace("T", "  ").split("\\.")[0];
                    sy_two_time_tv.setText("结束时间： " + TestUtils.endTime(s_time, item.getOrderTimeLength()));
                } else {
                    sy_two_time_tv.setText("结束时间： ");
                }
            }
            // Game type "2" fills account_layout for account-and-password login. Any other value,
            // including null, is treated as launcher login and fills code_layout.
            if (TextUtils.equals(item.getGameType(), "2")) {
                //账号密码登录
                login_type_tv.setText("账号密码登录");
                account_layout.setVisibility(View.VISIBLE);
                // The account and password are revealed, and their copy buttons shown, only in
                // state 3; every other state masks both with eight asterisks.
                if (TextUtils.equals(item.getOrderStates(), "3")) {
                    //账号复制
                    account_copy_tv.setVisibility(View.VISIBLE);
                    pass_copy_tv.setVisibility(View.VISIBLE);
                    account_tv.setText(TextUtils.isEmpty(item.getAccountNumber()) ? "" : item.getAccountNumber());
                    if (!TextUtils.isEmpty(item.getProductPassWord())) {
                        // The key handed to AES.decrypt comes from OruitMD5.getMD5UpperCaseStr
                        // over a fixed string literal; the stored password is trimmed before
                        // decryption.
                        String password = OruitMD5.getMD5UpperCaseStr("AES_KEY_PLACEHOLDER");
                        passwordAES = AES.decrypt(item.getProductPassWord().toString().trim(), password);
                        // The decrypted text is cached in passwordAES so the copy button copies
                        // the same plain text that is shown, not the stored cipher text.
                        pass_tv.setText(passwordAES);
                    } else
                        pass_tv.setText("");
                } else {
                    account_tv.setText("********");
                    pass_tv.setText("********");
                }
            } else {
                login_type_tv.setText("上号器登录");
                code_layout.setVisibility(View.VISIBLE);
                // Only state 3 shows the real login code (OrderNumber); other states mask it and
                // relabel the copy button "已失效" (expired).
                if (TextUtils.equals(item.getOrderStates(), "3")) {
                    code_tv.setText(TextUtils.isEmpty(item.getOrderNumber()) ? "" : item.getOrderNumber());
                } else {
                    code_tv.setText("********");
                    code_copy_tv.setText("已失效");
                }
            }


            //只有下过单才有操作更多按钮
            if (TextUtils.equals(item.getOrderStates(), "3") || TextUtils.equals(item.getOrderStates(), "5")) {
                //更多
                more_layout.setVisibility(View.VISIBLE);
                // In state 3, one_tv, which opens ComplaintOneActivity with Type "1", is hidden
                // when the current user created the product, and two_tv keeps its layout label and
                // opens AgainOrderActivity. In state 5, two_tv reads "再来一单" (order again) and
                // opens GoodDetailsActivity.
                if (TextUtils.equals(item.getOrderStates(), "3")) {
                    //如果是自己的话，就只有评价显示
                    if (TextUtils.equals(UserManager.getUserID(), item.getProductCreateUser())) {
                        one_tv.setVisibility(View.GONE);
                    } else {
                        one_tv.setVisibility(View.VISIBLE);
                    }
                    two_tv.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals(item.getOrderStates(), "5")) {
                    //再来一单
                    two_tv.setVisibility(View.VISIBLE);
                    two_tv.setText("再来一单");
                }
            }

        } else {
            //出租订单
            sell_layout.setVisibility(View.VISIBLE);
            // In the seller branch, the renter is shown as "自己" (self) when the current user
            // placed the order. Otherwise the masked phone number and the lahei_tv button, which
            // opens ShieldingActivity, appear instead.
            if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy())) {
                people_tv.setText("自己");
            } else {
                //租号人的电话号码
                if (!TextUtils.isEmpty(item.getPhone())) {
                    StringBuilder builder = new StringBuilder(item.getPhone());
                    // Masks the characters at indexes 3 to 6, so "12345678901" shows as
                    // "123****8901" and "12345" as "123****". The number needs at least three
                    // characters, or replace throws StringIndexOutOfBoundsException.
                    builder.replace(3, 7, "****");
                    String Phone = builder.toString();
                    people_tv.setText(Phone);
                }
                lahei_tv.setVisibility(View.VISIBLE);
            }
            // Account login has no screenshots, so pic_tv reads "无" (none). Launcher login shows
            // "查看截图", and pic_tv opens PriScreenShotsActivity for the order.
            if (TextUtils.equals(item.getGameType(), "2")) {
                //账号登录方式类型的
                login_two_type_tv.setText("账号密码登录");
                pic_tv.setText("无");
            } else {
                //上号器
                login_two_type_tv.setText("上号器登录");
                pic_tv.setText("查看截图");
            }
            // In state 3 the after-sales row appears. sh_tv reads "退单" (cancel order) for the
            // order's creator and "申请售后" (request after-sales) for anyone else, and Onclick uses
            // the same creator check to open either the confirm dialog or ComplaintOneActivity
            // with Type "2".
            if (TextUtils.equals(item.getStates(), "3")) {
                more_two_tv.setVisibility(View.VISIBLE);
                if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy())) {
                    sh_tv.setText("退单");
                } else {
                    sh_tv.setText("申请售后");
                }
            }
            // In state 5 only a user other than the order creator can get the after-sales button,
            // and only when TestUtils.isEndTime returns true for the formatted update date against
            // the server time. Otherwise more_two_tv keeps the visibility the layout gives it.
            if (TextUtils.equals(item.getStates(), "5")) {
                if (!TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy())) {
                    // Formatted the same way as the start time in setView before it is compared
                    // with the server time.
                    String s_time = item.getOrderUpdateDate().replace("T", "  ").split("\\.")[0];
                    if (TestUtils.isEndTime(s_time, item.getServerTime())) {
                        more_two_tv.setVisibility(View.VISIBLE);
                        sh_tv.setText("申请售后");
                    }

                }

            } else if (!TextUtils.equals(item.getStates(), "3")) {
                //其他状态为空
                more_two_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One handler serves all listed view ids. An id added here needs a matching case in the
     * switch, since the switch has no default and an unmatched click does nothing.
     */
    @Event({R.id.customer_tv, R.id.goodsdetails_layout, R.id.one_tv, R.id.two_tv, R.id.code_copy_tv,
            R.id.account_copy_tv, R.id.pass_copy_tv, R.id.make_it_tv, R.id.pic_tv, R.id.sh_tv, R.id.lahei_tv})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.customer_tv:
                XiaoNeng.Unicorn(OrderDetailsActivity.this, Constant.U_Settid);
                break;
            case R.id.goodsdetails_layout:
                intent = new Intent(this, GoodDetailsActivity.class);
                intent.putExtra("GoodId", item.getProductID());
                // Every launch passes through bundled after its last putExtra, so the target sees
                // the values both as plain extras and inside the "bundle" extra.
                BackUtils.startActivity(this, bundled(intent));
                break;
            case R.id.code_copy_tv:
                //登录码复制
                CopyAndPaste.Copy(item.getOrderNumber(), this);
                break;
            case R.id.account_copy_tv:
                //账号复制
                CopyAndPaste.Copy(item.getAccountNumber(), this);
                break;
            // The password is copied only in state 3, the only state in which setLoginType can
            // have filled passwordAES.
            case R.id.pass_copy_tv:
                //密码复制
                if (TextUtils.equals(item.getOrderStates(), "3"))
                    CopyAndPaste.Copy(passwordAES, this);
                break;
            case R.id.one_tv:
                intent = new Intent(this, ComplaintOneActivity.class);
                intent.putExtra("Type", "1");
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("OrderType", item.getOrderType());
                // Request code 1 ties into onActivityResult: if the complaint screen returns
                // RESULT_OK, this screen closes with RESULT_OK as well.
                BackUtils.startActivityForResult(this, bundled(intent), 1);
                break;
            case R.id.two_tv:
                // Only states 3 and 5 start a screen, which are also the only states in which
                // setLoginType shows two_tv.
                if (TextUtils.equals(item.getOrderStates(), "3")) {
                    intent = new Intent(this, AgainOrderActivity.class);
                    intent.putExtra("GoodId", item.getProductID());
                    intent.putExtra("Userid", item.getProductCreateUser());
                    intent.putExtra("OrderformID", item.getOrderformID());
                    BackUtils.startActivity(this, bundled(intent));
                } else if (TextUtils.equals(item.getOrderStates(), "5")) {
                    //再来一单：跳去商品详情页
                    intent = new Intent(this, GoodDetailsActivity.class);
                    intent.putExtra("GoodId", item.getProductID());
                    BackUtils.startActivity(this, bundled(intent));
                }
                break;
            case R.id.make_it_tv:
                // MakeIt works out its target from the same state and complainer checks that
                // setStatesText used for the label, so the two must be changed together.
                MakeIt();
                break;
            case R.id.pic_tv:
                //查看截图
                intent = new Intent(this, PriScreenShotsActivity.class);
                intent.putExtra("Orderid", item.getOrderformID());
                BackUtils.startActivity(this, bundled(intent));
                break;
            case R.id.sh_tv:
                // Same creator check that labelled sh_tv, so "退单" leads to the confirm dialog and
                // "申请售后" to the complaint screen.
                if (TextUtils.equals(UserManager.getUserID(), item.getOrderCreateBy())) {
                    //退单
                    getAlertDialog();
                } else {
                    intent = new Intent(this, ComplaintOneActivity.class);
                    intent.putExtra("Type", "2");
                    intent.putExtra("OrderformID", item.getOrderformID());
                    intent.putExtra("OrderType", item.getOrderType());
                    BackUtils.startActivityForResult(this, bundled(intent), 1);
                }
                break;
            case R.id.lahei_tv:
                intent = new Intent(this, ShieldingActivity.class);
                intent.putExtra("Orderid", item.getOrderformID());
                BackUtils.startActivity(this, bundled(intent));
                break;
        }
    }

    /**************进度按钮点击处理********************************/
    private void MakeIt() {
        // Routing rules: state 8 picks 1 to 3 exactly as setStatesText labels them; state 9 picks
        // 4 when someone else complained and 5 when the current user did; states 7 and 6 both pick
        // 6; any other state opens nothing.
        if (TextUtils.equals(Type, "1")) {
            //求租的状态
            if (TextUtils.equals(item.getOrderStates(), "8")) {
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    if (!TextUtils.isEmpty(item.getComplainReplyCount()) && Integer.parseInt(item.getComplainReplyCount()) > 0)
                        //查看进度
                        Start(1);
                    else
                        //去处理
                        Start(2);
                } else {
                    //我的投诉
                    Start(3);
                }
            } else if (TextUtils.equals(item.getOrderStates(), "9")) {
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    Start(4);
                } else {
                    Start(5);
                }
            } else if (TextUtils.equals(item.getOrderStates(), "7")) {
                Start(6);
            } else if (TextUtils.equals(item.getOrderStates(), "6")) {
                //冻结
                Start(6);
            }

        } else {
            //出租的状态
            if (TextUtils.equals(item.getStates(), "8")) {
                make_it_tv.setVisibility(View.VISIBLE);
                // The rental branch uses the same complainer and reply-count split but calls
                // SellStart, which passes Type 2 to the target screens instead of 1.
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    if (!TextUtils.isEmpty(item.getComplainReplyCount()) && Integer.parseInt(item.getComplainReplyCount()) > 0) {
                        //查看进度
                        SellStart(1);
                    } else {
                        //非我投诉的
                        SellStart(2);
                    }
                } else {
                    //我投诉的
                    SellStart(3);
                }
            } else if (TextUtils.equals(item.getStates(), "9")) {
                //查看投诉结果
                make_it_tv.setVisibility(View.VISIBLE);
                if (!TextUtils.equals(item.getComplainUser(), UserManager.getUserID())) {
                    //查看处理后的结果
                    SellStart(4);
                } else {
                    //查看我投诉的结果
                    SellStart(5);
                }
            } else if (TextUtils.equals(item.getStates(), "7")) {
                SellStart(6);
            } else if (TextUtils.equals(item.getStates(), "6")) {
                //冻结
                SellStart(6);
            }
        }
    }


    /************************卖号去对应的处理或者查看结果********************************/
    private void SellStart(int Type) {
        // The parameter Type shadows the field of the same name, so this switch reads the case
        // number 1 to 6 chosen by MakeIt, not the order type.
        switch (Type) {
            case 1:
                // Cases 1 and 3 open the same progress screen and differ only in
                // ComplainUser_IsMe; cases 4 and 5 do the same for the result screen.
                intent = new Intent(OrderDetailsActivity.this, PlayerLookIngActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("ComplainUserID", item.getComplainUser());
                intent.putExtra("Type", 2);
                intent.putExtra("ComplainUser_IsMe", false);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, bundled(intent), 1);
                break;
            case 2:
                // PlayerLookActivity gets Type as the String "2", while the other screens here get
                // the int 2, so each target must read the extra with the matching getter.
                intent = new Intent(this, PlayerLookActivity.class);
                intent.putExtra("Type", "2");
                intent.putExtra("OrderformID", item.getOrderformID());
                BackUtils.startActivityForResult(this, bundled(intent), 1);
                break;
            case 3:
                intent = new Intent(OrderDetailsActivity.this, PlayerLookIngActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("ComplainUserID", item.getComplainUser());
                intent.putExtra("Type", 2);
                intent.putExtra("ComplainUser_IsMe", true);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, bundled(intent), 1);
                break;
            case 4:
                intent = new Intent(this, PlayerLookOverActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("Type", 2);
                intent.putExtra("ComplainUser_IsMe", false);
                BackUtils.startActivityForResult(this, bundled(intent), 1);
                break;
            case 5:
                intent = new Intent(this, PlayerLookOverActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("Type", 2);
                intent.putExtra("ComplainUser_IsMe", true);
                BackUtils.startActivityForResult(this, bundled(intent), 1);
                break;
            case 6:
                // The frozen screen is opened with plain startActivity, so its result never
                // triggers the close-and-return in onActivityResult.
                intent = new Intent(this, PlayerLookFrozenActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                BackUtils.startActivity(this, bundled(intent));
                break;
        }
    }


    /************************去对应的处理或者查看结果********************************/
    private void Start(int Type) {
        // Mirrors SellStart case for case for the Type "1" order; the only difference is that
        // every target gets Type 1 (or "1") instead of 2.
        switch (Type) {
            case 1:
                intent = new Intent(OrderDetailsActivity.this, PlayerLookIngActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("ComplainUserID", item.getComplainUser());
                intent.putExtra("Type", 1);
                intent.putExtra("ComplainUser_IsMe", false);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, bundled(intent), 1);
                break;
            case 2:
                intent = new Intent(this, PlayerLookActivity.class);
                // Given as the String "1", unlike the int 1 passed to PlayerLookIngActivity and
                // PlayerLookOverActivity.
                intent.putExtra("Type", "1");
                intent.putExtra("OrderformID", item.getOrderformID());
                BackUtils.startActivityForResult(this, bundled(intent), 1);
                break;
            case 3:
                intent = new Intent(OrderDetailsActivity.this, PlayerLookIngActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("ComplainUserID", item.getComplainUser());
                intent.putExtra("Type", 1);
                intent.putExtra("ComplainUser_IsMe", true);
                BackUtils.startActivityForResult(OrderDetailsActivity.this, bundled(intent), 1);
                break;
            case 4:
                intent = new Intent(this, PlayerLookOverActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("Type", 1);
                intent.putExtra("ComplainUser_IsMe", false);
                BackUtils.startActivityForResult(this, bundled(intent), 1);
                break;
            case 5:
                intent = new Intent(this, PlayerLookOverActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                intent.putExtra("Type", 1);
                intent.putExtra("ComplainUser_IsMe", true);
                BackUtils.startActivityForResult(this, bundled(intent), 1);
                break;
            case 6:
                // Same as SellStart case 6: not opened for result, so returning from it leaves
                // this screen open.
                intent = new Intent(this, PlayerLookFrozenActivity.class);
                intent.putExtra("OrderformID", item.getOrderformID());
                BackUtils.startActivity(this, bundled(intent));
                break;
        }
    }


    //    弹框
    private void getAlertDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(OrderDetailsActivity.this).create();
        // The back key and taps outside are ignored, so the dialog can only be closed with its two
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
        // The custom layout is set on the window only after show(), replacing the dialog's default
        // content; the findViewById calls below then look up views in that layout.
        Window window = dialog.getWindow();
        // 设置窗口里的内容,编辑框、按钮、提示等
        window.setContentView(R.layout.alertdialog);

        TextView ok_tv = (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv = (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv = (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("该订单为您自己下的订单，确认退单？");
        ok_tv.setText("确定退单");
        cancel_tv.setText("再想一想");
        ok_tv.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(android.view.View v) {
                // 点击“确认”后的操作
                dialog.dismiss();
                // The dialog is dismissed before the request is sent; the outcome is handled in
                // LoadData.
                postData();
            }
        });
        cancel_tv.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                // 点击“返回”后的操作
                dialog.dismiss();
            }
        });
    }


    private void postData() {
        MyHttpUtils myHttpUtils = new MyHttpUtils(this);
        myHttpUtils.setCancel(false);
        // Posts the map from getMap; on success LoadData checks the response code. onError has an
        // empty body, so a failed request changes nothing on this screen.
        myHttpUtils.xutilsPost("/api/P_orderform/ReturnOrder", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String response) {
                LoadData(response);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * The request body carries a single key, the order number under "orderID".
     */
    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderID", item.getOrderformID());
        return map;
    }

    private void LoadData(String string) {
        BaseResponse response = BaseResponse.getBaseResponse(string, false);
        // When the response code is false, the server message is shown, or "网络繁忙,请再试一次" (network
        // busy, try again) if that message is empty, and the screen stays open.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("退单成功");
        // RESULT_OK goes to the caller before the screen closes, the same signal onActivityResult
        // passes upward.
        setResult(RESULT_OK, new Intent());
        BackUtils.onBack(this);
    }

    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("订单详情");
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(OrderDetailsActivity.this);
            }
        });

        // The help button's text and listener are always set, but the button is only made visible
        // for game type "1".
        if (TextUtils.equals(item.getGameType(), "1")) {
            titleUtil.tv_right.setVisibility(View.VISIBLE);
        }
        titleUtil.tv_right.setText("上号帮助");
        titleUtil.tv_right.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.tv_right.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                String URL = "";
                // Game type "1" picks one help page and any other type picks another; either page
                // opens in WebActivity under the "Url" extra.
                if (TextUtils.equals(item.getGameType(), "1"))
                    URL = "http://index.rentapp.example/zt/step";
                else
                    URL = "https://www.rentapp.example/html/qloginhelp.html";
                intent = new Intent(OrderDetailsActivity.this, WebActivity.class);
                intent.putExtra("Url", URL);
                BackUtils.startActivity(OrderDetailsActivity.this, bundled(intent));
            }
        });
    }

    /** The program's screens read their extras from the "bundle" extra. */
    private Intent bundled(Intent intent) {
        // Takes the extras that exist at this moment, so it must be called after the last
        // putExtra; extras added later would be missing from "bundle".
        intent.putExtra("bundle", intent.getExtras());
        return intent;
    }

    @Override
    public void onBackPressed() {
        // The back key exits through BackUtils.onBack, the same way as the title-bar arrow and the
        // success paths.
        BackUtils.onBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled child screen, is ignored.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // Request code 1 is used by every startActivityForResult call in this class. A
            // successful result is passed upward as RESULT_OK and this screen closes, leaving any
            // refresh to the caller.
            case 1:
                //在上个页面刷新
                setResult(RESULT_OK, new Intent());
                BackUtils.onBack(this);
                break;
        }
    }
}
