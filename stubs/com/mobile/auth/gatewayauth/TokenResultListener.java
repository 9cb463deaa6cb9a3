// Stand-in for the one-tap phone login SDK (com.mobile.auth.gatewayauth): told the answer of a token request,
// a TokenRet as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
