/*
 * Single-field editor that lets the user enter or change one account value and returns it as the
 * activity result. The "Page" extra selects the mode ("Address", "BankCard", "ZFB" or "WX"). The
 * mode sets the title, input type, hint, extra input rules and the checks run on submit. The
 * starting value arrives under the "Vaule" key and the edited value goes back under the same key
 * with RESULT_OK. Leaving with a changed value asks for confirmation first.
 */
package cc.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BankCardEditActivity extends NT_BaseActivity {

    /**
     * Starting value from the intent. getBack compares the trimmed input against it to decide
     * whether leaving would discard edits.
     */
    private String Cardnum;
    @ViewInject(R.id.edit_et)
    private EditText edit_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_edit);
        x.view().inject(this);

        //设置顶部栏
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));

        initTitle();
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // In every mode, an empty starting value shows the hint; otherwise the field is prefilled
        // with it.
        Cardnum = getIntent().getStringExtra("Vaule");

        if (TextUtils.equals("Address", getIntent().getStringExtra("Page"))) {
            edit_et.setInputType(InputType.TYPE_CLASS_TEXT);
            if (TextUtils.isEmpty(Cardnum)) {
                edit_et.setHint("请输入开户行");
            } else {
                edit_et.setText(Cardnum);
            }
        } else if (TextUtils.equals("BankCard", getIntent().getStringExtra("Page"))) {
            edit_et.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (TextUtils.isEmpty(Cardnum)) {
                edit_et.setHint("请输入卡号");
            } else {
                edit_et.setText(Cardnum);
            }
        } else if (TextUtils.equals("ZFB", getIntent().getStringExtra("Page"))) {
            // Only the ZFB mode gets the space filter, the 30-character limit and the watcher
            // below.
            edit_et.setInputType(InputType.TYPE_CLASS_TEXT);
            if (TextUtils.isEmpty(Cardnum)) {
                edit_et.setHint("请输入支付宝账号");
            } else {
                edit_et.setText(Cardnum);
            }
            setEditTextInhibitInputSpace(edit_et);
            edit_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    String editable1 = editable.toString();
                    //半角全角的区别  半角为1个字节，全角为2个字节
                    if (editable.toString().getBytes().length != editable.length()) {
                        for (int k = 0; k < editable.length(); k++) {
                            if (editable.charAt(k) > 127) {
                                // Only the first such char is deleted before returning. Changing
                                // the Editable here fires afterTextChanged again, so later passes
                                // remove the rest one at a time.
                                editable.delete(k, k + 1);
                                return;
                            }
                        }
                    }

                    try {
                        // On empty text, for example after the last char is deleted, substring(-1,
                        // 0) throws, and the catch below only prints a stack trace.
                        String str = editable1.substring(editable1.length() - 1, editable1.length());
                        char[] chars = str.toCharArray();
                        //最后一个字符为中文或全角标点时删除
                        Character.UnicodeBlock ub = Character.UnicodeBlock.of((int) chars[0]);
                        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character
                                .UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character
                                .UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                                ub == Character.UnicodeBlock.GENERAL_PUNCTUATION || ub == Character.UnicodeBlock
                                .CJK_SYMBOLS_AND_PUNCTUATION ||
                                ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                            editable.delete(editable1.length() - 1, editable1.length());
                        }

                    } catch (Exception e) {
                        try {
                            throw new Exception("输入框只能输入数字或者英文");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }
            });
        } else if (TextUtils.equals("WX", getIntent().getStringExtra("Page"))) {
            // WX mode keeps the input type from the layout and adds no filters.
            if (TextUtils.isEmpty(Cardnum)) {
                edit_et.setHint("请输入微信账号");
            } else {
                edit_et.setText(Cardnum);
            }
        }
    }

    /**
     * The two filters replace any already set on the view, and they are applied in array order.
     */
    public void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty string drops the whole inserted text, so a paste such as "a
                // b" is rejected entirely, not just its space. Returning null keeps the input as
                // typed.
                if (source.equals(" ") || source.toString().contentEquals("\n") || source.toString().contains(" ")) {
                    ToastUtils.showShort("不允许输入空格");
                    return "";
                }
                return null;
            }
        };
        // In ZFB mode this 30-character cap is the only length limit, because getcardnum checks
        // length only for Address and BankCard.
        InputFilter.LengthFilter filter1 = new InputFilter.LengthFilter(30);
        editText.setFilters(new InputFilter[]{filter, filter1});
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        // Any Page value other than WX or ZFB, Address included, gets the bank card title.
        if (TextUtils.equals("WX", getIntent().getStringExtra("Page"))) {
            title.tv_title.setText("微信编辑");
        } else if (TextUtils.equals("ZFB", getIntent().getStringExtra("Page"))) {
            title.tv_title.setText("支付宝编辑");
        } else {
            title.tv_title.setText("银行卡编辑");
        }
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBack();
            }
        });
    }

    /**
     * 点击返回键返回
     */
    private void getBack() {
        // The screen closes at once when both values are empty or when the trimmed input equals
        // the starting value. Example: a starting value "abc" and input "abc " trim to the same
        // text, so no prompt appears.
        if (TextUtils.isEmpty(Cardnum) && TextUtils.isEmpty(edit_et.getText().toString().trim())) {
            BackUtils.onBack(this);
        } else if (TextUtils.equals(edit_et.getText().toString().trim(), Cardnum)) {
            //两次输入一样 正常返回
            BackUtils.onBack(this);
        } else {
            //提示是否放弃
            LoginPrompt.getDialog0(this, "是否放弃编辑", "确定", "取消");
        }
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBackPressed() {
        getBack();
    }

    /**
     * 点击事件
     *
     * @param view 确认
     */
    @Event(value = {R.id.commit_bt})
    private void Onclick(View view) {

        switch (view.getId()) {
            case R.id.commit_bt:
                getcardnum();
                break;
        }
    }

    /**
     * 编辑返回数据给上个页面
     */
    private void getcardnum() {
        String cardnum = edit_et.getText().toString().trim();
        // Empty input is rejected only for the four known pages. An unknown Page falls through and
        // returns an empty value.
        if (TextUtils.isEmpty(cardnum)) {
            if (TextUtils.equals("Address", getIntent().getStringExtra("Page"))) {
                ToastUtils.showShort("请输入开户行");
                return;
            } else if (TextUtils.equals("BankCard", getIntent().getStringExtra("Page"))) {
                ToastUtils.showShort("请输入卡号");
                return;
            } else if (TextUtils.equals("ZFB", getIntent().getStringExtra("Page"))) {
                ToastUtils.showShort("请输入支付宝账号");
                return;
            } else if (TextUtils.equals("WX", getIntent().getStringExtra("Page"))) {
                ToastUtils.showShort("请输入微信账号");
                return;
            }
        }

        // Address input longer than 30 chars is rejected here, because Address mode has no length
        // filter on the field.
        if (TextUtils.equals("Address", getIntent().getStringExtra("Page"))) {
            if (cardnum.length() > 30) {
                ToastUtils.showShort("输入过长");
                return;
            }
        } else if (TextUtils.equals("BankCard", getIntent().getStringExtra("Page"))) {
            // Bank card numbers must be 16 to 19 chars long, inclusive: 15 is rejected, while 16
            // and 19 pass. Only the length is checked here.
            if (cardnum.length() > 19 || cardnum.length() < 16) {
                ToastUtils.showShort("卡号不正确");
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("Vaule", cardnum);

        // The caller reads the trimmed value from the "Vaule" extra of this result.
        setResult(RESULT_OK, intent);

        BackUtils.onBack(this);
    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // The analytics page start here is paired with the page end in onPause under the same
        // name.
        MobclickAgent.onPageStart("BankCardEditActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BankCardEditActivity");
        MobclickAgent.onPause(this);
    }
}
