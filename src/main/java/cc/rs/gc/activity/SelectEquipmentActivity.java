/*
 * Two-pane picker in which the left list shows WuQi groups passed under "list" in the "bundle"
 * extra and the right list shows the att_Values of the group last tapped. A group's ChoiceType "1"
 * makes taps in the right list exclusive, and "2" toggles them one by one. list2 holds the same
 * att_Values objects as the group, so selections are written straight into list. Confirm returns
 * that list with "XZ" true, and cancel calls Back without setting a result.
 */
package cc.rs.gc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import cc.rs.gc.R;
import cc.rs.gc.adapter.SEAdapter;
import cc.rs.gc.adapter.SEAdapter2;
import cc.rs.gc.base.BaseActivity;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.response.WuQi;
import cc.rs.gc.response.WuQi.att_Values;
import cc.rs.gc.usutils.AppTypeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SelectEquipmentActivity extends BaseActivity {

	@Override
	public void setTitle() {
		setTitleInfo("选择装备");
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
		setMyContentView(R.layout.activity_selectequipment);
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

	// 声明
	@ViewInject(R.id.listView01)
	private ListView listView01;
	private SEAdapter adapter1;
	@ViewInject(R.id.listView02)
	private ListView listView02;
	private SEAdapter2 adapter2;
	@ViewInject(R.id.queding)
	private Button queding;

	private List<WuQi> list = new ArrayList<>();
	/**
	 * Recomputed each time a group is shown, and a ChoiceType other than "1" or "2" keeps the
	 * previous group's mode.
	 */
	private int ChoiceType = 1;// 1 单选 2 多选

	private void setView() {
		queding.setBackgroundColor(AppTypeUtils.MyColor(this));

		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The caller must supply the list. list receives the same WuQi references, so changes made
		// here show in old_list too.
		old_list = (List<WuQi>) bundle.getSerializable("list");
		list.addAll(old_list);

		adapter1 = new SEAdapter(this, list);
		listView01.setAdapter(adapter1);

		// Group 0 is shown first. If the list is empty, listView02 gets no adapter and adapter2
		// stays null until a group is tapped.
		if (list != null && list.size() > 0) {

			list2.clear();
			list2.addAll(list.get(0).getWeaponryValues());
			adapter2 = new SEAdapter2(this, list2);
			listView02.setAdapter(adapter2);

			if (TextUtils.equals(list.get(0).getChoiceType(), "1")) {// 单选
				ChoiceType = 1;
			} else if (TextUtils.equals(list.get(0).getChoiceType(), "2")) {// 多选
				ChoiceType = 2;
			}

			adapter2.setClickListener(new OnIntClick() {

				@Override
				public void onClick(int position) {
					int Len = list2.size();

					// Single choice marks the tapped row "1" and all others "0"; for example,
					// tapping index 2 of four rows gives 0,0,1,0.
					if (ChoiceType == 1) {// 单选
						for (int i = 0; i < Len; i++) {
							if (i == position) {
								list2.get(i).setIsSelect("1");
							} else {
								list2.get(i).setIsSelect("0");
							}
						}
						adapter2.notifyDataSetChanged();
					} else if (ChoiceType == 2) {// 多选
						for (int i = 0; i < Len; i++) {
							if (i == position) {

								// Multiple choice flips only the tapped row: an empty value or any
								// value other than "1" becomes "1", and "1" becomes "0".
								if (TextUtils.isEmpty(list2.get(i)
										.getIsSelect())
										|| !TextUtils.equals(list2.get(i)
												.getIsSelect(), "1")) {
									list2.get(position).setIsSelect("1");
								} else {
									list2.get(position).setIsSelect("0");
								}
							}
						}
						adapter2.notifyDataSetChanged();
					}

				}
			});
		}

		listView01.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Index tells adapter1 which group row to highlight.
				Index = position;
				adapter1.setIndex(Index);
				adapter1.notifyDataSetChanged();

				list2.clear();
				list2.addAll(list.get(position).getWeaponryValues());
				// Each group switch builds a new adapter and click listener over the refilled
				// list2, and earlier selections stay stored in the previous group's values.
				adapter2 = new SEAdapter2(SelectEquipmentActivity.this, list2);
				listView02.setAdapter(adapter2);

				if (TextUtils.equals(list.get(position).getChoiceType(), "1")) {// 单选
					ChoiceType = 1;
				} else if (TextUtils.equals(list.get(position).getChoiceType(),
						"2")) {// 多选
					ChoiceType = 2;
				}

				adapter2.setClickListener(new OnIntClick() {

					@Override
					public void onClick(int position) {
						int Len = list2.size();

						if (ChoiceType == 1) {// 单选
							for (int i = 0; i < Len; i++) {
								if (i == position) {
									list2.get(i).setIsSelect("1");
								} else {
									list2.get(i).setIsSelect("0");
								}
							}
							adapter2.notifyDataSetChanged();
						} else if (ChoiceType == 2) {// 多选
							for (int i = 0; i < Len; i++) {
								if (i == position) {

									if (TextUtils.isEmpty(list2.get(i)
											.getIsSelect())
											|| !TextUtils.equals(list2.get(i)
													.getIsSelect(), "1")) {
										list2.get(position).setIsSelect("1");
									} else {
										list2.get(position).setIsSelect("0");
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

	private int Index = 0;

	private List<WuQi> old_list = new ArrayList<>();
	/**
	 * Cleared and refilled on every group switch, it always holds the current group's own
	 * att_Values objects rather than copies.
	 */
	private List<att_Values> list2 = new ArrayList<>();

	/**
	 * 控件监听ID
	 * **/
	@Event({ R.id.queding, R.id.quxiao })
	private void Onclick(View v) {
		switch (v.getId()) {
		case R.id.queding:
			Intent it = new Intent();
			// Selections travel inside list as each value's isSelect flag, and "XZ" marks this
			// result as a confirmed choice.
			it.putExtra("list", (Serializable) list);
			it.putExtra("XZ", true);
			setResult(RESULT_OK, it);
			finish();
			break;
		// Cancel leaves without calling setResult, but flags already changed remain in the shared
		// objects.
		case R.id.quxiao:
			Back();
			break;
		}
	}
}
