/*
 * Builds the content views for the app's pop-up dialogs. Each public CreateView method inflates
 * one layout with the stored Activity, fills it from its arguments and wires its controls. Most
 * handlers first call DialogSetting.DialogDiss on the Dialog given to the constructor. They then
 * report the user's choice through a callback interface, as a fixed int code, a String or no
 * value, and the caller branches on those codes. Builders share instance state: mDisposable holds
 * the countdown of the timed dialogs and is disposed from a dismiss listener on the shared dialog,
 * Type records the choice in CreateView32, and the province and city fields carry the wheel
 * picker's state between listener calls.
 */
package cc.rs.gc.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.ComplaintTypeAdapter;
import cc.rs.gc.adapter.ShelvesCountAdapter;
import cc.rs.gc.myinterface.AddressWeelListener;
import cc.rs.gc.myinterface.ImgaeListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.myinterface.TimeListener;
import cc.rs.gc.myinterface.WeelListener;
import cc.rs.gc.response.BuyShelves;
import cc.rs.gc.response.ComplainType;
import cc.rs.gc.response.Valid;
import cc.rs.gc.response.ZuHaoHall;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.ImageUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.AddressList;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.TextClick;
import cc.rs.gc.utils.TextsUtils;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.bumptech.glide.Glide;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * SetTextI18n is suppressed for the whole class because many builders pass concatenated strings,
 * such as a value plus a unit suffix or a label prefix, straight to setText.
 */
@SuppressLint("SetTextI18n")
public class DialogView {
    /**
     * Context for every inflation, resource lookup and Glide request in the builders; it is also
     * handed to the list adapters, the span click objects and AddressList.
     */
    private Activity activity;
    /**
     * The one dialog that every close and confirm handler passes to DialogSetting.DialogDiss.
     * Builders that run a countdown also install their dismiss listener on it, replacing any
     * listener set before, since a Dialog holds only one.
     */
    private Dialog dialog;
    /**
     * Selection state used only by CreateView32: 0 means nothing chosen yet, 1 open, 2 close. It
     * lives on the instance and is not reset, so a later CreateView32 call on the same DialogView
     * starts with the previous choice.
     */
    int Type=0;
    /**
     * Handle of the most recent countdown started by CreateView02, CreateView39 or CreateView44.
     * Each call overwrites it, and the dismiss listeners read the field when they fire, so they
     * dispose whichever countdown was stored last.
     */
    private Disposable mDisposable;
    /**
     * Working lists for CreateView33: the province items, and the city items currently shown,
     * which are replaced whenever a different province is picked.
     */
    private ArrayList<Item> mProvincelist=null;
    private ArrayList<Item> mCitylist=null;
    /**
     * Wheel positions for CreateView33; mProvinceidex is compared with each new province selection
     * to decide whether the city wheel must be reloaded.
     */
    private int mProvinceidex,mCityidex;

    /**
     * Binds the builders to one activity and one already created dialog; nothing is shown here,
     * and each builder returns a view inflated with no parent, leaving attachment to the caller.
     */
    public DialogView(Activity activity, Dialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }
    /**
     * 拍照相册
     */
    public View CreateCamera(final OnIntClick onClick) {
        // Inflating with a null parent means the root element's layout_* attributes are not
        // applied until the view is attached somewhere.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_camera, null);
        TextView btn_takepicture=view.findViewById(R.id.btn_takepicture);
        TextView btn_photo=view.findViewById(R.id.btn_photo);
        TextView btn_cancel=view.findViewById(R.id.btn_cancel);
        // The two choice buttons dismiss first and then report 1 for btn_takepicture or 2 for
        // btn_photo; cancel only dismisses, so the callback never fires on cancel.
        btn_takepicture.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(1);
            }
        });
        btn_photo.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(2);
            }
        });
        btn_cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 隐私协议提示框
     */
    public View CreateView01(final OnIntClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_01, null);
        final TextView text=view.findViewById(R.id.text);
        TextView no_tv=view.findViewById(R.id.no_tv);
        TextView yes_tv=view.findViewById(R.id.yes_tv);
        // Both span ranges below subtract this value from fixed offsets, and ranges are
        // end-exclusive, so each covers four characters. With a value of 0 they are chars 29–32
        // and 34–37; with 2, chars 27–30 and 32–35. The built text must be at least as long as the
        // larger end, or setSpan throws IndexOutOfBoundsException.
        int setTextNumTwo=AppTypeUtils.setTextNumTwo();
        SpannableStringBuilder spanb = new SpannableStringBuilder();
        // The sentence embeds the name from AppTypeUtils.setAppName() three times, so its length
        // and the position of every later character depend on that name.
        spanb.append("感谢您使用"+AppTypeUtils.setAppName()+"，为了实现"+AppTypeUtils.setAppName()+"的基本功能，需要您同意用户协议和隐私协议，同意并接受全部条款后方可开始使用"+AppTypeUtils.setAppName()+"。");
        // The first span reports code 3 and the second code 4, while the yes and no buttons use 1
        // and 2, so one OnIntClick can tell all four actions apart.
        spanb.setSpan(new TextClick(activity, 1, new OnClick() {
            @Override
            public void onClick() {
                if (onClick!=null){
                    onClick.onClick(3);
                }
            }
        }), 29-setTextNumTwo,33-setTextNumTwo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanb.setSpan(new TextClick(activity, 1, new OnClick() {
            @Override
            public void onClick() {
                if (onClick!=null){
                    onClick.onClick(4);
                }
            }
        }), 34-setTextNumTwo,38-setTextNumTwo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps on the spanned ranges reach the span objects; the
        // text is set after it, with the spans already attached.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(spanb);

        // Yes reports 1 and no reports 2, both after dismissing. Every handler in this builder
        // checks the callback for null, so passing null still lets the dialog close.
        yes_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                if (onClick!=null){
                    onClick.onClick(1);
                }
            }
        });
        no_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                if (onClick!=null){
                    onClick.onClick(2);
                }
            }
        });
        return view;
    }
    /**
     * 倒计时提示框
     */
    public View CreateView02(final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_02, null);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        TextView diss_tv=view.findViewById(R.id.diss_tv);
        // time_tv is final because the countdown callback writes to it. The countdown below is
        // started with 5 through OtherUtils.setOutTime; each tick shows the value l with an "s"
        // suffix, and Complete fires the same callback as the OK button but does not dismiss the
        // dialog itself.
        final TextView time_tv=view.findViewById(R.id.time_tv);

        //启动
        mDisposable= OtherUtils.setOutTime(5, new TimeListener() {
            @Override
            public void ChangeListener(long l) {
                time_tv.setText(l+"s后自动跳转");
            }

            @Override
            public void Complete() {
                onClick.onClick();
            }
        });

        // OK dismisses and then calls the callback; the callback is called without a null check
        // here, so one must be supplied.
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        // Registered on the shared dialog after the countdown starts, replacing any earlier
        // dismiss listener. It reads mDisposable when the dialog is dismissed, not the value
        // stored now, and hands it to OtherUtils.Dispose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OtherUtils.Dispose(mDisposable);
            }
        });
        return view;
    }
    /**
     * 红包
     */
    public View CreateView03(String money,final OnIntClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_03, null);
        ImageView diss_img=view.findViewById(R.id.diss_img);
        TextView money_tv=view.findViewById(R.id.money_tv);
        TextView check_tv=view.findViewById(R.id.check_tv);
        TextView use_tv=view.findViewById(R.id.use_tv);
        // TextUtils.isEmpty treats null and "" alike, so either shows blank text; any other amount
        // gets the 元 suffix, e.g. "8" shows as 8元.
        money_tv.setText(TextUtils.isEmpty(money)?"":money+"元");
        // The close image only dismisses; check_tv reports 1 and use_tv reports 2, each skipped
        // when the callback is null.
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        check_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                if (onClick!=null){
                    onClick.onClick(1);
                }
            }
        });
        use_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                if (onClick!=null){
                    onClick.onClick(2);
                }
            }
        });
        return view;
    }
    /**
     * 限时红包
     */
    public View CreateView04(String money,final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_04, null);
        ImageView use_img=view.findViewById(R.id.use_img);
        ImageView diss_img=view.findViewById(R.id.diss_img);
        TextView money_tv=view.findViewById(R.id.money_tv);
        // Same amount formatting as CreateView03, but with a single action: use_img dismisses and
        // fires the no-argument callback if one was given.
        money_tv.setText(TextUtils.isEmpty(money)?"":money+"元");
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        use_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                if (onClick!=null){
                    onClick.onClick();
                }
            }
        });
        return view;
    }
    /**
     * 分享
     */
    public View CreateView05(String ewmUrl,final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_05, null);
        ImageView image=view.findViewById(R.id.image);
        ImageView detele_img=view.findViewById(R.id.detele_img);
        // Glide loads the URL into the image asynchronously with the shared options; tapping the
        // image dismisses and then calls the callback without a null check, while detele_img only
        // dismisses.
        Glide.with(activity).load(ewmUrl).apply(GlideUtils.setRequestOptions()).into(image);
        image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        detele_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }
    /**
     * 分享
     */
    public View CreateView06(String ewmUrl,final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_06, null);
        ImageView image=view.findViewById(R.id.image);
        ImageView detele_img=view.findViewById(R.id.detele_img);
        LinearLayout.LayoutParams params;
        // The image is sized before loading: width is the screen width minus the dp_88 dimension
        // in pixels, and height keeps a 330:350 width-to-height ratio. If the screen is 1080 px
        // and the margin resolves to 264 px, width is 816 and height is 816*350/330 = 865, the
        // integer division dropping the .45.
        float margin=activity.getResources().getDimension(R.dimen.dp_88);
        int screenWidth=(int)(DensityUtil.getScreenWidth()-margin);
        int height=screenWidth*350/330;
        // The cast requires the image's parent in dialog_06 to be a LinearLayout; otherwise
        // getLayoutParams returns another params class and the cast throws ClassCastException.
        params=(LinearLayout.LayoutParams)image.getLayoutParams();
        params.width=screenWidth;
        params.height=height;
        image.setLayoutParams(params);
        // Passes 8 to GlideUtils.setRequestOptions rather than the no-argument options the other
        // image dialogs use.
        Glide.with(activity).load(ewmUrl).apply(GlideUtils.setRequestOptions(8)).into(image);
        image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        detele_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }
    /**
     * 一张优惠券
     */
    public View CreateView07_01(final Valid item, final OnIntClick onIntClick) {
        // Reads only the first voucher, so getUserReceiveVoucher must hold at least one entry; a
        // null or empty rule or amount becomes blank text.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_07_01, null);
        TextView rule_tv=view.findViewById(R.id.rule_tv);
        TextView money_tv=view.findViewById(R.id.money_tv);
        ImageView go_img=view.findViewById(R.id.go_img);
        ImageView diss_img=view.findViewById(R.id.diss_img);

        //设置数据
        rule_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(0).getRules())?"":item.getUserReceiveVoucher().get(0).getRules());
        money_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(0).getMoney())?"":item.getUserReceiveVoucher().get(0).getMoney());
        // The go image and the reported code both follow getMember: a non-member sees hd_07 and a
        // tap reports 1, a member sees hd_08 and a tap reports 2, so picture and action stay in
        // step.
        if(!item.getMember()){
            go_img.setImageResource(R.mipmap.hd_07);
        }else{
            go_img.setImageResource(R.mipmap.hd_08);
        }
        // Uses plain View.OnClickListener, where most other builders use OnMultiClickListener.
        go_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
                if (!item.getMember()){
                    onIntClick.onClick(1);
                }else{
                    onIntClick.onClick(2);
                }
            }
        });
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 两张优惠券
     */
    public View CreateView07_02(final Valid item, final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_07_02, null);
        // Voucher index 0 fills the views with ids rule_01_tv and money_01_tv, and index 1 fills
        // those with ids rule_02_tv and money_02_tv, while the local variable names are numbered
        // the other way round. The list must hold at least two vouchers.
        TextView rule_02_tv=view.findViewById(R.id.rule_01_tv);
        TextView money_02_tv=view.findViewById(R.id.money_01_tv);
        TextView rule_01_tv=view.findViewById(R.id.rule_02_tv);
        TextView moeny_01_tv=view.findViewById(R.id.money_02_tv);
        ImageView go_img=view.findViewById(R.id.go_img);
        ImageView diss_img=view.findViewById(R.id.diss_img);

        //设置数据
        rule_02_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(0).getRules())?"":item.getUserReceiveVoucher().get(0).getRules());
        money_02_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(0).getMoney())?"":item.getUserReceiveVoucher().get(0).getMoney());
        rule_01_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(1).getRules())?"":item.getUserReceiveVoucher().get(1).getRules());
        moeny_01_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(1).getMoney())?"":item.getUserReceiveVoucher().get(1).getMoney());
        // Same member switch as CreateView07_01: hd_07 with code 1 for non-members, hd_08 with
        // code 2 for members.
        if(!item.getMember()){
            go_img.setImageResource(R.mipmap.hd_07);
        }else{
            go_img.setImageResource(R.mipmap.hd_08);
        }
        go_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
                if (!item.getMember()){
                    onIntClick.onClick(1);
                }else{
                    onIntClick.onClick(2);
                }
            }
        });
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 三张优惠券
     */
    public View CreateView07_03(final Valid item, final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_07_03, null);
        // Vouchers 0, 1 and 2 map in order to the _01, _02 and _03 views, so the list must hold at
        // least three entries; member handling matches the one- and two-voucher builders.
        TextView rule_01_tv=view.findViewById(R.id.rule_01_tv);
        TextView money_01_tv=view.findViewById(R.id.money_01_tv);
        TextView rule_02_tv=view.findViewById(R.id.rule_02_tv);
        TextView money_02_tv=view.findViewById(R.id.money_02_tv);
        TextView rule_03_tv=view.findViewById(R.id.rule_03_tv);
        TextView money_03_tv=view.findViewById(R.id.money_03_tv);
        ImageView go_img=view.findViewById(R.id.go_img);
        ImageView diss_img=view.findViewById(R.id.diss_img);

        //设置数据
        rule_01_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(0).getRules())?"":item.getUserReceiveVoucher().get(0).getRules());
        money_01_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(0).getMoney())?"":item.getUserReceiveVoucher().get(0).getMoney());
        rule_02_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(1).getRules())?"":item.getUserReceiveVoucher().get(1).getRules());
        money_02_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(1).getMoney())?"":item.getUserReceiveVoucher().get(1).getMoney());
        rule_03_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(2).getRules())?"":item.getUserReceiveVoucher().get(2).getRules());
        money_03_tv.setText(TextUtils.isEmpty(item.getUserReceiveVoucher().get(2).getMoney())?"":item.getUserReceiveVoucher().get(2).getMoney());
        if(!item.getMember()){
            go_img.setImageResource(R.mipmap.hd_07);
        }else{
            go_img.setImageResource(R.mipmap.hd_08);
        }
        go_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
                if (!item.getMember()){
                    onIntClick.onClick(1);
                }else{
                    onIntClick.onClick(2);
                }
            }
        });
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 客服微信
     */
    public View CreateView08(String iamge,final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_08, null);
        ImageView image=view.findViewById(R.id.image);
        ImageView diss_img=view.findViewById(R.id.diss_img);
        // Tapping the loaded image dismisses and calls the callback; diss_img only dismisses. Both
        // use plain View.OnClickListener.
        Glide.with(activity).load(iamge).apply(GlideUtils.setRequestOptions()).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        return view;
    }

    /**
     * 查看优惠券
     */
    public View CreateView09(String url) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_09, null);
        ImageView image=view.findViewById(R.id.image);
        // The only control is the image itself: tapping it dismisses, and this builder takes no
        // callback.
        Glide.with(activity).load(url).apply(GlideUtils.setRequestOptions()).into(image);
        image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 确认租号
     */
    public View CreateView10(String name, String qufu,String os,String hours,final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_10, null);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        TextView diss_tv=view.findViewById(R.id.diss_tv);
        TextView name_tv=view.findViewById(R.id.name_tv);
        TextView qufu_tv=view.findViewById(R.id.qufu_tv);
        TextView os_tv=view.findViewById(R.id.os_tv);
        TextView order_time_tv=view.findViewById(R.id.order_time_tv);
        // Each value gets a fixed label prefix; os falls back to "PC" when null or empty, and
        // hours gets a 小时 suffix, e.g. "3" shows as 3小时. Other values are concatenated as given,
        // so a null shows as the text "null".
        name_tv.setText("游戏名称："+name);
        qufu_tv.setText("游戏区服："+qufu);
        os_tv.setText("适用系统："+(TextUtils.isEmpty(os)?"PC":os));
        order_time_tv.setText("租号时长："+hours+"小时");

        // OK dismisses and then fires the callback; diss_tv only dismisses.
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 二维码
     */
    public View CreateView11(String iamge,final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_11, null);
        TextView diss_tv=view.findViewById(R.id.diss_tv);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        ImageView image=view.findViewById(R.id.image);
        LinearLayout.LayoutParams params;
        // The image height is derived from the dp_300 dimension scaled by 411/600. The (int) cast
        // applies to height before the multiply, so the math is integer: for 900 px, 900*411 =
        // 369900 and 369900/600 = 616 after truncation. The width is left as the layout sets it.
        float height=activity.getResources().getDimension(R.dimen.dp_300);
        // The cast requires the image's parent in dialog_11 to be a LinearLayout.
        params=(LinearLayout.LayoutParams)image.getLayoutParams();
        params.height=(int)height*411/600;
        image.setLayoutParams(params);
        Glide.with(activity).load(iamge).apply(GlideUtils.setRequestOptions()).into(image);
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 查看图片
     */
    public View CreateView12(final String iamge) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_12, null);
        ImageView image=view.findViewById(R.id.image);
        // Only shows the image; this builder sets no close control and takes no callback.
        Glide.with(activity).load(iamge).apply(GlideUtils.setRequestOptions()).into(image);
        return view;
    }

    /**
     * 注册提示框
     */
    public View CreateView13(String money, final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_13, null);
        ImageView diss_img=view.findViewById(R.id.diss_img);
        TextView use_tv=view.findViewById(R.id.use_tv);
        TextView share_tv=view.findViewById(R.id.share_tv);
        TextView money_tv=view.findViewById(R.id.money_tv);
        TextView share_two_tv=view.findViewById(R.id.share_two_tv);
        // Same amount formatting as CreateView03. use_tv reports 1 and share_two_tv reports 2
        // after dismissing, each without a null check; diss_img only dismisses.
        money_tv.setText(TextUtils.isEmpty(money)?"":money+"元");
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        use_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(1);
            }
        });
        share_two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(2);
            }
        });
        return view;
    }

    /**
     * 分享图片
     */
    public View CreateView14(String title,String desc) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_14, null);
        ImageView diss_img=view.findViewById(R.id.diss_img);
        TextView use_tv=view.findViewById(R.id.use_tv);
        TextView share_tv=view.findViewById(R.id.share_tv);
        TextView money_tv=view.findViewById(R.id.money_tv);
        TextView share_two_tv=view.findViewById(R.id.share_two_tv);

        LinearLayout price_tv=view.findViewById(R.id.layout);
        TextView text_01=view.findViewById(R.id.text_01);
        TextView text_02=view.findViewById(R.id.text_02);
        ImageView img=view.findViewById(R.id.img);

        // Title and description show blank when null or empty. Tapping the layout container or img
        // dismisses, and this builder takes no callback.
        text_01.setText(TextUtils.isEmpty(title)?"":title);
        text_02.setText(TextUtils.isEmpty(desc)?"":desc);

        price_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        return view;
    }


    /**
     * 图片
     */
    public View CreateView15(String iamge,final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_15, null);
        ImageView diss_img=view.findViewById(R.id.diss_img);
       ImageView image=view.findViewById(R.id.image);
        Glide.with(activity).load(iamge).apply(GlideUtils.setRequestOptions()).into(image);
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        return view;
    }
    /**
     * 充值通道
     */
    public View CreateView16(String r_type, final OnStrClick onStrClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_16, null);
        RelativeLayout layout01=view.findViewById(R.id.layout01);
        RelativeLayout layout02=view.findViewById(R.id.layout02);
        ImageView image01=view.findViewById(R.id.image01);
        ImageView image02=view.findViewById(R.id.image02);
        // TextUtils.equals is null-safe, so null or any value other than "1" pre-selects the
        // second row.
        Select(TextUtils.equals(r_type,"1")?1:2,image01,image02);
        // Each row first redraws the check icons, then dismisses and reports its code: the first
        // row reports "1" and the second "0". If "0" is passed back in as r_type, the second row
        // is pre-selected, since only "1" selects the first.
        layout01.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Select(1,image01,image02);
                DialogSetting.DialogDiss(dialog);
                onStrClick.onClick("1");
            }
        });
        layout02.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Select(2,image01,image02);
                DialogSetting.DialogDiss(dialog);
                onStrClick.onClick("0");
            }
        });
        return view;
    }
    /**
     * Marks one of two icons with chargeway_04 and the other with chargeway_05: type 1 marks
     * image01, type 2 marks image02, and any other type leaves both as chargeway_05.
     */
    private void Select(int type,ImageView image01,ImageView image02){
        image01.setImageResource(type==1?R.mipmap.chargeway_04:R.mipmap.chargeway_05);
        image02.setImageResource(type==2?R.mipmap.chargeway_04:R.mipmap.chargeway_05);
    }
    /**
     * 被绑定的商品不支持删除请先解绑
     */
    public View CreateView17() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_17, null);
        // Notice with a single acknowledgement button that only dismisses.
        TextView iknow_tv=view.findViewById(R.id.iknow_tv);
        iknow_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }
    /**
     * 货架、商品、置顶操作选择
     */
    public View CreateView18(int type, final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_18, null);
        TextView one_tv=view.findViewById(R.id.one_tv);
        TextView two_tv=view.findViewById(R.id.two_tv);
        TextView cancel_tv=view.findViewById(R.id.cancel_tv);
        // type picks the pair of labels: 1 and 3 give a buy/CDK pair for shelves and for top
        // placement, 2 gives edit/delete for a product, and any other type keeps the layout's own
        // text. Whatever type is, the first row reports 0 and the second 1; cancel only dismisses.
        if (type==1){
            one_tv.setText("立即购买货架");
            two_tv.setText("货架CDK码兑换");
        }else if (type==2){
            one_tv.setText("编辑商品");
            two_tv.setText("删除商品");
        }else if (type==3){
            one_tv.setText("立即购买置顶");
            two_tv.setText("置顶CDK码兑换");
        }
        one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(0);
            }
        });
        two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(1);
            }
        });
        cancel_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 购买商品货架数量
     */
    public View CreateView19(final List<BuyShelves> list, int pos, final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_19, null);
        ListView listview=view.findViewById(R.id.listview);
        // The adapter gets the same list instance along with pos; the click handler below changes
        // the flags on that list and then asks the adapter to redraw.
        final ShelvesCountAdapter adapter=new ShelvesCountAdapter(activity,list,pos);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single choice: every item's flag is cleared and only the tapped one set, so at
                // most one item is flagged. The handler then refreshes, dismisses and reports the
                // index. No header views are added, so position i is also the list index.
                int size=list.size();
                for (int j=0;j<size;j++){
                    list.get(j).setFlag(false);
                }
                list.get(i).setFlag(true);
                adapter.notifyDataSetChanged();
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(i);
            }
        });
        return view;
    }
    /**
     * 滚轮控件显示
     */
    public View CreateView20(final ArrayList<Item> list, final WeelListener weelListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_20, null);
        final WheelView wv=view.findViewById(R.id.province_wv);
        TextView tv_cancel=view.findViewById(R.id.tv_cancel);
        TextView tv_sure=view.findViewById(R.id.tv_sure);
        // The items go into the wheel, which starts at index 0 whatever was chosen before.
        wv.setItems(list);
        //设置初始选中项的位置
        wv.setSeletion(0);
        tv_cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        tv_sure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                // Confirm sends the selected text and the id of the list entry at the selected
                // index, so the list must match the wheel's items one to one and must not be empty
                // when confirm is tapped.
                String item = wv.getSeletedItem();
                String id=list.get(wv.getSeletedIndex()).getId();
                weelListener.WeelChange(item,id);
            }
        });
        return view;
    }
    /**
     * 购买货架或置顶设备
     */
    public View CreateView21(final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_21, null);
        LinearLayout ios_layout=view.findViewById(R.id.ios_layout);
        LinearLayout andtoid_layout=view.findViewById(R.id.andtoid_layout);
        ImageView diss_img=view.findViewById(R.id.diss_img);
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        // andtoid_layout reports 1 and ios_layout reports 2, both after dismissing; the ios_layout
        // handler is a plain View.OnClickListener, while the others use OnMultiClickListener.
        andtoid_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(1);
            }
        });
        ios_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(2);
            }
        });
        return view;
    }
    /**
     * 绑定卡密
     */
    public View CreateView22(String status, String shoppingcardkey, final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_22, null);
        TextView band_tv=view.findViewById(R.id.band_tv);
        TextView get_time_tv=view.findViewById(R.id.get_time_tv);
        // get_time_tv is hidden when shoppingcardkey equals "0" and shown for any other value,
        // including null.
        if (TextUtils.equals(shoppingcardkey,"0")){
            get_time_tv.setVisibility(View.GONE);
        }else{
            get_time_tv.setVisibility(View.VISIBLE);
        }
        // Status "0" or "2" gives the bind label and "1" the unbind label; any other status keeps
        // the layout's text. The click handlers repeat the same test, so labels and codes stay
        // paired.
        if (TextUtils.equals(status,"0")||TextUtils.equals(status,"2")){
            band_tv.setText("绑定商品");
        }else if (TextUtils.equals(status,"1")){
            band_tv.setText("解绑商品");
        }
        // band_tv reports 1 for status 0 or 2 and 2 for status 1; get_time_tv reports 3 and 4 in
        // the same way. For any other status both controls dismiss without a callback.
        band_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                if (TextUtils.equals(status,"0")||TextUtils.equals(status,"2")){
                    onIntClick.onClick(1);
                }else if (TextUtils.equals(status,"1")){
                    onIntClick.onClick(2);
                }
            }
        });
        get_time_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                if (TextUtils.equals(status,"0")||TextUtils.equals(status,"2")){
                    onIntClick.onClick(3);
                }else if (TextUtils.equals(status,"1")){
                    onIntClick.onClick(4);
                }
            }
        });
        return view;
    }

    /**
     * 删除商品提示
     */
    public View CreateView23(final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_23, null);
        TextView diss_tv=view.findViewById(R.id.diss_tv);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        TextView one_tv=view.findViewById(R.id.one_tv);
        // The message is built as HTML font tags so the middle phrase renders in a second colour;
        // Html.fromHtml turns the tags into styled text.
        StringBuffer sb=new StringBuffer();
        sb.append("<font color='#333333'>商品删除后，若有购买错误赔，错误赔金额将在</font>")
                .append("<font color='#F56A6A'>24小时</font>")
                .append("<font color='#333333'>内退还至您的账户余额，请及时查看！</font>");
        one_tv.setText(Html.fromHtml(sb.toString()));
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        // OK dismisses and fires the callback only when one was given; diss_tv only dismisses.
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                if (onClick!=null){
                    onClick.onClick();
                }
            }
        });
        return view;
    }

    /**
     * 发布商品提示
     */
    public View CreateView24(int type, String dsbxx_flag,String two_flag, final OnIntClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_24, null);
        TextView one_tv=view.findViewById(R.id.one_tv);
        TextView two_tv=view.findViewById(R.id.two_tv);
        TextView three_tv=view.findViewById(R.id.three_tv);
        TextView four_tv=view.findViewById(R.id.four_tv);
        TextView five_tv=view.findViewById(R.id.five_tv);
        TextView cancel_tv=view.findViewById(R.id.cancel_tv);
        LinearLayout two_layout=view.findViewById(R.id.two_layout);
        LinearLayout dsbxx_layout=view.findViewById(R.id.dsbxx_layout);
        // dsbxx_layout is shown only when dsbxx_flag is "1", and two_layout only when two_flag is
        // "2"; any other value, including null, sets GONE so the row takes no space.
        if (TextUtils.equals(dsbxx_flag,"1")){
            dsbxx_layout.setVisibility(View.VISIBLE);
        }else{
            dsbxx_layout.setVisibility(View.GONE);
        }

        // type 1 labels four_tv as the enable action and any other type as the disable action;
        // either way a tap reports 3.
        if (type==1){
            four_tv.setText("开启到时不下线");
        }else{
            four_tv.setText("关闭到时不下线");
        }
        if (TextUtils.equals(two_flag,"2")){
            two_layout.setVisibility(View.VISIBLE);
        }else{
            two_layout.setVisibility(View.GONE);
        }
        cancel_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        // Codes are fixed by row, 0 for one_tv through 4 for five_tv, so they stay the same even
        // when rows are hidden; cancel only dismisses.
        one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(0);
            }
        });
        two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(1);
            }
        });
        three_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(2);
            }
        });
        four_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(3);
            }
        });
        five_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(4);
            }
        });
        return view;
    }
    /**
     * 商品密码设置
     */
    public View CreateView25(final OnStrClick onStrClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_25, null);
        TextView diss_tv=view.findViewById(R.id.diss_tv);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        TextView msg_tv=view.findViewById(R.id.msg_tv);
        EditText password_et=view.findViewById(R.id.password_et);
        EditText again_passowrd_et=view.findViewById(R.id.again_password_et);

        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        // Validation runs in order and stops at the first failure with a toast, leaving the dialog
        // open: first field empty, then second field empty, then mismatch. Only when all three
        // checks pass is the dialog dismissed and the password reported.
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // trim() makes spaces-only input count as empty and drops outer spaces before
                // comparing, so " abc" and "abc " match and "abc" is reported.
                String password=password_et.getText().toString().trim();
                String again_password=again_passowrd_et.getText().toString().trim();
                if (TextUtils.isEmpty(password)){
                    MyToast.show("请填写新密码");
                    return;
                }
                if (TextUtils.isEmpty(again_password)){
                    MyToast.show("请再次填写新密码");
                    return;
                }
                if (!TextUtils.equals(password,again_password)){
                    MyToast.show("两次填写的密码不一致");
                    return;
                }
                DialogSetting.DialogDiss(dialog);
                onStrClick.onClick(password);
            }
        });

        return view;
    }

    /**
     * 商品修改提示
     */
    public View CreateView26(int type_id, String dxbxx_flag, final OnIntClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_26, null);
        TextView one_tv=view.findViewById(R.id.one_tv);
        TextView two_tv=view.findViewById(R.id.two_tv);
        TextView three_tv=view.findViewById(R.id.three_tv);
        TextView cancel_tv=view.findViewById(R.id.cancel_tv);
        LinearLayout dxbxx_layout=view.findViewById(R.id.dxbxx_layout);
        // Same visibility rule as CreateView24: dxbxx_layout is visible only for "1".
        if (TextUtils.equals(dxbxx_flag,"1")){
            dxbxx_layout.setVisibility(View.VISIBLE);
        }else{
            dxbxx_layout.setVisibility(View.GONE);
        }

        // type_id 1 labels three_tv as enable and any other value as disable; the rows report 0, 1
        // and 2 in order, and cancel only dismisses.
        if (type_id==1){
            three_tv.setText("开启到时不下线");
        }else{
            three_tv.setText("关闭到时不下线");
        }
        cancel_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(0);
            }
        });
        two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(1);
            }
        });
        three_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(2);
            }
        });
        return view;
    }

    /**
     * 购买错误赔提示
     */
    public View CreateView27(final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_27, null);
        TextView diss_tv=view.findViewById(R.id.diss_tv);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        TextView one_tv=view.findViewById(R.id.one_tv);
        TextView two_tv=view.findViewById(R.id.two_tv);
        // Two HTML messages are built in turn; a new buffer is created before the second so that
        // the first text is not carried into it.
        StringBuffer sb=new StringBuffer();
        sb.append("<font color='#333333'>购买错误赔费用为</font>")
                .append("<font color='#F56A6A'>5元</font>")
                .append("<font color='#333333'>，将从您余额中扣除，商品删除后自动退还。</font>");
        one_tv.setText(Html.fromHtml(sb.toString()));
        sb=new StringBuffer();
        sb.append("<font color='#333333'>商品购买错误赔期间，账号出租期间若出现密码错误、订单、恶意投诉等损害正常租号协议事项，将扣除您购买的错误赔全部金额（</font>")
                          .append("<font color='#F56A6A'>5元</font>")
                          .append("<font color='#333333'>），并不予退还。</font>");
        two_tv.setText(Html.fromHtml(sb.toString()));
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        // OK dismisses and then calls the callback without a null check; diss_tv only dismisses.
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        return view;
    }

    /**
     * 商品返点修改
     */
    public View CreateView28(final OnClick onClick) {
        // Plain confirm and cancel pair: OK dismisses and then calls the callback, and cancel only
        // dismisses.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_28, null);
        TextView diss_tv=view.findViewById(R.id.diss_tv);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        return view;
    }

    /**
     * 文本编辑框
     */
    public View CreateView29(final OnClick onClick) {
        // Same confirm and cancel wiring as CreateView28; no input is read back from the layout
        // here.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_29, null);
        TextView diss_tv=view.findViewById(R.id.diss_tv);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });
        return view;
    }

    /**
     * 投诉
     */
    public View CreateView30(final List<ComplainType> list, final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_30, null);
        ImageView diss_img=view.findViewById(R.id.diss_img);
        ListView listview=view.findViewById(R.id.listview);

        // The adapter is given the same list, so the flag changes made in the click handler live
        // on objects that both it and the caller hold.
        listview.setAdapter(new ComplaintTypeAdapter(activity,list));
        OtherUtils.setListViewHeightBasedOnChildren(5,listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single choice: all type flags are cleared and only the tapped item's is set,
                // then the dialog is dismissed and the index reported; diss_img only dismisses.
                int size=list.size();
                for (int j=0;j<size;j++){
                    list.get(j).setType_flag(false);
                }
                list.get(i).setType_flag(true);
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(i);
            }
        });
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 置顶弹框
     */
    public View CreateView31() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_31, null);
        ImageView detele_img=view.findViewById(R.id.detele_img);
        TextView one_tv=view.findViewById(R.id.one_tv);
        // All three texts are built around the name from AppTypeUtils.setAppName(); only
        // detele_img is wired, and it only dismisses.
        one_tv.setText(AppTypeUtils.setAppName()+"认证商家代表着诚信、专业、快捷。给租号方带来安全、快捷的体验");

        TextView two_tv=view.findViewById(R.id.two_tv);
        two_tv.setText("说明号主已缴纳5元给"+AppTypeUtils.setAppName()+"，金额用于错误赔付");
        TextView three_tv=view.findViewById(R.id.three_tv);
        three_tv.setText("购买置顶，在"+AppTypeUtils.setAppName()+"平台上，可以让您的商品排名提高到最前面");


        detele_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 开启或关闭到时不下线
     */
    public View CreateView32(final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_32, null);
        RelativeLayout close_layout=view.findViewById(R.id.close_layout);
        final ImageView open_img=view.findViewById(R.id.open_img);
        RelativeLayout open_layout=view.findViewById(R.id.open_layout);
        final ImageView close_img=view.findViewById(R.id.close_img);
        TextView save_tv=view.findViewById(R.id.save_tv);

        // The two rows act as a radio pair: each shows its own check icon, hides the other and
        // records the choice in Type, without closing the dialog.
        open_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                open_img.setVisibility(View.VISIBLE);
                close_img.setVisibility(View.GONE);
                Type=1;
            }
        });
        close_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                open_img.setVisibility(View.GONE);
                close_img.setVisibility(View.VISIBLE);
                Type=2;
            }
        });

        save_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Save refuses with a toast while Type is still 0; otherwise it dismisses and
                // reports 1 for open or 2 for close.
                if (Type==0){
                    MyToast.show("请选择开启或者关闭到时不下线");
                    return;
                }
                DialogSetting.DialogDiss(dialog);
                if (Type==1){
                    onIntClick.onClick(1);
                }else if (Type==2){
                    onIntClick.onClick(2);
                }
            }
        });

        return view;
    }

    /**
     * Province and city wheel picker. The arguments are copied into fields because the province
     * listener must update the index and city list after this method returns. The wheels start at
     * the given indexes, and confirm reports the province and city texts on screen.
     */
    public View CreateView33(final ArrayList<Item> mProvincelist,final ArrayList<Item> mCitylist,int mProvinceidex,int mCityidex, final AddressWeelListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_33, null);
        TextView tv_sure=view.findViewById(R.id.tv_sure);
        TextView cancel_tv=view.findViewById(R.id.tv_cancel);
        final WheelView mProvinceWv=view.findViewById(R.id.province_wv);
        final WheelView mCityWv=view.findViewById(R.id.city_wv);

        this.mProvincelist=mProvincelist;
        this.mCitylist=mCitylist;
        this.mProvinceidex=mProvinceidex;
        this.mCityidex=mCityidex;

        // Confirm reads the text shown on both wheels at that moment and passes them to the
        // listener after dismissing.
        tv_sure.setOnClickListener(new OnMultiClickListener()  {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                String province=mProvinceWv.getSeletedItem();
                String city= mCityWv.getSeletedItem();
                listener.WeelChange(province,city);
            }
        });
        cancel_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        // Both wheels receive their items and initial positions before the province listener is
        // registered.
        mProvinceWv.setItems(mProvincelist);
        //设置初始选中项的位置
        mProvinceWv.setSeletion(mProvinceidex);
        mCityWv.setItems(mCitylist);
        mCityWv.setSeletion(mCityidex);

        mProvinceWv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int pos, String val) {
                // Null or empty province text is ignored. A new position updates mProvinceidex,
                // fetches that province's cities from AddressList and resets the city wheel to
                // index 0; with mProvinceidex at 3, onSelected(3, ...) changes nothing while
                // onSelected(4, ...) reloads. An empty result returns early and leaves the
                // previous city items on the wheel.
                if (val == null || val.equals("")) {
                    return;
                }

                if (DialogView.this.mProvinceidex != pos) {
                    DialogView.this.mProvinceidex = pos;

                    String province = val;

                    if(province==null||province.equals("")){
                        return;
                    }

                    // Replaces the field only; the city list object the caller passed in is left
                    // as it was.
                    DialogView.this.mCitylist = AddressList.getCityByProvince(activity,province);

                    if(DialogView.this.mCitylist.size()==0){
                        return;
                    }

                    mCityWv.setItems(DialogView.this.mCitylist);
                    mCityWv.setSeletion(0);
                }
            }
        });

        return view;

    }


    /**
     * 口令分享
     */
    public View CreateView34(String gameName, String qufu,String system,String hours,final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_34, null);
        // The confirm button's background is the drawable resource id returned by
        // AppTypeUtils.Pay(), set below over the layout's own background.
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        TextView diss_tv=view.findViewById(R.id.diss_tv);
        TextView name_tv=view.findViewById(R.id.name_tv);
        TextView qufu_tv=view.findViewById(R.id.qufu_tv);
        TextView os_tv=view.findViewById(R.id.os_tv);
        TextView order_time_tv=view.findViewById(R.id.order_time_tv);

        //设置按钮背景
        ok_tv.setBackgroundResource(AppTypeUtils.Pay());

        //设置数据
        name_tv.setText("游戏名称："+gameName);
        // Values are concatenated as given; unlike CreateView10 there is no "PC" fallback for an
        // empty system. Confirm reports 1 after dismissing and diss_tv only dismisses.
        qufu_tv.setText("游戏区服："+qufu);
        os_tv.setText("适用系统："+system);
        order_time_tv.setText("租号时长："+hours+"小时");

        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(1);
            }
        });

        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });


        return view;
    }


    /**
     * 中介弹框
     */
    public View CreateView35() {
        // Returns the inflated layout with no listeners, so closing depends on how the caller sets
        // up the dialog.
        return LayoutInflater.from(activity).inflate(R.layout.dialog_35, null);
    }


    /**
     * 修改头像
     */
    public View CreateView36(final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_36, null);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        TextView cancel_tv=view.findViewById(R.id.cancel_tv);

        // Confirm dismisses and then fires the callback; cancel only dismisses.
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });

        cancel_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        return view;
    }

    /**
     * 发现弹框
     */
    public View CreateView37() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_37, null);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        // Single acknowledgement button that only dismisses.
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 广告弹框
     */
    public View CreateView38() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_38, null);
        final BGABanner bga_banner= view.findViewById(R.id.bga_banner);
        // Three local drawables are loaded into the banner with CENTER_CROP scaling.
        bga_banner.setData(new BGALocalImageSize(720, 1280, 320, 640),
                ImageView.ScaleType.CENTER_CROP,
                R.drawable.view_page_01, R.drawable.view_page_02, R.drawable.view_page_03);
        bga_banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // A tap advances one page; a tap on position 2, the last of the three drawables,
                // dismisses instead. Adding or removing a drawable means this index has to change
                // with it.
                if (position==2){
                    DialogSetting.DialogDiss(dialog);
                }else {
                    bga_banner.setCurrentItem(position + 1);
                }
            }
        });
        return view;
    }

    /**
     * 授权登录
     */
    public View CreateView39() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_39, null);
        final TextView ok_tv=view.findViewById(R.id.ok_tv);
        // The button starts disabled and gets no click listener here, so this builder never closes
        // the dialog itself. The countdown of 5 only rewrites the label, showing each tick value
        // in text_04, and on completion shows a waiting text in text_22.
        ok_tv.setEnabled(false);
        //启动
        mDisposable= OtherUtils.setOutTime(5, new TimeListener() {
            @Override
            public void ChangeListener(long l) {
                ok_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_04));
                ok_tv.setText("确定"+l+"s");
            }

            @Override
            public void Complete() {
                ok_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_22));
                ok_tv.setText("授权中...");
            }
        });
        // Same dismiss hook as CreateView02: it hands the field's current value to
        // OtherUtils.Dispose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OtherUtils.Dispose(mDisposable);
            }
        });
        return view;
    }

    /**
     * 图片等待框
     */
    public View CreateView40() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_40, null);
        ImageView loading_img=view.findViewById(R.id.loading_img);
        // The cast requires the image in dialog_40 to carry an AnimationDrawable, i.e. an
        // animation-list, as its drawable; the animation starts at once and the view has no
        // controls.
        AnimationDrawable animationDrawable=(AnimationDrawable)loading_img.getDrawable();
        animationDrawable.start();
        return view;
    }

    /**
     * 画押图
     */
    public View CreateView41(final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_41, null);
        TextView no_tv=view.findViewById(R.id.no_tv);
        TextView ok_tv=view.findViewById(R.id.ok_tv);

        // no_tv reports 2 and ok_tv reports 1, both after dismissing; the codes run opposite to
        // the order the buttons are looked up.
        no_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(2);
            }
        });
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(1);
            }
        });
        return view;
    }

    /**
     * 举报提交
     */
    public View CreateView42(final OnIntClick onIntClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_42, null);
        TextView one_tv=view.findViewById(R.id.one_tv);
        TextView two_tv=view.findViewById(R.id.two_tv);
        // one_tv reports 1 and two_tv reports 2 after dismissing; there is no separate cancel
        // control.
        one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(1);
            }
        });

        two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(2);
            }
        });

        return view;
    }


    /**
     * 租号大厅确认租成功界面
     */
    public View CreateView43(final ZuHaoHall item, final OnStrClick onStrClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_43, null);
        ImageView diss_img=view.findViewById(R.id.diss_img);
        ImageView image=view.findViewById(R.id.image);
        TextView name_tv=view.findViewById(R.id.name_tv);
        TextView qf_tv=view.findViewById(R.id.qf_tv);
        TextView price_tv=view.findViewById(R.id.price_tv);
        LinearLayout layout=view.findViewById(R.id.layout);
        // Shows the product image, description, region name and price; null or empty fields show
        // blank, and the price gets a ¥ prefix only when present.
        Glide.with(activity).load(item.getProductimage()).apply(GlideUtils.setRequestOptions()).into(image);
        // The description passes through TextsUtils.StringFilter first and TextsUtils.ToDBC
        // second.
        name_tv.setText(TextUtils.isEmpty(item.getDescription())?"": TextsUtils.ToDBC(TextsUtils.StringFilter(item.getDescription())));
        qf_tv.setText(TextUtils.isEmpty(item.getQFName())?"":item.getQFName());
        price_tv.setText(TextUtils.isEmpty(item.getPrice())?"":"¥"+item.getPrice());

        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        // Tapping the content row dismisses and reports the product id string; diss_img only
        // dismisses.
        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                 DialogSetting.DialogDiss(dialog);
                 onStrClick.onClick(item.getProductID());
            }
        });

        return view;
    }

    /**
     * 新获取名称控件
     */
    public View CreateView44() {
        // Reuses the dialog_39 layout. Unlike CreateView39, completion enables the button and
        // restores its plain label, and a click listener dismisses the dialog, so this dialog can
        // be closed by its button only after the countdown ends.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_39, null);
        final TextView ok_tv=view.findViewById(R.id.ok_tv);
        // A disabled view does not run its click listener on touch, which holds back the listener
        // below until Complete enables the button.
        ok_tv.setEnabled(false);
        //启动
        mDisposable= OtherUtils.setOutTime(5, new TimeListener() {
            @Override
            public void ChangeListener(long l) {
                ok_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_04));
                ok_tv.setText("确定"+l+"s");
            }

            @Override
            public void Complete() {
                ok_tv.setEnabled(true);
                ok_tv.setTextColor(ContextCompat.getColor(activity,R.color.text_22));
                ok_tv.setText("确定");
            }
        });

        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        // Same dismiss hook: dismissing passes the field's current value to OtherUtils.Dispose.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                OtherUtils.Dispose(mDisposable);
            }
        });
        return view;
    }


    /**
     * 新快速口令分享
     */
    public View CreateView45() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_45, null);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        // Information dialog whose only button dismisses.
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }


    /**
     * 新分享口令分享
     */
    public View CreateView46() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_46, null);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        // Information dialog whose only button dismisses.
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        return view;
    }

    /**
     * 兑换码
     */
    public View CreateView47(String price, String time, final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_47, null);
        TextView price_tv=view.findViewById(R.id.price_tv);
        TextView time_tv=view.findViewById(R.id.time_tv);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        ImageView delete_img=view.findViewById(R.id.delete_img);

        // The price is shown as given, or blank when null or empty.
        price_tv.setText(TextUtils.isEmpty(price)?"":price);
        // The expiry text replaces every "T" with a space and keeps only what comes before the
        // first "."; e.g. "xxTyy.zz" becomes "xx yy", and a value with no "." is kept whole. split
        // takes a regular expression, hence the escaped dot.
        if (!TextUtils.isEmpty(time)){
            time_tv.setText("有效期:"+time.replace("T"," ").split("\\.")[0]);
        }else {
            time_tv.setText("有效期:");
        }

        // Both delete_img and ok_tv dismiss and then fire the same callback, so the caller cannot
        // tell which one was used.
        delete_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });


        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick();
            }
        });


        return view;
    }

    /**
     * 充值提示
     */
    public View CreateView48(String imageUrl, final OnIntClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_48, null);

        final ImageView image=view.findViewById(R.id.image);
        TextView ok_tv=view.findViewById(R.id.ok_tv);
        TextView diss_tv=view.findViewById(R.id.diss_tv);

        // Target width is the screen width minus the dp_60 dimension in pixels, computed once and
        // captured by the load callback; e.g. 1080 − 180 = 900.
        int imageSize=(int) activity.getResources().getDimension(R.dimen.dp_60);
        final int imageWidth=DensityUtil.getScreenWidth()-imageSize;

        // ImageUtils.setImgae loads the URL, and its success callback passes the drawable and the
        // target width to ImageUtils.setImageSize03; image is final so that callback can use it.
        ImageUtils.setImgae(imageUrl, new ImgaeListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                ImageUtils.setImageSize03(drawable,image,imageWidth);
            }
        });


        // Tapping the image reports 2 and leaves the dialog open; ok_tv dismisses and reports 1;
        // diss_tv only dismisses.
        image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onClick.onClick(2);
            }
        });

        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(1);
            }
        });

        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        return view;
    }


    /**
     * 下架商品
     */
    public View CreateView49(final OnIntClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_49, null);
        TextView one_tv=view.findViewById(R.id.one_tv);
        TextView two_tv=view.findViewById(R.id.two_tv);


        // one_tv reports 1 and two_tv reports 2, both after dismissing; there is no separate
        // cancel control.
        one_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(1);
            }
        });


        two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
                onClick.onClick(2);
            }
        });
        return view;
    }
}
