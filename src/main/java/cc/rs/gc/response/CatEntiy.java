/*
 * Immutable record of a version code, a version name and a file path. It is ordered by version
 * code so that a list of these can be sorted.
 */
package cc.rs.gc.response;

/***
 * 本地安装包信息（版本号、版本名、文件路径），按版本号排序
 */

public class CatEntiy implements Comparable<CatEntiy> {
    private int code;//版本号
    private String versionName;//版本名
    private String filepath;//安装包路径

    public CatEntiy(int code, String versionName, String filepath) {
        this.code = code;
        this.versionName = versionName;
        this.filepath = filepath;
    }

    public int getCode() {
        return code;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getFilepath() {
        return filepath;
    }

    @Override
    public int compareTo(CatEntiy another) {
        // Uses explicit comparison rather than subtraction, so int overflow cannot occur. For
        // codes 5 and 7 it returns -1, which means sorting is ascending by code.
        return code < another.code ? -1 : (code == another.code ? 0 : 1);
    }
}
