/*
 * On each broadcast it receives, creates a WeChat SDK API object for the context and registers
 * Constant.WxAppId with it, so later WeChat calls can use that app id.
 */
package cc.rs.gc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.rs.gc.usutils.Constant;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI Api = WXAPIFactory.createWXAPI(context, null);
        Api.registerApp(Constant.WxAppId);
    }
}
