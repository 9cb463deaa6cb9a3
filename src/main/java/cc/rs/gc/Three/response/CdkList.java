/*
 * Holds two lists of CdkType entries decoded from a JSON object by Gson, which fills each field
 * from the JSON key spelled exactly like it, so usedCdk and unUsedCdk, and Count, Time, CdkCode
 * and the rest inside each entry, must keep their exact names. getclazz1 is the only method here
 * that parses, and it returns null rather than throwing on bad input.
 */
package cc.rs.gc.Three.response;

import android.text.TextUtils;

import com.google.gson.Gson;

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
     * Returns null for a null argument or the literal text "null"; otherwise Gson parses the whole
     * string, and any parse exception is printed and also ends in null, so callers must null-check
     * the result.
     */
    public static CdkList getclazz1(String json) {
        if (json == null || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, CdkList.class);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
    public   class CdkType implements Serializable {
        private Boolean isFlag=false;
        /**
         * Unboxes behind a null check, so a null isFlag reads as false instead of throwing.
         */
        public Boolean getFlag() {
            return isFlag != null && isFlag;
        }

        public void setFlag(Boolean flag) {
            isFlag = flag;
        }


        private  String Count;
        private  String Time;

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

        private  String CdkCode;
        private  String CdkType;
        private  String ValidEndDate;
        private  String States;
    }
}
