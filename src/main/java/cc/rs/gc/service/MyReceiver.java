/*
 * Accepts broadcasts and ignores them, since onReceive has an empty body.
 */
package cc.rs.gc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
