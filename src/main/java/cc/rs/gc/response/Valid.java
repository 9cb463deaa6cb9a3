/*
 * Pairs a membership flag with a list of received vouchers, each voucher holding a money amount
 * and rules as strings.
 */
package cc.rs.gc.response;

import java.util.List;

public class Valid {

    private Boolean IsMember;
    private List<Voucher> UserReceiveVoucher;

    /**
     * Under JavaBeans naming this pair exposes a property named member rather than IsMember; the
     * boxed value starts null, so unboxing it before setMember runs throws NullPointerException.
     */
    public Boolean getMember() {
        return IsMember;
    }

    public void setMember(Boolean isMember) {
        IsMember = isMember;
    }

    public List<Voucher> getUserReceiveVoucher() {
        return UserReceiveVoucher;
    }

    public void setUserReceiveVoucher(List<Voucher> userReceiveVoucher) {
        UserReceiveVoucher = userReceiveVoucher;
    }

    /**
     * A non-static inner class: instances need an enclosing Valid and are created as valid.new
     * Voucher().
     */
    public class Voucher {
        private String Money;
        private String Rules;

        public String getMoney() {
            return Money;
        }

        public void setMoney(String money) {
            Money = money;
        }

        public String getRules() {
            return Rules;
        }

        public void setRules(String rules) {
            Rules = rules;
        }
    }
}
