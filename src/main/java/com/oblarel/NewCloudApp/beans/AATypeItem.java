/*
 * Carries one AA type row (ASID, type id, name, status and PreName) as a mutable bean whose
 * setters store and getters return values unchanged. Unlike AAItem it has no toString, so printing
 * it shows only the default class-and-hash form.
 */
package com.oblarel.NewCloudApp.beans;

public class AATypeItem {
    private int ASID;
    private int AATypeId;
    private String AATypeName;
    private int Status;
    private String PreName;

    public void setASID(int ASID) {
        this.ASID = ASID;
    }

    public void setAATypeId(int AATypeId) {
        this.AATypeId = AATypeId;
    }

    public void setAATypeName(String AATypeName) {
        this.AATypeName = AATypeName;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setPreName(String preName) {
        PreName = preName;
    }

    public int getASID() {
        return ASID;
    }

    public int getAATypeId() {
        return AATypeId;
    }

    public String getAATypeName() {
        return AATypeName;
    }

    public int getStatus() {
        return Status;
    }

    public String getPreName() {
        return PreName;
    }
}
