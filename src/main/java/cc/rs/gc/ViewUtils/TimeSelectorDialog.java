/*
 * Shows a bottom-anchored dialog with year, month and optional day wheels, and reports the choice
 * only if it is not later than today. The caller builds the item lists with the static helpers
 * getYEARArray and getDayArray, and can find a starting index for a value with getNumData. It
 * passes those lists and indexes to a constructor, then calls show for three wheels or show02 for
 * two. Wheel listeners keep the index fields current; in show, a year or month change also
 * rebuilds the day wheel from getDay. The confirm button validates through the getters, dismisses
 * the dialog with Diss, and then calls the callback.
 */
package cc.rs.gc.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.rs.gc.R;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.common.util.DensityUtil;

/**
 * @description 类描述：自定义时间选择器
 */
public class TimeSelectorDialog {
    /**
     * Created anew by each setView call; Diss only acts on the latest one.
     */
    private Dialog dialog;
    private Activity activity;
    /**
     * These stay null until show or show02 inflates the layout, so getYeaers, getMonths and getDay
     * return null before that; show02 never assigns dayWV.
     */
    private WheelView yearWV, monthWV, dayWV;
    private String currYear, currMonth;
    private ArrayList<Item> Dlist = null, Mlist = null, Ylist = null;
    /**
     * Selected wheel indexes; the listeners compare against them so that a repeated report of the
     * same index does not rebuild the day list.
     */
    private int Yearidexs, Monthidexs, Dayidexs;


    /**
     * For show02: Dlist stays null and Dayidexs stays 0.
     */
    public TimeSelectorDialog(Activity activity, ArrayList<Item> Ylist, ArrayList<Item> Mlist, int Yearidexs, int Monthidexs) {
        this.activity = activity;
        this.Ylist = Ylist;
        this.Mlist = Mlist;
        this.Yearidexs = Yearidexs;
        this.Monthidexs = Monthidexs;
    }

    /**
     * For show: all three wheels get their items and starting indexes from these arguments.
     */
    public TimeSelectorDialog(Activity activity, ArrayList<Item> Ylist, ArrayList<Item> Mlist, ArrayList<Item> Dlist,
                              int Yearidexs, int Monthidexs, int Dayidexs) {
        this.activity = activity;
        this.Ylist = Ylist;
        this.Mlist = Mlist;
        this.Dlist = Dlist;
        this.Yearidexs = Yearidexs;
        this.Monthidexs = Monthidexs;
        this.Dayidexs = Dayidexs;
    }


    public void show(final OnClick onClick) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_layout, null);
        yearWV = (WheelView) view.findViewById(R.id.year);
        monthWV = (WheelView) view.findViewById(R.id.month);
        dayWV = (WheelView) view.findViewById(R.id.day);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        // The lists must be set before their selections, because each index refers to a position
        // in the list just given.
        yearWV.setItems(Ylist);
        yearWV.setSeletion(Yearidexs);
        monthWV.setItems(Mlist);
        monthWV.setSeletion(Monthidexs);
        dayWV.setItems(Dlist);
        dayWV.setSeletion(Dayidexs);

        tv_sure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // If the chosen date is later than today, gettime shows a toast and returns false,
                // so the dialog stays open and the callback is skipped.
                if (gettime() == false) {
                    return;
                }
                Diss();
                if (onClick != null) {
                    onClick.onclik(0);
                }
            }
        });

        // When the month index changes, the day count is recomputed from the selected year and
        // month. For example, moving to month 2 in a non-leap year gives a 28-item day list.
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
                    // Both wheels' selected names are parsed as integers, so the year and month
                    // item names must be numeric strings.
                    int day = getDay(Integer.parseInt(yearWV.getSeletedItem()), Integer.parseInt(monthWV.getSeletedItem()));
                    Dlist = getDayArray(day);
                    if (Dlist.size() == 0) {
                        return;
                    }
                    dayWV.setItems(Dlist);
                    // Selection returns to the first day, so a day index never points past a
                    // shorter new list.
                    dayWV.setSeletion(0);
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
                    // The same day rebuild as the month wheel, so either wheel can change the month
                    // length.
                    int day = getDay(Integer.parseInt(yearWV.getSeletedItem()), Integer.parseInt(monthWV.getSeletedItem()));
                    Dlist = getDayArray(day);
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


    /**
     * Takes the month as 1 to 12. Months 1, 3, 5, 7, 8, 10 and 12 give 31, and month 2 gives 29 or
     * 28. Any other value, including out-of-range months such as 0 or 13, falls through to 30.
     */
    public static int getDay(int year, int month) {
        int day = 30;
        // Gregorian leap rule: 2024 and 2000 qualify, but 1900 does not, since it is divisible by
        // 100 but not by 400.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) { //闰年
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                day = 31;
            } else if (month == 2) {
                day = 29;
            }
        } else {
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                day = 31;
            } else if (month == 2) {
                day = 28;
            }
        }
        return day;
    }

    /*====================================只有两列===========================*/
    public void show02(final OnClick onClick) {
        // Uses a two-wheel layout. Its listeners only track indexes, because there is no day list
        // to rebuild, and the confirm button uses gettime02 instead of gettime.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_time_layout_02, null);
        yearWV = (WheelView) view.findViewById(R.id.year);
        monthWV = (WheelView) view.findViewById(R.id.month);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);

        yearWV.setItems(Ylist);
        yearWV.setSeletion(Yearidexs);
        monthWV.setItems(Mlist);
        monthWV.setSeletion(Monthidexs);

        tv_sure.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (gettime02() == false) {
                    return;
                }
                Diss();
                if (onClick != null) {
                    onClick.onclik(0);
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


    /**
     * Shared by show and show02: it wraps the inflated view in a new Dialog, sizes it full width
     * and content height, and shows it.
     */
    private void setView(View view) {
        dialog = new Dialog(activity, R.style.MyDialog03);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full screen height pushes the window to the bottom edge of the screen.
        wl.y = DensityUtil.getScreenHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.onWindowAttributesChanged(wl);
        // Touching outside the dialog or pressing back closes it without running the confirm
        // callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Calling this when no dialog exists or it is already hidden does nothing.
     */
    public void Diss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /*==========================判断当前时间对比==========================*/
    private Boolean gettime() {
        // Compares field by field against today. A later year fails at once; the month is checked
        // only when the years are equal, and the day only when both year and month are equal.
        Calendar calendar = Calendar.getInstance();
        int ufinal_ProductYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the month wheel's numbers, which
        // start at 1.
        int ufinal_ProductMonth = calendar.get(Calendar.MONTH) + 1;
        int ufinal_ProductDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (Integer.parseInt(getYeaers()) > ufinal_ProductYear) {
            MyToast.show("不能大于当前日期");
            return false;
        }
        if (Integer.parseInt(getYeaers()) == ufinal_ProductYear && Integer.parseInt(getMonths()) > ufinal_ProductMonth) {
            MyToast.show("不能大于当前日期");
            return false;
        }
        if (Integer.parseInt(getYeaers()) == ufinal_ProductYear && Integer.parseInt(getMonths()) == ufinal_ProductMonth &&
                Integer.parseInt(getDay()) > ufinal_ProductDay) {
            MyToast.show("不能大于当前日期");
            return false;
        }
        return true;
    }
    /*==================只有两列对比=====================*/
    private Boolean gettime02() {
        // Same comparison as gettime without the day step, so any day within the current month
        // passes.
        Calendar calendar = Calendar.getInstance();
        int ufinal_ProductYear = calendar.get(Calendar.YEAR);
        int ufinal_ProductMonth = calendar.get(Calendar.MONTH) + 1;
        if (Integer.parseInt(getYeaers()) > ufinal_ProductYear) {
            MyToast.show("不能大于当前日期");
            return false;
        }
        if (Integer.parseInt(getYeaers()) == ufinal_ProductYear && Integer.parseInt(getMonths()) > ufinal_ProductMonth) {
            MyToast.show("不能大于当前日期");
            return false;
        }
        return true;
    }
    /*=====================加载===============================*/
    public static ArrayList<Item> getYEARArray(int number, int range) {
        // Builds range consecutive years starting at number: for number 2015 and range 3, the
        // names are "2015", "2016" and "2017", with ids "0" to "2".
        ArrayList<Item> dlist = new ArrayList<Item>();
        for (int i = 0; i < range; i++) {
            Item item = new Item();
            item.setId("" + i);
            item.setName("" + (number + i));
            dlist.add(item);
        }
        return dlist;
    }

    /**
     * Returns the selected item's name, which the callers parse as an integer.
     */
    public String getYeaers() {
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
     * Returns the index of the first item whose name equals data. It returns 0 when nothing
     * matches or the list is empty, so a missing value selects the first item.
     */
    public static int getNumData(String data, ArrayList<Item> list) {
        int number = 0;
        for (int im = 0; im < list.size(); im++) {
            if (data.equals(list.get(im).getName())) {
                number = im;
                break;
            }
        }
        return number;
    }

    public static ArrayList<Item> getDayArray(int number) {
        // Builds day names from "1" up to number, with ids counted from "0"; getDayArray(28)
        // yields "1" to "28", and a number of 0 gives an empty list.
        ArrayList<Item> dlist = new ArrayList<Item>();
        for (int i = 0; i < number; i++) {
            Item item = new Item();
            item.setId("" + i);
            item.setName("" + (1 + i));
            dlist.add(item);
        }
        return dlist;
    }

}
