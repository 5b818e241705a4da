/*
 * Receives an OData response: the context string and the value array, each element read by Gson
 * into one ValueBean line. The class has no logic; its accessors only read or write a single
 * field.
 */
package com.oblarel.NewCloudApp.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * OData rows of a statement with a name and two amounts (trial balance, income statement, cash
 * flow statement).
 */
public class PSAModel {
    /**
     * The JSON key begins with @ and contains a dot, which no Java field name can, so the
     * annotation maps that key onto this field.
     */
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
        /**
         * Under Gson's default naming these capitalised field names are the JSON keys, so they
         * must keep this exact spelling. The setters take lowercase parameters but still write
         * these fields.
         */
        private String LineName;
        private double Amount;
        private double InitalAmount;

        public String getLineName() {
            return LineName;
        }

        public void setLineName(String lineName) {
            LineName = lineName;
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
