/*
 * Selectable amount entry: a money string and a selected flag, both set by the only constructor.
 */
package cc.rs.gc.response;

public class ChargeMoney {
    private String Money;//充值金额
    private Boolean isFlag = false;//是否选中

    /**
     * A null flag argument overrides the false default.
     */
    public ChargeMoney(String money, Boolean flag) {
        Money = money;
        isFlag = flag;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public Boolean getFlag() {
        return isFlag;
    }

    public void setFlag(Boolean flag) {
        isFlag = flag;
    }
}
