package cc.rs.gc.response;

import java.io.Serializable;

/**
 * Withdrawal account; BankType is the string "1", "2" or "3", not an int.
 */
public class Bank implements Serializable{
    public String BankType;//银行账号类型：1 微信，2 支付宝，3 银行卡
    public String BankName;//银行名称
    public String CardName;//银行账户名称
    public String CardNum;//银行卡号
    public String OpenBank;//开户行
    public String UserBankID;//编号
}
