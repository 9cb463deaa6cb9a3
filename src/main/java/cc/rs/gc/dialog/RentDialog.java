/*
 * Builds and shows selection pop-ups over one Activity: a single-choice list, a fixed five-option
 * filter, two toggling multi-choice lists, a two-column region and server picker, and a grouped
 * attribute filter. Each Show method inflates its own layout and wires the outside areas to close
 * it. It wires the rows and buttons, then stores a new Dialog in the shared dialog field and
 * passes view and dialog to DialogSetting.setTop. The multi-choice pop-ups edit copies and write
 * them into the caller's list only on confirm, and each result goes back through a callback.
 * Show_03 keeps its state in fields so that setData can refresh the open picker later with server
 * rows.
 */
package cc.rs.gc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.andtools.view.MyListView;
import cc.rs.gc.R;
import cc.rs.gc.adapter.FuAdapter;
import cc.rs.gc.adapter.GamesQFAdapter;
import cc.rs.gc.adapter.PopAdapter;
import cc.rs.gc.adapter.SxAttrAdapter;
import cc.rs.gc.myinterface.OnIntClick;
import cc.rs.gc.myinterface.OnStrClick;
import cc.rs.gc.myinterface.OnTwoStrClick;
import cc.rs.gc.response.Games;
import cc.rs.gc.response.SxAttribute;
import cc.rs.gc.response.SxItem;
import cc.rs.gc.response.pop_zuhall;
import cc.rs.gc.utils.OtherUtils;
import cc.rs.gc.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog and new_list are shared by all Show methods, so each call replaces what the previous one
 * stored there; the dismiss handlers read the dialog field when clicked, so they always close the
 * most recently created dialog.
 */
public class RentDialog {
    private Activity activity;
    /**
     * Reassigned by every Show method after its view is wired; it is read only inside click
     * handlers, so it is set by the time any of them can run.
     */
    private Dialog dialog;
    public RentDialog(Activity activity) {
        this.activity=activity;
    }
    /**
     * Receives the region id and the server id picked in Show_03; the region id is empty when the
     * first region row was chosen.
     */
    public interface OnItemClickListener_02{
        void OnItemClickListener_02(String qu_id,String fu_id);
    }
    /**
     * Receives the five flag strings built by Show_02's confirm button, one per row in row order.
     */
    public interface OnItemClickListener_04{
        void onItemClickListener_04(String deposit_price,String deposit,String agreement,String header,String back_pr);
    }
    /******普通适配器*******/
    public void Show(final List<pop_zuhall> list, final OnIntClick onIntClick){
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_zu_01, null);
        final MyListView listView = (MyListView) inflate.findViewById(R.id.listView);
        View backgroud = inflate.findViewById(R.id.backgroud);
        inflate.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        backgroud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        final PopAdapter adapter=new PopAdapter(activity,list);
        adapter.setType(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one leaves exactly one selected
                // row.
                for (int i = 0; i <list.size() ; i++) {
                    list.get(i).setIsSelect(false);
                }
                list.get(position).setIsSelect(true);
                DialogSetting.DialogDiss(dialog);
                onIntClick.onClick(position);
            }
        });
        dialog =new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setTop(inflate, dialog);
    }

    /**
     * Working copy for Show_02, Show_04 and Show_05, cleared and refilled on each call and given
     * to the adapter, so taps and reset change only these copies until confirm.
     */
    private List<pop_zuhall> new_list=new ArrayList<>();
    /**
     * Five-row filter: taps mark rows, refresh_tv clears them all, and confirm turns the first
     * five rows' flags into the strings passed to OnItemClickListener_04.
     */
    public void Show_02(final List<pop_zuhall> list, final OnItemClickListener_04 onItemClickListener_04){
        new_list.clear();
        for (int i = 0; i <list.size() ; i++) {
            // Each copy is built from name and selection only, and after confirm the caller's list
            // holds these copies.
            pop_zuhall bean=new pop_zuhall(list.get(i).getName(),list.get(i).getIsSelect());
            new_list.add(bean);
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_zu_02, null);
        final MyListView listView = (MyListView) inflate.findViewById(R.id.listView);
        final TextView refresh_tv = (TextView) inflate.findViewById(R.id.refresh_tv);
        final TextView ok_tv = (TextView) inflate.findViewById(R.id.ok_tv);
        inflate.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        inflate.findViewById(R.id.backgroud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's list now holds the same objects as new_list, so the next Show_02 on
                // that list starts from the confirmed choices.
                list.clear();
                list.addAll(new_list);
                // Each flag depends on one row position, and unselected rows keep the defaults
                // shown here. Example: rows 1 and 2 selected give ("", "1", "2", "0", ""). Rows
                // past the fifth are ignored, and a shorter list leaves the missing flags at their
                // defaults.
                String deposit_price="" ,deposit="0",agreement="0",header="0",back_pr="";
                for (int i = 0; i <new_list.size() ; i++) {
                    if (i==0){
                        if (new_list.get(0).getIsSelect()){
                            deposit_price="1";
                        }
                    }
                    else if (i==1){
                        if (new_list.get(1).getIsSelect()){
                            deposit="1";
                        }
                    }
                    else if (i==2){
                        if (new_list.get(2).getIsSelect()){
                            agreement="2";
                        }
                    }
                    else if (i==3){
                        if (new_list.get(3).getIsSelect()){
                            header="1";
                        }
                    }
                    else if (i==4){
                        if (new_list.get(4).getIsSelect()){
                            back_pr="1";
                        }
                    }
                }
                DialogSetting.DialogDiss(dialog);
                if (onItemClickListener_04!=null){
                    onItemClickListener_04.onItemClickListener_04(deposit_price,deposit,agreement,header,back_pr);
                }
            }
        });
        final PopAdapter adapter=new PopAdapter(activity, new_list);
        adapter.setType(1);
        listView.setAdapter(adapter);
        // A tap only sets the flag; a row is unticked only through refresh_tv, which clears every
        // row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new_list.get(position).setIsSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i <new_list.size() ; i++) {
                    new_list.get(i).setIsSelect(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog =new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setTop(inflate, dialog);
    }

    /**
     * Region id reported when a server is picked: starts as the qu_id passed to Show_03, becomes
     * empty when region row 0 is tapped, otherwise the tapped row's id.
     */
    private String QU_ID;
    /**
     * Shown while servers for a region are requested; hidden again only by setData.
     */
    private RelativeLayout loading_rl;
    /**
     * Rows of the server column; adapter_02 reads this same list object, so it is changed in place
     * with clear and addAll rather than reassigned.
     */
    private List<Games> fu_list=new ArrayList<>();
    /**
     * Null until Show_03 has run on this instance; setData and setFU_Data dereference it.
     */
    private FuAdapter adapter_02;
    /******区域适配器*******/
    public void Show_03(final String qu_id, final List<Games> qu_list, final List<Games> fu_list, final Handler handler, final OnItemClickListener_02 listener){
        // Only the list is new; its Games objects are shared with qu_list, so the setSelect calls
        // below change the caller's rows too.
        final List<Games> new_qu_list=new ArrayList<>();
        new_qu_list.addAll(qu_list);
        // Replaces the field's contents, so calling Show_03 again on the same instance shows only
        // the new rows.
        this.fu_list.clear();
        this.fu_list.addAll(fu_list);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_zu_03, null);
        ListView listView_01= (ListView) inflate.findViewById(R.id.listview_01);
        ListView listView_02= (ListView) inflate.findViewById(R.id.listview_02);
        loading_rl=(RelativeLayout)inflate.findViewById(R.id.loading_rl);
        inflate.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        QU_ID=qu_id;
        // If no region id matches, the first row (index 0) is marked selected; before the zones
        // have loaded, or for a game without zones, the list is empty and nothing is marked.
        int index=0;
        for (int i = 0; i <new_qu_list.size() ; i++) {
            new_qu_list.get(i).setSelect(false);
            // TextUtils.equals also matches two nulls; when several rows match, the last one wins.
            if (TextUtils.equals(qu_id,new_qu_list.get(i).getId())){
                index=i;
            }
        }
        if (new_qu_list.size() > 0)
            new_qu_list.get(index).setSelect(true);
        final GamesQFAdapter adapter=new GamesQFAdapter(activity,new_qu_list);
        listView_01.setAdapter(adapter);
        adapter_02=new FuAdapter(activity,this.fu_list);
        listView_02.setAdapter(adapter_02);
        listView_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i <new_qu_list.size() ; i++) {
                    new_qu_list.get(i).setSelect(false);
                }
                new_qu_list.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                // Row 0 is handled locally with no request: the right column becomes one
                // placeholder row whose id is empty.
                if (position==0){
                    QU_ID="";
                    setFU_Data();
                }else{
                    QU_ID=new_qu_list.get(position).getId();
                    loading_rl.setVisibility(View.VISIBLE);
                    // Message what 3 carries the region id as obj; the loading layer stays visible
                    // until setData is called with the server rows.
                    handler.obtainMessage(3,QU_ID).sendToTarget();
                }

            }
        });
        listView_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is reached through RentDialog.this because the parameter fu_list hides
                // it; the plain fu_list further down is the caller's list.
                for (int i = 0; i <RentDialog.this.fu_list.size() ; i++) {
                    RentDialog.this.fu_list.get(i).setSelect(false);
                }
                RentDialog.this.fu_list.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                String fu_id=RentDialog.this.fu_list.get(position).getId();
                // Write-back happens only when a server is picked; closing through empty_layout
                // leaves the caller's lists as they were, although region flags on the shared
                // Games objects may already have changed.
                qu_list.clear();
                qu_list.addAll(new_qu_list);
                fu_list.clear();
                fu_list.addAll(RentDialog.this.fu_list);
                DialogSetting.DialogDiss(dialog);
                if(listener!=null){
                    listener.OnItemClickListener_02(QU_ID,fu_id);
                }
            }
        });
        dialog =new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setTop(inflate, dialog);
    }

    /**
     * Fills the server column after a load started from Show_03 and hides the loading layer.
     * Show_03 must have run first, or adapter_02 and loading_rl are null; it touches views, so it
     * belongs on the UI thread.
     */
    public void setData(List<Games> list){
        fu_list.clear();
        fu_list.addAll(list);
        adapter_02.notifyDataSetChanged();
        loading_rl.setVisibility(View.GONE);
    }

    /**
     * Used for region row 0: replaces the server rows with one catch-all entry whose id is empty,
     * without any request.
     */
    private void setFU_Data() {
        fu_list.clear();
        fu_list.add(new Games("全部", "", false));
        adapter_02.notifyDataSetChanged();
    }

    /**
     * Multi-choice list with toggling rows. Confirm reports the selected rows' states values
     * joined by commas, together with the name of one selected row.
     */
    public void Show_04(final List<pop_zuhall> list, final OnTwoStrClick onStrClick){
        new_list.clear();
        for (int i = 0; i <list.size() ; i++) {
            // states is copied as well as name and selection, since confirm reads it.
            pop_zuhall bean=new pop_zuhall(list.get(i).getName(),list.get(i).getStates(),list.get(i).getIsSelect());
            new_list.add(bean);
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_zu_02, null);
        final MyListView listView = (MyListView) inflate.findViewById(R.id.listView);
        final TextView refresh_tv = (TextView) inflate.findViewById(R.id.refresh_tv);
        final TextView ok_tv = (TextView) inflate.findViewById(R.id.ok_tv);
        inflate.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        inflate.findViewById(R.id.backgroud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(new_list);
                int size=new_list.size();
                String states="";
                StringBuilder name=new StringBuilder();
                // Walking from the last row down means the joined text lists rows in reverse, and
                // the name kept is the lowest-index selected row's. Example: rows 0 and 2 selected
                // with states "a" and "c" give "c,a" plus row 0's name.
                for (int i = size-1; i>=0; i--) {
                    if (new_list.get(i).getIsSelect()){
                        name.append(new_list.get(i).getStates());
                        name.append(",");
                        states=new_list.get(i).getName();
                    }
                }
                // Only the trailing comma is dropped; with nothing selected both strings reported
                // are empty.
                if (name.length()>0){
                    name.deleteCharAt(name.length()-1);
                }
                DialogSetting.DialogDiss(dialog);
                if (onStrClick!=null){
                    onStrClick.onClick(name.toString(),states);
                }
            }
        });
        final PopAdapter adapter=new PopAdapter(activity, new_list);
        adapter.setType(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips the row's flag and redraws the list.
                if (new_list.get(position).getIsSelect()) {
                    new_list.get(position).setIsSelect(false);
                    adapter.notifyDataSetChanged();
                }else if (!new_list.get(position).getIsSelect()){
                    new_list.get(position).setIsSelect(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i <new_list.size() ; i++) {
                    new_list.get(i).setIsSelect(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog =new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setTop(inflate, dialog);
    }

    /**
     * Same copy, toggle, reset and confirm behaviour as Show_04, but with the pop_zu_05 layout and
     * a plain ListView whose height is set through OtherUtils.
     */
    public void Show_05(final List<pop_zuhall> list, final OnTwoStrClick onStrClick){
        new_list.clear();
        for (int i = 0; i <list.size() ; i++) {
            pop_zuhall bean=new pop_zuhall(list.get(i).getName(),list.get(i).getStates(),list.get(i).getIsSelect());
            new_list.add(bean);
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_zu_05, null);
        ListView listView = (ListView) inflate.findViewById(R.id.listView);
        final TextView refresh_tv = (TextView) inflate.findViewById(R.id.refresh_tv);
        final TextView ok_tv = (TextView) inflate.findViewById(R.id.ok_tv);
        inflate.findViewById(R.id.empty_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        inflate.findViewById(R.id.backgroud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.clear();
                list.addAll(new_list);
                int size=new_list.size();
                String states="";
                StringBuilder name=new StringBuilder();
                // Same order as Show_04: the joined states run from the last selected row to the
                // first, and the reported name is the first selected row's.
                for (int i = size-1; i>=0; i--) {
                    if (new_list.get(i).getIsSelect()){
                        name.append(new_list.get(i).getStates());
                        name.append(",");
                        states=new_list.get(i).getName();
                    }
                }
                if (name.length()>0){
                    name.deleteCharAt(name.length()-1);
                }
                DialogSetting.DialogDiss(dialog);
                if (onStrClick!=null){
                    onStrClick.onClick(name.toString(),states);
                }
            }
        });
        final PopAdapter adapter=new PopAdapter(activity, new_list);
        adapter.setType(1);
        listView.setAdapter(adapter);
        OtherUtils.setListViewHeightBasedOnChildren(7,listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (new_list.get(position).getIsSelect()) {
                    new_list.get(position).setIsSelect(false);
                    adapter.notifyDataSetChanged();
                }else if (!new_list.get(position).getIsSelect()){
                    new_list.get(position).setIsSelect(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i <new_list.size() ; i++) {
                    new_list.get(i).setIsSelect(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
        dialog =new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setTop(inflate, dialog);
    }

    /**
     * Attribute filter: each attribute carries values that can be ticked, and confirm reports
     * every ticked value as attributeId:valueId pairs separated by semicolons.
     */
    public void Show_06(final List<SxAttribute> list,final OnStrClick onStrClick){
        // A local list, not the new_list field, so this pop-up does not disturb the copies of the
        // other multi-choice pop-ups.
        final List<SxAttribute> new_list=new ArrayList<>();
        int size = list.size();
        for (int i = 0; i <size ; i++) {
            // Each value is copied too, so ticking values or resetting in the dialog never touches
            // the caller's SxItem objects until confirm.
            SxAttribute bean=new SxAttribute();
            bean.setAttributeId(list.get(i).getAttributeId());
            bean.setAttributeName(list.get(i).getAttributeName());
            List<SxItem> values=new ArrayList<>();
            // A null value list becomes an empty one, so the copies always carry a non-null list.
            if (list.get(i).getAttributeValues()!=null){
                for (SxItem item : list.get(i).getAttributeValues()) {
                    SxItem value=new SxItem();
                    value.setAttributeValueId(item.getAttributeValueId());
                    value.setAttributeValueName(item.getAttributeValueName());
                    value.setSelect(item.getSelect());
                    values.add(value);
                }
            }
            bean.setAttributeValues(values);
            new_list.add(bean);
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_zu_06, null);
        final MyListView listView = (MyListView) inflate.findViewById(R.id.listView);
        View empty_layout = inflate.findViewById(R.id.empty_layout);
        View empty_02_layout = inflate.findViewById(R.id.empty_02_layout);
        TextView refresh_tv = (TextView) inflate.findViewById(R.id.refresh_tv);
        TextView ok_tv = (TextView) inflate.findViewById(R.id.ok_tv);
        final SxAttrAdapter adapter=new SxAttrAdapter(activity,new_list);
        listView.setAdapter(adapter);

        refresh_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reset unticks every value of every attribute; the attributes themselves stay.
                int size = new_list.size();
                for (int i = 0; i <size ; i++) {
                    List<SxItem> values = new_list.get(i).getAttributeValues();
                    if (values!=null && values.size()>0){
                        int size1 = values.size();
                        for (int j = 0; j <size1 ; j++) {
                            values.get(j).setSelect(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        ok_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The caller's list is rebuilt from the copies, so their ticks become the caller's
                // state.
                list.clear();
                list.addAll(new_list);
                StringBuilder pinpai=new StringBuilder();
                int size = new_list.size();
                // Pairs follow attribute order, then value order. Example: attribute 5 with values
                // 7 and 9 ticked gives "5:7;5:9".
                for (int i = 0; i <size ; i++) {
                    List<SxItem> values = new_list.get(i).getAttributeValues();
                    if (values!=null && values.size()>0){
                        int size1 = values.size();
                        for (int j = 0; j <size1 ; j++) {
                            if (values.get(j).getSelect()){
                                pinpai.append(new_list.get(i).getAttributeId());
                                pinpai.append(":");
                                pinpai.append(values.get(j).getAttributeValueId());
                                pinpai.append(";");
                            }
                        }
                    }
                }
                // Any pair adds at least a colon and a semicolon, so a non-empty builder always
                // has its trailing semicolon removed; with nothing ticked the empty string is
                // reported.
                if (pinpai.length()>1)
                    pinpai.deleteCharAt(pinpai.length()-1);
                DialogSetting.DialogDiss(dialog);
                if (onStrClick!=null){
                    onStrClick.onClick(pinpai.toString());
                }
            }
        });

        empty_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });

        // Both outside areas close the pop-up without reporting anything.
        empty_02_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                DialogSetting.DialogDiss(dialog);
            }
        });
        dialog =new Dialog(activity, R.style.MyDialog03);
        DialogSetting.setTop(inflate, dialog);
    }


}
