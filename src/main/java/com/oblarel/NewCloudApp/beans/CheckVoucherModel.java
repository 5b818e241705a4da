/*
 * Holds voucher data in three levels of static nested classes below the top model.
 * CheckVoucherModel has a list of VouchersBean and a vouchertotal string, each VouchersBean has a
 * list of VoucherlineBean, and each VoucherlineBean has a list of AaDetailBean. Every class only
 * stores values: each setter assigns its argument to a field and each getter returns it, with no
 * validation, copying or computed values. Lists are kept by reference, so edits to a list after it
 * is passed in, or after it is read back, show through the model.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.List;

/**
 * A new instance has both fields null until the setters run, so code reading getVouchers() must
 * allow for null as well as an empty list.
 */
public class CheckVoucherModel {

    private List<VouchersBean> vouchers;
    /**
     * Kept as a String apart from vouchers; nothing here derives it from vouchers.size() or checks
     * it, so a model holding three vouchers can report any total.
     */
    private String vouchertotal;

    public String getVouchertotal() {
        return vouchertotal;
    }

    public void setVouchertotal(String vouchertotal) {
        this.vouchertotal = vouchertotal;
    }

    public List<VouchersBean> getVouchers() {
        return vouchers;
    }

    /**
     * Stores the given list itself rather than a copy, and passing null clears it.
     */
    public void setVouchers(List<VouchersBean> vouchers) {
        this.vouchers = vouchers;
    }

    /**
     * Static, so it can be created without a CheckVoucherModel instance; each one is one element
     * of the outer vouchers list and owns its own voucherline list.
     */
    public static class VouchersBean {

        private String P_ID;
        private String V_ID;
        /**
         * Typed Object, unlike the String fields around it, so it keeps whatever value was set,
         * including null, and a caller must check its runtime type before casting.
         */
        private Object VG_ID;
        private String VG_NAME;
        private String V_NUM;
        /**
         * V_DATE, PREPARED_DATE and APPROVED_DATE are stored as text with no parsing or format
         * check, so comparing them compares strings, not dates.
         */
        private String V_DATE;
        private String V_TYPE;
        private String ATTACHMENTS;
        private String PREPARED_BY;
        private String PREPARED_DATE;
        private String APPROVED_BY;
        private String APPROVED_DATE;
        private String APPROVE_STATUS;//审核状态
        private String NOTE;
        /**
         * STATUS, FA_STATUS and APPROVE_STATUS are three independent strings; setting one never
         * changes another.
         */
        private String STATUS;
        private String FA_STATUS;
        /**
         * A primitive boolean, so a voucher whose setter was never called reports false.
         */
        private boolean FaAsubContained;
        private List<VoucherlineBean> voucherline;

        public String getP_ID() {
            return P_ID;
        }

        public void setP_ID(String p_ID) {
            P_ID = p_ID;
        }

        public String getV_ID() {
            return V_ID;
        }

        public void setV_ID(String v_ID) {
            V_ID = v_ID;
        }

        public Object getVG_ID() {
            return VG_ID;
        }

        public void setVG_ID(Object VG_ID) {
            this.VG_ID = VG_ID;
        }

        public String getVG_NAME() {
            return VG_NAME;
        }

        public void setVG_NAME(String VG_NAME) {
            this.VG_NAME = VG_NAME;
        }

        public String getV_NUM() {
            return V_NUM;
        }

        public void setV_NUM(String v_NUM) {
            V_NUM = v_NUM;
        }

        public String getV_DATE() {
            return V_DATE;
        }

        public void setV_DATE(String v_DATE) {
            V_DATE = v_DATE;
        }

        public String getV_TYPE() {
            return V_TYPE;
        }

        public void setV_TYPE(String v_TYPE) {
            V_TYPE = v_TYPE;
        }

        public String getATTACHMENTS() {
            return ATTACHMENTS;
        }

        public void setATTACHMENTS(String ATTACHMENTS) {
            this.ATTACHMENTS = ATTACHMENTS;
        }

        public String getPREPARED_BY() {
            return PREPARED_BY;
        }

        public void setPREPARED_BY(String PREPARED_BY) {
            this.PREPARED_BY = PREPARED_BY;
        }

        public String getPREPARED_DATE() {
            return PREPARED_DATE;
        }

        public void setPREPARED_DATE(String PREPARED_DATE) {
            this.PREPARED_DATE = PREPARED_DATE;
        }

        public String getAPPROVED_BY() {
            return APPROVED_BY;
        }

        public void setAPPROVED_BY(String APPROVED_BY) {
            this.APPROVED_BY = APPROVED_BY;
        }

        public String getAPPROVED_DATE() {
            return APPROVED_DATE;
        }

        public void setAPPROVED_DATE(String APPROVED_DATE) {
            this.APPROVED_DATE = APPROVED_DATE;
        }

        public String getAPPROVE_STATUS() {
            return APPROVE_STATUS;
        }

        public void setAPPROVE_STATUS(String APPROVE_STATUS) {
            this.APPROVE_STATUS = APPROVE_STATUS;
        }

        public String getNOTE() {
            return NOTE;
        }

        public void setNOTE(String NOTE) {
            this.NOTE = NOTE;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getFA_STATUS() {
            return FA_STATUS;
        }

        public void setFA_STATUS(String FA_STATUS) {
            this.FA_STATUS = FA_STATUS;
        }

        public boolean isFaAsubContained() {
            return FaAsubContained;
        }

        public void setFaAsubContained(boolean FaAsubContained) {
            this.FaAsubContained = FaAsubContained;
        }

        /**
         * Returns the stored list itself, so adding to it changes this voucher's lines directly.
         */
        public List<VoucherlineBean> getVoucherline() {
            return voucherline;
        }

        public void setVoucherline(List<VoucherlineBean> voucherline) {
            this.voucherline = voucherline;
        }

        /**
         * Static class for one element of a voucher's voucherline list; it holds three int
         * counters, the line's string and double fields, and its own aaDetail list.
         */
        public static class VoucherlineBean {
            /**
             * bg_one, bg_two and bg_three start at 0, the same value an int field gets without an
             * initializer; nothing in the class reads them except their own getters.
             */
            private int bg_one = 0;
            private int bg_two = 0;
            private int bg_three = 0;

            public int getBg_one() {
                return bg_one;
            }

            public void setBg_one(int bg_one) {
                this.bg_one = bg_one;
            }

            public int getBg_two() {
                return bg_two;
            }

            public void setBg_two(int bg_two) {
                this.bg_two = bg_two;
            }

            public int getBg_three() {
                return bg_three;
            }

            public void setBg_three(int bg_three) {
                this.bg_three = bg_three;
            }

            /**
             * This V_ID has the same name as VouchersBean.V_ID but is a separate field; nothing
             * links the two, so a line can sit in a voucher whose V_ID differs.
             */
            private String V_ID;
            private String AA_CODE;
            private String ASUB_ID;
            private String ASUB_CODE;
            private String ASUB_NAME;
            /**
             * DEBIT and CREDIT are primitive doubles defaulting to 0.0, so an unset side reads as
             * zero. As binary doubles, sums of them can carry rounding, for example 0.1 + 0.2
             * gives 0.30000000000000004, and the class does no rounding of its own.
             */
            private double DEBIT;
            private double CREDIT;
            private String VE_ID;
            private String DESCRIPTION;
            /**
             * QUANTITY and PRICE are stored independently; a line with QUANTITY 2 and PRICE 5.0
             * does not hold 10.0 anywhere, since no product is computed here.
             */
            private double QUANTITY;
            private String QUANTITYACCOUNTING;
            private String FOREIGNCURRENCY;
            /**
             * FC_RATE and FC_AMOUNT are independent doubles; setting the rate does not recompute
             * FC_AMOUNT, DEBIT or CREDIT.
             */
            private double FC_RATE;
            private String FC_ID;
            private String FC_CODE;
            private double FC_AMOUNT;
            private String ASSISTINGACCOUNTING;
            private String ASSISTSETTING;
            private String MEASUREUNIT;
            private double PRICE;
            private String ASUB_AANAME;
            private List<AaDetailBean> aaDetail;

            public String getAA_CODE() {
                return AA_CODE;
            }

            public void setAA_CODE(String AA_CODE) {
                this.AA_CODE = AA_CODE;
            }

            public String getASSISTINGACCOUNTING() {
                return ASSISTINGACCOUNTING;
            }

            public void setASSISTINGACCOUNTING(String ASSISTINGACCOUNTING) {
                this.ASSISTINGACCOUNTING = ASSISTINGACCOUNTING;
            }

            public String getASSISTSETTING() {
                return ASSISTSETTING;
            }

            public void setASSISTSETTING(String ASSISTSETTING) {
                this.ASSISTSETTING = ASSISTSETTING;
            }

            public String getASUB_CODE() {
                return ASUB_CODE;
            }

            public void setASUB_CODE(String ASUB_CODE) {
                this.ASUB_CODE = ASUB_CODE;
            }

            public String getASUB_ID() {
                return ASUB_ID;
            }

            public void setASUB_ID(String ASUB_ID) {
                this.ASUB_ID = ASUB_ID;
            }

            public String getASUB_NAME() {
                return ASUB_NAME;
            }

            public void setASUB_NAME(String ASUB_NAME) {
                this.ASUB_NAME = ASUB_NAME;
            }

            public double getCREDIT() {
                return CREDIT;
            }

            /**
             * Accepts any double, negative values and NaN included, and leaves DEBIT untouched.
             */
            public void setCREDIT(double CREDIT) {
                this.CREDIT = CREDIT;
            }

            public double getDEBIT() {
                return DEBIT;
            }

            public void setDEBIT(double DEBIT) {
                this.DEBIT = DEBIT;
            }

            public String getDESCRIPTION() {
                return DESCRIPTION;
            }

            public void setDESCRIPTION(String DESCRIPTION) {
                this.DESCRIPTION = DESCRIPTION;
            }

            public double getFC_AMOUNT() {
                return FC_AMOUNT;
            }

            public void setFC_AMOUNT(double FC_AMOUNT) {
                this.FC_AMOUNT = FC_AMOUNT;
            }

            public String getFC_CODE() {
                return FC_CODE;
            }

            public void setFC_CODE(String FC_CODE) {
                this.FC_CODE = FC_CODE;
            }

            public String getFC_ID() {
                return FC_ID;
            }

            public void setFC_ID(String FC_ID) {
                this.FC_ID = FC_ID;
            }

            public double getFC_RATE() {
                return FC_RATE;
            }

            public void setFC_RATE(double FC_RATE) {
                this.FC_RATE = FC_RATE;
            }

            public String getFOREIGNCURRENCY() {
                return FOREIGNCURRENCY;
            }

            public void setFOREIGNCURRENCY(String FOREIGNCURRENCY) {
                this.FOREIGNCURRENCY = FOREIGNCURRENCY;
            }

            public String getMEASUREUNIT() {
                return MEASUREUNIT;
            }

            public void setMEASUREUNIT(String MEASUREUNIT) {
                this.MEASUREUNIT = MEASUREUNIT;
            }

            public double getQUANTITY() {
                return QUANTITY;
            }

            public void setQUANTITY(double QUANTITY) {
                this.QUANTITY = QUANTITY;
            }

            public double getPRICE() {
                return PRICE;
            }

            public void setPRICE(double PRICE) {
                this.PRICE = PRICE;
            }

            public String getQUANTITYACCOUNTING() {
                return QUANTITYACCOUNTING;
            }

            public void setQUANTITYACCOUNTING(String QUANTITYACCOUNTING) {
                this.QUANTITYACCOUNTING = QUANTITYACCOUNTING;
            }

            public String getVE_ID() {
                return VE_ID;
            }

            public void setVE_ID(String VE_ID) {
                this.VE_ID = VE_ID;
            }

            public String getV_ID() {
                return V_ID;
            }

            public void setV_ID(String V_ID) {
                this.V_ID = V_ID;
            }

            public String getASUB_AANAME() {
                return ASUB_AANAME;
            }

            public void setASUB_AANAME(String ASUB_AANAME) {
                this.ASUB_AANAME = ASUB_AANAME;
            }

            public List<AaDetailBean> getAaDetail() {
                return aaDetail;
            }

            public void setAaDetail(List<AaDetailBean> aaDetail) {
                this.aaDetail = aaDetail;
            }

            /**
             * Innermost static class; its int fields ASID, AAEID, AAType and Status default to 0,
             * so an unset value and a real 0 look the same to callers.
             */
            public static class AaDetailBean {

                private int ASID;
                private int AAEID;
                private String AANum;
                private String AAName;
                /**
                 * AAType and TypeName are set separately with no mapping between them, so they
                 * agree only if the caller sets both.
                 */
                private int AAType;
                private String TypeName;
                private int Status;
                private String PreName;
                /**
                 * The spelling Acromym is shared by the field, getAcromym and setAcromym; a rename
                 * must change all three together to keep the accessor pair matched.
                 */
                private String Acromym;

                public int getASID() {
                    return ASID;
                }

                public void setASID(int ASID) {
                    this.ASID = ASID;
                }

                public int getAAType() {
                    return AAType;
                }

                public void setAAType(int AAType) {
                    this.AAType = AAType;
                }

                public String getTypeName() {
                    return TypeName;
                }

                public void setTypeName(String TypeName) {
                    this.TypeName = TypeName;
                }

                public int getAAEID() {
                    return AAEID;
                }

                public void setAAEID(int AAEID) {
                    this.AAEID = AAEID;
                }

                public String getAANum() {
                    return AANum;
                }

                public void setAANum(String AANum) {
                    this.AANum = AANum;
                }

                public String getAAName() {
                    return AAName;
                }

                public void setAAName(String AAName) {
                    this.AAName = AAName;
                }

                public int getStatus() {
                    return Status;
                }

                public void setStatus(int Status) {
                    this.Status = Status;
                }

                public String getAcromym() {
                    return Acromym;
                }

                public void setAcromym(String Acromym) {
                    this.Acromym = Acromym;
                }

                public String getPreName() {
                    return PreName;
                }

                public void setPreName(String PreName) {
                    this.PreName = PreName;

                }
            }

        }
    }
}
