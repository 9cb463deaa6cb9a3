/*
 * Describes one payment option as text fields plus a Boolean flag, built through one of two
 * constructors. There is no no-argument constructor, so every instance needs a method and a name
 * up front.
 */
package cc.rs.gc.response;

public class PayType {


    private String PayMethods; //支付方式
    private String DefaultPay;//默认支付方式:PayMethods=Balance
    private String ClosedPay;//停用支付方式:PayMethods=Balance
    private String PayName; //支付名称:PayMethods=Wechat
    private Boolean isFlag = false;

    /**
     * Leaves DefaultPay and ClosedPay null. The false initializer of isFlag is overwritten by the
     * argument, even when that argument is null.
     */
    public PayType(String payMethods, String payName,Boolean isFlag) {
        PayMethods = payMethods;
        PayName = payName;
        this.isFlag = isFlag;
    }

    /**
     * The second argument is defaultPay, not payName, so swapping them compiles but stores each
     * value in the other field. ClosedPay stays null here too and can only be set through
     * setClosedPay.
     */
    public PayType(String payMethods, String defaultPay,String payName ,Boolean isFlag) {
        PayMethods = payMethods;
        DefaultPay = defaultPay;
        PayName = payName;
        this.isFlag = isFlag;
    }

    public String getPayMethods() {
        return PayMethods;
    }

    public void setPayMethods(String payMethods) {
        PayMethods = payMethods;
    }

    public String getDefaultPay() {
        return DefaultPay;
    }

    public void setDefaultPay(String defaultPay) {
        DefaultPay = defaultPay;
    }

    public String getClosedPay() {
        return ClosedPay;
    }

    public void setClosedPay(String closedPay) {
        ClosedPay = closedPay;
    }

    public String getPayName() {
        return PayName;
    }

    public void setPayName(String payName) {
        PayName = payName;
    }

    public Boolean getFlag() {
        return isFlag;
    }

    public void setFlag(Boolean flag) {
        isFlag = flag;
    }
}
