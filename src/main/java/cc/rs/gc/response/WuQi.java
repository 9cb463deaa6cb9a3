/*
 * Models one weaponry option: an ID, name, choice type and selection string, plus a list of
 * att_Values entries, each with a value ID, name, input type, selection string and selected value.
 * Both classes are Serializable, and att_Values is a non-static inner class, so each entry needs
 * an enclosing WuQi and serializing an entry also writes that WuQi.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.List;

public class WuQi implements Serializable {

    private String WeaponryID;
    private String WeaponryName;
    private String ChoiceType;
    /**
     * Selection is kept as a String, not a Boolean, so checks compare text.
     */
    private String IsSelect;

    public String getWeaponryID() {
        return WeaponryID;
    }

    public void setWeaponryID(String weaponryID) {
        WeaponryID = weaponryID;
    }

    public String getWeaponryName() {
        return WeaponryName;
    }

    public void setWeaponryName(String weaponryName) {
        WeaponryName = weaponryName;
    }

    public String getChoiceType() {
        return ChoiceType;
    }

    public void setChoiceType(String choiceType) {
        ChoiceType = choiceType;
    }

    public String getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(String isSelect) {
        IsSelect = isSelect;
    }

    public List<att_Values> getWeaponryValues() {
        return WeaponryValues;
    }

    public void setWeaponryValues(List<att_Values> weaponryValues) {
        WeaponryValues = weaponryValues;
    }

    private List<att_Values> WeaponryValues;

    /**
     * Build entries with wuQi.new att_Values(); its own IsSelect field hides the outer one, so
     * inside this class IsSelect and getIsSelect() mean the entry's value, while
     * WuQi.this.IsSelect reaches the parent's.
     */
    public class att_Values implements Serializable {
        private String WeaponryValueID;
        private String WeaponryValueName;
        private String InputType;
        private String IsSelect;
        private String SelectValue;

        public String getWeaponryValueID() {
            return WeaponryValueID;
        }

        public void setWeaponryValueID(String weaponryValueID) {
            WeaponryValueID = weaponryValueID;
        }

        public String getWeaponryValueName() {
            return WeaponryValueName;
        }

        public void setWeaponryValueName(String weaponryValueName) {
            WeaponryValueName = weaponryValueName;
        }

        public String getInputType() {
            return InputType;
        }

        public void setInputType(String inputType) {
            InputType = inputType;
        }

        public String getIsSelect() {
            return IsSelect;
        }

        public void setIsSelect(String isSelect) {
            IsSelect = isSelect;
        }

        public String getSelectValue() {
            return SelectValue;
        }

        public void setSelectValue(String selectValue) {
            SelectValue = selectValue;
        }
    }
}
