/*
 * Month choice for a selectable list: count, year-month label and a selected flag starting false;
 * not Serializable.
 */
package cc.rs.gc.response;

public class BillMonth{
    private String MonthNumber;//月数
    private String MonthDate;//年月
    /**
     * Boxed Boolean: setFlag(null) is accepted, and unboxing that in a condition throws.
     */
    private Boolean flag=false;//是否选中

    public String getMonthNumber() {
        return MonthNumber;
    }

    public void setMonthNumber(String monthNumber) {
        MonthNumber = monthNumber;
    }

    public String getMonthDate() {
        return MonthDate;
    }

    public void setMonthDate(String monthDate) {
        MonthDate = monthDate;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
