/*
 * Shows up to twelve games fetched from /app/default/GetALLGame in a grid, and tapping a game
 * opens its goods list through OtherUtils.setGoodsList. An EmptyView attached as the grid's empty
 * view switches between error and empty states, and tapping it runs the request again. Two image
 * buttons open OneRentActivity with a WherePager extra of "一元" or "精品". The adapter and the loader
 * share one list instance, which LoadData fills in place before notifying the adapter.
 */
package cc.rs.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.adapter.HotGameAdapter;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.R;
import cc.rs.gc.myview.EmptyView;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.ResponseUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AgainRentActivity extends NT_BaseActivity {

    @ViewInject(R.id.gridview)
    private MyGridView gridview;
    private HotGameAdapter hotAdapter;
    /**
     * The adapter holds this same instance, so it must be mutated in place rather than reassigned,
     * or the grid would stop seeing updates.
     */
    private List<GameItemData> gamelist = new ArrayList<>();
    private Intent intent;

    private EmptyView ev;
    @ViewInject(R.id.layout)
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_againrent);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
        getGame();
    }

    private void initUI() {
        // The root layout takes initial focus instead of any of its children.
        layout.setFocusableInTouchMode(true);
        layout.setFocusable(true);
        layout.requestFocus();

        // The retry action on the empty view simply repeats the network request.
        ev = new EmptyView(this, new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                getGame();
            }
        });
        // setEmptyView only toggles visibility, so the empty view is added to the grid's parent to
        // be part of the hierarchy, sized to the full screen height.
        ev.getView().setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.getScreenHeight()));
        ((ViewGroup) gridview.getParent()).addView(ev.getView());
        gridview.setEmptyView(ev.getView());

        hotAdapter = new HotGameAdapter(this, gamelist);
        gridview.setAdapter(hotAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes gamelist directly because it is the adapter's backing list.
                OtherUtils.setGoodsList(AgainRentActivity.this, gamelist.get(position));
            }
        });
    }

    @Event({R.id.oneyuan_img, R.id.jingping_img, R.id.back_img})
    private void Onclick(View v) {
        switch (v.getId()) {
            case R.id.oneyuan_img:
                intent = new Intent(this, OneRentActivity.class);
                intent.putExtra("WherePager", "一元");
                BackUtils.startActivity(this, intent);
                break;

            case R.id.jingping_img:
                intent = new Intent(this, OneRentActivity.class);
                intent.putExtra("WherePager", "精品");
                BackUtils.startActivity(this, intent);
                break;
            case R.id.back_img:
                // This button finishes directly, unlike the title bar back button and the system
                // back key, which go through BackUtils.onBack.
                finish();
                break;
        }
    }

    private void getGame() {
        MyHttpUtils utils = new MyHttpUtils(this);
        utils.setHearder(false);
        utils.setHttpUrl(Constant.NewHttpUrl);
        // A parameterless GET: success goes to LoadData, and a transport failure shows the error
        // state.
        utils.xutilsGet("/app/default/GetALLGame", null,
                new MyHttpUtils.MyHttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadData(result);
                    }

                    @Override
                    public void onError(String result) {
                        Emptyview(1);
                    }
                });
    }

    private void LoadData(String result) {
        EncrybtBaseResponse response = EncrybtBaseResponse
                .getBaseResponse(result);
        // When the code flag is set, games are read from the "GameInfoList" key of the content and
        // capped at twelve, e.g. 20 returned games show only the first 12. The list is cleared
        // only when the new result is non-empty, so an empty reply leaves earlier games on screen
        // and the null state stays hidden behind them.
        if (response.isCode()) {
            List<GameItemData> list = ResponseUtils.getclazz4(response.getContent(), GameItemData.class, "GameInfoList");
            if (list != null && list.size() > 0) {
                gamelist.clear();
                if (list.size() <= 12) {
                    gamelist.addAll(list);
                } else {
                    for (int i = 0; i < 12; i++) {
                        gamelist.add(list.get(i));
                    }
                }
                hotAdapter.notifyDataSetChanged();
            } else {
                Emptyview(2);
            }
        } else {
            Emptyview(1);
            // Falls back to a generic busy message when the server sends none.
            MyToast.show(TextUtils.isEmpty(response.getMessage()) ? "网络繁忙,请再试一次"
                    : response.getMessage());
        }
    }

    /**
     * 1 selects the network-error state and 2 the empty-data state; any other value leaves the
     * view unchanged.
     */
    private void Emptyview(int title) {
        switch (title) {
            case 1:
                // 网络错误
                ev.setErrState();
                break;
            case 2:
                // 数据为空
                ev.setNullState();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TitleUtil tu = new TitleUtil(this);
        tu.tv_title.setText("商品状态");
        tu.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));// 标题颜色
        tu.iv_left.setVisibility(View.VISIBLE);// 设置返回按钮可见
        tu.iv_left.setImageResource(R.mipmap.left);// 返回按钮图片
        tu.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));// 标题背景颜色
        tu.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(AgainRentActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(AgainRentActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AgainRentActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AgainRentActivity");
        MobclickAgent.onPause(this);
    }

}
