/*
 * Serializable response carrying used and unused CDK entries as two lists, reachable both as
 * public fields and through accessors. Each entry is a CdkType, an inner class with string fields
 * and a selection flag.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.List;

public class CdkList implements Serializable {
    public List<CdkType> usedCdk;
    public List<CdkType> unUsedCdk;

    public List<CdkType> getUsedCdk() {
        return usedCdk;
    }

    public void setUsedCdk(List<CdkType> usedCdk) {
        this.usedCdk = usedCdk;
    }

    public List<CdkType> getUnUsedCdk() {
        return unUsedCdk;
    }

    public void setUnUsedCdk(List<CdkType> unUsedCdk) {
        this.unUsedCdk = unUsedCdk;
    }

    /**
     * Non-static inner class: each instance holds a hidden reference to its enclosing CdkList, so
     * outside code builds one with list.new CdkType(), and serializing an entry also serializes
     * that whole CdkList.
     */
    public class CdkType implements Serializable {
        private String CdkCode;//CDK卡密
        /**
         * The field shares the class's simple name; inside the class an unqualified CdkType in an
         * expression means this field.
         */
        private String CdkType;//CDK类型(CZ:余额卡，DB:白银会员卡)
        private String ValidEndDate;//有效期
        private String States;//是否可用(UnUse:未使用，Used:已使用)
        private String Count;
        private String Time;
        /**
         * Named isFlag but exposed as getFlag/setFlag; every new entry starts unselected, and null
         * can be stored.
         */
        private Boolean isFlag = false;

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getCdkCode() {
            return CdkCode;
        }

        public void setCdkCode(String cdkCode) {
            CdkCode = cdkCode;
        }

        public String getCdkType() {
            return CdkType;
        }

        public void setCdkType(String cdkType) {
            CdkType = cdkType;
        }

        public String getValidEndDate() {
            return ValidEndDate;
        }

        public void setValidEndDate(String validEndDate) {
            ValidEndDate = validEndDate;
        }

        public String getStates() {
            return States;
        }

        public void setStates(String states) {
            States = states;
        }

        public Boolean getFlag() {
            return isFlag;
        }

        public void setFlag(Boolean flag) {
            isFlag = flag;
        }
    }
}
