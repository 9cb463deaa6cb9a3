/*
 * Plain holder of public String fields for one complaint about an order. Even ComplainTime and the
 * Passed code are text, so callers parse and compare them as strings.
 */
package cc.rs.gc.response;

public class Goods {
    //返回参数：OrderNo订单号，GameName游戏名称，GameId游戏id，Description商品说明，AccountNumber商品账号，FuName客服负责人，QuName当前区负责人，SystemName责任人，ComplainTime投诉时间，Passed是否通过0待定，1通过，2不通过
    public String OrderNo;
    public String GameName;
    public String GameId;
    public String Description;
    public String AccountNumber;
    public String FuName;
    public String QuName;
    public String SystemName;
    public String ComplainTime;
    public String ComplainTypeName;
    public String Passed;
    public String Location;
    public String IsSellerOrder;
    //参数：ProductNumber商品编号

    public String ProductNumber;
}
