/*
 * Gson reads the ledger response into value, a list of ValueBean rows. The rows expose only
 * getters, so once Gson has filled their fields this code offers no way to change them.
 */
package com.oblarel.NewCloudApp.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Rows of Config.ABS_SLA, the subsidiary ledger of one subject: the opening balance, then each
 * voucher line with the running balance.
 */
public class SubsidiaryLedgerModel {
    @SerializedName("@odata.context")
    private String _$OdataContext;
    /**
     * Null when the response has no value array, so check it before iterating.
     */
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    public static class ValueBean {
        /**
         * Under Gson's default naming these capitalised names are the JSON keys, so they must keep
         * this spelling. VDate stays a string. Debit, Credit and Balance are doubles, so 0.0
         * appears both for a zero amount and for a missing one.
         */
        private String VDate;
        private String VNum;
        private String Description;
        private double Debit;
        private double Credit;
        private String Direction;
        private double Balance;

        public String getVDate() {
            return VDate;
        }

        public String getVNum() {
            return VNum;
        }

        public String getDescription() {
            return Description;
        }

        public double getDebit() {
            return Debit;
        }

        public double getCredit() {
            return Credit;
        }

        public String getDirection() {
            return Direction;
        }

        public double getBalance() {
            return Balance;
        }
    }
}
