/*
 * Lets the user pick one CDK type from a list supplied by the caller and returns the choice. The
 * caller sends a Serializable List of CdkList.CdkType as "list". A tap flags only that entry,
 * sends the whole list and the tapped position back with RESULT_OK, and leaves the screen. Leaving
 * by the title arrow or the back key sets no result, so the caller gets the default
 * RESULT_CANCELED.
 */
package cc.rs.gc.Four.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.rs.gc.Four.adapter.SelectCdkAdapter;
import cc.rs.gc.R;
import cc.rs.gc.Three.response.CdkList;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectCdkActivity extends NT_BaseActivity {

    @ViewInject(R.id.listview)
    private ListView listview;

    private SelectCdkAdapter adapter;
    /**
     * initUI replaces this with the list from the Intent, so the empty ArrayList only exists
     * before onCreate runs.
     */
    private List<CdkList.CdkType> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcdk);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initTitle();
        initUI();
    }

    private void initUI() {
        // This is an unchecked cast: the caller has to send, under "list", a List of
        // CdkList.CdkType that is also Serializable.
        list = (List<CdkList.CdkType>) getIntent().getSerializableExtra("list");
        adapter = new SelectCdkAdapter(this, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps at most one entry
                // flagged. For example, tapping position 2 after position 0 leaves only index 2
                // true.
                for (int i = 0, size = list.size(); i < size; i++) {
                    list.get(i).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter.notifyDataSetChanged();
                Intent i = new Intent();
                // The whole list goes back with the updated flags, so the caller can find the
                // choice from either the flags or "position".
                i.putExtra("list", (Serializable) list);
                i.putExtra("position", position);
                // setResult is called before BackUtils.onBack, so the result is already set when
                // the screen is left.
                setResult(Activity.RESULT_OK, i);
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
        title.rl_container.setBackgroundColor(AppTypeUtils.TitleBar(this));
        title.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SelectCdkActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

}
