// Stand-in for the Qiyu (NetEase) customer-service SDK: where a consultation comes from (plain field holder).
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public String sourceUri;
    public String sourceTitle;
    public String custom;

    /** Service group the consultation goes to. */
    public long groupId;
    /** FAQ group shown first. */
    public long faqGroupId;
    /** Whether the robot answers first. */
    public boolean robotFirst;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
