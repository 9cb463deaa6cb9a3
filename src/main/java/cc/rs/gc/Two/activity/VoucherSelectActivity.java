/*
 * Lets the user pick at most one voucher for a purchase and sends it back to the calling screen.
 * The caller passes Price, ProductType and an optional VolumeID, which initUI reads before the
 * single request for up to 1000 vouchers with state id "1". getlist marks each voucher usable or
 * not by price, type and range, lists the usable ones first, and preselects the one that matches
 * VolumeID. A tap toggles the flag of one usable voucher and clears all the others, keeping the
 * choice in item. The OK button returns item, or null when nothing is chosen, with RESULT_OK.
 */
package cc.rs.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.One.response.VoucherItemData;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.VoucherSelectAdapter;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VoucherSelectActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    private VoucherSelectAdapter adapter;
    private List<VoucherItemData>v_list=new ArrayList<>();
    /**
     * Defaults to 0.0 when the caller passes no price, so only vouchers whose rule value is 0 or
     * less can pass the price check.
     */
    private Double Price;//产品对应金额
    /**
     * Compared with each voucher's type; a voucher whose type is "0" matches any product type.
     */
    private String ProductType;//产品对应代金券
    private String VolumeID;//原来使用的代金券(编辑状态下传入)
    /**
     * The chosen voucher, or null when none is chosen; set by a tap or by the VolumeID
     * preselection and returned by OK.
     */
    private VoucherItemData item;//代金券对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucherselect);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getAllKimVolume();
    }

    private void initUI() {
        // These extras are read before getAllKimVolume runs, so getlist always sees them.
        Price=getIntent().getDoubleExtra("Price",0.0);
        ProductType=getIntent().getStringExtra("ProductType");
        VolumeID=getIntent().getStringExtra("VolumeID");

        adapter=new VoucherSelectAdapter(this,v_list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unusable vouchers only show a toast, and their flags stay as they were.
                if(v_list.get(position).getUse()) {
                    int size=v_list.size();
                    // Single selection. Example: with items 0 to 2 and item 1 flagged, tapping 1
                    // clears every flag and sets item to null; tapping 2 instead flags only 2 and
                    // stores it in item.
                    for(int i=0;i<size;i++){
                        if(i==position){
                            if(v_list.get(i).getFlag()==1){
                                item=null;

                                v_list.get(i).setFlag(0);
                            }else{
                                item=v_list.get(i);

                                v_list.get(i).setFlag(1);
                            }
                        }else{
                            v_list.get(i).setFlag(0);
                        }
                    }
                    // 并通知数据集改变
                    adapter.notifyDataSetChanged();
                }else{
                    MyToast.show("不满足使用条件");
                }
            }
        });
    }

    @Event(R.id.ok_tv)
    private void Onclick(View v){
        if(v.getId()==R.id.ok_tv){
            Intent intent=new Intent();

            // item may be null; the caller still gets RESULT_OK, with no voucher in the "list"
            // extra.
            intent.putExtra("list",item);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * 初始化状态栏
     */
    private void initTitle() {
        TitleUtil titleUtil = new TitleUtil(this);
        titleUtil.tv_title.setText("选择代金券");
        titleUtil.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        titleUtil.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleUtil.iv_left.setVisibility(View.VISIBLE);
        titleUtil.iv_left.setImageResource(R.mipmap.left);
        titleUtil.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(VoucherSelectActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    /**
     * Splits the vouchers into usable (l1) and unusable (l2) and sets each one's use flag, which
     * the click listener reads later.
     */
    private void getlist(List<VoucherItemData> typelist) {
        List<VoucherItemData>l1=new ArrayList<VoucherItemData>();
        List<VoucherItemData>l2=new ArrayList<VoucherItemData>();
        //判断代金券是否可使用
        for(int i=0;i<typelist.size();i++){
            // When VolumeID is passed in, the voucher with the matching ID starts ticked and is
            // kept as item, so pressing OK without a tap returns it.
            if(!TextUtils.isEmpty(VolumeID)) {
                if (TextUtils.equals(VolumeID, typelist.get(i).getUserKimVolumeID())) {//判断是否编辑状态
                    typelist.get(i).setFlag(1);
                    item=typelist.get(i);
                }
            }

            //使用价格满足
            if(Price>=Double.parseDouble(typelist.get(i).getRules())){
                //类别满足
                if(TextUtils.equals(ProductType, typelist.get(i).getUserKimVolumeType())
                        ||TextUtils.equals(typelist.get(i).getUserKimVolumeType(), "0")){
                    //使用范围满足
                    if(TextUtils.equals(typelist.get(i).getUseUsableRange(), "0")
                            ||TextUtils.equals(typelist.get(i).getUseUsableRange(), "1")){
                        typelist.get(i).setUse(true);
                        l1.add(typelist.get(i));
                    }else{
                        typelist.get(i).setUse(false);
                        l2.add(typelist.get(i));
                    }
                }else{
                    typelist.get(i).setUse(false);
                    l2.add(typelist.get(i));
                }
            }else{
                typelist.get(i).setUse(false);
                l2.add(typelist.get(i));
            }
        }

        // Usable vouchers come first, then unusable ones, each group in server order. v_list is
        // appended to and never cleared, so this runs once per screen.
        v_list.addAll(l1);
        v_list.addAll(l2);

        adapter.notifyDataSetChanged();//更新ui
    }

    /**
     * 验证接口需要的hash
     */
    private String getGsin(){
        Map<String,String> map=new HashMap<>();
        map.put("userid", UserManager.getUserID());
        map.put("stateid","1");//1 可使用 2已使用,3不可使用,4：已失效
        map.put("pageindex","1");
        // A single fixed page of up to 1000 vouchers is requested, so this screen has no paging.
        map.put("pagesize","1000");
        map.put("token",UserManager.getToken());
        map.put("sys","Android");
        return MapUtils.getmap(map);
    }

    /**
     * 获取代金券列表
     */
    private void getAllKimVolume() {
        MyHttpUtils httpUtils = new MyHttpUtils(this);
        String url="/api/SYS_AAP_UserKimVolume/GetUserKimVolumeNew";
        httpUtils.xutilsPost(url, getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 请求参数
     */
    private HashMap<String,String>getMap(){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", UserManager.getUserID());
        map.put("stateId", "1");
        map.put("pageIndex", "1");
        map.put("pageSize", "1000");
        map.put("Token", UserManager.getToken());
        map.put("Sys", "Android");
        map.put("Gsign", getGsin());//验证需要的数据
        return map;
    }

    private void LoadData(String result){
        EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(result);
        if (!baseResponse.isCode()){
            MyToast.show(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
            return;
        }

        List<VoucherItemData> typelist = VoucherItemData.getclazz2(baseResponse.getContent());
        // An empty result leaves the list blank; this screen has no empty view.
        if (null != typelist && typelist.size() > 0) {
            getlist(typelist);
        }
    }
}
