/*
 * Models a JSON reply shaped like an OData collection: an @odata.context string plus a value array
 * whose elements become ValueBean objects. When Gson parses the reply it fills the fields by
 * reflection, so the setters are not needed for parsing. Both classes implement Serializable, so a
 * parsed reply can be serialized whole along with its items.
 */
package com.oblarel.NewCloudApp.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AccCheckoutModel implements Serializable {

    /**
     * The JSON key contains '@' and '.', which cannot appear in a Java identifier, so this
     * annotation binds it to the field. Without it, Gson would look for a key spelled like the
     * field name and leave the field null.
     */
    @SerializedName("@odata.context")
    private String _$OdataContext52;
    /**
     * Stays null if the reply has no value key; an empty JSON array gives an empty list.
     */
    private List<ValueBean> value;

    public String get_$OdataContext52() {
        return _$OdataContext52;
    }

    public void set_$OdataContext52(String _$OdataContext52) {
        this._$OdataContext52 = _$OdataContext52;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Being static, each instance stands alone with no link to an enclosing reply. Under Gson's
     * default naming, the fields bind to JSON keys spelled exactly like their names, e.g.
     * "IsActive" to IsActive.
     */
    public static class ValueBean implements Serializable{

        private String TSN;
        private int PID;
        private int Year;
        private String SN;
        private boolean IsActive;
        private String Status;
        private int FAStatus;
        /**
         * colorType is handled like the other fields; if the JSON lacks it, it stays 0.
         */
        private int colorType;

        public int getColorType() {
            return colorType;
        }

        public void setColorType(int colorType) {
            this.colorType = colorType;
        }

        public String getTSN() {
            return TSN;
        }

        public void setTSN(String TSN) {
            this.TSN = TSN;
        }

        public int getPID() {
            return PID;
        }

        public void setPID(int PID) {
            this.PID = PID;
        }

        public int getYear() {
            return Year;
        }

        public void setYear(int Year) {
            this.Year = Year;
        }

        public String getSN() {
            return SN;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public boolean isIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean IsActive) {
            this.IsActive = IsActive;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getFAStatus() {
            return FAStatus;
        }

        public void setFAStatus(int FAStatus) {
            this.FAStatus = FAStatus;
        }
    }
}
