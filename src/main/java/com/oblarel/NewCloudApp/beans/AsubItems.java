/*
 * Holds one Asub record as a mutable bean, plus an extra all string that toString leaves out.
 * Setters store and getters return each field unchanged with no validation. So the flag-like ints
 * AssistingAccounting, Quantityaccounting, ForeignCrurency and FcAdjust accept any value, not only
 * 1 and 0. toString prints the record for logging, quoting some strings but not ParentId or
 * AsubCode.
 */
package com.oblarel.NewCloudApp.beans;

public class AsubItems {
    private int AsubId;
    /**
     * ParentId is a String while AsubId is an int, so matching a child to its parent needs a
     * conversion. For example, String.valueOf(12) gives "12", which then equals a child's
     * ParentId.
     */
    private String ParentId;
    private String AsubCode;
    private String AsubName;
    private String AsubFullName;
    private int AsubType;
    /**
     * Dierction is a raw int; the bean does not restrict its range.
     */
    private int Dierction;
    private String Acronym;
    private String Pinyin;
    private int AssistingAccounting;//是否有辅助核算1/0
    private int Quantityaccounting;//是否进行数量核算
    private String Measureunit;//单位
    private int ForeignCrurency;//是否使用外币核算1/0
    private int FcAdjust;//是否需要调汇
    private int Status;
    private String Note;
    private boolean IsLeafNode;//是否末级科目
    private int AsubLevel;//等级


    /**
     * all is stored and returned unchanged and is not part of toString, so logged records never
     * show it.
     */
    private String all;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public void setAsubId(int asubId) {
        AsubId = asubId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setAsubCode(String asubCode) {
        AsubCode = asubCode;
    }

    public void setAsubName(String asubName) {
        AsubName = asubName;
    }

    public void setAsubFullName(String asubFullName) {
        AsubFullName = asubFullName;
    }

    public void setAsubType(int asubType) {
        AsubType = asubType;
    }

    public void setDierction(int dierction) {
        Dierction = dierction;
    }

    public void setAcronym(String acronym) {
        Acronym = acronym;
    }

    public void setPinyin(String pinyin) {
        Pinyin = pinyin;
    }

    public void setAssistingAccounting(int assistingAccounting) {
        AssistingAccounting = assistingAccounting;
    }

    public void setQuantityaccounting(int quantityaccounting) {
        Quantityaccounting = quantityaccounting;
    }

    public void setMeasureunit(String measureunit) {
        Measureunit = measureunit;
    }

    /**
     * ForeignCrurency and FcAdjust are separate ints; setting one does not change the other.
     */
    public void setForeignCrurency(int foreignCrurency) {
        ForeignCrurency = foreignCrurency;
    }

    public void setFcAdjust(int fcAdjust) {
        FcAdjust = fcAdjust;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * IsLeafNode and AsubLevel are set independently of ParentId, so code that builds a tree from
     * these records must keep the three consistent itself.
     */
    public void setIsLeafNode(boolean isLeafNode) {
        IsLeafNode = isLeafNode;
    }

    public void setAsubLevel(int asubLevel) {
        AsubLevel = asubLevel;
    }

    public int getAsubId() {
        return AsubId;
    }

    public String getParentId() {
        return ParentId;
    }

    public String getAsubCode() {
        return AsubCode;
    }

    public String getAsubName() {
        return AsubName;
    }

    public String getAsubFullName() {
        return AsubFullName;
    }

    public int getAsubType() {
        return AsubType;
    }

    public int getDierction() {
        return Dierction;
    }

    public String getAcronym() {
        return Acronym;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public int getAssistingAccounting() {
        return AssistingAccounting;
    }

    public int getQuantityaccounting() {
        return Quantityaccounting;
    }

    public String getMeasureunit() {
        return Measureunit;
    }

    public int getForeignCrurency() {
        return ForeignCrurency;
    }

    public int getFcAdjust() {
        return FcAdjust;
    }

    public int getStatus() {
        return Status;
    }

    public String getNote() {
        return Note;
    }

    public boolean isIsLeafNode() {
        return IsLeafNode;
    }

    public int getAsubLevel() {
        return AsubLevel;
    }

    @Override
    public String toString() {
        // ParentId and AsubCode print unquoted, so an empty code shows as AsubCode= and a null one
        // as AsubCode=null. Quoted fields show as AsubName='' and AsubName='null' in the same two
        // cases.
        return "AsubItems{" +
                "AsubId=" + AsubId +
                ", ParentId=" + ParentId +
                ", AsubCode=" + AsubCode +
                ", AsubName='" + AsubName + '\'' +
                ", AsubFullName='" + AsubFullName + '\'' +
                ", AsubType=" + AsubType +
                ", Dierction=" + Dierction +
                ", Acronym='" + Acronym + '\'' +
                ", Pinyin='" + Pinyin + '\'' +
                ", AssistingAccounting=" + AssistingAccounting +
                ", Quantityaccounting=" + Quantityaccounting +
                ", Measureunit='" + Measureunit + '\'' +
                ", ForeignCrurency=" + ForeignCrurency +
                ", FcAdjust=" + FcAdjust +
                ", Status=" + Status +
                ", Note='" + Note + '\'' +
                ", IsLeafNode=" + IsLeafNode +
                ", AsubLevel=" + AsubLevel +
                '}';
    }
}
