// Stand-in for the one-tap phone login SDK (com.mobile.auth.gatewayauth): told of taps on the login page's controls.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, JSONObject jsonObj);
}
