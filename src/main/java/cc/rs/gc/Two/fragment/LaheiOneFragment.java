/*
 * Shows the user's block list from GetMyBlack with a counter and lets each entry be unblocked
 * after a confirmation dialog. Tapping a row opens getCx_Dialog, and confirming calls getJF, which
 * sends Deblock for that row's tenant user ID. On success, LoadData01 removes the row and posts
 * MessageEvent 14. This fragment subscribes to event 14 too, so Modify then lowers the Index field
 * and redraws num_tv. Index is first set in ShowView from the response's count field, and ShowView
 * also posts BeBlackCount as event 3.
 */
package cc.rs.gc.Two.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.InterFace.OnClickOne;
import cc.rs.gc.One.response.MessageEvent;
import cc.rs.gc.One.response.UserManager;
import cc.rs.gc.R;
import cc.rs.gc.Two.adapter.LaheiAdapter;
import cc.rs.gc.Two.response.Mylahei;
import cc.rs.gc.base.BaseFragment;
import cc.rs.gc.base.BaseResponse;
import cc.rs.gc.base.EncrybtBaseResponse;
import cc.rs.gc.utils.MyHttpUtils;
import cc.rs.gc.utils.MyToast;
import cc.rs.gc.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LaheiOneFragment extends BaseFragment {
    @ViewInject(R.id.listview)
    private ListView listview;
    @ViewInject(R.id.empt_tv)
    private TextView empt_tv;
    @ViewInject(R.id.num_tv)
    private TextView num_tv;

    private LaheiAdapter adapter;
    private List<Mylahei> list=new ArrayList<>();
    /**
     * Mirrors num_tv. It is lowered by one per event 14 and can go below zero, but the label then
     * shows "0". For example, Index 1 becomes 0 and shows "0", and a further event makes it -1 and
     * still shows "0".
     */
    private int Index=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_laheione,null);
        x.view().inject(this,view);
        initUI();
        // Registered with the default bus for the lifetime of the view; removed in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread, so it can update num_tv directly. For example, after a count of "3"
     * is loaded, one successful unblock posts event 14 and the label goes from 3 to 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Modify(MessageEvent event){
        if (event.getWhat()== 14){
            Index--;
            if (Index>=0){
                num_tv.setText(""+Index);
            }else {
                num_tv.setText("0");
            }
        }
    }

    private void initUI(){
        adapter=new LaheiAdapter(activity,list);
        listview.setAdapter(adapter);
        adapter.setOnClickLister(new OnClickOne() {
            @Override
            public void onClick(int position) {

                getCx_Dialog(position);

            }
        });
        getData();
    }

    private void getCx_Dialog(final int position){
        final AlertDialog dialog=new AlertDialog.Builder(activity).create();
        // Back presses do not close the dialog, so only the two buttons dismiss it.
        dialog.setCancelable(false);
        dialog.show();
        Window window=dialog.getWindow();
        // The custom layout is set after show(), once the dialog's window exists, and replaces the
        // default AlertDialog content.
        window.setContentView(R.layout.alertdialog);
        TextView ok_tv= (TextView) window.findViewById(R.id.ok_tv);
        TextView cancel_tv= (TextView) window.findViewById(R.id.cancel_tv);
        TextView msg_tv= (TextView) window.findViewById(R.id.msg_tv);
        msg_tv.setText("您确定要解封吗?");
        ok_tv.setText("确定");
        cancel_tv.setText("我再想想");
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The position captured when the dialog opened is used for the request.
                getJF(position);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getJF(final int position){
        MyHttpUtils utils=new MyHttpUtils(activity);
        utils.setCancel(false);
        // The row's tenant user ID is read when the request is sent, and the same position is
        // passed to LoadData01 for removal.
        utils.xutilsGet("/api/SYS_APP_UserInfo/Deblock", getMap01(list.get(position).getTenantUserID()), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData01(result,position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private HashMap<String,String> getMap01(String blackUserId){
        HashMap<String,String> map=new HashMap<>();
        map.put("loginUserID", UserManager.getUserID());
        map.put("tenantUserID", blackUserId);
        return  map;
    }

    private void LoadData01(String result,int position){
        BaseResponse response=BaseResponse.getBaseResponse(result);
        if (response.isCode()){
            // Removes by the index captured at tap time, so the list is expected to be unchanged
            // while the request runs.
            list.remove(position);
            adapter.notifyDataSetChanged();
            // The counter is not changed here; posting event 14 makes Modify in this fragment do
            // it.
            EventBus.getDefault().post(new MessageEvent(14));
        }else {

            MyToast.show(TextUtils.isEmpty(response.getMessage())? "网络繁忙,请再试一次":response.getMessage());
        }
    }

    private void getData(){
        new MyHttpUtils(activity).xutilsGet("/api/SYS_APP_UserInfo/GetMyBlack", getMap(), new MyHttpUtils.MyHttpCallback() {
            @Override
            public void onSuccess(String result) {
                LoadData(result);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private HashMap<String,String> getMap(){
        HashMap<String,String> map=new HashMap<>();
        map.put("userID", UserManager.getUserID());

        return  map;
    }

    private void LoadData(String result){
        EncrybtBaseResponse response= EncrybtBaseResponse.getBaseResponse(result);
        if (response.isCode()){
            String content=response.getContent();
            ShowView(content);
            setListData(content);
        }else {
            MyToast.show(TextUtils.isEmpty(response.getMessage())? "网络繁忙,请再试一次":response.getMessage());
        }
    }

    private void ShowView(String data){
        String count=ResponseUtils.getclazz5(data,"count");
        String BeBlackCount=ResponseUtils.getclazz5(data,"BeBlackCount");
        if (!TextUtils.isEmpty(count)){
            // count must be an integer string here, because Integer.parseInt throws
            // NumberFormatException otherwise. An empty count leaves Index unchanged and shows
            // "0".
            Index=Integer.parseInt(count);
            num_tv.setText(count);
        }else {
            num_tv.setText("0");
        }
        // Posted on every successful load, whether or not BeBlackCount was found.
        EventBus.getDefault().post(new MessageEvent(3, BeBlackCount));
    }

    private void setListData(String data){
        // Rows come from the same content, read with the key "data".
        List<Mylahei> list1=ResponseUtils.getclazz4(data,Mylahei.class,"data");
        if (list1!=null&&list1.size()>0){
            list.clear();
            list.addAll(list1);
            adapter.notifyDataSetChanged();
        }else {
            // Only reveals the empty text and keeps any rows already shown.
            empt_tv.setVisibility(View.VISIBLE);
        }
    }
}
