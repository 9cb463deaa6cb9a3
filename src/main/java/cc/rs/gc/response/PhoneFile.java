/*
 * A single public text field, FilePath, read and written directly.
 */
package cc.rs.gc.response;

public class PhoneFile {
    public String FilePath;
}
