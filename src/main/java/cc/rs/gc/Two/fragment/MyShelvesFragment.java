/*
 * Shows the user's shelves filtered by one state, with pull-to-refresh and paging by ten. Each row
 * has actions that open the bind, deploy or buy screens, or unbind the shelf after a confirmation
 * dialog. The flag argument chooses the state. Only the flag 0 list loads while its view is built;
 * the others load when setData, a pull-down, the empty view's retry or a returned result calls
 * getData. LoadData appends or replaces rows and records the server time, which goes to the
 * adapter and the details screen. Screens started here use request code 1, and onActivityResult
 * answers that code with a reload from page 1.
 */
package cc.rs.gc.Two.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.rs.gc.Four.activity.BandShelvesActivity;
import cc.rs.gc.Four.activity.BuyShelvesActivity;
import cc.rs.gc.Four.activity.MyShelvesDeatilsActivity;
import cc.rs.gc.Four.activity.ShelvesGoodsActivity;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Three.activity.RentGoodsActivity;
import cc.rs.gc.Two.adapter.MyShelvesAdapter;
import cc.rs.gc.Two.response.MyShelves;
import cc.rs.gc.ViewUtils.EmptyView;
import cc.rs.gc.ViewUtils.LoginPrompt;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyShelvesFragment extends BaseFragment
{

	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.refresh)
	private SmartRefreshLayout refresh;
	private EmptyView ev;
	private List<MyShelves.Shelves> list = new ArrayList<>();
	private int flag = 0;
	private String State = "-1";

	private MyShelvesAdapter adapter;
	private int Page = 1;
	private Intent intent;
	private String ServerTime;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Flags 0 to 3 map to states "-1", "1", "4" and "3"; any other flag keeps "-1".
		flag = getArguments().getInt("flag", 0);
		if (flag == 0)
		{
			State = "-1";
		} else if (flag == 1)
		{
			State = "1";
		} else if (flag == 2)
		{
			State = "4";
		} else if (flag == 3)
		{
			State = "3";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_myshelvs, null);
		x.view().inject(this, view);
		initUI();
		return view;
	}

	/**
	 * Restarts paging and fetches page 1. For tabs other than flag 0, this is one of the calls
	 * that first fills the list, because initUI loads only the flag 0 tab.
	 */
	public void setData()
	{
		Page = 1;
		getData();
	}

	private void initUI()
	{
		if (flag == 0)
		{
			getData();
		}
		ev = new EmptyView(activity, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Page = 1;
				getData();
			}
		});
		ev.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		((ViewGroup) listview.getParent()).addView(ev.getView());
		listview.setEmptyView(ev.getView());
		adapter = new MyShelvesAdapter(activity, list);
		listview.setAdapter(adapter);
		// Every screen opened here uses request code 1, the code onActivityResult reloads on. The
		// shared intent field is overwritten on each click.
		adapter.setOnClickOne(new MyShelvesAdapter.OnClick()
		{
			@Override
			public void onClick(int action, final MyShelves.Shelves item)
			{
				switch (action)
				{
					case 1:         //绑定货架按钮
						intent = new Intent(activity, BandShelvesActivity.class);
						intent.putExtra("GoodsRackID", item.getGoodsRackID());
						BackUtils.startActivityForResult(activity, intent, 1);
						break;
					case 2:        //解绑
						String em = "确定解绑商品：" + item.getAccountNumber() + "?";
						// postData is called only from the dialog's click callback, not directly
						// on the tap.
						LoginPrompt.getBaseDialog(activity, em, "确定解绑", "再想一想", new LoginPrompt.OnClick()
						{
							@Override
							public void onClick()
							{
								postData(item.getProductID(), item.getGoodsRackID(), item);
							}
						});
						break;
					case 3:           //部署自己的商品
						intent = new Intent(activity, ShelvesGoodsActivity.class);
						intent.putExtra("Buy_Type", 2);
						intent.putExtra("Shelves", item);           //传参部署货架商品
						intent.putExtra("Shelves_Type", 1);
						BackUtils.startActivityForResult(activity, intent, 1);

						break;
					case 4:        //购买货架按钮
						intent = new Intent(activity, BuyShelvesActivity.class);
						intent.putExtra("Buy_Type", 3);
						intent.putExtra("Shelves", item);           //购买货架
						BackUtils.startActivityForResult(activity, intent, 1);
				}
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				intent = new Intent(activity, MyShelvesDeatilsActivity.class);
				// The clicked row and the server time from the last successful load go to the
				// details screen.
				intent.putExtra("item", (Serializable) list.get(position));
				intent.putExtra("ServerTime", ServerTime);
				BackUtils.startActivityForResult(activity, intent, 1);
			}
		});

		refresh.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(RefreshLayout refreshlayout)
			{
				Page = 1;
				getData();
			}
		});
		refresh.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore(RefreshLayout refreshlayout)
			{
				// Page is not reset here, so the next page after the last loaded one is requested.
				getData();
			}
		});
	}

	private void getData()
	{
		MyHttpUtils util = new MyHttpUtils(activity);
		util.setHearder(false);
		util.xutilsGet("/api/p_goodsrack/GetGoodsRackAll", getMap(), new MyHttpUtils.MyHttpCallback()
		{
			@Override
			public void onSuccess(String response)
			{
				Diss();
				LoadData(response);
			}

			@Override
			public void onError(String response)
			{
				Diss();
				EmptyView(1);
			}
		});
	}

	private HashMap<String, String> getMap()
	{
		HashMap<String, String> map = new HashMap<>();
		map.put("Userid", UserManager.getUserID());
		map.put("state", State);
		// Page counts from 1 and the page size is fixed at ten, matching the paging in LoadData.
		map.put("page", "" + Page);
		map.put("pageSize", "10");
		return map;
	}

	private void LoadData(String response)
	{
		EncrybtBaseResponse res = EncrybtBaseResponse.getBaseResponse(response);
		// A failed reply only shows a toast; unlike an empty reply, it leaves the rows and the
		// empty view as they were.
		if (!res.isCode())
		{
			MyToast.show(TextUtils.isEmpty(res.getMessage()) ? "网络繁忙,请再试一次" : res.getMessage());
			return;
		}
		MyShelves myShelves = ResponseUtils.getclazz1(res.getContent(), MyShelves.class);
		// A null result, a null list or zero rows all count as empty. Each goes to EmptyView(2)
		// without touching Page or ServerTime.
		if (myShelves == null || myShelves.getResultList() == null || (myShelves.getResultList()).size() <= 0)
		{
			EmptyView(2);
			return;
		}
		// The same server time is kept for row clicks and given to the adapter before it redraws.
		ServerTime = myShelves.getServerTime();
		ev.setVisible(false);
		if (Page == 1)
		{
			list.clear();
		}
		list.addAll(myShelves.getResultList());
		adapter.setServerTime(myShelves.getServerTime());
		adapter.notifyDataSetChanged();
		// Page is advanced only after a page with rows, so a failed or empty load-more can be
		// retried for the same page.
		Page++;
	}

	/**
	 * Flag 1 is a failed request and flag 2 an empty result. Only on page 1 does the empty view
	 * change. On later pages a failure is silent and an empty page only shows a toast, so earlier
	 * rows stay.
	 */
	private void EmptyView(int flag)
	{
		if (flag == 1)
		{
			if (Page == 1)
			{
				ev.setErrState();
			}
		} else if (flag == 2)
		{
			if (Page == 1)
			{
				list.clear();
				adapter.notifyDataSetChanged();
				ev.setNullState();
			} else
			{
				MyToast.show("没有数据啦");
			}
		}
	}

	private void Diss()
	{
		// Both calls run on every reply, because either a refresh or a load-more may have started
		// the request.
		refresh.finishLoadMore();
		refresh.finishRefresh();
	}

	/**
	 * 解绑
	 */
	private void postData(String ProductID, String GoodsRackID, final MyShelves.Shelves item)
	{
		MyHttpUtils util = new MyHttpUtils(activity);
		util.setCancel(false);
		util.setHearder(false);
		// The unbind request sends the user, product and shelf ids; on success LoadData01 updates
		// that one row in place.
		util.xutilsPost("/api/P_GoodsRack/UnbindGoodsRack", getMap01(ProductID, GoodsRackID), new MyHttpUtils.MyHttpCallback()
		{
			@Override
			public void onSuccess(String response)
			{
				LoadData01(response, item);
			}

			@Override
			public void onError(String response)
			{

			}
		});
	}

	private HashMap<String, String> getMap01(String ProductID, String GoodsRackID)
	{
		HashMap<String, String> map = new HashMap<>();
		map.put("UserID", UserManager.getUserID());
		map.put("ProductID", ProductID);
		map.put("GoodsRackID", GoodsRackID);
		return map;
	}

	private void LoadData01(String response, MyShelves.Shelves item)
	{
		EncrybtBaseResponse res = EncrybtBaseResponse.getBaseResponse(response);
		if (!res.isCode())
		{
			// Only an exact match of this server message opens the dialog that can start
			// RentGoodsActivity with index 1. Any other failure shows a toast with the message, or
			// a fallback when the message is empty.
			if (TextUtils.equals(res.getMessage(), "解除失败,请保持商品为下架状态!"))
			{
				LoginPrompt.getBaseDialog(activity, "解绑失败，请先下架绑定的商品", "去下架商品", "确定", new LoginPrompt.OnClick()
				{
					@Override
					public void onClick()
					{
						intent = new Intent(activity, RentGoodsActivity.class);
						intent.putExtra("index", 1);
						BackUtils.startActivity(activity, intent);
					}
				});
			} else
			{
				MyToast.show(TextUtils.isEmpty(res.getMessage()) ? "网络繁忙,请再试一次" : res.getMessage());
			}

			return;
		}

		// On success the row is marked state "2" locally and redrawn, instead of refetching the
		// list.
		item.setState("2");
		adapter.notifyDataSetChanged();
	}

    /*****************************************************************************
     * 重写onActivityResult  刷新界面
     *****************************************************************************/

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK result with request code 1 reloads from page 1; any other result is
		// ignored.
		if (resultCode != Activity.RESULT_OK)
			return;
		switch (requestCode)
		{
			case 1:
				Page = 1;
				getData();
		}
	}
}
