/*
 * Holds a money amount as text with a Boolean flag, both set by the constructor and changeable
 * through setters.
 */
package cc.gc.One.response;

public class ChargeMoney {
    private String Money;
    private Boolean isFlag = false;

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
}
