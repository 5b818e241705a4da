/*
 * One voucher line as a mutable bean: credit and debit amounts, foreign-currency and quantity
 * values, a description and an assList of AAItem entries. Setters and getters store and return
 * fields unchanged, and nothing computes one field from another. toString builds a one-line
 * summary that VoucherPost's toString includes for each line through the list's own toString.
 */
package com.oblarel.NewCloudApp.beans;

import java.util.ArrayList;

public class VoucherLinePost {
    private int FC_ID;
    private int vLineTag;
    /**
     * Held by reference, not copied, and null until setAssList is called.
     */
    private ArrayList<AAItem> assList;

    private int ASSISTINGACCOUNTING;
    private String ASSISTSETTING;
    /**
     * CREDIT and DEBIT are independent; nothing here requires one to be zero or checks that they
     * balance.
     */
    private double CREDIT;
    private double DEBIT;
    private String DESCRIPTION;
    /**
     * Defaults to false until set.
     */
    private boolean FA_ROW;
    /**
     * FC_AMOUNT, FC_RATE, PRICE and QUANTITY are stored as given; no product or conversion is
     * computed from them, so a caller must keep them consistent.
     */
    private double FC_AMOUNT;
    private double FC_RATE;
    private int FOREIGNCURRENCY;
    private double PRICE;
    private double QUANTITY;
    private int QUANTITYACCOUNTING;
    private int VS_ID;


    public ArrayList<AAItem> getAssList() {
        return assList;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getAssList.
     */
    public void setAssList(ArrayList<AAItem> assList) {
        this.assList = assList;
    }

    /**
     * Accessor names follow the field's case, so vLineTag gives getvLineTag and setvLineTag.
     */
    public int getvLineTag() {
        return vLineTag;
    }

    public void setvLineTag(int vLineTag) {
        this.vLineTag = vLineTag;
    }

    public int getFC_ID() {
        return FC_ID;
    }

    public void setFC_ID(int FC_ID) {
        this.FC_ID = FC_ID;
    }

    public void setASSISTINGACCOUNTING(int ASSISTINGACCOUNTING) {
        this.ASSISTINGACCOUNTING = ASSISTINGACCOUNTING;
    }

    public void setASSISTSETTING(String ASSISTSETTING) {
        this.ASSISTSETTING = ASSISTSETTING;
    }

    public void setCREDIT(double CREDIT) {
        this.CREDIT = CREDIT;
    }

    public void setDEBIT(double DEBIT) {
        this.DEBIT = DEBIT;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public void setFA_ROW(boolean FA_ROW) {
        this.FA_ROW = FA_ROW;
    }

    public void setFOREIGNCURRENCY(int FOREIGNCURRENCY) {
        this.FOREIGNCURRENCY = FOREIGNCURRENCY;
    }

    public void setQUANTITYACCOUNTING(int QUANTITYACCOUNTING) {
        this.QUANTITYACCOUNTING = QUANTITYACCOUNTING;
    }

    public void setVS_ID(int VS_ID) {
        this.VS_ID = VS_ID;
    }

    public int getASSISTINGACCOUNTING() {
        return ASSISTINGACCOUNTING;
    }

    public String getASSISTSETTING() {
        return ASSISTSETTING;
    }

    public double getCREDIT() {
        return CREDIT;
    }

    public double getDEBIT() {
        return DEBIT;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public boolean isFA_ROW() {
        return FA_ROW;
    }

    public int getFOREIGNCURRENCY() {
        return FOREIGNCURRENCY;
    }

    public int getQUANTITYACCOUNTING() {
        return QUANTITYACCOUNTING;
    }

    public int getVS_ID() {
        return VS_ID;
    }

    public double getFC_AMOUNT() {
        return FC_AMOUNT;
    }

    public void setFC_AMOUNT(double FC_AMOUNT) {
        this.FC_AMOUNT = FC_AMOUNT;
    }

    public double getFC_RATE() {
        return FC_RATE;
    }

    public void setFC_RATE(double FC_RATE) {
        this.FC_RATE = FC_RATE;
    }

    public double getPRICE() {
        return PRICE;
    }

    public void setPRICE(double PRICE) {
        this.PRICE = PRICE;
    }

    public double getQUANTITY() {
        return QUANTITY;
    }

    public void setQUANTITY(double QUANTITY) {
        this.QUANTITY = QUANTITY;
    }

    /**
     * Lists every scalar field but leaves out assList. Doubles print through Double.toString, so a
     * DEBIT of 100 shows as 100.0, and null Strings appear inside quotes, e.g. DESCRIPTION='null'.
     */
    @Override
    public String toString() {
        return "VoucherLinePost{" +
                "ASSISTINGACCOUNTING=" + ASSISTINGACCOUNTING +
                ", ASSISTSETTING='" + ASSISTSETTING + '\'' +
                ", CREDIT=" + CREDIT +
                ", DEBIT=" + DEBIT +
                ", DESCRIPTION='" + DESCRIPTION + '\'' +
                ", FA_ROW=" + FA_ROW +
                ", FC_AMOUNT=" + FC_AMOUNT +
                ", FC_ID=" + FC_ID +
                ", FC_RATE=" + FC_RATE +
                ", FOREIGNCURRENCY=" + FOREIGNCURRENCY +
                ", PRICE=" + PRICE +
                ", QUANTITY=" + QUANTITY +
                ", QUANTITYACCOUNTING=" + QUANTITYACCOUNTING +
                ", VS_ID=" + VS_ID +
                ", vLineTag=" + vLineTag +
                '}';
    }
}
