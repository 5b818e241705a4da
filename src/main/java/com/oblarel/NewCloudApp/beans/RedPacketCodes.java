/*
 * Carries the red packet reply as a code and msg envelope around DataBean, which holds the balance
 * and the list of records. Gson fills every field by name, and each accessor only reads or writes
 * one field.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * The user's red packets: the balance (totolAmount, spelled as the server does) and the records, a withdrawal being one with a negative amount.
 */
public class RedPacketCodes {
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object; nothing here checks code before it is read.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Read as sent; nothing here recomputes it from redPackets, so the two can differ.
         */
        private double totolAmount;
        private List<RedPacketsBean> redPackets;

        public double getTotolAmount() {
            return totolAmount;
        }

        public void setTotolAmount(double totolAmount) {
            this.totolAmount = totolAmount;
        }

        public List<RedPacketsBean> getRedPackets() {
            return redPackets;
        }

        public void setRedPackets(List<RedPacketsBean> redPackets) {
            this.redPackets = redPackets;
        }

        public static class RedPacketsBean {
            private String title;
            /**
             * A withdrawal of 20 arrives as -20.0, so testing amount < 0 separates withdrawals
             * from packets received. A double can carry fractional amounts such as 0.5.
             */
            private double amount;
            /**
             * Left as the server's text with no parsing, so sorting or grouping by date needs a
             * parse first.
             */
            private String createdDate;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }
        }
    }
}
