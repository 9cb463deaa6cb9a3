/*
 * Builds a wheel-based date picker dialog from caller-supplied year, month and optional day item
 * lists and their starting indexes. show inflates a three-wheel layout and rebuilds the day list
 * with getDay and getDayArray whenever the year or month wheel moves. On confirm, gettime rejects
 * a date after today before the dialog is dismissed and the callback runs. show02 does the same
 * with only year and month wheels and validates through gettime02. Callers read the chosen text
 * through getYeaers, getMonths and getDay, and the static helpers build year and day lists and map
 * a name back to its index.
 */
package cc.rs.gc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.andtools.wheelview.Item;
import cc.andtools.wheelview.WheelView;
import cc.rs.gc.R;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.usutils.MyToast;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 通用的时间选择组件
 */

public class TimeSelectorDialog {
    private Activity activity;
    private Dialog dialog;
    private WheelView yearWV, monthWV, dayWV;
    private ArrayList<Item> Ylist = null;  //年总数
    private ArrayList<Item> Mlist = null;//月份总数
    private ArrayList<Item> Dlist = null;//天总数
    /**
     * Set by the wheel listeners to the text of the newly selected item.
     */
    private String currMonth,currYear;
    /**
     * Last selected index per wheel; the listeners compare against these so work is only done when
     * the selection really changes.
     */
    private int Yearidexs,Monthidexs,Dayidexs;

    /**
     * Leaves Dlist null and Dayidexs zero; show02 never touches a day wheel, so it needs neither.
     */
    public TimeSelectorDialog(Activity activity, ArrayList<Item> Ylist, ArrayList<Item> Mlist, int Yearidexs, int Monthidexs) {
        this.activity = activity;
        this.Ylist = Ylist;
        this.Mlist = Mlist;
        this.Yearidexs = Yearidexs;
        this.Monthidexs = Monthidexs;
    }

    public TimeSelectorDialog(Activity activity, ArrayList<Item> Ylist, ArrayList<Item> Mlist, ArrayList<Item> Dlist, int Yearidexs, int Monthidexs, int Dayidexs) {
        this.activity = activity;
        this.Ylist = Ylist;
        this.Mlist = Mlist;
        this.Dlist = Dlist;
        this.Yearidexs = Yearidexs;
        this.Monthidexs = Monthidexs;
        this.Dayidexs = Dayidexs;
    }

    /**
     * Every call inflates a fresh view and replaces the wheel and dialog fields, so the getters
     * always reflect the most recently shown dialog.
     */
    public void show(int type, final OnClick onClick) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_timeselector,null);
        yearWV = (WheelView) v.findViewById(R.id.year);
        monthWV = (WheelView)v.findViewById(R.id.month);
        dayWV = (WheelView)v.findViewById(R.id.day);
        TextView sure_tv = (TextView)v.findViewById(R.id.tv_sure);
        TextView xz_tv = (TextView)v.findViewById(R.id.xz_tv);
        // A type of 1 shows the birth year-and-month prompt; any other value shows the general
        // time prompt.
        if (type==1){
            xz_tv.setText("请选择出生年月");
        }else {
            xz_tv.setText("请选择时间");
        }
        yearWV.setItems(Ylist);
        yearWV.setSeletion(Yearidexs);
        monthWV.setItems(Mlist);
        monthWV.setSeletion(Monthidexs);
        dayWV.setItems(Dlist);
        dayWV.setSeletion(Dayidexs);

        sure_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A rejected date leaves the dialog open with the toast from gettime; only a valid
                // date dismisses it and runs the optional callback.
                if (!gettime()){
                    return;
                }
                DialogSetting.DialogDiss(dialog);
                if (onClick!=null)
                    onClick.onClick();
            }
        });

        monthWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.equals("")||item==null){
                    return ;
                }
                // The day count comes from the year wheel's current text and the new month, e.g.
                // year 2023 with month "2" gives 28 items "1" to "28". The day wheel is reset to
                // its first item so a day such as 31 cannot carry into a shorter month. Both texts
                // go through Integer.parseInt, so they must be numeric.
                if (Monthidexs != selectedIndex) {
                    Monthidexs = selectedIndex;
                    currMonth = item;
                    if (currMonth == null||currMonth.equals("")){
                        return;
                    }
                    int num = getDay(Integer.parseInt(yearWV.getSeletedItem()), Integer.parseInt(currMonth));
                    Dlist = getDayArray(num);
                    if (Dlist.size() == 0){
                        return;
                    }
                    dayWV.setItems(Dlist);
                    dayWV.setSeletion(0);
                }
            }

        });

        yearWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.equals("")||item==null){
                    return ;
                }
                // Mirrors the month listener, e.g. moving from 2024 to 2023 while month 2 is
                // selected shrinks the day list from 29 items to 28.
                if (Yearidexs != selectedIndex) {
                    Yearidexs = selectedIndex;
                    currYear = item;
                    if (currYear == null||currYear.equals("")){
                        return;
                    }
                    int num = getDay(Integer.parseInt(currYear), Integer.parseInt(monthWV.getSeletedItem()));
                    Dlist = getDayArray(num);
                    if (Dlist.size() == 0){
                        return;
                    }
                    dayWV.setItems(Dlist);
                    dayWV.setSeletion(0);
                }
            }

        });

        // The confirm listener reads the dialog field at click time, so assigning it here, after
        // the listeners are wired, is enough.
        dialog=new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setView04(v,dialog);
    }

    /**
     * Two-wheel variant: its listeners only record the new index and text, since there is no day
     * list to rebuild.
     */
    public void show02(final OnClick onClick) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_timeselector02,null);
        yearWV = (WheelView) v.findViewById(R.id.year);
        monthWV = (WheelView)v.findViewById(R.id.month);
        TextView sure_tv = (TextView)v.findViewById(R.id.tv_sure);
        yearWV.setItems(Ylist);
        yearWV.setSeletion(Yearidexs);
        monthWV.setItems(Mlist);
        monthWV.setSeletion(Monthidexs);

        sure_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!gettime02()){
                    return;
                }
                DialogSetting.DialogDiss(dialog);
                if (onClick!=null)
                    onClick.onClick();
            }
        });

        monthWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.equals("")||item==null){
                    return ;
                }
                if (Monthidexs != selectedIndex) {
                    Monthidexs = selectedIndex;
                    currMonth=item;
                    if (currMonth == null||currMonth.equals("")){
                        return;
                    }
                }
            }

        });

        yearWV.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                if (item.equals("")||item==null){
                    return ;
                }
                if (Yearidexs != selectedIndex) {
                    Yearidexs = selectedIndex;
                    currYear=item;
                    if (currYear == null||currYear.equals("")){
                        return;
                    }
                }
            }

        });

        dialog=new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setView04(v,dialog);
    }

    /**
     * 判断选择的时间段
     * */
    private Boolean gettime(){
        // Calendar.MONTH is zero-based, hence the +1. A date is rejected if its year is later than
        // today's, or if the year matches and the month is later, or if year and month match and
        // the day is later. For today 2024-05-10, 2024-05-11 is rejected and 2024-04-30 passes.
        // Any earlier year passes.
        Calendar calendar = Calendar.getInstance();
        int fyear = calendar.get(Calendar.YEAR);
        int fmonth = calendar.get(Calendar.MONTH)+1;
        int fday = calendar.get(Calendar.DAY_OF_MONTH);

       if (Integer.parseInt(getYeaers()) >  fyear){
           MyToast.show("不能大于当前日期");
           return false;
       }
        if (Integer.parseInt(getYeaers()) ==  fyear && Integer.parseInt(getMonths()) > fmonth){
            MyToast.show("不能大于当前日期");
            return false;
        }
        if (Integer.parseInt(getYeaers()) ==  fyear && Integer.parseInt(getMonths()) == fmonth && Integer.parseInt(getDay()) > fday){
            MyToast.show("不能大于当前日期");
            return false;
        }
        return true;
    }

    /**
     * 不需要选天的
     * */
    private Boolean gettime02(){
        // Same comparison as gettime without the day step, so any day in the current month passes.
        Calendar calendar = Calendar.getInstance();
        int fyear = calendar.get(Calendar.YEAR);
        int fmonth = calendar.get(Calendar.MONTH)+1;

        if (Integer.parseInt(getYeaers()) >  fyear){
            MyToast.show("不能大于当前日期");
            return false;
        }
        if (Integer.parseInt(getYeaers()) ==  fyear && Integer.parseInt(getMonths()) > fmonth){
            MyToast.show("不能大于当前日期");
            return false;
        }
        return true;
    }

    /**
     * Returns null until show or show02 has inflated the wheels.
     */
    public String getYeaers() {
        if (yearWV == null)
            return null;
        return yearWV.getSeletedItem();
    }

    public String getMonths() {
        if (monthWV == null)
            return null;
        return monthWV.getSeletedItem();
    }

    /**
     * dayWV is only assigned by show, so this stays null when just show02 has been used.
     */
    public String getDay() {
        if (dayWV == null)
            return null;
        return dayWV.getSeletedItem();
    }

    /**
     * Returns the index of the first item whose name equals num, or 0 when nothing matches, so a
     * miss looks the same as a match on the first item. For example, "1990" in getYEARArray(1980,
     * 50) gives 10.
     */
    public static int getNumData(String num,ArrayList<Item> list){
        int count =  0;
        for (int i = 0; i < list.size(); i++) {
            if (num.equals(list.get(i).getName())){
                count = i;
              break;
            }
        }
        return count;
    }

    /**
     * 获取用于初始化的年份
     */
    public static ArrayList<Item> getYEARArray(int focusYear, int size) {
        // Names run upward from focusYear with ids "0" to size-1, e.g. (1990, 3) gives 1990, 1991,
        // 1992. A size of zero or less gives an empty list.
        ArrayList<Item> years = new ArrayList<Item>();
        Item item = null;

        for (int i = 0; i < size; i++) {
            item = new Item();
            item.setId(i+"");
            item.setName((focusYear + i) + "");
            years.add(item);
        }
        return years;
    }

    public static ArrayList<Item> getDayArray(int size) {
        ArrayList<Item> days = new ArrayList<Item>();
        Item item = null;

        // Names are the day numbers "1" to size, and ids are the zero-based position.
        for (int i = 0; i < size; i++) {
            item = new Item();
            item.setId(i+"");
            item.setName((i + 1) + "");
            days.add(item);
        }
        return days;
    }

    /**
     * A year counts as leap when divisible by 4 and not by 100, or divisible by 400, e.g. 2024
     * gives 29 for February and 2023 gives 28. Any month outside 1 to 12 falls through to 30.
     */
    public static int getDay(int year, int month) {
        int w = year % 4;
        if ((w == 0 && year % 100 != 0) || year % 400 == 0) {
            if (month == 1 || month == 3 || month == 5 || month == 7
                    || month == 8 || month == 10 || month == 12)
                return 31;
            else if (month == 2)
                return 29;
            else
                return 30;
        } else {
            if (month == 1 || month == 3 || month == 5 || month == 7
                    || month == 8 || month == 10 || month == 12)
                return 31;
            else if (month == 2)
                return 28;
            else
                return 30;
        }
    }

}
