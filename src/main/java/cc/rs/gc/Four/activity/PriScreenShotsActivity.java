/*
 * Lists the screenshots of one order in a grid and opens a tapped one in ImgZoomActivity. The
 * order id arrives in the Intent as "Orderid". After the views are set up, one GET to
 * /api/app/GetOssImageListWithAPP fetches the images. LoadData appends them to list, which feeds
 * the adapter, and builds s_list, the URL list handed to the zoom screen. Both lists are filled in
 * the same order, so a grid position is also an index into s_list. When the response holds no
 * images, the no_pic_ll layout is made visible.
 */
package cc.rs.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.PShotAdapter;
import cc.rs.gc.Four.response.Shot;
import cc.rs.gc.R;
import cc.rs.gc.Two.activity.ImgZoomActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PriScreenShotsActivity extends NT_BaseActivity {

    @ViewInject(R.id.gridview)
    private GridView gridview;
    @ViewInject(R.id.no_pic_ll)
    private LinearLayout no_pic_ll;

    private PShotAdapter adapter;
    /**
     * Passed to the adapter in initUI. LoadData adds the parsed shots here and then calls
     * notifyDataSetChanged to redraw the grid.
     */
    private List<Shot> list = new ArrayList<>();
    /**
     * Holds one URL string per entry of list, in the same order. It is sent to ImgZoomActivity as
     * its "list" extra.
     */
    private List<String> s_list = new ArrayList<>();

    private String Orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priscreenshots);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        // getAllpic runs after initUI, so Orderid has been read and the adapter exists before any
        // response is handled.
        getAllpic();
    }

    private void initUI() {
        Orderid = getIntent().getStringExtra("Orderid");
        adapter = new PShotAdapter(this, list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //详情
                Intent intent = new Intent(PriScreenShotsActivity.this, ImgZoomActivity.class);
                // The cast holds because s_list is created as an ArrayList. position indexes
                // s_list directly, which works because s_list has one entry per grid item.
                intent.putStringArrayListExtra("list", (ArrayList<String>) s_list);
                intent.putExtra("position", position);
                BackUtils.startActivity(PriScreenShotsActivity.this, intent);
            }
        });
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("所有照片");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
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
        MyHttpUtils util = new MyHttpUtils(this);
        // A failed request reaches onError, which does nothing. The grid stays empty and no_pic_ll
        // stays hidden.
        util.xutilsGet("/api/app/GetOssImageListWithAPP", getMap(), new MyHttpUtils.MyHttpCallback() {

            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        // If the Intent carried no "Orderid", the value put here is null.
        map.put("orderid", Orderid);
        return map;
    }

    private void LoadData(String result) {
        BaseResponse response = BaseResponse.getBaseResponse(result);
        // A failed response shows the server message, or a busy-network text when the message is
        // empty, and leaves both lists untouched.
        if (!response.isCode()) {
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次" : response.getMessage());
            return;
        }
        // Content is parsed into Shot objects. A null or empty result is handled the same as
        // having no pictures.
        List<Shot> list01 = Shot.getclazz2(response.getContent());
        if (null != list01 && list01.size() > 0) {
            list.addAll(list01);
            adapter.notifyDataSetChanged();
            // An empty URL is stored as "0" so that every Shot still gets exactly one entry. For
            // example, three shots with the second lacking a URL give [url1, "0", url3], and
            // tapping the third cell sends position 2, which points at url3.
            for (int i = 0, size = list.size(); i < size; i++) {
                if (TextUtils.isEmpty(list.get(i).getUrl())) {
                    s_list.add("0");
                } else {
                    s_list.add(list.get(i).getUrl());}}} 
        else {
            no_pic_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
