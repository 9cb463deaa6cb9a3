/*
 * Immutable event value; each constructor sets what plus at most one of msg or index, leaving the
 * other null or 0.
 */
package cc.rs.gc.utils;

/**
 * EventBus 消息：what 区分消息类型，msg 为附带的文字，index 为附带的序号。
 */
public class MessageEvent {

    private int what;
    private String msg;
    private int index;

    public MessageEvent(int what) {
        this.what = what;
    }

    public MessageEvent(int what, String msg) {
        this.what = what;
        this.msg = msg;
    }

    public MessageEvent(int what, int index) {
        this.what = what;
        this.index = index;
    }

    public int getWhat() {
        return what;
    }

    /**
     * Null when the event was built with the what-only or the index constructor.
     */
    public String getMsg() {
        return msg;
    }

    public int getIndex() {
        return index;
    }
}
