/*
 * Holds a user's profile, contact, binding, payment, VIP and count data as public members, almost
 * all Strings, with accessors only for PayPassWord and Balance. Coded values stay as text, so
 * callers compare strings rather than numbers or enums. Only Balance, VouchCount and the two
 * Boolean flags have defaults; everything else starts null.
 */
package cc.rs.gc.response;

import java.util.List;

/***
 * 用户信息
 */

public class UserInfo {
    /**
     * 用户id
     */
    public String UserID;
    /**
     * 真实姓名
     */
    public String RealName;
    /**
     * 	是否认证
     */
    public String HasCertificate;
    /**
     * 用户类型
     */
    public String UserType;
    /**
     * 昵称
     */
    public String NickName;
    /**
     * 手机号码
     */
    public String Phone;
    /**
     * 性别 0：保密 1：男 2：女
     */
    public String Sex;
    /**
     * 设备
     */
    public String Equipment;
    /**
     * 用户名
     */
    public String Name;
    /**
     * 头像地址
     */
    public String HeadImg;
    /**
     * 生日
     */
    public String Birthday;
    /**
     * 积分
     */
    public String Integral;
    /**
     * QQ
     */
    public String QQ;
    /**
     * 余额
     */
    public String Balance = "0";
    /**
     * 邮箱地址
     */
    public String Email;
    /**
     * 密码
     */
    public String PassWord;
    /**
     * qqopenID
     */
    public String QQOpenID;
    /**
     * 注册时间
     */
    public String RegTime;
    /**
     * 微信号
     */
    public String WeiXin;
    /**
     * 微信公众号昵称
     */
    public String WeiBo;
    /**
     * 支付宝号
     */
    public String ZhiFuBao;
    /**
     * 支付密码
     */
    public String PayPassWord;
    /**
     * 删除状态 1 正常 2 删除
     */
    public String States;
    /**
     * 经验值
     */
    public String DefLotteryTotal;
    /**
     * VIP
     */
    public String VIP;
    /**
     * 验证码
     */
    public String Certificate;
    /**
     * APIStrim流token
     */
    public String Token;
    /**
     * 用户编号
     */
    public String UserNumber;
    /**
     * 设备状态
     */
    public Boolean EquipmentStatus = false;
    /**
     * 备注
     */
    public String Introduction;
    /**
     * 该条记录的编辑时间
     */
    public String EditTime;
    /**
     * 实名认证
     */
    public String CertificateType;
    /**
     * 享受打手
     */
    public Boolean IsBeater = false;
    /**
     * Defaults to "0" like Balance, so a freshly built object holds "0" here instead of null.
     */
    public String VouchCount = "0";
    /**
     * 主体名称
     */
    public String ApiRealName;
    /**
     * 主体证件号
     */
    public String ApiCertificate;
    /**
     * 微信绑定号
     */
    public String WeiBoOpenID;
    /**
     * 支付宝绑定号
     */
    public String ZhiFuBaoOpenID;
    /**
     * 微信绑定号
     */
    public String WeiBinOpenID;
    /**
     * Public like its neighbours, with no accessor; it and MemberNumber are independent fields
     * that no code here links.
     */
    public String MembersType;
    /**
     * 会员编号
     */
    public String MemberNumber;
    /**
     * 签名
     */
    public String Signature;
    /**
     * 所在地
     */
    public String Address;
    /**
     * 家乡
     */
    public String HomeTown;
    /**
     * 星座
     */
    public String Constellation;
    /**
     * This field shares its simple name with the UserCertification type; inside this class a bare
     * UserCertification in an expression resolves to the field, so a static reference to the type
     * would need the qualified name cc.rs.gc.response.UserCertification.
     */
    public List<UserCertification> UserCertification;
    /**
     * 绿皮(强制关)
     */
    public String VipType;
    /**
     * Vip到期
     */
    public String VipEndTime;
    /**
     * 银行卡
     */
    public String BankCount;
    /**
     * 余额
     */
    public String BalanceCount;
    /**
     * 订单
     */
    public String OrderCount;
    /**
     * 是否开启支付密码
     */
    public String OpenPayPass;
    /**
     * 实体证件 存在 存在/无 不存在
     */
    public String CertificateImg;

    /**
     * Returns the stored value as is; only PayPassWord and Balance have getters, so other fields
     * are read directly.
     */
    public String getPayPassWord() {
        return PayPassWord;
    }

    /**
     * Returns "0" until setBalance is called, and null after setBalance(null); no parsing happens
     * here.
     */
    public String getBalance() {
        return Balance;
    }

    /**
     * Accepts any string, including null or non-numeric text, without checking.
     */
    public void setBalance(String balance) {
        Balance = balance;
    }

}
