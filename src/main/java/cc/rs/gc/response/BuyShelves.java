/*
 * Serializable purchase option: count, price, two period codes, three per-period amounts and a
 * selected flag, all stored without checks.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class BuyShelves implements Serializable{
    private String Count;//份数
    private String Price;//价格
    /**
     * Type and TimeType use one code scheme, yet no code here keeps them equal; callers set each
     * on its own.
     */
    private String Type;//0-按天，1-按周，2-按月
    /**
     * Tian, Zhou and Yue are all stored; this class never picks one by the period code, leaving
     * that to callers.
     */
    private String Tian;//按天金额
    private String Zhou;//按周金额
    private String Yue;//按月金额
    private String TimeType;//时间类型：0-按天，1-按周，2-按月
    /**
     * Boxed flag starting false; setFlag(null) stores null.
     */
    private Boolean flag=false;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTian() {
        return Tian;
    }

    public void setTian(String tian) {
        Tian = tian;
    }

    public String getZhou() {
        return Zhou;
    }

    public void setZhou(String zhou) {
        Zhou = zhou;
    }

    public String getYue() {
        return Yue;
    }

    public void setYue(String yue) {
        Yue = yue;
    }

    public String getTimeType() {
        return TimeType;
    }

    public void setTimeType(String timeType) {
        TimeType = timeType;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
