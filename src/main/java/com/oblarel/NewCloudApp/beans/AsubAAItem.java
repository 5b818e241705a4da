/*
 * Pairs an Asid, an AsubId and an AAType in a plain bean whose setters store and getters return
 * each int unchanged, all defaulting to 0.
 */
package com.oblarel.NewCloudApp.beans;

public class AsubAAItem {

    private int Asid;
    private int AsubId;//科目id
    private int AAType;//辅助核算类型

    public void setAsid(int asid) {
        Asid = asid;
    }

    public void setAsubId(int asubId) {
        AsubId = asubId;
    }

    public void setAAType(int AAType) {
        this.AAType = AAType;
    }

    public int getAsid() {
        return Asid;
    }

    public int getAsubId() {
        return AsubId;
    }

    public int getAAType() {
        return AAType;
    }

}
