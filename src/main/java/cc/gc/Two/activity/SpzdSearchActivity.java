/*
 * Keeps a search history of strings, stored as a JSON array under the preference key "SpzdSearch",
 * and lets the user pick, add, delete or clear entries. initUI loads the history through Open,
 * picks which of three panels to show from Type and whether any history exists, and binds one
 * adapter to both list views. Submitting text through the search button or the keyboard's search
 * action goes through setSearch, which records the term with Check and then calls Jump. After
 * loading, each edit to the list is followed by notifyDataSetChanged and Save, so the views and
 * the stored JSON stay in step with it.
 */
package cc.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.SoftKeyBoard;
import cc.andtools.utils.ToastUtils;
import cc.gc.InterFace.OnClickOne;
import cc.gc.Two.adapter.SpzdSearchAdapter;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.gc.utils.Logs;
import cc.rs.gc.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpzdSearchActivity extends NT_BaseActivity
{
	@ViewInject(R.id.search_et)
	private EditText search_et;
	
	@ViewInject(R.id.layout)
	private LinearLayout layout;
	
	@ViewInject(R.id.listview)
	private ListView listview;
	
	@ViewInject(R.id.listview02)
	private ListView listview02;
	
	@ViewInject(R.id.no_layout)
	private RelativeLayout no_layout;
	
	/**
	 * History entries in insertion order; one adapter reads this same instance for both list
	 * views, so any edit must be followed by notifyDataSetChanged.
	 */
	private List<String>list=new ArrayList<>();
	
	private int Type=0;//2，从搜索列表页面点击搜索进来
	
	private SpzdSearchAdapter adapter;
    
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_spzdsearch);
		x.view().inject(this);
		Sofia.with(this).statusBarBackground(ContextCompat.getColor(this, R.color.blue));
		
		initUI();
	}
    
    private void initUI()
    {
    	Type=getIntent().getIntExtra("Type", 0);
    	// Open reads and parses the stored JSON on each of these two calls; it returns null when
    	// nothing is stored, leaving the list empty.
    	if(Open()!=null)
    	{
    		list.addAll(Open());
    	}
    	
    	// With Type 2 the caller must also pass a "Name" extra, since its length is read directly;
    	// listview02 is shown whether or not history exists.
    	if(Type==2)
    	{
    		String Name=getIntent().getStringExtra("Name");
			search_et.setText(Name);
			
			// Puts the cursor after the prefilled text, e.g. "abc" gives selection 3.
			search_et.setSelection(Name.length());
			
			layout.setVisibility(View.GONE);
    		no_layout.setVisibility(View.GONE);
    		listview02.setVisibility(View.VISIBLE);
    	}
    	else
    	{
	    	if(list!=null&&list.size()>0)
	    	{
	    		no_layout.setVisibility(View.GONE);
	    		listview02.setVisibility(View.GONE);
	    		layout.setVisibility(View.VISIBLE);
	    	}
	    	else
	    	{
	    		no_layout.setVisibility(View.VISIBLE);
	    		listview02.setVisibility(View.GONE);
	    		layout.setVisibility(View.GONE);
	    	}
    	}
    	
    	adapter=new SpzdSearchAdapter(this, list);
    	listview.setAdapter(adapter);
    	// Delete callback from a row: removes that entry and saves. When the last one goes, Save
    	// stores an empty string, so the next Open returns null, and the empty panel is shown.
    	adapter.setListener(new OnClickOne()
		{
			@Override
			public void onClick(int position)
			{
				list.remove(position);
				adapter.notifyDataSetChanged();
				Save(list);
				if(list.size()<=0)
				{
		    		no_layout.setVisibility(View.VISIBLE);
		    		listview02.setVisibility(View.GONE);
		    		layout.setVisibility(View.GONE);
				}
			}
		});
    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				Jump(list.get(position));
			}
		});
    	
    	// Same adapter as listview, so both views show the same entries and positions map into the
    	// same list.
    	listview02.setAdapter(adapter);
    	listview02.setOnItemClickListener(new AdapterView.OnItemClickListener()
    	{
    		@Override
    		public void onItemClick(AdapterView<?> parent, View view, int position,long id)
    		{
    			Jump(list.get(position));
    		}
    	});
    	
    	setEdittext();
    }
    
    /**
     * Type 2 hands the term back as the RESULT_OK result under "data"; otherwise it opens the
     * results screen with the term under "data". Both branches then call BackUtils.onBack, the
     * same call the back button uses.
     */
    private void Jump(String data)
    {
    	if(Type==2)
    	{
    		Intent intent=new Intent();
    		intent.putExtra("data", data);
    		setResult(RESULT_OK, intent);
    		BackUtils.onBack(this);
    	}
    	else
    	{
    		Intent intent=new Intent(SpzdSearchActivity.this,SpzdSearchListActivity.class);
    		intent.putExtra("data", data);
    		BackUtils.startActivity(this, intent);
    		BackUtils.onBack(this);
    	}
    }
    
    @Event(value={R.id.left_image,R.id.search_tv,R.id.clear_tv})
	private void Onclick(View v)
	{
		switch (v.getId())
		{
			case R.id.left_image:
				BackUtils.onBack(this);
				break;
				
			case R.id.search_tv:
				setSearch();
				break;
				
			// Clearing stores an empty string rather than "[]", so Open reports no history
			// afterwards.
			case R.id.clear_tv:
				list.clear();
				adapter.notifyDataSetChanged();
				Save(list);
				no_layout.setVisibility(View.VISIBLE);
	    		listview02.setVisibility(View.GONE);
	    		layout.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}
    
    @Override
    public void onBackPressed()
    {
    	BackUtils.onBack(this);
    }
    
    private void setEdittext()
    {
    	// Panel switching while typing happens only for Type 2: blank text (after trim) shows the
    	// history panel, or the empty panel if there is no history; any other text shows
    	// listview02.
    	search_et.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if(Type==2)
				{
					if(TextUtils.isEmpty(s.toString().trim()))
					{
						if(list.size()<=0)
	    				{
							layout.setVisibility(View.GONE);
							listview02.setVisibility(View.GONE);
							no_layout.setVisibility(View.VISIBLE);
	    				}
						else
						{
							layout.setVisibility(View.VISIBLE);
							listview02.setVisibility(View.GONE);
							no_layout.setVisibility(View.GONE);
						}
					}
					else
					{
						layout.setVisibility(View.GONE);
						no_layout.setVisibility(View.GONE);
						listview02.setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
    	
    	search_et.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// The keyboard's search action takes the same path as the search button. Returning
				// false leaves the editor's default handling of the action in place.
				if(actionId == EditorInfo.IME_ACTION_SEARCH)
				{
					setSearch();
				}
				return false;
			}
		});
    }
    
    /**
     * Input is trimmed first, so "  abc " is searched and stored as "abc". Blank input only shows
     * a toast and goes nowhere.
     */
    private void setSearch()
    {
    	String text=search_et.getText().toString().trim();
		if(TextUtils.isEmpty(text))
		{
			ToastUtils.showShort("请输入搜索内容");
		}
		else
		{
			SoftKeyBoard.HideInputMethod(search_et);
			Check(text);
			Jump(text);
		}
    }
    
    /**
     * Appends text only if no entry is exactly equal to it (case-sensitive, via TextUtils.equals);
     * the loop keeps scanning after a match. Example: with ["a","b"], "b" adds nothing, while "c"
     * gives ["a","b","c"], which is then saved.
     */
    private void Check(String text)
    {
    	int size=list.size();
    	if(size<=0)
    	{
    		list.add(text);
    		adapter.notifyDataSetChanged();
    		Save(list);
    	}
    	else
    	{
    		Boolean ex=true;
    		for(int i=0;i<size;i++)
    		{
    			if(TextUtils.equals(text, list.get(i)))
    			{
    				ex=false;
    			}
    		}
    		
    		if(ex)
    		{
	    		list.add(text);
	    		adapter.notifyDataSetChanged();
	    		Save(list);
    		}
    	}
    }
    
    /**
     * Returns null, not an empty list, when the stored value is empty. Otherwise Gson parses the
     * value as a List of String.
     */
    private List<String>Open()
	{
		String Data=SPUtils.getString("SpzdSearch", "");
		Logs.show(1, "账单历史记录==="+Data);
		
		Gson gson=new Gson();
		
		if(TextUtils.isEmpty(Data))
		{
			return null;
		}
		else
		{
			List<String>da=gson.fromJson(Data, new TypeToken<List<String>>(){}.getType());
			return da;
		}
	}
    
    /**
     * A null or empty list is stored as an empty string. Otherwise Gson writes a JSON array such
     * as ["a","b"].
     */
    private void Save(List<String>data)
	{
		if(data==null||data.size()<=0)
		{
			SPUtils.putString("SpzdSearch", "");
		}
		else
		{
			Gson gson=new Gson();
			String json=gson.toJson(data);
			Logs.show(1, "账单历史记录==="+json);
			
			SPUtils.putString("SpzdSearch", json);
		}
	}
}
