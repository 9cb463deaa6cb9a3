/*
 * Search screen that keeps a stored history of search terms and a grid of games fetched from the
 * server, then hands a chosen term or game on to another screen. The Type intent extra sets the
 * mode: 1 shows the hot-game section, 2 prefills the box and returns the chosen term to the caller
 * as a result, and 3 carries a GameId into the results screen. The history lives in hrlist, which
 * two list adapters share, so each change notifies both adapters and then rewrites the stored
 * JSON. Picking a game in the grid may first ask for a system through a dialog, then opens the
 * rental hall and closes this screen.
 */
package cc.rs.gc.One.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.bar.Sofia;
import cc.andtools.view.MyGridView;
import cc.andtools.utils.NoRepeatListView;
import cc.andtools.utils.SPUtils;
import cc.andtools.utils.SoftKeyBoard;
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.adapter.HistoryRecord02Adapter;
import cc.rs.gc.One.adapter.HistoryRecordAdapter;
import cc.rs.gc.One.adapter.SearchOne_01_Adapter;
import cc.rs.gc.One.response.Search;
import cc.rs.gc.R;
import cc.rs.gc.ViewUtils.ValidDialog;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.http.Constant;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchOne_Activity extends BaseActivity
{
    @ViewInject(R.id.mygridview)
    private MyGridView mygridview;
    @ViewInject(R.id.listview_01)
    private NoRepeatListView listview_01;
    @ViewInject(R.id.listview_02)
    private NoRepeatListView listview_02;
    @ViewInject(R.id.one_layout)
    private RelativeLayout one_layout;
    @ViewInject(R.id.two_layout)
    private LinearLayout two_layout;
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.hot_layout)
    private LinearLayout hot_layout;
    //游戏列表
    private List<Search> list = new ArrayList<>();
    private SearchOne_01_Adapter adapter_01;
    //历史记录列表
    private List<String> hrlist = new ArrayList<>();
    private HistoryRecordAdapter adapter;
    private HistoryRecord02Adapter adapter02;
    /**
     * Mode read from the launching intent, 0 when the extra is absent; the text watcher and Jump
     * read it again later.
     */
    private int Type = 0;
    /**
     * Set only in mode 3, so SearchActivity receives an empty GameId in every other mode.
     */
    private String GameId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchone);
        x.view().inject(this);
        Sofia.with(this).statusBarDarkFont().statusBarBackground(ContextCompat.getColor(this, R.color.white));
        initUI();
    }

    private void initUI()
    {
        //type =1 搜搜页面0
        Type = getIntent().getIntExtra("Type",0);
        // Mode 0 matches none of these branches and leaves every panel as the layout defines it.
        if(Type==1)
        {
            hot_layout.setVisibility(View.VISIBLE);
        }else if(Type==2)
        {
            String data = getIntent().getStringExtra("Name");
            search_et.setText(data);
            // Puts the cursor after the prefilled text; in this mode the suggestion panel is shown
            // at once.
            search_et.setSelection(data.length());
            one_layout.setVisibility(View.GONE);
            two_layout.setVisibility(View.VISIBLE);
            hot_layout.setVisibility(View.VISIBLE);
        }else if(Type==3)
        {
            //游戏列表搜索
            GameId = getIntent().getStringExtra("GameId");
            hot_layout.setVisibility(View.GONE);
        }

        //文本监听器
        search_et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Only mode 2 swaps panels: blank or whitespace-only input shows one_layout and
                // anything else shows two_layout, while other modes keep their layout fixed.
                if(Type==2)
                {
                    if(TextUtils.isEmpty(s.toString().trim()))
                    {
                        one_layout.setVisibility(View.VISIBLE);
                        two_layout.setVisibility(View.GONE);
                    }else
                    {
                        one_layout.setVisibility(View.GONE);
                        two_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        //搜索点击
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                switch (actionId)
                {
                    case EditorInfo.IME_ACTION_SEARCH:
                        setSearch();
                        break;
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs after setSearch.
                return false;
            }
        });
        //游戏列表
        adapter_01 = new SearchOne_01_Adapter(this, list);
        mygridview.setAdapter(adapter_01);
        mygridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Single selection: clears the flag on every game, then sets it on the tapped one
                // before the grid redraws.
                int size = list.size();
                for(int x =0;x<size;x++)
                {
                    list.get(x).setFlag(false);
                }
                list.get(position).setFlag(true);
                adapter_01.notifyDataSetChanged();
                // The 5 becomes the Type extra sent to the rental hall; setGoodsList's parameter
                // shadows this screen's mode field.
                setGoodsList(5,list.get(position));
            }
        });
        //历史记录
        View view = LayoutInflater.from(this).inflate(R.layout.view_nodata, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview_01.getParent()).addView(view);
        listview_01.setEmptyView(view);

        View view02 = LayoutInflater.from(this).inflate(R.layout.view_nodata, null);
        view02.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) listview_02.getParent()).addView(view02);
        listview_02.setEmptyView(view02);

        // This local list shadows the games field; it is null when nothing is stored, and history
        // then starts empty.
        List<String> list = Open();
        if(list!=null)
        {
            hrlist.addAll(list);
        }

        adapter = new HistoryRecordAdapter(this, hrlist);
        listview_01.setAdapter(adapter);
        listview_01.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Jump(hrlist.get(position));
            }
        });
        // Both adapters wrap the same hrlist instance, so any change to it has to notify both.
        adapter02 = new HistoryRecord02Adapter(this, hrlist);
        listview_02.setAdapter(adapter02);
        listview_02.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Jump(hrlist.get(position));
            }
        });
        // The adapter reports a row position, which Clear uses as the index to remove.
        adapter.setOnClick(new OnClickOne()
        {
            @Override
            public void onClick(int Type)
            {
                Clear(Type);
            }
        });
        adapter02.setOnClick(new OnClickOne()
        {
            @Override
            public void onClick(int Type)
            {
                Clear(Type);
            }
        });
        getHotData();
    }
    //选择系统后跳转
    private void setGoodsList(final int Type, final Search s)
    {
        // Only games whose Xt is "1" ask for a system. The dialog's choice 1 maps to the first
        // label and any other value to the second, while other games pass an empty label.
        if(TextUtils.equals(s.getXt(),"1"))
        {
            new ValidDialog(this).createvie28(new OnClickOne()
            {
                @Override
                public void onClick(int Types)
                {
                    if(Types==1)
                    {
                        //安卓
                        setJump(Type,s,"安卓");
                    }else
                    {
                        //苹果
                        setJump(Type,s,"苹果");
                    }
                }
            });
        }else
        {
            setJump(Type,s,"");
        }
    }

    private void setJump(int Type,Search s,String Asystem)
    {
        Intent intent = new Intent(this,RentalHallActivity.class);
        intent.putExtra("Type",Type);
        intent.putExtra("GameName",s.getGameName());
        intent.putExtra("GameID",s.getGameID());
        // GameClassID is always sent empty; SysXtid carries the raw Xt value and SysXt carries the
        // chosen label.
        intent.putExtra("GameClassID","");
        intent.putExtra("gameType",s.getGameTypeId());
        intent.putExtra("SysXtid",s.getXt());
        intent.putExtra("SysXt",Asystem);
        BackUtils.startActivity(this,intent);
        // The rental hall is started first, then this screen is closed through BackUtils.
        BackUtils.onBack(this);
    }

    //清除历史记录
    private void Clear(int i)
    {
        // i is a position in hrlist; the list is persisted right after, so the removal survives a
        // restart.
        hrlist.remove(i);
        adapter.notifyDataSetChanged();
        adapter02.notifyDataSetChanged();
        Save(hrlist);
    }

    //执行搜索
    private void setSearch()
    {
        String data = search_et.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and only shows
        // the prompt.
        if(TextUtils.isEmpty(data))
        {
            MyToast.show("请输入搜索内容");
            return;
        }
        SoftKeyBoard.HideInputMethod(search_et);
        // The term is recorded before Jump because Jump closes this screen.
        Check(data);
        Jump(data);
    }

    private void Jump(String data)
    {
        // Mode 2 returns the term to the caller under "data"; every other mode opens
        // SearchActivity with the term and GameId and finishes this screen.
        if(Type==2)
        {
            Intent intent = new Intent();
            intent.putExtra("data",data);
            setResult(RESULT_OK,intent);
            BackUtils.onBack(this);
        }else
        {
            Intent intent = new Intent(SearchOne_Activity.this,SearchActivity.class);
            intent.putExtra("data",data);
            intent.putExtra("GameId",GameId);
            BackUtils.startActivity(this,intent);
            finish();
        }
    }

    //打开存储记录
    private List<String> Open()
    {
        // History is stored as a JSON array of strings under "Label". An empty stored value means
        // no history and returns null.
        String Label = SPUtils.getString("Label", "");
        Logs.show(1, "历史记录===" + Label);
        Gson gson = new Gson();
        List<String> list = null;
        if (!TextUtils.isEmpty(Label))
        {
            list = gson.fromJson(Label, new TypeToken<List<String>>()
            {
            }.getType());
        }
        return list;
    }

    //保存历史记录
    private void Save(List<String> hrlist)
    {
        Gson gson = new Gson();
        // An empty or null list is written as an empty string rather than "[]", and Open reads
        // that back as null.
        if (hrlist != null && hrlist.size() > 0)
        {
            String json = gson.toJson(hrlist);
            Logs.show(1, "历史记录===" + json);
            SPUtils.putString("Label", json);
        } else
        {
            SPUtils.putString("Label", "");
        }
    }

    private void Check(String data)
    {
        // Adds the term only when no equal string is already in history, so a repeated search
        // keeps its old position; new terms go at the end.
        int size = hrlist.size();
        Boolean flag = true;

        if(size<=0)
        {
            add(data);
        }else
        {
            for(int x=0;x<size;x++)
            {
                if(TextUtils.equals(data,hrlist.get(x)))
                {
                    flag = false;
                }
            }

            if(flag)
            {
                add(data);
            }
        }
    }

    private void add(String data)
    {
        hrlist.add(data);
        adapter.notifyDataSetChanged();
        adapter02.notifyDataSetChanged();
        Save(hrlist);
    }

    /**
     * Both clear buttons, one in each panel, wipe the whole history.
     */
    @Event({R.id.left_img,R.id.clear_tv,R.id.clear_02_tv})
    private void Onclick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_img:
                BackUtils.onBack(this);
                break;
            case R.id.clear_tv:
                ClaeaALL();
                break;
            case R.id.clear_02_tv:
                ClaeaALL();
                break;
        }
    }

    private void ClaeaALL()
    {
        hrlist.clear();
        adapter.notifyDataSetChanged();
        adapter02.notifyDataSetChanged();
        // Saving the cleared list stores an empty string under the history key.
        Save(hrlist);
    }


    @Override
    public void onBackPressed()
    {
        BackUtils.onBack(this);
    }

    private void getHotData()
    {
        MyHttpUtils m = new MyHttpUtils(this);
        // Requests the game list with the header option off against the alternate base URL. Errors
        // are ignored, which leaves the grid as it was.
        m.setHearder(false);
        m.setHttpUrl(Constant.NewHttpUrl);
        m.xutilsGet("/api/Index/GetIndexGame", null, new MyHttpUtils.MyHttpCallback()
        {
            @Override
            public void onSuccess(String result)
            {
                LoadData(result);
            }

            @Override
            public void onError(String ex)
            {

            }
        });
    }

    private void LoadData(String result)
    {
        BaseResponse b = BaseResponse.getBaseResponse(result);
        if(!b.isCode())
        {
            MyToast.show(TextUtils.isEmpty(b.getMessage())?"网络繁忙,请再试一次":b.getMessage());
            return;
        }
        // Games are read from the SosoGame field of the content. A null or empty result keeps the
        // current grid, so a reply with no games does not blank it.
        List<Search> lists = ResponseUtils.getclazz4(b.getContent(),Search.class,"SosoGame");
        if(lists!=null&&lists.size()>0)
        {
            list.clear();
            list.addAll(lists);
            adapter_01.notifyDataSetChanged();
        }
    }
}
