/*
 * Pairs an Asid and an AsubId with a Fcid, an AsubType and a PreName in a plain bean. Setters
 * store and getters return each value unchanged; the ints default to 0 and PreName to null.
 */
package com.oblarel.NewCloudApp.beans;

public class AsubFcItem {

    private int Asid;
    private int AsubId;//科目id
    private int Fcid;//外币id
    /**
     * AsubType is carried as a raw int with no checks.
     */
    private int AsubType;
    private String PreName;//前缀符号

    public void setAsid(int asid) {
        Asid = asid;
    }

    public void setAsubId(int asubId) {
        AsubId = asubId;
    }

    public void setFcid(int fcid) {
        Fcid = fcid;
    }

    public void setAsubType(int asubType) {
        AsubType = asubType;
    }

    public void setPreName(String preName) {
        PreName = preName;
    }

    public int getAsid() {
        return Asid;
    }

    public int getAsubId() {
        return AsubId;
    }

    public int getFcid() {
        return Fcid;
    }

    public int getAsubType() {
        return AsubType;
    }

    public String getPreName() {
        return PreName;
    }
}
