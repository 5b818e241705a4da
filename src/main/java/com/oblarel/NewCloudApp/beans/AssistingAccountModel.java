/*
 * Holds one category as a plain bean: each field has a getter and a setter, and nothing checks the
 * values, so an unset int reads 0 and an unset name reads null.
 */
package com.oblarel.NewCloudApp.beans;

/**
 * One assisting-accounting category of Config.selectAssistingAccount().
 */
public class AssistingAccountModel {
    private int ASID;
    private int AATypeId;
    private String AATypeName;

    public int getASID() {
        return ASID;
    }

    public void setASID(int ASID) {
        this.ASID = ASID;
    }

    public int getAATypeId() {
        return AATypeId;
    }

    public void setAATypeId(int AATypeId) {
        this.AATypeId = AATypeId;
    }

    public String getAATypeName() {
        return AATypeName;
    }

    public void setAATypeName(String AATypeName) {
        this.AATypeName = AATypeName;
    }
}
