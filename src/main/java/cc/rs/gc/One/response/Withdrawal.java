/*
 * Holds one withdrawal or payment record as strings, including amount, fee and amount actually
 * received, with no arithmetic between them. getclazz2 reads the text under MentionList from a
 * JSON reply and parses it with Gson into a list. It returns null on null input, the text "null",
 * an empty value, a missing key or any parse error.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Withdrawal {

    public String getMentionTimer() {
        return MentionTimer;
    }

    /**
     * The parameter name differs from the field, but the value is stored as MentionTimer.
     */
    public void setMentionTimer(String salCode) {
        this.MentionTimer = salCode;
    }
    /**
     * ChiKaRen : 持卡人,
     * KaHao : 卡号,
     * JinE : 金额,
     * ShouXuFei : 手续费,
     * ShiJiDaoZhang : 实际到账,
     * LeiXing : 类型0提现Record 1付款Return,
     * MentionTimer : 提现发起时间,
     * Remark : 备注
     */

    private String ChiKaRen;
    private String KaHao;
    private String JinE;
    private String ShouXuFei;
    private String ShiJiDaoZhang;
    private String LeiXing;
    private String MentionTimer;
    private String Remark;

    public String getChiKaRen() {
        return ChiKaRen;
    }

    public void setChiKaRen(String ChiKaRen) {
        this.ChiKaRen = ChiKaRen;
    }

    public String getKaHao() {
        return KaHao;
    }

    public void setKaHao(String KaHao) {
        this.KaHao = KaHao;
    }

    public String getJinE() {
        return JinE;
    }

    public void setJinE(String JinE) {
        this.JinE = JinE;
    }

    public String getShouXuFei() {
        return ShouXuFei;
    }

    public void setShouXuFei(String ShouXuFei) {
        this.ShouXuFei = ShouXuFei;
    }

    public String getShiJiDaoZhang() {
        return ShiJiDaoZhang;
    }

    public void setShiJiDaoZhang(String ShiJiDaoZhang) {
        this.ShiJiDaoZhang = ShiJiDaoZhang;
    }

    public String getLeiXing() {
        return LeiXing;
    }

    public void setLeiXing(String LeiXing) {
        this.LeiXing = LeiXing;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    /**
     * 获取资源集合对象
     */
    public static List<Withdrawal> getclazz2(String json) {
        List<Withdrawal> dzxList = null;
        // Only a Java null or the literal "null" is filtered here; "{}" reaches the parser and
        // fails on the missing key below.
        if (json != null && !TextUtils.equals(json, "null")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Throws when MentionList is absent, which the catch handles; an array value comes
                // back as its JSON text for Gson.
                String content = jsonObject.getString("MentionList");
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                Gson gson = new Gson();
                // TypeToken carries List<Withdrawal> past erasure; JSON keys must match field
                // names exactly, e.g. "ShiJiDaoZhang".
                dzxList = gson.fromJson(content, new TypeToken<List<Withdrawal>>() {
                }.getType());
                return dzxList;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


}
