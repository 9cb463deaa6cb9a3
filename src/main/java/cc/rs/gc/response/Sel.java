/*
 * Groups order info text, a balance, a Boolean PayOrderCount, gift text and a nested Hb record
 * with Sent, Type and Money, all read and written through plain accessors.
 */
package cc.rs.gc.response;

public class Sel {


    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    private String Balance;

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    /**
     * A boxed Boolean that starts as null, so unboxing it before it is set throws
     * NullPointerException.
     */
    private Boolean PayOrderCount;

    public Boolean getPayOrderCount() {
        return PayOrderCount;
    }

    public void setPayOrderCount(Boolean payOrderCount) {
        PayOrderCount = payOrderCount;
    }

    private Hb PayOrderHongbao;

    public Hb getPayOrderHongbao() {
        return PayOrderHongbao;
    }

    public void setPayOrderHongbao(Hb payOrderHongbao) {
        PayOrderHongbao = payOrderHongbao;
    }

    private String OrderGifts;

    public String getOrderGifts() {
        return OrderGifts;
    }

    public void setOrderGifts(String orderGifts) {
        OrderGifts = orderGifts;
    }


    /**
     * Hb is not static, so every instance must be created from an enclosing Sel, as in sel.new
     * Hb(), and keeps a hidden reference to that Sel.
     */
    public class Hb {
        private Boolean Sent;

        public Boolean getSent() {
            return Sent;
        }

        public void setSent(Boolean sent) {
            Sent = sent;
        }

        private String Type;

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        private String Money;

        public String getMoney() {
            return Money;
        }

        public void setMoney(String money) {
            Money = money;
        }
    }
}
