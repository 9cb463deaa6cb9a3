/*
 * Three public String fee and limit values; callers must parse them before any arithmetic.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * 提现手续费
 */

public class Txsxf implements Serializable {
    public String MentionShouXuFei;//	提取手续费（百分比）
    public String MentionMinShouXuFei;//	提取手续费（最低）
    public String MinTxBalance;//最小提取金额
}
