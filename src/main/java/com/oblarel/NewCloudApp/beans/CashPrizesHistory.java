/*
 * Wraps a paged history reply in two layers: code and msg outside, then DataBeanX holding total
 * and one page of DataBean rows. Reading a row takes getData().getData(), and either level is null
 * if the reply lacks it. Each row repeats the prize fields of CashPrizesModel's row (prodId,
 * prodName, smallPic, price), has no expressNeeded, and adds the creation date and the contact
 * details. Every class is a plain bean with getters, setters and no checks.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * The user's prize exchanges: data.data, newest first.
 */
public class CashPrizesHistory {
    private int code;
    private String msg;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * total is held apart from the size of data. With total 25 and a page of 10 rows,
         * getTotal() gives 25 while getData().size() gives 10, so comparing the two tells a caller
         * whether more pages remain.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * This DataBeanX and DataBean are distinct types from the nested classes of the same names
         * in CashPrizesModel, so a row of one cannot be passed where the other is expected.
         */
        public static class DataBean {
            private int prodId;
            private String prodName;
            private String smallPic;
            private double price;
            /**
             * createdDate stays a string as received. Sorting by it needs parsing first, because
             * string order matches time order only for fixed-width formats.
             */
            private String createdDate;
            private String contactName;
            private String contactPhone;
            private String contactAddress;

            public int getProdId() {
                return prodId;
            }

            public void setProdId(int prodId) {
                this.prodId = prodId;
            }

            public String getProdName() {
                return prodName;
            }

            public void setProdName(String prodName) {
                this.prodName = prodName;
            }

            public String getSmallPic() {
                return smallPic;
            }

            public void setSmallPic(String smallPic) {
                this.smallPic = smallPic;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public String getContactAddress() {
                return contactAddress;
            }

            public void setContactAddress(String contactAddress) {
                this.contactAddress = contactAddress;
            }
        }
    }
}
