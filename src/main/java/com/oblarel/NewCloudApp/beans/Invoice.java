/*
 * Receives a checked invoice from parsed data. With private fields, no setters and no constructor,
 * every value can only be filled by reflection, so outside code can read an Invoice but not build
 * or change one. The summary fields and the line items in dlist are all Strings apart from the int
 * voidMark.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * One checked VAT invoice as the invoice check answers it: the summary fields and its line items.
 */
public class Invoice {

    private String totallShow;
    private String fapiaoxinxi;
    private String goumaimingcheng;
    private String xiaoshoufangmingcheng;
    private String fpdm;
    private String fphm;
    private String kprq;
    /**
     * voidMark is the one int in the summary, and it reads 0 when the source leaves it out.
     */
    private int voidMark;
    /**
     * dlist is null if the answer has no line items, so loop over it only after a null check.
     */
    private List<DlistEntity> dlist;

    public String getTotallShow() {
        return totallShow;
    }

    public String getFapiaoxinxi() {
        return fapiaoxinxi;
    }

    public String getGoumaimingcheng() {
        return goumaimingcheng;
    }

    public String getXiaoshoufangmingcheng() {
        return xiaoshoufangmingcheng;
    }

    public String getFpdm() {
        return fpdm;
    }

    public String getFphm() {
        return fphm;
    }

    public String getKprq() {
        return kprq;
    }

    public int getVoidMark() {
        return voidMark;
    }

    public List<DlistEntity> getDlist() {
        return dlist;
    }

    /**
     * One line item: goods name, quantity, unit price, amount, tax rate and tax.
     */
    public static class DlistEntity {

        /**
         * These values stay Strings exactly as received. Parse them, for instance with BigDecimal,
         * before any arithmetic, since a blank or non-numeric value throws.
         */
        private String huowuming;
        private String shuliang;
        private String danjia;
        private String jine;
        private String shuilv;
        private String shuie;

        public String getHuowuming() {
            return huowuming;
        }

        public String getShuliang() {
            return shuliang;
        }

        public String getDanjia() {
            return danjia;
        }

        public String getJine() {
            return jine;
        }

        public String getShuilv() {
            return shuilv;
        }

        public String getShuie() {
            return shuie;
        }
    }
}
