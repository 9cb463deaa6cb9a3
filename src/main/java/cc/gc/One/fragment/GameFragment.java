/*
 * Shows a selection of games in a grid, one instance per home-page tab, chosen by the integer
 * "flag" argument. The grid starts empty. onCreateView binds the views, wires the adapter and
 * registers on the default EventBus. Each later MessageEvent with what 0 rebuilds the shown list
 * from the application-wide rent_list. Clicking a cell hands the matching GameItemData to
 * OtherUtils.setGoodsList. The fragment must be created with an arguments bundle, and it
 * unregisters from the bus in onDestroy.
 */
package cc.gc.One.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cc.andtools.view.MyGridView;
import cc.gc.One.adapter.HotGameTwoAdapter;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.utils.MessageEvent;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.TestUtils;
import cc.rs.gc.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
 * 首页游戏GridView的Fragment
 * 
 */

public class GameFragment extends BaseFragment {

	/**
	 * Read once in onCreate. 0 uses the whole list, 1, 2 and 3 use games of type "2", "1" and "3",
	 * and any other value leaves the grid empty.
	 */
	private int flag = 0;// 判断当前是首页哪个gridview界面
	@ViewInject(R.id.mygridview)
	private MyGridView mygridview;

	private HotGameTwoAdapter adapter; // 适配器
	/**
	 * Owned by this fragment and shared by reference with the adapter; setData refills it in place
	 * so the adapter sees the change.
	 */
	private List<GameItemData> list = new ArrayList<GameItemData>();

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		Bundle bundle = getArguments();
		flag = bundle.getInt("flag", 0); // 每个Fragment对应不同的数据
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_game;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_game, null);
		x.view().inject(this, view);
		initUI();
		// Registration happens after initUI so that the adapter exists before any event can reach
		// setData; the check skips a second register when the view is rebuilt.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}

	public void initUI() {
		adapter = new HotGameTwoAdapter(activity, list);
		mygridview.setAdapter(adapter);
		mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 indexes the same list the adapter draws from, so it matches the clicked
				// cell.
				OtherUtils.setGoodsList(activity, list.get(arg2));
			}
		});
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Modify(MessageEvent event) {
		if (event.getWhat() == 0) {
			setData();
		}
	}

	private void setData() {
		List<GameItemData> l_data = new ArrayList<>();
		List<GameItemData> l_alldata = new ArrayList<>();
		List<GameItemData> list_temp = new ArrayList<>();
		// Works on a copy, so the helper calls below receive it rather than the shared rent_list
		// itself.
		l_alldata.addAll(MyApplication.getInstance().rent_list);
		int ALLsize = l_alldata.size();
		switch (flag) {
		case 0:
			// With more than eight games the list goes through TestUtils.getSize with 8; with
			// eight or fewer the copy is used as it is, so five games are all shown.
			if (ALLsize > 8) {
				list_temp = TestUtils.getSize(8, l_alldata);
			} else {
				list_temp = l_alldata;
			}
			l_data.addAll(list_temp);
			break;
		case 1:
			// The type filter "2" is applied only when there are more than eight games; at eight
			// or fewer the unfiltered copy is shown. Case 2 works the same way with type "1".
			if (ALLsize > 8) {
				list_temp = TestUtils.getSize(8, TestUtils.getType_Game("2", l_alldata));
			} else {
				list_temp = l_alldata;
			}
			l_data.addAll(list_temp);
			break;
		case 2:
			if (ALLsize > 8) {
				list_temp = TestUtils.getSize(8, TestUtils.getType_Game("1", l_alldata));
			} else {
				list_temp = l_alldata;
			}
			l_data.addAll(list_temp);
			break;
		case 3:
			// Case 3 starts again from the same game list, filtered by type "3"; the copy made above is discarded.
			l_alldata.clear();
			l_alldata.addAll(MyApplication.getInstance().rent_list);
			if (l_alldata.size() > 8) {
				list_temp = TestUtils.getSize(8, TestUtils.getType_Game("3", l_alldata));
			} else {
				list_temp = l_alldata;
			}
			l_data.addAll(list_temp);
			break;
		default:
			break;
		}
		// Clearing and refilling keeps the list instance the adapter holds; assigning a new list
		// here would leave the grid drawing the old rows.
		list.clear();
		list.addAll(l_data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
