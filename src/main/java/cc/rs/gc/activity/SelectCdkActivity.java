/*
 * Lets the user pick one CDK type from the list passed in the "bundle" extra under "list". Tapping
 * a row flags only that entry and returns the whole list plus the tapped position as an OK result,
 * then closes the screen.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.SelectCdkAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.response.CdkList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class SelectCdkActivity extends BaseActivity {

	@Override
	public void setTitle() {
		setTitleInfo("选择cdk");
	}
	
	@Override
	public void setBack() {
		Back();
	}
	
	@Override
	public void setErrClick() {
		
	}
	
	@Override
	public void setRightClick() {
		
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setSwipeBackLayout();
		setMyContentView(R.layout.activity_selectcdk);
	}

	@Override
	public void getData() {

	}

	@Override
	public void initUI() {
		setView();
	}
	
	@Override
	public void setBar() {
		setBarStyle(false);
	}

	@Override
	public void onBackPressed() {
		Back();
	}
	
	//声明
	@ViewInject(R.id.listview)
	private ListView listview;
	private SelectCdkAdapter adapter;
	private List<CdkList.CdkType> list = new ArrayList<>();
	
	private void setView(){
		//选择cdk
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Unchecked cast that replaces the initial empty list. The caller must put a serializable
		// List of CdkList.CdkType under "list".
		list = (List<CdkList.CdkType>) bundle.getSerializable("list");
				
		adapter = new SelectCdkAdapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,  
					int position, long id) {
				// Clearing every flag before setting the tapped one means the returned list
				// carries exactly one flagged entry.
				int Len = list.size();
        		for (int i = 0; i < Len; i++) {
        			list.get(i).setFlag(false);
				}
        		list.get(position).setFlag(true);
        		adapter.notifyDataSetChanged();
						
				Intent it = new Intent();
				// The position is sent alongside the flagged list, so the caller can identify the
				// choice either way.
				it.putExtra("list", (Serializable) list);
				it.putExtra("position", position);
				
				setResult(RESULT_OK, it);
				Back();
			}		
		});
	}
}
