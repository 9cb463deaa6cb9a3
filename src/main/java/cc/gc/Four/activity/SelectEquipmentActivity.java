/*
 * Lets the user pick options for each item of a list passed in by the caller, then sends the
 * updated list back. The left list shows the WuQi items from the "list" extra. Tapping an item
 * refills list2 with that item's att_Values, rebuilds the right-hand adapter and reads the item's
 * ChoiceType, so the right side shows the options of the last tapped item, or of the first item on
 * open. Tapping an option sets its isSelect flags by single- or multi-choice rules. Confirm
 * returns list with RESULT_OK; cancel and back leave through BackUtils.
 */
package cc.gc.Four.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.andtools.bar.Sofia;
import cc.andtools.utils.TitleUtil;
import cc.gc.Four.adapter.SEAdapter;
import cc.gc.Four.adapter.SEAdapter2;
import cc.gc.Four.response.WuQi;
import cc.gc.base.NT_BaseActivity;
import cc.gc.utils.BackUtils;
import cc.rs.gc.R;

import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：选择装备
 */

public class SelectEquipmentActivity extends NT_BaseActivity {

    @ViewInject(R.id.listView01)
    private ListView listView01;
    @ViewInject(R.id.listView02)
    private ListView listView02;
    private SEAdapter adapter1;
    private SEAdapter2 adapter2;
    /**
     * Working list of the items passed in, and the list returned on confirm, so option flags set
     * through list2 travel back inside it.
     */
    private List<WuQi> list = new ArrayList<>();

    /**
     * Only a ChoiceType of "1" or "2" changes this; any other value keeps the mode of the item
     * shown before.
     */
    private int ChoiceType = 1; //属性 1单选 2多选
    private List<WuQi> old_list = new ArrayList<>();

    /**
     * Options of the item shown on the right; addAll puts the element references from
     * getWeaponryValues() in it, so setIsSelect changes those elements, not copies made here.
     */
    private List<WuQi.att_Values> list2 = new ArrayList<>();

    /**
     * Row last tapped on the left; its only use is feeding adapter1.setIndex.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectequipment);
        x.view().inject(this);
        Sofia.with(this)
                .statusBarBackground(ContextCompat.getColor(this, R.color.blue));
        initTitle();
        initUI();
    }

    private void initUI() {
        // The caller must put a serializable List<WuQi> under "list"; list takes the same element
        // references, so both lists share the WuQi objects.
        old_list = (List<WuQi>) getIntent().getSerializableExtra("list");
        list.addAll(old_list);
        adapter1 = new SEAdapter(this, list);
        listView01.setAdapter(adapter1);

        // With no items the right ListView gets no adapter, and the left list has no rows to tap.
        if (list != null && list.size() > 0) {
            list2.clear();
            list2.addAll( list.get(0).getWeaponryValues());
            adapter2 = new SEAdapter2(this, list2);
            listView02.setAdapter(adapter2);

            if (TextUtils.equals(list.get(0).getChoiceType(), "1")) {
                ChoiceType = 1;
            } else if (TextUtils.equals(list.get(0).getChoiceType(), "2")) {
                ChoiceType = 2;
            }
            adapter2.setOnItemClickListener(new SEAdapter2.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, View view) {
                    // Single choice rewrites every option's flag: tapping row 1 of three gives
                    // "0","1","0" whatever the flags were before.
                    int num = list2.size();
                    if (ChoiceType == 1) {
                        for (int i = 0; i < num; i++) {
                            if (i == position) {
                                list2.get(i).setIsSelect("1");
                            } else {
                                list2.get(i).setIsSelect("0");
                            }
                        }
                        adapter2.notifyDataSetChanged();
                    } else if (ChoiceType == 2) {
                        for (int i = 0; i < num; i++) {
                            if (i == position) {
                                if (!TextUtils.isEmpty(list2.get(i).getIsSelect()) && TextUtils.equals(list2.get(i).getIsSelect(), "1")) {  //当前状态为选中,变为未选中
                                    list2.get(i).setIsSelect("0");
                                } else {   //当前状态为未选中,变为选中
                                    list2.get(i).setIsSelect("1");
                                }
                            }
                        }
                        adapter2.notifyDataSetChanged();
                    }

                }
            });
        }
        listView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                adapter1.setIndex(index);
                adapter1.notifyDataSetChanged();

                // list2 is refilled in place, then a new SEAdapter2 and option listener replace
                // the old ones on each tap; this listener applies the same rules as the one set
                // when the screen opened.
                list2.clear();
                list2.addAll(list.get(position).getWeaponryValues());
                adapter2 = new SEAdapter2(SelectEquipmentActivity.this, list2);
                listView02.setAdapter(adapter2);
                if (TextUtils.equals(list.get(position).getChoiceType(), "1")) {
                    ChoiceType = 1;
                } else if (TextUtils.equals(list.get(position).getChoiceType(), "2")) {
                    ChoiceType = 2;
                }

                adapter2.setOnItemClickListener(new SEAdapter2.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position, View view) {
                        int num = list2.size();
                        if (ChoiceType == 1) {
                            for (int i = 0; i < num; i++) {
                                if (i == position) {
                                    list2.get(i).setIsSelect("1");
                                } else {
                                    list2.get(i).setIsSelect("0");
                                }
                            }
                            adapter2.notifyDataSetChanged();
                        } else if (ChoiceType == 2) {
                            for (int i = 0; i < num; i++) {
                                if (i == position) {
                                    if (!TextUtils.isEmpty(list2.get(i).getIsSelect()) && TextUtils.equals(list2.get(i).getIsSelect(), "1")) {  //当前状态为选中,变为未选中
                                        list2.get(i).setIsSelect("0");
                                    } else {   //当前状态为未选中,变为选中
                                        list2.get(i).setIsSelect("1");
                                    }
                                }
                            }
                            adapter2.notifyDataSetChanged();
                        }

                    }
                });
            }
        });
    }

    private void initTitle() {
        TitleUtil util = new TitleUtil(this);
        util.tv_title.setText("选择装备");
        util.tv_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        util.iv_left.setVisibility(View.VISIBLE);
        util.iv_left.setImageResource(R.mipmap.left);
        util.rl_container.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        util.iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackUtils.onBack(SelectEquipmentActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        BackUtils.onBack(this);
    }

    @Event({R.id.quxiao, R.id.queding})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.quxiao:
                BackUtils.onBack(this);
                break;
            case R.id.queding:
                Intent intent = new Intent();
                // Sends list itself with the isSelect flags as the user left them, plus XZ true;
                // result code -1 is Activity.RESULT_OK.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("XZ", true);   //是否选择
                setResult(-1, intent);
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name given here is the one onPause ends, so the analytics SDK can pair the two
        // calls.
        MobclickAgent.onPageStart("SelectEquipmentActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectEquipmentActivity");
        MobclickAgent.onPause(this);
    }
}
