// Stand-in for the Qiyu (NetEase) customer-service SDK: the signed-in user given to the service (plain field holder).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;

    /** The user's details as a JSON array string. */
    public String data;
}
