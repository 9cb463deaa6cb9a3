/*
 * Lets the user report a product: a list offers four fixed complaint reasons, an edit box takes
 * the message, and commit sends both with the product id from the "GoodId" extra. post checks that
 * a reason is selected and the trimmed text is non-empty before getJuBao sends the request built
 * by getMap. LoadData shows the server's answer and leaves the screen only when the report
 * succeeds.
 */
package cc.rs.gc.Four.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyListView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.LiuYanAdapter;
import cc.rs.gc.Four.response.Ly;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressWarnings("ALL")
public class LiuYanActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)private MyListView listview;
    @ViewInject(R.id.edittext) private EditText edittext;
    @ViewInject(R.id.commit_tv) private TextView commit_tv;
    /**
     * Product id from the intent; sent as productID with the report.
     */
    private String GoodId="";
    @ViewInject(R.id.num_tv)private TextView num_tv;
    /**
     * Shared with LiuYanAdapter; post reads each entry's select flag to find the chosen reason.
     */
    private List<Ly>list=new ArrayList<>();
    private LiuYanAdapter adapter;
    /**
     * Reason code sent as "type"; 0 means none chosen and blocks sending.
     */
    private int Type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI(){
        commit_tv.setBackgroundResource(AppTypeUtils.ChargeTwo());
        GoodId=getIntent().getStringExtra("GoodId");
        getData();
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed text, e.g. "  ab " shows "2/100"; 100 appears only in this label.
                String num=s.toString().trim();
                if(TextUtils.isEmpty(num)){
                    num_tv.setText("0/100");
                }else{
                    num_tv.setText(num.length()+"/100");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getData(){
        // Reason codes are 1, 2, 4 and 5; 3 is not offered.
        list.add(new Ly("虚假信息,与账号信息不符",1,false));
        list.add(new Ly("账号已封或冻结,无法使用",2,false));
        list.add(new Ly("恶意刷单",4,false));
        list.add(new Ly("其他",5,false));
        adapter=new LiuYanAdapter(this,list);
        listview.setAdapter(adapter);
    }
    @Event(value = R.id.commit_tv)private void Onclick(View view){
        switch (view.getId()){
            case R.id.commit_tv:
                post();
                break;
        }
    }
    private void post(){
        int len=list.size();
        // If several entries are selected, the last one in list order sets Type.
        for(int i=0;i<len;i++){
            if(list.get(i).getSelect()){
                Type=list.get(i).getType();
            }
        }
        if(Type==0){
            MyToast.show("请选择类型");
            return;
        }
        // Whitespace-only input counts as empty and is rejected.
        String str=edittext.getText().toString().trim();
        if(TextUtils.isEmpty(str)){
            MyToast.show("请输入具体留言内容");
            return;
        }
        getJuBao(str);
    }
    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("商品留言");
        title.tv_title.setTextColor(ContextCompat.getColor(this,R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BackUtils.onBack(LiuYanActivity.this);
            }
        });
    }
    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }
    /**
     * GET request; setCancel(false) is applied before sending.
     */
    private void getJuBao(String txt){
        MyHttpUtils utils=new MyHttpUtils(this);
        utils.setCancel(false);
        utils.xutilsGet("/api/P_productinfo/ProductComplaint",getMap(txt), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }
            @Override
            public void onError(String result) {
            }
        });
    }
    /**
     * Request parameters: current user id, product id, reason code as text and the message.
     */
    private HashMap<String,String>getMap(String txt){
        HashMap<String,String> map=new HashMap<>();
        map.put("userid",UserManager.getUserID());
        map.put("productID",GoodId);
        map.put("type",Type+"");
        map.put("txt",txt);
        return map;
    }
    /**
     * On failure shows the server message or a fallback and stays; on success shows a notice and
     * closes the screen.
     */
    private void LoadData(String result){
        EncrybtBaseResponse response=EncrybtBaseResponse.getBaseResponse(result);
        if (!response.isCode()){
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        MyToast.show("举报成功");
        BackUtils.onBack(LiuYanActivity.this);
    }
}
