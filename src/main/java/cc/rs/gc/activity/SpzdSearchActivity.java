/*
 * Search entry screen with a search history kept on the device, which is saved through
 * SaveUtils.SpzdSave after every change. The Type value from the launching bundle chooses the
 * mode. With Type 2 the screen is opened for a result and gets back the chosen text. With any
 * other Type the text is passed on to SpzdSearchListActivity. Both modes then close this screen.
 * The history panel (layout), listview02 and the empty panel (no_layout) are switched so that one
 * of them is visible, based on the mode, the history size and, in Type 2, whether the search box
 * holds text.
 */
package cc.rs.gc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.utils.SoftKeyBoard;
import cc.rs.gc.R;
import cc.rs.gc.adapter.SpzdSearchAdapter;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.myinterface.EdittextChangedListener;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.usutils.AppTypeUtils;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.usutils.SaveUtils;
import cc.rs.gc.utils.EdittextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SpzdSearchActivity extends BaseActivity {

    @ViewInject(R.id.bar_layout)
    private LinearLayout bar_layout;
    @ViewInject(R.id.no_layout)
    private RelativeLayout no_layout;
    @ViewInject(R.id.layout)
    private LinearLayout layout;
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.listview02)
    private ListView listview02;
    @ViewInject(R.id.search_et)
    private EditText search_et;

    /**
     * One adapter over list, set on both listview and listview02 in setListView, so both lists
     * show the same history.
     */
    private SpzdSearchAdapter adapter;
    private List<String> list = new ArrayList<>();
    /**
     * Mode from the launching bundle, 0 when absent. Only 2 changes behaviour, in ShowView, in the
     * text watcher and in Jump.
     */
    private int Type = 0;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setSwipeBackLayout();
        setMyContentView(R.layout.activity_spzdsearch);
    }

    @Override
    public void initUI() {
        setView();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setRightClick() {

    }

    @Override
    public void setTitle() {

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
    public void setErrClick() {

    }

    @Override
    public void onBackPressed() {
        Back();
    }

    @Event(value = {R.id.left_image, R.id.clear_tv, R.id.search_tv})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                Back();
                break;

            case R.id.clear_tv:
                // Clearing the history empties the list, refreshes both lists and saves the empty
                // list, so it stays cleared the next time the screen opens.
                list.clear();
                adapter.notifyDataSetChanged();
                SaveUtils.SpzdSave(list);

                no_layout.setVisibility(View.VISIBLE);
                listview02.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                break;


            case R.id.search_tv:
                setSearch();
                break;
        }
    }

    private void setView() {
        bar_layout.setBackgroundColor(AppTypeUtils.TitleBar(this));

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // The bundle extra must exist, or this line fails on null.
        Type = bundle.getInt("Type", 0);
        String Name = bundle.getString("Name");

        // The saved history is loaded before ShowView runs, because ShowView uses the list size to
        // choose a panel; null means nothing is saved.
        List<String> List_01 = SaveUtils.SpzdOpen();
        if (null != List_01) {
            list.addAll(List_01);
        }

        ShowView(Name);

        setListView();

        setEdittext();
    }

    private void ShowView(String Name) {
        // In Type 2 the caller's current keyword is put in the box with the cursor at its end, and
        // listview02 is shown at once. This needs Name to be non-null.
        if (Type == 2) {
            search_et.setText(Name);
            search_et.setSelection(Name.length());

            layout.setVisibility(View.GONE);
            no_layout.setVisibility(View.GONE);
            listview02.setVisibility(View.VISIBLE);
        } else {
            if (null != list && list.size() > 0) {
                no_layout.setVisibility(View.GONE);
                listview02.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            } else {
                no_layout.setVisibility(View.VISIBLE);
                listview02.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
            }
        }
    }

    private void setListView() {
        adapter = new SpzdSearchAdapter(this, list);
        listview.setAdapter(adapter);
        // The adapter's delete callback removes one entry by position and saves the list. It
        // switches to the empty panel only when the last entry is gone, and otherwise leaves the
        // visible panel as it was.
        adapter.setListener(new OnIntClick() {
            @Override
            public void onClick(int position) {
                list.remove(position);
                adapter.notifyDataSetChanged();
                SaveUtils.SpzdSave(list);

                if (list.size() <= 0) {
                    no_layout.setVisibility(View.VISIBLE);
                    listview02.setVisibility(View.GONE);
                    layout.setVisibility(View.GONE);
                }
            }
        });

        // Tapping a history entry runs the same Jump as a typed search but skips Check, since the
        // entry is already saved.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String Name = list.get(i);
                Jump(Name);
            }
        });

        listview02.setAdapter(adapter);
        listview02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String Name = list.get(i);
                Jump(Name);
            }
        });
    }

    private void setEdittext() {
        EdittextUtils.EdittextChanged(search_et, new EdittextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // Typing changes the panels only in Type 2. In other modes the panels stay as
                // ShowView or the delete and clear actions set them.
                if (Type == 2) {
                    // An empty or blank box goes back to the history panel, or to the empty panel
                    // when there is no history. Any text shows listview02.
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        if (list.size() <= 0) {
                            layout.setVisibility(View.GONE);
                            listview02.setVisibility(View.GONE);
                            no_layout.setVisibility(View.VISIBLE);
                        } else {
                            layout.setVisibility(View.VISIBLE);
                            listview02.setVisibility(View.GONE);
                            no_layout.setVisibility(View.GONE);
                        }
                    } else {
                        layout.setVisibility(View.GONE);
                        no_layout.setVisibility(View.GONE);
                        listview02.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setSearch();
                }
                // Returning false keeps the input method's default handling of the action, even
                // after a search has started.
                return false;
            }
        });
    }

    private void setSearch() {
        String Name = search_et.getText().toString().trim();
        // Blank input is refused with a toast, so no empty entry reaches the history or the next
        // screen.
        if (TextUtils.isEmpty(Name)) {
            MyToast.show("请输入搜索内容");
            return;
        }

        // The keyboard is hidden and the text is saved to history before Jump closes this screen.
        SoftKeyBoard.HideInputMethod(search_et);
        Check(Name);

        Jump(Name);
    }

    /**
     * Appends Name only when no entry has the exact same text. For example, with history
     * ["a","b"], "b" leaves it unchanged, while "c" gives ["a","b","c"], which is then saved.
     */
    private void Check(String Name) {
        int num = list.size();
        // With no history there is nothing to compare against, so the first search is added and
        // saved directly.
        if (num <= 0) {
            list.add(Name);
            adapter.notifyDataSetChanged();

            SaveUtils.SpzdSave(list);
        } else {
            Boolean isAdd = true;
            for (int i = 0; i < num; i++) {
                String data = list.get(i);
                if (TextUtils.equals(Name, data)) {
                    isAdd = false;
                }
            }

            if (isAdd) {
                list.add(Name);
                adapter.notifyDataSetChanged();
                SaveUtils.SpzdSave(list);
            }
        }
    }

    /**
     * Type 2 returns the text in a "data" extra with RESULT_OK to the activity that opened this
     * one. Other types open the results screen with "data" in a bundle. Back is called in both
     * cases, so this search screen does not stay on the back stack.
     */
    private void Jump(String Name) {
        if (Type == 2) {
            Intent intent = new Intent();
            intent.putExtra("data", Name);
            setResult(Activity.RESULT_OK, intent);

            Back();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("data", Name);
            startActivity(SpzdSearchListActivity.class, bundle);

            Back();
        }
    }
}
