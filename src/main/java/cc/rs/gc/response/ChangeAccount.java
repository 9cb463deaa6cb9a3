package cc.rs.gc.response;

/**
 * Account switch entry; Pass holds the password as plain text in memory.
 */
public class ChangeAccount {
    public String Phone;//用户账号
    public String Pass;//用户密码
    public String HearderImg;//用户头像
}
