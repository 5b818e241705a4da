/*
 * Holds one account set's id, name, start year and month, and accounting standard code, read and
 * written through plain getters and setters.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * One account set of Config.AccountSetUrl (OData "value"); the current one comes first.
 * AccountingStandard: 1 small enterprise, 2 enterprise, 3 non-profit.
 */
public class AccountSet {
    private int AsId;
    private String AsName;
    /**
     * Start year and month are ints and read 0 until set.
     */
    private int AsStartYear;
    private int AsStartMonth;
    /**
     * Held as text, so the standard code compares as a string such as "2", not as the number 2.
     */
    private String AccountingStandard;

    public int getAsId() {
        return AsId;
    }

    public void setAsId(int asId) {
        AsId = asId;
    }

    public String getAsName() {
        return AsName;
    }

    public void setAsName(String asName) {
        AsName = asName;
    }

    public int getAsStartYear() {
        return AsStartYear;
    }

    public void setAsStartYear(int asStartYear) {
        AsStartYear = asStartYear;
    }

    public int getAsStartMonth() {
        return AsStartMonth;
    }

    public void setAsStartMonth(int asStartMonth) {
        AsStartMonth = asStartMonth;
    }

    public String getAccountingStandard() {
        return AccountingStandard;
    }

    public void setAccountingStandard(String accountingStandard) {
        AccountingStandard = accountingStandard;
    }
}
