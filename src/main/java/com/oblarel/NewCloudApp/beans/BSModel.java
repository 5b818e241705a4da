/*
 * Maps one OData reply onto Java. The Gson annotation binds the key "@odata.context", which is not
 * a legal Java name, to _$OdataContext, and value holds the rows in reply order. Each ValueBean
 * row carries its id, name, line type and two double amounts.
 */
package com.oblarel.NewCloudApp.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * OData rows of the balance sheet (Config.BalanceSheet). LineType is "TypeLine", "TotalLine" or
 * "NormalLine".
 */
public class BSModel {
    @SerializedName("@odata.context")
    private String _$OdataContext;
    private List<ValueBean> value;

    public String get_$OdataContext() {
        return _$OdataContext;
    }

    public void set_$OdataContext(String _$OdataContext) {
        this._$OdataContext = _$OdataContext;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {
        private int LineID;
        private String LineName;
        /**
         * LineType is a free string and nothing here checks it against the three values, so
         * compare it with equals, not ==.
         */
        private String LineType;
        /**
         * Amount and InitalAmount are doubles, so sums of them can show binary rounding (0.1 + 0.2
         * gives 0.30000000000000004). Format them before display.
         */
        private double Amount;
        private double InitalAmount;

        public int getLineID() {
            return LineID;
        }

        public void setLineID(int lineID) {
            LineID = lineID;
        }

        public String getLineName() {
            return LineName;
        }

        public void setLineName(String lineName) {
            LineName = lineName;
        }

        public String getLineType() {
            return LineType;
        }

        public void setLineType(String lineType) {
            LineType = lineType;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }

        public double getInitalAmount() {
            return InitalAmount;
        }

        public void setInitalAmount(double initalAmount) {
            InitalAmount = initalAmount;
        }
    }
}
