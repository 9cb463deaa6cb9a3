/*
 * Pairs an amount kept as text with a Boolean flag; the only constructor takes both, so every
 * instance starts with caller-supplied values.
 */
package cc.rs.gc.One.response;

/**
 * 自定义钱的类型，方便显示不同的金额
 */
public class ChargeMoney {
    public ChargeMoney(String money, Boolean isFlag) {
        Money = money;
        this.isFlag = isFlag;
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

    private String Money;
    /**
     * The false initializer runs first, but the constructor then overwrites it with its argument,
     * which may be null.
     */
    private Boolean isFlag=false;
}
