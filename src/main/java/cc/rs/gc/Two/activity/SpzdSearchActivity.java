/*
 * Lets the user type a query, keeps a history of past queries and picks one to search with. The
 * history is a JSON list of strings stored under the key SpzdSearch through SPUtils: Open reads it
 * into list at start-up, and Save writes list back after each change. The Type extra picks the
 * mode. With 2, a chosen query goes back to the caller as the result extra data; otherwise
 * SpzdSearchListActivity is started with it. Both list views share one adapter over list, and each
 * state shows exactly one of the panels layout, listview02 and no_layout.
 */
package cc.rs.gc.Two.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.SpzdSearchAdapter;
import cc.rs.gc.base.NT_BaseActivity;
import cc.rs.gc.utils.AppTypeUtils;
import cc.rs.gc.utils.BackUtils;
import cc.rs.gc.utils.Logs;
import cc.rs.gc.utils.MyToast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索
 */
public class SpzdSearchActivity extends NT_BaseActivity {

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

    private SpzdSearchAdapter adapter;
    /**
     * Mode from the intent extra Type, 0 when absent; SpzdSearchListActivity sends 2 when its
     * query is tapped, and in that mode the chosen query is returned rather than opening a new
     * results screen.
     */
    private int Type = 0;
    @ViewInject(R.id.bar_layout)
    private LinearLayout bar_layout;
    /**
     * Query history, oldest first because new queries are appended; it backs the shared adapter
     * and is what Save persists.
     */
    private List<String> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spzdsearch);
        x.view().inject(this);
        Sofia.with(this).statusBarBackground(AppTypeUtils.TitleBar(this));
        initUI();
    }

    private void initUI(){
        bar_layout.setBackgroundColor(AppTypeUtils.TitleBar(this));
        Type = getIntent().getIntExtra("Type",0);
        // Open returns null when nothing is stored, so in that case the history simply starts
        // empty.
        if(Open() != null){
            list.addAll(Open());
        }
        // Mode 2 prefills the box with the query passed as Name, puts the cursor after it and
        // shows listview02 instead of the history block or the empty panel.
        if(Type == 2){
            String name = getIntent().getStringExtra("Name");
            search_et.setText(name);
            search_et.setSelection(name.length());
            layout.setVisibility(View.GONE);
            no_layout.setVisibility(View.GONE);
            listview02.setVisibility(View.VISIBLE);
        }else{
            if(list != null && list.size() > 0){
                no_layout.setVisibility(View.GONE);
                listview02.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            }else{
                no_layout.setVisibility(View.VISIBLE);
                listview02.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
            }
        }
        adapter = new SpzdSearchAdapter(this,list);
        listview.setAdapter(adapter);
        // Delete callback from the adapter: it removes that entry, persists the shorter list and
        // switches to the empty panel once the last entry is gone.
        adapter.setListener(new OnClickOne() {
            @Override
            public void onClick(int position) {
                list.remove(position);
                adapter.notifyDataSetChanged();
                //保存数据
                Save(list);

                //判断是否显示Layout
                if(list.size() <= 0){
                    no_layout.setVisibility(View.VISIBLE);
                    listview02.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                }
            }
        });


        //设置点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Jump(list.get(i));
            }
        });


        // The second view reuses the same adapter and list, so a tap at a given position on either
        // view picks the same history entry.
        listview02.setAdapter(adapter);
        listview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Jump(list.get(position));
            }
        });

        setEdittext();
    }

    /**
     * In mode 2 the query goes back with RESULT_OK under the extra data; otherwise the results
     * screen is opened with it under the same key. Both paths then call BackUtils.onBack on this
     * screen.
     */
    private void Jump(String name){
        if(Type == 2) {
            Intent intent = new Intent();
            intent.putExtra("data", name);
            SpzdSearchActivity.this.setResult(RESULT_OK, intent);
            BackUtils.onBack(SpzdSearchActivity.this);
        }else{
            Intent intent = new Intent(SpzdSearchActivity.this,SpzdSearchListActivity.class);
            intent.putExtra("data", name);
            BackUtils.startActivity(this,intent);
            BackUtils.onBack(this);
        }
    }

    /**
     * xUtils binds this handler to the back arrow, the search button and the clear button;
     * clearing empties list, stores an empty string and shows the empty panel.
     */
    @Event({R.id.left_image,R.id.search_tv,R.id.clear_tv})
    private void Onclick(View v){
        switch (v.getId()) {
            case R.id.left_image:
                BackUtils.onBack(SpzdSearchActivity.this);
                break;
            case R.id.search_tv:
                setSearch();
                break;
            case R.id.clear_tv:
                list.clear();
                adapter.notifyDataSetChanged();
                Save(list);
                no_layout.setVisibility(View.VISIBLE);
                listview02.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(SpzdSearchActivity.this);
    }

    /**
     * 搜索框相关设置
     */
    private void setEdittext(){
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only mode 2 reacts to typing: blank text shows the history block, or the empty
                // panel when there is no history, and any other text shows listview02.
                if(Type == 2){
                    if(TextUtils.isEmpty(s.toString().trim())){
                        //判断数据是否空
                        if(list.size() <= 0){
                            //分关键字列表Layout
                            layout.setVisibility(View.GONE);
                            listview02.setVisibility(View.GONE);
                            no_layout.setVisibility(View.VISIBLE);
                        }else{
                            //分关键字列表Layout
                            layout.setVisibility(View.VISIBLE);
                            listview02.setVisibility(View.GONE);
                            no_layout.setVisibility(View.GONE);
                        }
                    }else{
                        layout.setVisibility(View.GONE);
                        no_layout.setVisibility(View.GONE);
                        listview02.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the editor's default action handling still run after the
                // search is submitted.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //搜索加入
                    setSearch();
                }

                return false;
            }
        });
    }

    /**
     * 提交搜索内容
     */
    private void setSearch(){
        // The trimmed text is both the history entry and the query passed on, so "  abc " becomes
        // "abc"; blank input only shows a toast.
        String data = search_et.getText().toString().trim();
        if(TextUtils.isEmpty(data)){
            MyToast.show("请输入搜索内容");
            return;
        }
        SoftKeyBoard.HideInputMethod(search_et);
        //判断是否需要存储数据
        Check(data);
        //跳转
        Jump(data);
    }

    /**
     * 检测是否重复
     * @param data
     */
    private void Check(String data){
        // Appends data only when no entry equals it exactly (case-sensitive), then saves. Example:
        // with history [a, b], submitting a changes nothing, while c gives [a, b, c].
        int Size = list.size();
        if(Size <= 0){
            list.add(data);
            //保存数据
            adapter.notifyDataSetChanged();
            Save(list);
        }else {
            Boolean isNew = true;
            for(int i = 0 ; i < Size ; i++){
                if(TextUtils.equals(data,list.get(i))){
                    isNew = false;
                }
            }
            if(isNew){
                list.add(data);
                //保存数据
                adapter.notifyDataSetChanged();
                Save(list);
            }
        }
    }

    private List<String> Open(){
        String json = SPUtils.getString("SpzdSearch","");
        Logs.show(1,"账单历史记录==="+json);
        Gson gson = new Gson();
        // The empty string that Save writes for no history yields null here; otherwise Gson parses
        // the JSON array into a List<String>.
        if(TextUtils.isEmpty(json))return null;
        return gson.fromJson(json,new TypeToken<List<String>>(){}.getType());

    }

    /**
     * 保存数据
     * @param list
     */
    private void Save(List<String> list){
        // A null or empty list is stored as an empty string rather than [], which is what makes
        // Open return null on the next start.
        if(list != null && list.size() > 0){
            Gson gson = new Gson();
            String json = gson.toJson(list);
            Logs.show(1,"账单历史记录==="+json);
            SPUtils.putString("SpzdSearch",json);
        }else{
            SPUtils.putString("SpzdSearch","");
        }
    }
}
