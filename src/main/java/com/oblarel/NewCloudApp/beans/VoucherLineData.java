/*
 * Holds one voucher line's DEBIT flag, read and written only through its getter and setter.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * 凭证行（NewVoucherActivity），DEBIT为true时是借方
 */
public class VoucherLineData {

    private boolean DEBIT;

    public boolean isDEBIT() {
        return DEBIT;
    }

    public void setDEBIT(boolean DEBIT) {
        this.DEBIT = DEBIT;
    }
}
