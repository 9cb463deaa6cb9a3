/*
 * Plain holder for three strings, HearderImg, Pass and Phone, each read and written through a
 * getter and setter that store values as given, with no checks.
 */
package cc.rs.gc.One.response;

public class ChangeAccount {
    private String HearderImg;
    private String Pass;
    private String Phone;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getHearderImg() {
        return HearderImg;
    }

    public void setHearderImg(String hearderImg) {
        HearderImg = hearderImg;
    }

    public String getPass() {
        return Pass;
    }

    public void setPass(String pass) {
        Pass = pass;
    }
}
