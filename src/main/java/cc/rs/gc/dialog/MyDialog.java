/*
 * Builds the app's popup dialogs for one Activity. Each CreateXX method runs the same three steps.
 * It makes a new Dialog with a style resource, then passes that Dialog and the activity to a new
 * DialogView, whose matching CreateViewXX builds the content View from the caller's data and
 * callback. Last, it hands the View and Dialog to a DialogSetting helper: setView00, 01, 02, 04,
 * 05 or setDown. Only Create35 through Create49 keep their Dialog in the dialog field, so
 * getDialog returns the Dialog from the latest of those calls, or null if none has run.
 */
package cc.rs.gc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cc.andtools.wheelview.Item;
import cc.rs.gc.R;
import cc.rs.gc.myinterface.AddressWeelListener;
import cc.rs.gc.myinterface.OnClick;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.myinterface.WeelListener;
import cc.rs.gc.response.BuyShelves;
import cc.rs.gc.response.ComplainType;
import cc.rs.gc.response.Valid;
import cc.rs.gc.response.ZuHaoHall;

import java.util.ArrayList;
import java.util.List;

public class MyDialog {

    /**
     * Set once by the constructor and used as the context for every Dialog and DialogView built
     * here.
     */
    private Activity activity;
    /**
     * Written only by Create35 to Create49. The earlier methods declare a local variable named
     * dialog that hides this field, so their dialogs are never stored here.
     */
    private Dialog dialog;

    /**
     * One MyDialog can serve any number of Create calls, because each call builds its own Dialog
     * and its own DialogView.
     */
    public MyDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The only method here that uses the MyDialog04 style. It places its view with setView04 and
     * passes the OnIntClick straight to DialogView.CreateCamera.
     */
    public void CreateCamera(final OnIntClick onclick){
        Dialog dialog = new Dialog(activity, R.style.MyDialog04);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateCamera(onclick);
        DialogSetting.setView04(v, dialog);
    }

    /**
     * Which DialogSetting helper is used is fixed inside each method, not chosen by the caller. To
     * change how one dialog is placed, change the last call of its method; here it is setView01.
     */
    public void Create01(final OnIntClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView01(onclick);
        DialogSetting.setView01(v, dialog);
    }

    /**
     * Takes no text, only the callback, and is the only method that finishes with setView02.
     */
    public void Create02(final OnClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView02(onclick);
        DialogSetting.setView02(v, dialog);
    }

    /**
     * Create03 through Create06 pass one string (title or money) to DialogView unchanged. Nothing
     * here checks it for null or empty, so that handling rests with the matching CreateView
     * method.
     */
    public void Create03(String title, final OnIntClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView03(title, onclick);
        DialogSetting.setView00(v, dialog);
    }

    public void Create04(String title, final OnClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView04(title, onclick);
        DialogSetting.setView00(v, dialog);
    }

    public void Create05(String money, final OnClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView05(money, onclick);
        DialogSetting.setView00(v, dialog);
    }

    public void Create06(String money, final OnClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView06(money, onclick);
        DialogSetting.setView00(v, dialog);
    }

    /**
     * Picks one of three views by the size of valid.getUserReceiveVoucher(). Size 1 goes to
     * CreateView07_01, size 2 to CreateView07_02, and 3 or more to CreateView07_03.
     */
    public void Create07(Valid valid, final OnIntClick onclick) {
        // Starts as null so that a case which builds no view leaves it unset.
        View v = null;
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        switch (valid.getUserReceiveVoucher().size()) {
            case 1://1个优惠券
                v = dialogView.CreateView07_01(valid, onclick);
                break;
            case 2://2个优惠券
                v = dialogView.CreateView07_02(valid, onclick);
                break;
            // A size of 0 also lands in this branch. The >= 3 test then fails, v stays null, and
            // setView00 receives null as the view.
            default://3个及以上优惠券
                if (valid.getUserReceiveVoucher().size()>=3) {
                    v = dialogView.CreateView07_03(valid, onclick);
                }
                break;
        }
        DialogSetting.setView00(v, dialog);
    }

    public void Create08(String money, final OnClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView08(money, onclick);
        DialogSetting.setView00(v, dialog);
    }

    /**
     * Takes data but no callback, as do Create12, Create14, Create17, Create31 and the
     * parameterless methods from Create35 on. The caller gets nothing reported back from these
     * dialogs.
     */
    public void Create09(String money) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView09(money);
        DialogSetting.setView00(v, dialog);
    }

    /**
     * Passes the four strings to CreateView10 in the same order. Unlike its neighbours Create09
     * and Create11, it places the view with setView01.
     */
    public void Create10(String code, String code2,
                         String phone, String money, final OnClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView10(code, code2,phone, money, onclick);
        DialogSetting.setView01(v, dialog);
    }

    public void Create11(String title, final OnClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView11(title, onclick);
        DialogSetting.setView00(v, dialog);
    }

    public void Create12(String url) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView12(url);
        DialogSetting.setView00(v, dialog);
    }

    public void Create13(String url, OnIntClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView13(url,onclick);
        DialogSetting.setView00(v, dialog);
    }

    public void Create14(String code, String code2) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView14(code, code2);
        DialogSetting.setView00(v, dialog);
    }

    public void Create15(String code, OnClick onclick) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView15(code, onclick);
        DialogSetting.setView00(v, dialog);
    }

    /**
     * From here the style stays MyDialog03, but several methods switch to setView04, the helper
     * CreateCamera also uses. These are Create16, 17, 18, 19, 20, 22, 24, 26, 30, 32 and 33; the
     * rest in this range use setView00.
     */
    public void Create16(String url,OnStrClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView16(url,onclick);
        DialogSetting.setView04(v,dialog);
    }

    public void Create17(){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView17();
        DialogSetting.setView04(v,dialog);
    }

    public void Create18(final int id,OnIntClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView18(id,onclick);
        DialogSetting.setView04(v,dialog);
    }

    public void Create19(List<BuyShelves> shelves ,int id ,OnIntClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView19(shelves,id,onclick);
        DialogSetting.setView04(v,dialog);
    }
    /**
     * Create20 and Create33 take ArrayList<Item> values from the wheelview library. Their
     * listeners are WeelListener and AddressWeelListener rather than the OnClick-style callbacks
     * used elsewhere.
     */
    public void Create20(ArrayList<Item> values,WeelListener onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView20(values,onclick);
        DialogSetting.setView04(v,dialog);
    }

    public void Create21(OnIntClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView21(onclick);
        DialogSetting.setView00(v,dialog);
    }

    public void Create22(String id,String money,OnIntClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView22(id,money,onclick);
        DialogSetting.setView04(v,dialog);
    }

    public void Create23(OnClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView23(onclick);
        DialogSetting.setView00(v,dialog);
    }
    public void Create24(int id, String money,String shelves, OnIntClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView24(id,money,shelves,onclick);
        DialogSetting.setView04(v,dialog);
    }

    public void Create25(OnStrClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView25(onclick);
        DialogSetting.setView00(v,dialog);
    }
    public void Create26(int id, String money, OnIntClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView26(id,money,onclick);
        DialogSetting.setView04(v,dialog);
    }

    public void Create27(OnClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView27(onclick);
        DialogSetting.setView00(v,dialog);
    }

    public void Create28(OnClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView28(onclick);
        DialogSetting.setView00(v,dialog);
    }

    public void Create29(OnClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView29(onclick);
        DialogSetting.setView00(v,dialog);
    }

    public void Create30(List<ComplainType> list, OnIntClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView30(list,onclick);
        DialogSetting.setView04(v,dialog);
    }

    public void Create31(){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView31();
        DialogSetting.setView00(v,dialog);
    }
    public void Create32(OnIntClick onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView32(onclick);
        DialogSetting.setView04(v,dialog);
    }
    /**
     * Forwards values1, values2, province and city to CreateView33 in that order, with no check on
     * whether the ints fit the lists.
     */
    public void Create33(ArrayList<Item> values1,ArrayList<Item> values2,
                         int province,int city,AddressWeelListener onclick){
        Dialog dialog = new Dialog(activity,R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView33(values1,values2, province, city, onclick);
        DialogSetting.setView04(v,dialog);
    }

    public void Create34(String title,String money,String type,String time,OnIntClick onclick){
        Dialog dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView34(title,money,type,time, onclick);
        DialogSetting.setView00(v, dialog);
    }

    /**
     * From here on each method assigns its new Dialog to the field instead of a local variable, so
     * the caller can fetch it through getDialog after the call. Each later call among these
     * replaces the stored reference.
     */
    public void Create35(){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView35();
        DialogSetting.setView01(v, dialog);
    }

    public void Create36(OnClick onclick){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView36(onclick);
        DialogSetting.setView00(v, dialog);
    }
    public void Create37(){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView37();
        DialogSetting.setView00(v, dialog);
    }
    /**
     * Uses the MyDialog05 style and the setView05 helper, neither of which appears in any other
     * method here.
     */
    public void Create38(){
        dialog = new Dialog(activity, R.style.MyDialog05);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView38();
        DialogSetting.setView05(v, dialog);
    }

    public void Create39(){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView39();
        DialogSetting.setView01(v, dialog);
    }

    public void Create40(){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView40();
        DialogSetting.setView01(v, dialog);
    }

    public void Create41(OnIntClick onIntClick){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView41(onIntClick);
        DialogSetting.setView01(v, dialog);
    }

    public void Create42(OnIntClick onIntClick){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView42(onIntClick);
        DialogSetting.setView01(v, dialog);
    }

    /**
     * Passes the ZuHaoHall bean and the OnStrClick to CreateView43 as given, then places the view
     * with setView00.
     */
    public void Create43(ZuHaoHall bean,OnStrClick onStrClick){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView43(bean,onStrClick);
        DialogSetting.setView00(v, dialog);
    }
    public void Create44(){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView44();
        DialogSetting.setView01(v, dialog);
    }
    public void Create45(){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView45();
        DialogSetting.setView01(v, dialog);
    }
    public void Create46(){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView46();
        DialogSetting.setView01(v, dialog);
    }
    public void Create47(String title,String hint,OnClick onClick){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView47(title,hint,onClick);
        DialogSetting.setView01(v, dialog);
    }
    public void Create48(String Str, OnIntClick onIntClick){
        dialog = new Dialog(activity, R.style.MyDialog03);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView48(Str,onIntClick);
        DialogSetting.setView01(v, dialog);
    }
    /**
     * The only method using the MyDialog06 style, and the only one placed with
     * DialogSetting.setDown instead of a setViewNN helper.
     */
    public void Create49(OnIntClick onIntClick){
        dialog = new Dialog(activity, R.style.MyDialog06);
        DialogView dialogView = new DialogView(activity,dialog);
        View v = dialogView.CreateView49(onIntClick);
        DialogSetting.setDown(v, dialog);
    }

    /**
     * Returns the Dialog from the latest Create35 to Create49 call. It is null before any of them
     * runs, and Create01 to Create34 and CreateCamera never change it.
     */
    public Dialog getDialog(){
        return dialog;
    }
}
