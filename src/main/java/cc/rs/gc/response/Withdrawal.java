/*
 * Holds one withdrawal record as eight Strings, each behind a getter/setter pair that only reads
 * or writes it; no field is validated and all start null.
 */
package cc.rs.gc.response;

/**
 * 提现记录
 */

public class Withdrawal {
    private String MentionTimer;//提现时间

    public String getMentionTimer() {
        return MentionTimer;
    }

    public void setMentionTimer(String mentionTimer) {
        MentionTimer = mentionTimer;
    }

    public String getChiKaRen() {
        return ChiKaRen;
    }

    public void setChiKaRen(String chiKaRen) {
        ChiKaRen = chiKaRen;
    }

    public String getKaHao() {
        return KaHao;
    }

    public void setKaHao(String kaHao) {
        KaHao = kaHao;
    }

    public String getJinE() {
        return JinE;
    }

    public void setJinE(String jinE) {
        JinE = jinE;
    }

    public String getShouXuFei() {
        return ShouXuFei;
    }

    public void setShouXuFei(String shouXuFei) {
        ShouXuFei = shouXuFei;
    }

    public String getShiJiDaoZhang() {
        return ShiJiDaoZhang;
    }

    public void setShiJiDaoZhang(String shiJiDaoZhang) {
        ShiJiDaoZhang = shiJiDaoZhang;
    }

    public String getLeiXing() {
        return LeiXing;
    }

    public void setLeiXing(String leiXing) {
        LeiXing = leiXing;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Fields are declared after the accessors; their position does not affect the methods.
     */
    private String ChiKaRen;//持卡人
    private String KaHao;//卡号
    /**
     * No code here computes any of JinE, ShouXuFei and ShiJiDaoZhang from the others; each is set
     * independently.
     */
    private String JinE;//金额
    private String ShouXuFei;//手续费
    private String ShiJiDaoZhang;//实际到账
    private String LeiXing;//类型
    private String Remark;//说明
}
