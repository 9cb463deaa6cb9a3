/*
 * Lets the user pick one CDK type from a list passed in the "list" extra and hands the choice
 * back. A tap clears every flag, sets the tapped one, and returns the updated list with the tapped
 * position and result -1 (Activity.RESULT_OK) before closing.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.Four.adapter.SelectCdkAdapter;
import cc.gc.Three.response.CdkList;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择cdk类型
 */
public class SelectCdkActivity extends NT_BaseActivity {
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * The initial empty list is replaced in initUI before the adapter is created.
     */
    private List<CdkList.CdkType> list = new ArrayList<>();
    private SelectCdkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcdk);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this,R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The caller must pass a serializable List<CdkList.CdkType> under "list".
        list = (List<CdkList.CdkType>) getIntent().getSerializableExtra("list");
        adapter = new SelectCdkAdapter(this,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one entry ends flagged; e.g. tapping position 2 of four gives flags
                // false, false, true, false.
                int size = list.size();
                for (int i = 0; i <size ; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                // The refresh is only briefly visible, since the screen closes right after setting
                // the result.
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // The whole list goes back with its updated flags, so the caller gets both the
                // marked list and the index.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("position",position);
                setResult(-1,intent);
                BackUtils.onBack(SelectCdkActivity.this);
            }
        });
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(this);
        title.tv_title.setText("选择cdk");
        title.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        title.iv_left.setVisibility(View.VISIBLE);
        title.iv_left.setImageResource(R.mipmap.left);
        title.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SelectCdkActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key and the title arrow leave without setting a result, so the caller sees the
        // pick as cancelled.
        BackUtils.onBack(this);
    }
}
