/*
 * Lets a user pick a feedback category and submit a text description. getData fetches the category
 * names into list. setSelect turns them into wheel Items and shows a picker, whose choice becomes
 * the text of type_tv. Tapping commit_tv checks login, category and text, then posts them and
 * leaves the screen on success; custom_tv hands off to XiaoNeng.Unicorn.
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.rs.gc.R;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.dialog.MyDialog;
import cc.rs.gc.mvp.base.BaseMapUtils;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.WeelListener;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.usutils.XiaoNeng;
import cc.rs.gc.utils.EdittextUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.ResponseUtils;
import cc.rs.gc.utils.SingleClick;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * =======================================================
 * 功能：意见反馈
 * =======================================================
 */

public class FeedbackActivity extends BaseActivity {

    @ViewInject(R.id.type_tv)
    private TextView type_tv;

    @ViewInject(R.id.num_tv)
    private TextView num_tv;

    @ViewInject(R.id.problem_et)
    private EditText problem_et;

    @ViewInject(R.id.commit_tv)
    private TextView commit_tv;

    /**
     * Category names from GetIdeaType; the list stays empty until that request succeeds with at
     * least one name.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Wheel items rebuilt from list each time the picker opens.
     */
    private ArrayList<Item> wlist = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        //设置侧滑
        setSwipeBackLayout();
        //设置布局
        setMyContentView(R.layout.activity_feedback);
    }

    @Override
    public void getData() {
        getListData();
    }

    @Override
    public void initUI() {
        setView();
    }
    @Override
    public void setRightClick() {

    }

    @Override
    public void setErrClick() {

    }

    @Override
    public void setTitle() {
        setTitleInfo("意见反馈");
    }

    @Override
    public void setBack() {
        Back();
    }

    @Override
    public void setBar() {
        //沉浸式状态栏
        setBarStyle(false);
    }

    @Override
    public void onBackPressed() {
        Back();
    }

    private void setView(){
        // The counter shows the current length against 200, e.g. "abc" gives "3/200", and an empty
        // field gives "0/200".
        commit_tv.setBackgroundResource(AppTypeUtils.GoodsDetailsTwo());
        EdittextUtils.EdittextChanged(problem_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                if (TextUtils.isEmpty(text)){
                    num_tv.setText("0/200");
                }else {
                    num_tv.setText(text.length()+"/200");
                }
            }
        });
    }

    @Event({R.id.type_layout,R.id.commit_tv,R.id.custom_tv})
    private void Onclick(View v){
        switch (v.getId()){
            case R.id.type_layout:
                setSelect();
                break;
            case R.id.commit_tv:
                // When SingleClick.isSingle() reports true, the tap is treated as a repeat and
                // dropped with a toast.
                if (SingleClick.isSingle()){
                    MyToast.show("不要重复点击");
                    return;
                }
                if (!OtherUtils.IsLogin(this))return;
                // The label text itself is the chosen category, so an empty label means none has
                // been picked yet. The description is trimmed, so whitespace alone counts as
                // empty.
                String type_s = type_tv.getText().toString();
                if (TextUtils.isEmpty(type_s)){
                    MyToast.show("请选择问题类型");
                    return;
                }
                String problem_s = problem_et.getText().toString().trim();
                if (TextUtils.isEmpty(problem_s)){
                    MyToast.show("请输入问题描述");
                    return;
                }
                Commit(problem_s,type_s);
                break;
            case R.id.custom_tv:
                XiaoNeng.Unicorn(this, Constant.U_Settid);
                break;
                default:
                    break;
        }
    }

    private void setSelect(){
        if (SingleClick.isSingle()){
            MyToast.show("不要重复点击");
            return;
        }
        // If the categories have not loaded, this tap only fetches them again, and the user must
        // tap once more to see the picker.
        if (list!=null&&list.size()>0){
            setListData();
            MyDialog dialog = new MyDialog(this);
            dialog.Create20(wlist, new WeelListener() {
                @Override
                public void WeelChange(String name, String id) {
                    type_tv.setText(name);
                }
            });
        }else {
            getListData();
        }
    }

    private void setListData(){
        wlist.clear();
        int num = list.size();
        for (int i=0;i<num;i++){
            Item item = new Item();
            // Each item's id is its index as a string, e.g. the third name gets "2"; the callback
            // only uses the name.
            item.setId("" + i);
            item.setName(list.get(i));
            wlist.add(item);
        }
    }

    private void getListData() {
        new MyHttpUtils(this).xutilsGet("/api/SYS_AAP_UserIdea/GetIdeaType", null, new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result);
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    private void LoadData01(String result){
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        String str;
        if (response.isCode()){
            List<String> strs = ResponseUtils.getclazz3(response.getContent());
            // Only a non-empty result replaces the old list, so a failed or empty reply keeps the
            // earlier categories.
            if (strs!=null&&strs.size()>0){
                list.clear();
                list.addAll(strs);
            }
        }else {
            str = response.getMessage();
            if (TextUtils.isEmpty(str)){
                str = "网络繁忙,请再试一次";
            }
            MyToast.show(str);
        }
    }

    //提交
    private void Commit(String content,String type){
        // Posts the trimmed description and the category label through getMap30; network errors
        // are ignored and the screen stays open.
        new MyHttpUtils(this).setCancel(false).xutilsPost("/api/SYS_AAP_UserIdea/SubmitIdea", BaseMapUtils.getMap30(content,type), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    private void LoadData(String result){
        BaseResponse response = BaseResponse.getBaseResponse(result, false);
        String str;
        // Success toasts and closes the screen; failure shows the server message, or a fallback
        // when it is empty, and stays open for another try.
        if (response.isCode()){
            MyToast.show("提交成功!");
            Back();
        }else {
            str = response.getMessage();
            if (TextUtils.isEmpty(str)){
                str = "网络繁忙,请再试一次";
            }
            MyToast.show(str);
        }
    }
}
