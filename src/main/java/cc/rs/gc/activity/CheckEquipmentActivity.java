/*
 * Shows a read-only list of WuQi items that the launching intent passes in its "bundle" extra
 * under the key "list".
 */
package cc.rs.gc.activity;

import android.os.Bundle;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.CEAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.response.WuQi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CheckEquipmentActivity extends BaseActivity {
	@ViewInject(R.id.listView)
	private ListView listView;
	private CEAdapter adapter;
	private List<WuQi> list = new ArrayList<>();

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setSwipeBackLayout();
		setMyContentView(R.layout.activity_checkequipment);
	}

	@Override
	public void initUI() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The caller must put a serializable List<WuQi> under "list" inside the "bundle" extra.
		// The cast is unchecked, and it replaces the field's initial empty list.
		list = (List<WuQi>) bundle.getSerializable("list");

		adapter = new CEAdapter(this, list);
		listView.setAdapter(adapter);
	}

	@Override
	public void setTitle() {
		setTitleInfo("查看装备");
	}

	@Override
	public void setBack() {
		Back();
	}

	@Override
	public void setBar() {
		setBarStyle(false);
	}

	@Override
	public void setRightClick() {
	}

	@Override
	public void setErrClick() {
	}

	@Override
	public void getData() {
	}


	@Override
	public void onBackPressed() {
		Back();
	}
}
