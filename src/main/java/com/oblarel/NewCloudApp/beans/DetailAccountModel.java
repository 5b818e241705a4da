/*
 * Wraps a reply whose only member is items, a list of subject rows. Each row gives the subject's
 * id, code, name, title text and the start and end keys of its range, and the class adds no
 * behaviour beyond getters and setters.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * Answer of Config.DetailAccount: the subjects that have a subsidiary ledger, each with the
 * period range (StartKey..EndKey, period ids) and its text.
 */
public class DetailAccountModel {
    /**
     * items is null when the reply lacks it, so iterate over it only after a null check.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private int AsubId;
        private String AsubCode;
        private String AsubName;
        private String TitleText;
        /**
         * StartKey and EndKey are Strings even though they hold period ids. Convert them before
         * comparing, because as strings "10" sorts before "9".
         */
        private String StartKey;
        private String EndKey;

        public int getAsubId() {
            return AsubId;
        }

        public void setAsubId(int asubId) {
            AsubId = asubId;
        }

        public String getAsubCode() {
            return AsubCode;
        }

        public void setAsubCode(String asubCode) {
            AsubCode = asubCode;
        }

        public String getAsubName() {
            return AsubName;
        }

        public void setAsubName(String asubName) {
            AsubName = asubName;
        }

        public String getTitleText() {
            return TitleText;
        }

        public void setTitleText(String titleText) {
            TitleText = titleText;
        }

        public String getStartKey() {
            return StartKey;
        }

        public void setStartKey(String startKey) {
            StartKey = startKey;
        }

        public String getEndKey() {
            return EndKey;
        }

        public void setEndKey(String endKey) {
            EndKey = endKey;
        }
    }
}
