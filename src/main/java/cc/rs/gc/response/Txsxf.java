package cc.rs.gc.response;

/**
 * 提现手续费
 */

public class Txsxf {
    /**
     * The percentage and the minimum are separate Strings; nothing here combines them into a fee.
     */
    public String MentionShouXuFei;//	提取手续费（百分比）
    public String MentionMinShouXuFei;//	提取手续费（最低）
    public String MinTxBalance;//最小提取金额
}
