/*
 * Describes one AS entry as a mutable bean whose setters store and getters return each field
 * unchanged. The three boolean flags use isIs getter names, built from field names that already
 * begin with Is.
 */
package com.oblarel.NewCloudApp.beans;

public class AsItem {
    /**
     * AccountStandard and UserPermission are plain ints that default to 0, and the bean attaches
     * no meaning to particular values.
     */
    private int AccountStandard;
    private int ASID;//帐套ID
    private String ASName;//帐套名称
    /**
     * The start date is kept as a String, so no date parsing or format check happens here.
     */
    private String AsStartDate;//启用日期
    private boolean IsActiveCashJournal;//是否启用现金日记账
    /**
     * Like IsActiveCashJournal, these flags stay false until set.
     */
    private boolean IsActiveFixedAssert;
    private boolean IsActiveNeededCheck;
    private int UserPermission;

    public void setAccountStandard(int accountStandard) {
        AccountStandard = accountStandard;
    }

    public void setASID(int ASID) {
        this.ASID = ASID;
    }

    public void setASName(String ASName) {
        this.ASName = ASName;
    }

    public void setAsStartDate(String asStartDate) {
        AsStartDate = asStartDate;
    }

    public void setIsActiveCashJournal(boolean isActiveCashJournal) {
        IsActiveCashJournal = isActiveCashJournal;
    }

    public void setIsActiveFixedAssert(boolean isActiveFixedAssert) {
        IsActiveFixedAssert = isActiveFixedAssert;
    }

    public void setIsActiveNeededCheck(boolean isActiveNeededCheck) {
        IsActiveNeededCheck = isActiveNeededCheck;
    }

    public void setUserPermission(int userPermission) {
        UserPermission = userPermission;
    }

    public int getAccountStandard() {
        return AccountStandard;
    }

    public int getASID() {
        return ASID;
    }

    public String getASName() {
        return ASName;
    }

    public String getAsStartDate() {
        return AsStartDate;
    }

    public boolean isIsActiveCashJournal() {
        return IsActiveCashJournal;
    }

    public boolean isIsActiveFixedAssert() {
        return IsActiveFixedAssert;
    }

    public boolean isIsActiveNeededCheck() {
        return IsActiveNeededCheck;
    }

    public int getUserPermission() {
        return UserPermission;
    }
}
