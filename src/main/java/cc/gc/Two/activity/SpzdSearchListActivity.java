/*
 * Shows paged results for the search term passed in the "data" extra, fetched from
 * GetProductIntoList with the user id, the term and a page number. Page holds the next page to
 * request: the first load, pull-to-refresh and the empty-view retry set or keep it at 1, load-more
 * uses its current value, and setView advances it only after a non-empty page is applied. LoadData
 * decodes each response and either hands rows to setView or routes to Emptyview, which changes the
 * empty view only on page 1. Tapping the term reopens SpzdSearchActivity in Type 2 mode; tapping a
 * row opens ShouRuMxActivity with that row's product id.
 */
package cc.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.ToastUtils;
import cc.gc.One.response.UserManager;
import cc.gc.Two.adapter.SouruAdapter;
import cc.gc.Two.response.SouRu;
import cc.gc.ViewUtils.CustomLoadingDailog;
import cc.gc.ViewUtils.EmptyView;
import cc.gc.base.EncrybtBaseResponse;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.gc.utils.MyProgressSubscriber;
import cc.gc.utils.ResponseUtils;
import cc.gc.utils.TestUtils;
import cc.gc.utils.UmengUtils;
import cc.rs.gc.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpzdSearchListActivity extends NT_BaseActivity
{

    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refresh;

    @ViewInject(R.id.listview)
    private ListView listview;

    @ViewInject(R.id.search_tv)
    private TextView search_tv;

    private EmptyView ev;

    /**
     * Next page to request. It starts at 1, is set back to 1 by refresh and retry, and is
     * incremented only in setView.
     */
    private int Page = 1;

    private List<SouRu> list = new ArrayList<>();

    private SouruAdapter adapter;

    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spzdsearchlist);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initUI();
        getData();
    }

    private void initUI()
    {
    	content = getIntent().getStringExtra("data");
    	search_tv.setText(content);
    	// Retry from the empty view shows the loading dialog and reloads from page 1.
    	ev = new EmptyView(this, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CustomLoadingDailog.show(SpzdSearchListActivity.this);
				Page = 1;
				getData();
			}
		});
    	// -1 is MATCH_PARENT for both width and height. The view is added to the list's parent so
    	// that setEmptyView can show it in the list's place while the adapter is empty.
    	ev.getView().setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    	((ViewGroup) listview.getParent()).addView(ev.getView());
    	listview.setEmptyView(ev.getView());
    
    	adapter=new SouruAdapter(this, list);
    	listview.setAdapter(adapter);
    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				Intent intent = new Intent(SpzdSearchListActivity.this,ShouRuMxActivity.class);
		    	intent.putExtra("ProductID", list.get(position).getProductID());
		    	BackUtils.startActivity(SpzdSearchListActivity.this, intent);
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
				// Load-more does not reset Page, so it requests the page that setView advanced to.
				getData();
			}
		});
        
    }
    
    @Event(value={R.id.left_image,R.id.search_tv})
	private void Onclick(View v)
	{
		switch (v.getId())
		{
			case R.id.left_image:
				BackUtils.onBack(this);
				break;
				
			// Reopens search in Type 2 mode with the current term, which that screen prefills.
			case R.id.search_tv:
				Intent intent = new Intent(this,SpzdSearchActivity.class);
		    	intent.putExtra("Type", 2);
		    	intent.putExtra("Name", content);
		    	BackUtils.startActivity(this, intent);
				break;

			default:
				break;
		}
	}
    
    private void getData()
    {
    	GetRequest request = EasyHttp.get("/api/p_productinfo/GetProductIntoList").params(getParams_2());
    	request.execute(String.class).subscribe(new MyProgressSubscriber<String>(SpzdSearchListActivity.this, TestUtils.getProgress(SpzdSearchListActivity.this))
		{

			// Stops both refresh indicators and shows the error state, but only for page 1. Later
			// pages keep their rows and just toast the message, which is also sent as an analytics
			// event.
			@Override
			public void onError(ApiException e)
			{
				super.onError(e);
				Diss();
				Emptyview(1);
				UmengUtils.onEvent("GetProductIntoList==="+e.getMessage());
				ToastUtils.showShort(e.getMessage());
			}

			@Override
			public void onNext(String response)
			{
				super.onNext(response);
				Diss();
				LoadData(response);
			}
			
		});
    }
    
    /**
     * The page is sent as a string, e.g. Page 3 becomes "3"; "where" carries the search term.
     */
    private HttpParams getParams_2()
    {
    	String useriD = UserManager.getUserID();
    	
    	HttpParams params=new HttpParams();
    	params.put("userID", useriD);
    	params.put("where", content);
    	params.put("page", Page+"");
    	
    	Logs.show(1, "参数======="+params.toString());
    	
    	return params;
    }
    
    /**
     * When the response code succeeds, rows are read from its content under the key "list". A null
     * or empty result counts as "empty". A failed code counts as an error and shows the server
     * message, or fixed fallback text when the message is blank.
     */
    private void LoadData(String response)
    {
    	EncrybtBaseResponse baseResponse = EncrybtBaseResponse.getBaseResponse(response);
		if(baseResponse.isCode())
		{
			List<SouRu> data = ResponseUtils.getclazz4(baseResponse.getContent(), SouRu.class,"list");
			if(data!=null&&data.size()>0)
			{
				setView(data);
			}
			else
			{
				Emptyview(2);
			}
		}
		else
		{
			Emptyview(1);
			ToastUtils.showShort(TextUtils.isEmpty(baseResponse.getMessage())?"网络繁忙,请再试一次":baseResponse.getMessage());
		}
    }
    
    /**
     * On pages after 1, an empty result only shows a toast and leaves the rows and Page unchanged.
     * So if page 3 returns nothing, the next load-more asks for page 3 again.
     */
    private void Emptyview(int type)
	{
		if(type==1)//错误
		{
			if(Page==1)
			{
				ev.setErrState();
			}
		}
		else if(type==2)//空的
		{
			if(Page==1)
			{
				list.clear();
    			adapter.notifyDataSetChanged();
				
				ev.setNullState();
			}
			else
			{
				ToastUtils.showShort("没有数据啦");
			}
		}
	}
    
    /**
     * Page 1 replaces the rows and later pages append; then Page advances, e.g. after page 1 loads
     * the next load-more asks for 2.
     */
    private void setView(List<SouRu>data)
    {
    	ev.setVisible(false);
    	
    	if(Page==1)
		{
			list.clear();
		}
    	list.addAll(data);
    	adapter.notifyDataSetChanged();
    	
    	Page++;
    }
    
    /**
     * Stops both indicators whichever one started the request.
     */
    private void Diss()
    {
    	refresh.finishLoadMore();
        refresh.finishRefresh();
    }
}
