/*
 * Holds the sign-in page reply: a code and msg envelope, then DataBean with a list of ItemsBean.
 * ItemsBean gathers into one class every field any part of the page uses, with small nested
 * holders for the quote, background, sign-in records, reminder setting, award rules and coins.
 * Gson fills all of them by field name, and each method only reads or writes one field, so nothing
 * is computed and no call order is needed.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * Answer of the sign-in page: data.items, each item one part of the page, told apart by itemType (2010 signed today, 2020 coins collected today, 1050 quote, 1040 sign-in days, 1030 reminder, 1020 task awards, 1060 background picture, 1010 coin balance and today's coins).
 */
public class SignModel {
    /**
     * Stored as received; the class never checks code or msg, so a failed reply still yields an
     * object whose data may be null.
     */
    private int code;
    private String msg;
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
         * Items keep the JSON array's order. Nothing here sorts them or drops a repeated itemType,
         * so a reader looking for one type must take the first match or handle several.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            /**
             * Every part shares this class, so fields missing from an item's JSON keep Java
             * defaults (0, 0.0 or null). Read only the fields that belong to the item's itemType,
             * and null-check its object and list fields.
             */
            private int itemType;
            private int signStatus;
            private int signInGoldStatus;
            private int signInCount;
            /**
             * A double, so a fractional balance such as 12.5 is kept; this class does no rounding
             * or formatting.
             */
            private double totalAmount;
            /**
             * Reaching the quote text takes getQuotesModel().getCodeTable().getValue1(), and any
             * step returns null when that object was absent from the JSON.
             */
            private QuotesModelBean quotesModel;
            private List<SignInsBean> signIns;
            private PaUserBean paUser;
            private List<AwardConfigsBean> awardConfigs;
            private BgImgModelBean bgImgModel;
            /**
             * A separate list from totalAmount; nothing here sums the coin entries or checks them
             * against it.
             */
            private List<GoldCoinsBean> goldCoins;

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getSignStatus() {
                return signStatus;
            }

            public void setSignStatus(int signStatus) {
                this.signStatus = signStatus;
            }

            public int getSignInGoldStatus() {
                return signInGoldStatus;
            }

            public void setSignInGoldStatus(int signInGoldStatus) {
                this.signInGoldStatus = signInGoldStatus;
            }

            public int getSignInCount() {
                return signInCount;
            }

            public void setSignInCount(int signInCount) {
                this.signInCount = signInCount;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public QuotesModelBean getQuotesModel() {
                return quotesModel;
            }

            public void setQuotesModel(QuotesModelBean quotesModel) {
                this.quotesModel = quotesModel;
            }

            public List<SignInsBean> getSignIns() {
                return signIns;
            }

            public void setSignIns(List<SignInsBean> signIns) {
                this.signIns = signIns;
            }

            public PaUserBean getPaUser() {
                return paUser;
            }

            public void setPaUser(PaUserBean paUser) {
                this.paUser = paUser;
            }

            public List<AwardConfigsBean> getAwardConfigs() {
                return awardConfigs;
            }

            public void setAwardConfigs(List<AwardConfigsBean> awardConfigs) {
                this.awardConfigs = awardConfigs;
            }

            public BgImgModelBean getBgImgModel() {
                return bgImgModel;
            }

            public void setBgImgModel(BgImgModelBean bgImgModel) {
                this.bgImgModel = bgImgModel;
            }

            public List<GoldCoinsBean> getGoldCoins() {
                return goldCoins;
            }

            public void setGoldCoins(List<GoldCoinsBean> goldCoins) {
                this.goldCoins = goldCoins;
            }

            public static class QuotesModelBean {
                private String quotesDate;
                /**
                 * BgImgModelBean uses this same CodeTableBean type, so both the quote and the
                 * background read their text from value1.
                 */
                private CodeTableBean codeTable;

                public String getQuotesDate() {
                    return quotesDate;
                }

                public void setQuotesDate(String quotesDate) {
                    this.quotesDate = quotesDate;
                }

                public CodeTableBean getCodeTable() {
                    return codeTable;
                }

                public void setCodeTable(CodeTableBean codeTable) {
                    this.codeTable = codeTable;
                }
            }

            public static class BgImgModelBean {
                private CodeTableBean codeTable;

                public CodeTableBean getCodeTable() {
                    return codeTable;
                }

                public void setCodeTable(CodeTableBean codeTable) {
                    this.codeTable = codeTable;
                }
            }

            /**
             * Only value1 is mapped. Gson ignores keys with no matching field, so any other keys
             * of the JSON codeTable object are dropped.
             */
            public static class CodeTableBean {
                private String value1;

                public String getValue1() {
                    return value1;
                }

                public void setValue1(String value1) {
                    this.value1 = value1;
                }
            }

            /**
             * One element per sign-in record. createdDate stays a string, so counting days or
             * comparing dates needs a parse first, and nothing here ties the list length to
             * signInCount.
             */
            public static class SignInsBean {
                private String createdDate;

                public String getCreatedDate() {
                    return createdDate;
                }

                public void setCreatedDate(String createdDate) {
                    this.createdDate = createdDate;
                }
            }

            /**
             * Wraps one int so the JSON paUser object maps onto it; any other user keys in that
             * object are dropped.
             */
            public static class PaUserBean {
                private int signinRemind;

                public int getSigninRemind() {
                    return signinRemind;
                }

                public void setSigninRemind(int signinRemind) {
                    this.signinRemind = signinRemind;
                }
            }

            /**
             * This value1 belongs to each award rule and is separate from CodeTableBean.value1; it
             * sits beside the int subKey and the double num1.
             */
            public static class AwardConfigsBean {
                private int subKey;
                private double num1;
                private String value1;

                public int getSubKey() {
                    return subKey;
                }

                public void setSubKey(int subKey) {
                    this.subKey = subKey;
                }

                public double getNum1() {
                    return num1;
                }

                public void setNum1(double num1) {
                    this.num1 = num1;
                }

                public String getValue1() {
                    return value1;
                }

                public void setValue1(String value1) {
                    this.value1 = value1;
                }
            }

            /**
             * Each coin entry pairs a coinType with an amount. An entry missing either key reads
             * back as 0 or 0.0.
             */
            public static class GoldCoinsBean {
                private int coinType;
                private double amount;

                public int getCoinType() {
                    return coinType;
                }

                public void setCoinType(int coinType) {
                    this.coinType = coinType;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }
            }
        }
    }
}
