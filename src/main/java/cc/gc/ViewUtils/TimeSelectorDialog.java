/*
 * Shows a dialog with a wheel picker for year, month and, optionally, day, and rejects a confirmed
 * selection that lies after today. A constructor stores the item lists and starting indices. Then
 * show() (three wheels) or show02() (year and month) inflates a layout, fills the wheels, wires
 * the listeners and opens the dialog through setView(). In show(), moving the year or month wheel
 * rebuilds the day list from getDay() and getDayArray() so its length matches that month. On
 * confirm, gettime() or gettime02() reads the wheels through getYeaers(), getMonths() and
 * getDay(); only when the check passes is the dialog dismissed and the callback fired.
 */
package cc.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.andtools.utils.ToastUtils;
import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.gc.utils.OnMultiClickListener;
import cc.rs.gc.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.common.util.DensityUtil;

public class TimeSelectorDialog {
	/**
	 * Items shown by the three wheels; show()'s year and month listeners replace Dlist each time
	 * they recompute the month length.
	 */
	private ArrayList<Item> Ylist = null, Mlist = null, Dlist = null;
	/**
	 * Starting selection indices; the listeners overwrite them with the newest index, so a
	 * repeated callback for the same index is ignored.
	 */
	private int Yearidexs, Monthidexs, Dayidexs;
	private Activity activity;
	private Dialog dialog;
	private WheelView yearWV, monthWV, dayWV;

	/**
	 * Year-and-month form intended for show02(); Dlist and Dayidexs are left unset here.
	 */
	public TimeSelectorDialog(Activity activity2, ArrayList<Item> mlist1, ArrayList<Item> mlist2, int year, int month) {
		activity = activity2;
		Ylist = mlist1;
		Mlist = mlist2;

		Yearidexs = year;
		Monthidexs = month;
	}

	public TimeSelectorDialog(Activity activity2, ArrayList<Item> mlist1, ArrayList<Item> mlist2, ArrayList<Item> mlist3, int year, int month, int day) {
		activity = activity2;
		Ylist = mlist1;
		Mlist = mlist2;
		Dlist = mlist3;

		Yearidexs = year;
		Monthidexs = month;
		Dayidexs = day;
	}

	public void show(final OnClick onClick) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_layout, null);
		yearWV = (WheelView) view.findViewById(R.id.year);
		monthWV = (WheelView) view.findViewById(R.id.month);
		dayWV = (WheelView) view.findViewById(R.id.day);
		TextView confirm = (TextView) view.findViewById(R.id.tv_sure);

		yearWV.setItems(Ylist);
		// Indices are positions in the lists, not calendar values; getNumData() turns a name such
		// as "2020" into one.
		yearWV.setSeletion(Yearidexs);

		monthWV.setItems(Mlist);
		monthWV.setSeletion(Monthidexs);

		dayWV.setItems(Dlist);
		dayWV.setSeletion(Dayidexs);

		confirm.setOnClickListener(new OnMultiClickListener() {
			// A failed check returns before Diss(), so the dialog stays open for another choice.
			// After dismissal the wheels still hold the selection, which getYeaers(), getMonths()
			// and getDay() can read.
			@Override
			public void onMultiClick(View v) {
				if (!gettime()) {
					return;
				}
				Diss();
				if (onClick != null)
					onClick.onclik(0);
			}
		});
		yearWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (item.equals("") || item == null) {
					return;
				}
				if (Yearidexs != selectedIndex) {
					Yearidexs = selectedIndex;
					currYear = item;
					if (currYear == null || currYear.equals("")) {
						return;
					}
					// The other wheel is read live so the pair is current. For example, year
					// "2024" with month "2" gives getDay(2024, 2) = 29, so the day wheel gets the
					// names "1" to "29".
					int lastday = getDay(Integer.parseInt(currYear), Integer.parseInt(monthWV.getSeletedItem()));// 当前月最大数

					Dlist = getDayArray(lastday);

					if (Dlist.size() == 0) {
						return;
					}

					dayWV.setItems(Dlist);
					// After each rebuild the day selection returns to the first item, whatever day
					// was chosen before.
					dayWV.setSeletion(0);
				}
			}
		});

		monthWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (item.equals("") || item == null) {
					return;
				}
				if (Monthidexs != selectedIndex) {
					Monthidexs = selectedIndex;
					currMonth = item;
					if (currMonth == null || currMonth.equals("")) {
						return;
					}
					int lastday = getDay(Integer.parseInt(yearWV.getSeletedItem()), Integer.parseInt(currMonth));// 当前月最大数

					Dlist = getDayArray(lastday);

					if (Dlist.size() == 0) {
						return;
					}

					dayWV.setItems(Dlist);
					dayWV.setSeletion(0);
				}
			}
		});
		setView(view);
	}

	public void show02(final OnClick onClick) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_layout_02, null);
		yearWV = (WheelView) view.findViewById(R.id.year);
		monthWV = (WheelView) view.findViewById(R.id.month);
		TextView confirm = (TextView) view.findViewById(R.id.tv_sure);

		yearWV.setItems(Ylist);
		yearWV.setSeletion(Yearidexs);

		monthWV.setItems(Mlist);
		monthWV.setSeletion(Monthidexs);

		confirm.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				if (!gettime02()) {
					return;
				}
				Diss();
				if (onClick != null)
					onClick.onclik(0);
			}
		});
		// In this form the month listener writes Monthidexs and currMonth and the year listener
		// writes Yearidexs and currYear. Confirm reads the wheels directly, so these fields do not
		// decide the result.
		monthWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (item.equals("") || item == null) {
					return;
				}
				if (Monthidexs != selectedIndex) {
					Monthidexs = selectedIndex;
					currMonth = item;
					if (currMonth == null || currMonth.equals("")) {
						return;
					}
				}
			}
		});

		yearWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (item.equals("") || item == null) {
					return;
				}
				if (Yearidexs != selectedIndex) {
					Yearidexs = selectedIndex;
					currYear = item;
					if (currYear == null || currYear.equals("")) {
						return;
					}
				}
			}
		});
		setView(view);
	}

	private String currMonth, currYear;

	private void setView(View view) {
		// A new Dialog is built on each call and stored in dialog, so Diss() closes only the most
		// recent one.
		dialog = new Dialog(activity, R.style.MyDialog03);

		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		// Width fills the parent and height follows the content; the y offset is set to the screen
		// height that DensityUtil reports.
		lp.y = DensityUtil.getScreenHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	public void Diss() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Compares the picked year, then month, then day with today, moving to the next field only on
	 * a tie. Calendar.MONTH counts from 0, hence the +1. Picking the current year and month with a
	 * day after today shows a toast and returns false, while any earlier year passes at once.
	 */
	private Boolean gettime() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		if (Integer.parseInt(getYeaers()) > year) {
			ToastUtils.showShort("不能大于当前日期");
			return false;
		} else if (Integer.parseInt(getYeaers()) == year) {
			if (Integer.parseInt(getMonths()) > month) {
				ToastUtils.showShort("不能大于当前日期");
				return false;
			} else if (Integer.parseInt(getMonths()) == month) {
				if (Integer.parseInt(getDay()) > day) {
					ToastUtils.showShort("不能大于当前日期");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Same check as gettime() but without the day, so any month of the current year up to the
	 * present one passes.
	 */
	private Boolean gettime02() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		if (Integer.parseInt(getYeaers()) > year) {
			ToastUtils.showShort("不能大于当前日期");
			return false;
		} else if (Integer.parseInt(getYeaers()) == year) {
			if (Integer.parseInt(getMonths()) > month) {
				ToastUtils.showShort("不能大于当前日期");
				return false;
			}
		}
		return true;
	}

	public String getYeaers() {
		// Null until show() or show02() has inflated the wheels.
		if (yearWV == null) {
			return null;
		}
		return yearWV.getSeletedItem();
	}

	public String getMonths() {
		if (monthWV == null) {
			return null;
		}
		return monthWV.getSeletedItem();
	}

	public String getDay() {
		if (dayWV == null) {
			return null;
		}
		return dayWV.getSeletedItem();
	}

	/**
	 * Returns the index of the first item whose name equals data, or 0 when none matches or the
	 * list is empty. For example, "2021" in the list from getYEARArray(2019, 5) gives 2.
	 */
	public static int getNumData(String data, ArrayList<Item> list) {
		int num = 0;
		for (int i = 0; i < list.size(); i++) {
			if (data.equals(list.get(i).getName())) {
				num = i;
				break;
			}

		}
		return num;
	}

	/**
	 * Builds year_num consecutive years starting at y, each id being its index. getYEARArray(2019,
	 * 3) yields the names "2019", "2020" and "2021" with ids "0", "1" and "2"; a count of zero or
	 * less gives an empty list.
	 */
	public static ArrayList<Item> getYEARArray(int y, int year_num) {
		ArrayList<Item> list = new ArrayList<Item>();
		for (int i = 0; i < year_num; i++) {
			Item item = new Item();
			item.setId(i + "");
			item.setName((y + i) + "");
			list.add(item);
		}
		return list;
	}

	/**
	 * year_num is used as the number of days: getDayArray(30) gives the names "1" to "30" with ids
	 * "0" to "29".
	 */
	public static ArrayList<Item> getDayArray(int year_num) {
		ArrayList<Item> list = new ArrayList<Item>();
		for (int i = 0; i < year_num; i++) {
			Item item = new Item();
			item.setId(i + "");
			item.setName((i + 1) + "");
			list.add(item);
		}
		return list;
	}

	/**
	 * The leap rule used is divisible by 4 and not by 100, or divisible by 400, so 2000 gives a
	 * February of 29. Any month outside 1–12 other than 2 yields 30.
	 */
	public static int getDay(int year, int month) {
		int day = 30;
		int flag = 0;
		// 1900 is divisible by 4, so flag starts at 1. Because it is a multiple of 100 but not of
		// 400, flag falls back to 0, giving February 28 days.
		flag = year % 4 == 0 ? 1 : 0;
		if (year % 100 == 0 && year % 400 != 0) {
			flag = 0;
		}

		if (flag == 0) {
			if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
				day = 31;
			} else if (month == 2) {
				day = 28;
			} else {
				day = 30;
			}
		} else {
			if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
				day = 31;
			} else if (month == 2) {
				day = 29;
			} else {
				day = 30;
			}
		}
		return day;
	}

}
