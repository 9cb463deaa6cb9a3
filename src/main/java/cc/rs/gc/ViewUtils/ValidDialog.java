/*
 * Builds and shows the app's pop-up dialogs on one Activity: image pop-ups that open a web page or
 * the registration screen, coupon panels with one to three vouchers, a phone-binding form, a
 * real-name form, a code display and a platform picker. Every show method builds a fresh Dialog,
 * stores it in the single dialog field and calls show(). Diss() dismisses whatever that field
 * holds, so only the most recent dialog can be closed through it. The earlier methods size and
 * style the window inline, while the later ones inflate a layout and hand it to setView or
 * setView02, which differ only in whether the back key can cancel. Button taps either navigate
 * directly (WebActivity, RegisteredActivity or an EventBus MessageEvent) or report a numbered
 * choice to a caller-supplied OnClick, OnClickOne or OnclickLister.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.ParmsUtil;
import cc.andtools.utils.ScreenUtils;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.activity.RegisteredActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.response.Valid;
import cc.rs.gc.R;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.BaseUtils;
import cc.rs.gc.utils.GlideUtils;
import cc.rs.gc.utils.ImageLoaderUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

public class ValidDialog {
    /**
     * The Activity that hosts every dialog. It supplies the inflater, the theme context, the
     * resources and the starting point for each navigation, so dialogs should only be shown while
     * it is running.
     */
    private Activity context;
    /**
     * Holds only the dialog created most recently, because each show method overwrites it. Click
     * handlers and Diss() read this field at click time rather than keeping the dialog they were
     * built with, so a listener from an earlier dialog acts on the newer one if both exist.
     */
    private Dialog dialog;

    /**
     * Stores the Activity only. Nothing is inflated and no dialog exists until one of the show
     * methods is called.
     */
    public ValidDialog(Activity context) {
        this.context = context;
    }

    /**
     * Shows a centred image card whose window is 80% of the screen wide and as tall as the
     * background bitmap's aspect ratio requires. The iknow_tv label, a touch outside or the back
     * key closes it.
     */
    public void createview() {
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_valid, null);
        dialog.setContentView(view);
        //弹出框提示
        TextView iknow_tv = (TextView) view.findViewById(R.id.iknow_tv);
        RelativeLayout backgroud = (RelativeLayout) view.findViewById(R.id.backgroud);
        iknow_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With inJustDecodeBounds set, decodeStream reads only the image header and fills outWidth
        // and outHeight without allocating pixels. The raw copy of the image is used only for its
        // size, while the visible background comes from the mipmap resource, so the two files must
        // keep the same aspect ratio.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(context.getResources().openRawResource(R.raw.weixin_dg), null, options);
        int natureHeight = options.outHeight;
        int natureWidth = options.outWidth;
        backgroud.setBackgroundResource(R.mipmap.weixin_dg);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Example: a 1080 px wide screen gives 1080 * 0.8 = 864 px, and the cast truncates any
        // fraction.
        lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        // Multiplying before dividing keeps the ratio from collapsing under integer division. For
        // a 600 x 800 image, the height is 864 * 800 / 600 = 1152 px, whereas 800 / 600 first
        // would give 1 and a square window.
        lp.height = lp.width * natureHeight / natureWidth;
        // Alpha applies to the whole window, so the card and its text are drawn at 90% opacity.
        lp.alpha = 0.9f;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Shows an image loaded from imageUrl with detele_img as a close button. Tapping the image
     * dismisses it and opens WebActivity with tz_url under the key Url. Outside touches are
     * ignored, but the dialog stays cancelable, so the back key still closes it.
     */
    public void createview2(String imageUrl, final String tz_url) {
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_05 , null);
        dialog.setContentView(view);
        ImageView image = (ImageView)view.findViewById(R.id.image);
        ImageView detele_img = (ImageView)view.findViewById(R.id.detele_img);

        ImageLoaderUtils.getInstance(context).loadImage(imageUrl,
                ImageLoaderUtils.getOptions(R.mipmap.loading_pic,
                        R.mipmap.default_no_pic, 8), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only while the current dialog is on screen. The bundle is
                // handed to BaseUtils.startActivity rather than placed into an Intent here, unlike
                // createview5.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("Url",tz_url);
                    BaseUtils.startActivity(context, WebActivity.class, bundle);
                }
            }
        });
        detele_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Like createview2, but the image is resized to the screen before loading, and a tap opens
     * RegisteredActivity instead of a web page.
     */
    public void createview3(String imageUrl, String phone) {
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_06 , null);
        dialog.setContentView(view);
        ImageView image = (ImageView)view.findViewById(R.id.image);
        LinearLayout.LayoutParams imageLayout = (LinearLayout.LayoutParams)image.getLayoutParams();

        // The width is the screen width minus 88 dp converted to pixels, and the height keeps a
        // 330:350 width-to-height ratio. Example: a 1080 px screen at density 3 turns 88 dp into
        // 264 px, so the width is 816 and the height is 816 * 350 / 330 = 865 after integer
        // division.
        int wight = DensityUtil.getScreenWidth()-DensityUtil.dip2px(88);
        //高
        int higth = wight*350/330;
        imageLayout.width=wight;
        imageLayout.height =higth;
        // The layout params are cast to LinearLayout.LayoutParams, so the image must stay a direct
        // child of a LinearLayout in dialog_06, or the cast fails before the dialog is shown.
        image.setLayoutParams(imageLayout);
        ImageView detele_img = (ImageView)view.findViewById(R.id.detele_img);

        ImageLoaderUtils.getInstance(context).loadImage(imageUrl,
                ImageLoaderUtils.getOptions(R.mipmap.loading_pic,
                        R.mipmap.default_no_pic, 8), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                    Intent intent = new Intent(context, RegisteredActivity.class);
                    // Type is 3 here, while the coupon dialogs below send 2, so RegisteredActivity
                    // receives different values depending on which dialog opened it.
                    intent.putExtra("Type",3);
                    BackUtils.startActivity(context,intent);
                }
            }
        });
        detele_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Shows a prompt that neither the back key nor an outside touch can close. Only delete_img or
     * now_go_tv dismisses it, and now_go_tv also opens a web page tied to the current user.
     */
    public void createview5(){
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_05_valid, null);
        dialog.setContentView(view);
        //删除
        ImageView delete_img = (ImageView) view.findViewById(R.id.delete_img);
        //立即前往
        TextView now_go_tv = (TextView) view.findViewById(R.id.now_go_tv);
        now_go_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, WebActivity.class);
                // The userid parameter is UserManager.getPhone() encrypted by AES.encode with
                // Constant.key and concatenated directly onto the query string.
                String url = "http://www.app-site.example/WebCommon/prizedraw?userid="+ AES.encode(UserManager.getPhone(), Constant.key);
                Bundle bundle = new Bundle();
                bundle.putString("Url",url);
                // Here the Url travels inside a nested Bundle stored under the extra key bundle,
                // whereas createview2 hands its Bundle to BaseUtils.startActivity.
                intent.putExtra("bundle", bundle);
                BackUtils.startActivity(context,intent);
            }
        });
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        // setCancelable(false) also blocks the back key, so delete_img and now_go_tv are the only
        // ways out of this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Shows two lines of text. Tapping the layout container or the image closes it, and the back
     * key still works because the dialog stays cancelable.
     */
    public void createview6(String text_01 ,String text_02){
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_06_valid, null);
        dialog.setContentView(view);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        TextView text_01tv = (TextView) view.findViewById(R.id.text_01);
        TextView text_02tv = (TextView) view.findViewById(R.id.text_02);
        ImageView image = (ImageView) view.findViewById(R.id.img);

        // TextUtils.isEmpty treats null as empty, so null arguments are normalised to an empty
        // string before setText.
        text_01tv.setText(TextUtils.isEmpty(text_01)?"":text_01);
        text_02tv.setText(TextUtils.isEmpty(text_02)?"":text_02);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Shows a phone-binding form with a displayed amount. code_tv requests a verification code,
     * go_img submits the phone and code, and diss_img closes the form. Outside touches are
     * ignored, so taps on the form never dismiss it by accident.
     */
    public void createview7(String money){
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_07, null);
        dialog.setContentView(view);

        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);
        TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
        final EditText phone_et = (EditText) view.findViewById(R.id.phone_et);
        final EditText code_et = (EditText) view.findViewById(R.id.code_et);
        final TextView code_tv = (TextView) view.findViewById(R.id.code_tv);
        final ImageView go_img = (ImageView) view.findViewById(R.id.go_img);

        //设置内容
        money_tv.setText(TextUtils.isEmpty(money)?"":money);

        //获取验证码
        code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check before the request is that the trimmed phone is non-empty. No
                // format check is done in this class.
                final String phone = phone_et.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    MyToast.show("请输入手机号");
                    return;
                }
                //变灰色
                code_tv.setBackgroundColor(ContextCompat.getColor(context,R.color.gray));
                code_tv.setTextColor(ContextCompat.getColor(context,R.color.gray));
                code_tv.setEnabled(false);
                new Valid_01(context).getVerification_code(phone,code_tv);
            }
        });

        //保存
        go_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = phone_et.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    MyToast.show("请输入手机号");
                    return;
                }
                // Checks run in order, phone first and then code, and stop at the first empty
                // field with a toast, leaving go_img enabled.
                String code = code_et.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    MyToast.show("请输入验证码");
                    return;
                }
                // go_img is disabled before SavePhone so a second tap cannot submit twice. Both
                // the dialog and go_img are handed over, and this class neither dismisses the
                // dialog nor re-enables go_img on this path.
                go_img.setEnabled(false);
                new Valid_01(context).SavePhone(phone,code,dialog,go_img);
            }
        });
        //关闭弹窗
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Shows three vouchers from voucher.getUserReceiveVoucher(). Indexes 0 to 2 are read without a
     * size check, so the list must hold at least three entries, or get throws
     * IndexOutOfBoundsException after the Dialog is built but before it is shown.
     */
    public void createview8(final Valid voucher){
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_07_03, null);
        dialog.setContentView(view);
        TextView rule_01_tv = (TextView) view.findViewById(R.id.rule_01_tv);
        TextView money_01_tv = (TextView) view.findViewById(R.id.money_01_tv);
        TextView rule_02_tv = (TextView) view.findViewById(R.id.rule_02_tv);
        TextView money_02_tv = (TextView) view.findViewById(R.id.money_02_tv);
        TextView rule_03_tv = (TextView) view.findViewById(R.id.rule_03_tv);
        TextView money_03_tv = (TextView) view.findViewById(R.id.money_03_tv);
        //去使用
        ImageView go_img = (ImageView) view.findViewById(R.id.go_img);
        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);

        // Each label falls back to an empty string when the voucher's rules or money text is null
        // or empty.
        rule_01_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(0).getRules())?"":voucher.getUserReceiveVoucher().get(0).getRules());
        money_01_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(0).getMoney())?"":voucher.getUserReceiveVoucher().get(0).getMoney());

        rule_02_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(1).getRules())?"":voucher.getUserReceiveVoucher().get(1).getRules());
        money_02_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(1).getMoney())?"":voucher.getUserReceiveVoucher().get(1).getMoney());

        rule_03_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(2).getRules())?"":voucher.getUserReceiveVoucher().get(2).getRules());
        money_03_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(2).getMoney())?"":voucher.getUserReceiveVoucher().get(2).getMoney());

        // getMember picks the action image, hd_07 for non-members and hd_08 for members, matching
        // the two branches of the go_img click below.
        if(!voucher.getMember()){
            go_img.setImageResource(R.mipmap.hd_07);
        }else {
            go_img.setImageResource(R.mipmap.hd_08);
        }

        go_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. Non-members are then sent to RegisteredActivity
                // with Type 2, and members cause MessageEvent(1) to be posted on the default
                // EventBus, with no navigation from this class.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(!voucher.getMember()){
                    Intent intent = new Intent(context,RegisteredActivity.class);
                    intent.putExtra("Type",2);
                    BackUtils.startActivity(context,intent);
                }else {
                    EventBus.getDefault().post(new MessageEvent(1));
                }
            }
        });

        //关闭弹窗
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }


    /**
     * 两张优惠券
     */
    public void createview10(final Valid voucher){
        // Two-voucher version of createview8, with the same member rules and buttons. Only indexes
        // 0 and 1 are read, so the list needs at least two entries.
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_07_02, null);
        dialog.setContentView(view);
        TextView rule_01_tv = (TextView) view.findViewById(R.id.rule_01_tv);
        TextView money_01_tv = (TextView) view.findViewById(R.id.money_01_tv);
        TextView rule_02_tv = (TextView) view.findViewById(R.id.rule_02_tv);
        TextView money_02_tv = (TextView) view.findViewById(R.id.money_02_tv);
        ImageView go_img = (ImageView) view.findViewById(R.id.go_img);
        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);

        rule_01_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(0).getRules())?"":voucher.getUserReceiveVoucher().get(0).getRules());
        money_01_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(0).getMoney())?"":voucher.getUserReceiveVoucher().get(0).getMoney());

        rule_02_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(1).getRules())?"":voucher.getUserReceiveVoucher().get(1).getRules());
        money_02_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(1).getMoney())?"":voucher.getUserReceiveVoucher().get(1).getMoney());



        if(!voucher.getMember()){
            go_img.setImageResource(R.mipmap.hd_07);
        }else {
            go_img.setImageResource(R.mipmap.hd_08);
        }

        go_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(!voucher.getMember()){
                    Intent intent = new Intent(context,RegisteredActivity.class);
                    intent.putExtra("Type",2);
                    BackUtils.startActivity(context,intent);
                }else {
                    EventBus.getDefault().post(new MessageEvent(1));
                }
            }
        });

        //关闭弹窗
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }


    /**
     * Single-voucher version of createview8. Only index 0 is read, so an empty list throws before
     * the dialog is shown; the member branches and close button match the other voucher dialogs.
     */
    public void createview9(final Valid voucher){
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_07_01, null);
        dialog.setContentView(view);
        TextView rule_tv = (TextView) view.findViewById(R.id.rule_tv);
        TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
        //去使用
        ImageView go_img = (ImageView) view.findViewById(R.id.go_img);
        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);

        rule_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(0).getRules())?"":voucher.getUserReceiveVoucher().get(0).getRules());
        money_tv.setText(TextUtils.isEmpty(voucher.getUserReceiveVoucher().get(0).getMoney())?"":voucher.getUserReceiveVoucher().get(0).getMoney());

        if(!voucher.getMember()){
            go_img.setImageResource(R.mipmap.hd_07);
        }else {
            go_img.setImageResource(R.mipmap.hd_08);
        }

        go_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(!voucher.getMember()){
                    Intent intent = new Intent(context,RegisteredActivity.class);
                    intent.putExtra("Type",2);
                    BackUtils.startActivity(context,intent);
                }else {
                    EventBus.getDefault().post(new MessageEvent(1));
                }
            }
        });

        //关闭弹窗
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }


    /**
     * Shows imageUrl with no placeholders or buttons. The later setCanceledOnTouchOutside(true)
     * overrides the earlier false, so an outside touch or the back key closes it.
     */
    public void createvie11(String imageUrl ) {
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_12, null);
        dialog.setContentView(view);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageLoaderUtils.getInstance(context).loadImage(imageUrl,image);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Inflates a one-amount panel and shows it through setView. diss_img only closes it, check_tv
     * reports choice 1 and use_tv reports choice 2, each after the dialog is dismissed.
     */
    public void createvie16(String money, final OnClick clike){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_03, null);
        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);
        TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
        TextView check_tv = (TextView) view.findViewById(R.id.check_tv);
        TextView use_tv = (TextView) view.findViewById(R.id.use_tv);

        // Empty or null money shows nothing; otherwise the yuan character is appended, so 20
        // becomes 20元.
        if(TextUtils.isEmpty(money)){
            money ="";
        }else {
            money = money+"元";
        }
        money_tv.setText(money);

        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        check_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                // clike may be null. The dialog still closes, and the choice is simply not
                // reported.
                if(clike != null){
                    //查看
                    clike.onclik(1);
                }
            }
        });
        use_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                if(clike != null){
                    //点击使用
                    clike.onclik(2);
                }
            }
        });

        setView(view);
    }


    /**
     * Same pattern as createvie16 with a single action: use_img dismisses and reports choice 1.
     */
    public void createvie17(String money,final OnClick clike){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_04, null);
        ImageView use_img = (ImageView) view.findViewById(R.id.use_img);
        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);
        TextView money_tv = (TextView) view.findViewById(R.id.money_tv);

        if(TextUtils.isEmpty(money)){
            money ="";
        }else {
            money = money+"元";
        }
        money_tv.setText(money);

        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        use_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                if(clike != null){
                    //点击使用
                    clike.onclik(1);
                }
            }
        });

        setView(view);
    }


    /**
     * Same pattern as createvie16, but use_tv reports choice 1 and share_two_tv reports choice 2,
     * each after dismissing.
     */
    public void createvie18(String money,final OnClick clike){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_13, null);
        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);
        TextView use_tv = (TextView) view.findViewById(R.id.use_tv);
        TextView share_tv = (TextView) view.findViewById(R.id.share_tv);
        TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
        TextView share_two_tv = (TextView) view.findViewById(R.id.share_two_tv);
        if(TextUtils.isEmpty(money)){
            money ="";
        }else {
            money = money+"元";
        }
        money_tv.setText(money);

        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        use_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                if(clike != null){
                    //点击使用
                    clike.onclik(1);
                }
            }
        });
        share_two_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                if(clike != null){
                    //分享
                    clike.onclik(2);
                }
            }
        });

        setView(view);
    }


    /**
     * 显示编码并可复制
     */
    public void createvie19(String code,final OnClick clike){
        // Shows code as text with a copy button. copy_tv only dismisses and reports choice 1; this
        // method does not copy anything itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_19_valid, null);
        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);
        TextView copy_tv = (TextView) view.findViewById(R.id.copy_tv);
        TextView code_tv = (TextView) view.findViewById(R.id.code_tv);
        // Null becomes an empty string, so the label is never given a null.
        code =TextUtils.isEmpty(code)?"":code;
        code_tv.setText(code);
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        copy_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                if(clike != null){
                    //复制
                    clike.onclik(1);
                }
            }
        });

        setView(view);
    }


    /***
     * 可取消  不可点击外部
     * @param view
     */
    private void setView(final View view){
        // Shared window setup for the inflated-layout dialogs: MyDialog03 style, full screen width
        // with content height, centred with zero offsets. The back key cancels, but outside
        // touches do not. Callers attach their listeners before this creates the dialog, which
        // works because those listeners reach it through Diss() and the field at click time.
        dialog = new Dialog(context, R.style.MyDialog03);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.show();
    }


    /***
     * 不取消  不可点击外部
     * @param view
     */
    private void setView02(final View view){
        // Identical to setView except for setCancelable(false), so the back key is ignored and the
        // layout's own buttons are the only way to close it. Used by the real-name form and
        // createvie27.
        dialog = new Dialog(context, R.style.MyDialog03);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }




    /**
     * 隐藏弹窗
     */
    public void Diss(){
        // Does nothing when no dialog has been created yet or the current one is already hidden.
        // It acts only on the dialog most recently assigned to the field.
        if(dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }


    /**
     * 图片弹窗
     */
    public void createview24(String imageUrl,final OnClick clike) {
        // Like createview2, but tapping the image reports choice 1 to clike instead of navigating.
        // clike is used directly, so it is required here, unlike in createvie16.
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_15 , null);
        dialog.setContentView(view);
        ImageView image = (ImageView)view.findViewById(R.id.image);
        ImageView diss_img = (ImageView)view.findViewById(R.id.diss_img);

        ImageLoaderUtils.getInstance(context).loadImage(imageUrl,
                ImageLoaderUtils.getOptions(R.mipmap.loading_pic,
                        R.mipmap.default_no_pic, 0), image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Diss();
                clike.onclik(1);
            }
        });
        diss_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Diss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 图片
     */
    public void createvie25(String image){
        // Loads image with Glide using the shared GlideUtils options. Tapping the picture closes
        // it, and because it goes through setView, the back key does too.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_12, null);
        ImageView my_img = (ImageView) view.findViewById(R.id.image);
        Glide.with(context).load(image).apply(GlideUtils.setRequestOptions()).into(my_img);
        my_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        setView(view);
    }


    /**
     * 实名认证
     */
    public void createvie26(final OnclickLister onclickLister){
        // Shows a real-name form that the back key cannot close. ok_tv checks, in order, that the
        // trimmed name is non-empty, that the ID number is non-empty and that ParmsUtil.verify
        // accepts it, stopping with a toast at the first failure while the form stays open.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_realname, null);
        final EditText name_et = (EditText) view.findViewById(R.id.name_et);
        final EditText code_et = (EditText) view.findViewById(R.id.code_et);
        TextView diss_tv = (TextView) view.findViewById(R.id.diss_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.ok_tv);

        diss_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String name = name_et.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    MyToast.show("请输入您的真实姓名");
                    return;
                }
                String code = code_et.getText().toString().trim();
                if(TextUtils.isEmpty(code)){
                    MyToast.show("请输入您的身份证号");
                    return;
                }
                if(!ParmsUtil.verify(code)){
                    MyToast.show("非法身份证号");
                    return;
                }
                // The dialog is dismissed before the callback, so onclickLister runs with the form
                // already gone. onclickLister is used directly and must be non-null.
                Diss();
                onclickLister.OnclickLister(name,code);
            }
        });

        setView02(view);
    }

    /**
     * Receives the trimmed name and the trimmed ID number that passed ParmsUtil.verify.
     */
    public  interface OnclickLister {
        void OnclickLister(String name, String cord);
    }


    /**
     * 图片
     */
    public void createvie27(String Img,final OnClick clike){
        // Same image-plus-close layout as createview24, but loaded with Glide and shown through
        // setView02, so the back key is ignored. Tapping the image reports choice 1, and clike
        // must be non-null.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_15, null);
        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);
        ImageView my_img = (ImageView) view.findViewById(R.id.image);
        Glide.with(context).load(Img).apply(GlideUtils.setRequestOptions()).into(my_img);
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        my_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Diss();
                clike.onclik(1);
            }
        });
        setView02(view);
    }


    /**
     * iOS / Android 选择弹框
     */
    public void createvie28(final OnClickOne onClick){

        // Lets the user pick a platform. andtoid_layout reports 1 and ios_layout reports 2 to
        // OnClickOne, each after closing the dialog, while diss_img closes it without a choice.
        // onClick must be non-null.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_21, null);
        LinearLayout ios_layout = (LinearLayout) view.findViewById(R.id.ios_layout);
        LinearLayout andtoid_layout = (LinearLayout) view.findViewById(R.id.andtoid_layout);
        ImageView diss_img = (ImageView) view.findViewById(R.id.diss_img);
        diss_img.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
            }
        });
        andtoid_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Diss();
                onClick.onClick(1);
            }
        });
        ios_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Diss();
                onClick.onClick(2);
            }
        });
        setView(view);
    }

    /**
     * Callback for the setView-based dialogs, createview24 and createvie27. The meaning of choice
     * depends on the dialog: 1 is the check button in createvie16 but the use button in
     * createvie17 and createvie18.
     */
    public interface OnClick {
        void onclik(int  choice);
    }

}
