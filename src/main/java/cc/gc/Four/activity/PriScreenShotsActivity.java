/*
 * Shows the screenshots of one order in a grid and opens a zoom viewer on tap. onCreate shows a
 * loading dialog and requests the shots for the "Orderid" extra; the offline check, success and
 * error paths each post to handler, which closes the dialog (1), appends the shots and builds the
 * URL list (2), or shows the empty view (3). list backs the adapter and s_list holds the matching
 * URLs handed to ImgZoomActivity, so the two must stay index-aligned.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.BaseHandler;
import cc.andtools.utils.TitleUtil;
import cc.andtools.utils.ToastUtils;
import cc.gc.Four.adapter.PShotAdapter;
import cc.gc.Four.response.Shot;
import cc.gc.Two.activity.ImgZoomActivity;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.base.BaseResponse;
import cc.gc.base.MyApplication;
import cc.gc.base.NT_BaseActivity;
import cc.gc.http.BaseApi;
import cc.gc.http.Constant;
import cc.gc.utils.BackUtils;
import cc.gc.utils.MapUtils;
import cc.gc.utils.NetWorkUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 截图展示
 */

public class PriScreenShotsActivity extends NT_BaseActivity {

    @ViewInject(R.id.gridview)
    private GridView gridview;
    @ViewInject(R.id.no_pic_ll)
    private LinearLayout no_pic_ll;
    private PShotAdapter adapter;
    /**
     * Grid data, filled only in handler case 2.
     */
    private List<Shot> list = new ArrayList<>();
    /**
     * URLs by grid position for the zoom viewer, built in case 2 right after list grows.
     */
    private List<String> s_list = new ArrayList<>();
    private String Orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priscreenshots);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
        // The dialog must be up before getAllpic, since its offline, success and error paths
        // dismiss it through message 1.
        CustomLoadingDailog.show(this);
        getAllpic();
    }

    private void initUI() {
        Orderid = getIntent().getStringExtra("Orderid");
        adapter = new PShotAdapter(this, list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PriScreenShotsActivity.this, ImgZoomActivity.class);
                // The viewer receives every URL plus the index of the tapped cell.
                intent.putStringArrayListExtra("list", (ArrayList<String>) s_list);
                intent.putExtra("position", position);
                BackUtils.startActivity(PriScreenShotsActivity.this,intent);
            }
        });
    }


    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("所有照片");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(PriScreenShotsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }


    private void getAllpic() {

        // When offline, the dialog is closed and a toast shown without sending any request.
        if (!NetWorkUtils.isConnectInternet()) {
            handler.sendEmptyMessage(1);
            ToastUtils.showShort(getResources().getString(R.string.Networksituation));
            return;
        }
        BaseApi.getShots(Orderid,new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Sent first so the dialog closes whatever the response contains.
                handler.sendEmptyMessage(1);
                BaseResponse response = BaseResponse.getBaseResponse(s);
                if(!response.isCode()){
                    ToastUtils.showShort(TextUtils.isEmpty(response.getMessage())?"网络繁忙,请再试一次":response.getMessage());
                    return;
                }
                // This local list shadows the field and reaches it only through message 2; a null
                // or empty parse result shows the empty view through message 3.
                List<Shot> list = Shot.getclazz2(response.getContent());
                if (list!=null&& list.size()>0){
                    handler.obtainMessage(2,list).sendToTarget();
                }else {
                    handler.sendEmptyMessage(3);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                handler.sendEmptyMessage(1);
                ToastUtils.showShort("网络繁忙,请再试一次");
                // A network failure is also counted as a Umeng event under Constant.NetworkID with
                // the GetOssImageListWithAPP tag.
                MobclickAgent.onEvent(MyApplication.getInstance().getApplicationContext(), Constant.NetworkID, MapUtils.getMap("GetOssImageListWithAPP"));
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private BaseHandler handler = new BaseHandler(this) {
        @Override
        public void handleMessage(Message msg, int what) {
            switch (msg.what) {
                case 1:
                    CustomLoadingDailog.dismiss();
                    break;
                case 2:
                    // The cast holds because message 2 is only sent from getAllpic, carrying the
                    // parsed List<Shot>.
                    List<Shot> shots = (List<Shot>) msg.obj;
                    list.addAll(shots);
                    adapter.notifyDataSetChanged();

                    // 无地址的截图用 "0" 占位，保持与列表位置对应
                    int size2 = list.size();
                    // E.g. three shots whose URLs are a, empty and c give s_list a, "0", c, so
                    // grid position 1 maps to the placeholder.
                    for (int i = 0; i < size2; i++) {
                        if (TextUtils.isEmpty(list.get(i).getUrl())) {
                            s_list.add("0");
                        } else {
                            s_list.add(list.get(i).getUrl());
                        }
                    }
                    break;
                case 3:
                    no_pic_ll.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing under the name PriScreenShotsActivity, closed in onPause.
        MobclickAgent.onPageStart("PriScreenShotsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PriScreenShotsActivity");
        MobclickAgent.onPause(this);
    }
}
